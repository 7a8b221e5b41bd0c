/*
 * Stand-in for the MobFox SDK: the banner, a plain brown view whose loads are answered through
 * com.lorvibex.engine.AdFill; while paused, a load waits for resume. Ad services are not rebuilt.
 */
package com.adsdk.sdk.banner;

import android.app.Activity;
import android.view.View;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;
import com.lorvibex.engine.AdFill;

public class AdView extends View
{
	private AdListener mListener;
	private boolean mPaused;
	private boolean mPending;

	public AdView(Activity activity, String requestUrl, String publisherId, boolean includeLocation, boolean animation)
	{
		super(activity);
		setBackgroundColor(0xFF804000);
	}

	public void setAdListener(AdListener listener)
	{
		mListener = listener;
	}

	public void pause()
	{
		mPaused = true;
	}

	public void resume()
	{
		mPaused = false;
		if (mPending)
			loadNextAd();
	}

	public void loadNextAd()
	{
		mPending = mPaused;
		if (mPaused)
			return;
		AdFill.answer("mobfox", new Runnable() {
			public void run()
			{
				if (mListener != null)
					mListener.adLoadSucceeded(new Ad());
			}
		}, new Runnable() {
			public void run()
			{
				if (mListener != null)
					mListener.noAdFound();
			}
		});
	}
}
