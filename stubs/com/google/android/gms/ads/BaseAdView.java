/*
 * Stand-in for the Google Mobile Ads SDK: what AdView and PublisherAdView share. A banner is a
 * plain View that shows the network's colour once an ad is delivered; each load is answered
 * through com.lorvibex.engine.AdFill (network "google"). Ad services are not rebuilt.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import com.lorvibex.engine.AdFill;

public class BaseAdView extends View
{
	private static final int COLOR = 0xff3367d6;
	private AdListener mAdListener;

	protected BaseAdView(Context context)
	{
		super(context);
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdListener(AdListener listener)
	{
		mAdListener = listener;
	}

	protected void load()
	{
		AdFill.answer("google", () -> {
			setBackgroundColor(COLOR);
			mAdListener.onAdLoaded();
		}, () -> mAdListener.onAdFailedToLoad(InterstitialAd.ERROR_CODE_NO_FILL));
	}
}
