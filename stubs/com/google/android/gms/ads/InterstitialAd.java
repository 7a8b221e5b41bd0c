/*
 * Stand-in for the Google Mobile Ads SDK: the full-screen ad. Each load is answered through
 * com.lorvibex.engine.AdFill (network "google"); show, once loaded, reports the ad opened and
 * then closed, as a user closing it. Ad services are not rebuilt.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorvibex.engine.AdFill;

public class InterstitialAd
{
	static final int ERROR_CODE_NO_FILL = 3;
	private AdListener mAdListener;
	private boolean mLoaded;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdListener(AdListener listener)
	{
		mAdListener = listener;
	}

	public void loadAd(AdRequest request)
	{
		AdFill.answer("google", () -> {
			mLoaded = true;
			mAdListener.onAdLoaded();
		}, () -> {
			mLoaded = false;
			mAdListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
		});
	}

	public void show()
	{
		if (!mLoaded)
			return;
		mLoaded = false;
		Handler main = new Handler(Looper.getMainLooper());
		main.post(() -> mAdListener.onAdOpened());
		main.post(() -> mAdListener.onAdClosed());
	}
}
