/*
 * Stand-in for the MoPub SDK: the interstitial. A load is answered through
 * com.lorvibex.engine.AdFill; its listener has no shown or dismissed callback, so show only uses
 * up the loaded ad. Ad services are not rebuilt.
 */
package com.mopub.mobileads;

import android.app.Activity;

import com.lorvibex.engine.AdFill;

public class MoPubInterstitial
{
	public interface MoPubInterstitialListener
	{
		void OnInterstitialLoaded();
		void OnInterstitialFailed();
	}

	private MoPubInterstitialListener mListener;
	private boolean mReady;

	public MoPubInterstitial(Activity activity, String adUnitId)
	{
	}

	public void setListener(MoPubInterstitialListener listener)
	{
		mListener = listener;
	}

	public void load()
	{
		AdFill.answer("mopub", new Runnable() {
			public void run()
			{
				mReady = true;
				if (mListener != null)
					mListener.OnInterstitialLoaded();
			}
		}, new Runnable() {
			public void run()
			{
				mReady = false;
				if (mListener != null)
					mListener.OnInterstitialFailed();
			}
		});
	}

	public boolean show()
	{
		boolean shown = mReady;
		mReady = false;
		return shown;
	}
}
