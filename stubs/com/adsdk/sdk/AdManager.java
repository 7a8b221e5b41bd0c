/*
 * Stand-in for the MobFox SDK: the interstitial manager. A request is answered through
 * com.lorvibex.engine.AdFill; showAd reports the ad shown, then closed as a user closing it. Ad
 * services are not rebuilt.
 */
package com.adsdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorvibex.engine.AdFill;

public class AdManager
{
	private AdListener mListener;
	private Ad mAd;

	public AdManager(Context context, String requestUrl, String publisherId, boolean includeLocation)
	{
	}

	public void setListener(AdListener listener)
	{
		mListener = listener;
	}

	public void requestAd()
	{
		AdFill.answer("mobfox", new Runnable() {
			public void run()
			{
				mAd = new Ad();
				if (mListener != null)
					mListener.adLoadSucceeded(mAd);
			}
		}, new Runnable() {
			public void run()
			{
				mAd = null;
				if (mListener != null)
					mListener.noAdFound();
			}
		});
	}

	public boolean isAdLoaded()
	{
		return mAd != null;
	}

	public void showAd()
	{
		final Ad ad = mAd;
		if (ad == null)
			return;
		mAd = null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run()
			{
				if (mListener != null)
					mListener.adShown(ad, true);
				if (mListener != null)
					mListener.adClosed(ad, true);
			}
		});
	}
}
