/*
 * Stand-in for the MoPub SDK: the banner, a plain teal view whose loads are answered through
 * com.lorvibex.engine.AdFill. Ad services are not rebuilt.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.view.View;

import com.lorvibex.engine.AdFill;

/**
 * A teal banner whose loads are answered by AdFill; after each fill it reloads in 60 seconds
 * unless autorefresh was disabled.
 */
public class MoPubView extends View
{
	public interface OnAdLoadedListener
	{
		void OnAdLoaded(MoPubView view);
	}

	public interface OnAdFailedListener
	{
		void OnAdFailed(MoPubView view);
	}

	private boolean mAutorefresh = true;
	private OnAdLoadedListener mLoaded;
	private OnAdFailedListener mFailed;

	public MoPubView(Activity activity)
	{
		super(activity);
		setBackgroundColor(0xFF008080);
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setKeywords(String keywords)
	{
	}

	public void setAutorefreshEnabled(boolean enabled)
	{
		mAutorefresh = enabled;
	}

	public void setOnAdLoadedListener(OnAdLoadedListener listener)
	{
		mLoaded = listener;
	}

	public void setOnAdFailedListener(OnAdFailedListener listener)
	{
		mFailed = listener;
	}

	public void loadAd()
	{
		AdFill.answer("mopub", new Runnable() {
			public void run()
			{
				if (mLoaded != null)
					mLoaded.OnAdLoaded(MoPubView.this);
				if (mAutorefresh)
					postDelayed(new Runnable() {
						public void run()
						{
							loadAd();
						}
					}, 60000);
			}
		}, new Runnable() {
			public void run()
			{
				if (mFailed != null)
					mFailed.OnAdFailed(MoPubView.this);
			}
		});
	}
}
