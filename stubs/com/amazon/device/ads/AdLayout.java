/*
 * Stand-in for the Amazon Mobile Ads SDK: the ad view. It is a plain View that shows the network's
 * colour once an ad is delivered; each load is answered through com.lorvibex.engine.AdFill
 * (network "amazon"). A tap on the ad reports it expanded and then collapsed, as a user opening
 * and closing it. Ad services are not rebuilt.
 */
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lorvibex.engine.AdFill;

public class AdLayout extends View
{
	private static final int COLOR = 0xfff1c40f;
	private AdListener mListener;

	public AdLayout(Activity activity, AdSize adSize)
	{
		super(activity);
	}

	public void setListener(AdListener listener)
	{
		mListener = listener;
	}

	public void loadAd(AdTargetingOptions options)
	{
		AdFill.answer("amazon", () -> {
			setBackgroundColor(COLOR);
			mListener.onAdLoaded(this, new AdProperties());
		}, () -> mListener.onAdFailedToLoad(this, new AdError(AdError.ErrorCode.NO_FILL, "no ad to show")));
	}

	@Override
	public boolean performClick()
	{
		super.performClick();
		Handler main = new Handler(Looper.getMainLooper());
		main.post(() -> mListener.onAdExpanded(this));
		main.post(() -> mListener.onAdCollapsed(this));
		return true;
	}
}
