/*
 * Stand-in for the Chartboost SDK: the shared instance that caches and shows interstitials at the
 * default location. It asks its delegate shouldRequestInterstitial before caching, answers each
 * cache request through com.lorvibex.engine.AdFill (network "chartboost"), asks
 * shouldDisplayInterstitial before showing a cached ad, and then reports it shown, and later
 * closed and dismissed, as a user closing it. Ad services are not rebuilt.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;
import com.lorvibex.engine.AdFill;

public class Chartboost
{
	private static final String LOCATION = "Default";
	private static Chartboost sShared;
	private ChartboostDelegate mDelegate;
	private boolean mCached;

	public interface CBAgeGateConfirmation
	{
	}

	public static synchronized Chartboost sharedChartboost()
	{
		if (sShared == null)
			sShared = new Chartboost();
		return sShared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate)
	{
		mDelegate = delegate;
	}

	public void startSession()
	{
	}

	public void onStart(Activity activity)
	{
	}

	public void cacheInterstitial()
	{
		if (!mDelegate.shouldRequestInterstitial(LOCATION))
			return;
		AdFill.answer("chartboost", () -> {
			mCached = true;
			mDelegate.didCacheInterstitial(LOCATION);
		}, () -> mDelegate.didFailToLoadInterstitial(LOCATION, CBError.CBImpressionError.NO_AD_FOUND));
	}

	public void showInterstitial()
	{
		if (!mCached || !mDelegate.shouldDisplayInterstitial(LOCATION))
			return;
		mCached = false;
		mDelegate.didShowInterstitial(LOCATION);
		new Handler(Looper.getMainLooper()).post(() -> {
			mDelegate.didCloseInterstitial(LOCATION);
			mDelegate.didDismissInterstitial(LOCATION);
		});
	}
}
