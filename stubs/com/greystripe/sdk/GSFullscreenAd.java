/*
 * Stand-in for the Greystripe SDK: the full screen ad. A fetch is answered through
 * com.lorvibex.engine.AdFill; display reports the ad dismissed, as a user closing it. Ad services
 * are not rebuilt.
 */
package com.greystripe.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lorvibex.engine.AdFill;

import java.util.ArrayList;
import java.util.List;

public class GSFullscreenAd implements GSAd
{
	private final List<GSAdListener> mListeners = new ArrayList<GSAdListener>();
	private boolean mReady;

	public GSFullscreenAd(Activity activity, String appId)
	{
	}

	public void addListener(GSAdListener listener)
	{
		mListeners.add(listener);
	}

	public void fetch()
	{
		AdFill.answer("greystripe", new Runnable() {
			public void run()
			{
				mReady = true;
				for (GSAdListener l : new ArrayList<GSAdListener>(mListeners))
					l.onFetchedAd(GSFullscreenAd.this);
			}
		}, new Runnable() {
			public void run()
			{
				mReady = false;
				for (GSAdListener l : new ArrayList<GSAdListener>(mListeners))
					l.onFailedToFetchAd(GSFullscreenAd.this, GSAdErrorCode.NO_AD);
			}
		});
	}

	public boolean isAdReady()
	{
		return mReady;
	}

	public void display()
	{
		if (!mReady)
			return;
		mReady = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run()
			{
				for (GSAdListener l : new ArrayList<GSAdListener>(mListeners))
					l.onAdDismissal(GSFullscreenAd.this);
			}
		});
	}
}
