/*
 * Stand-in for the AppLovin SDK: the ad view. It is a plain View that shows the network's colour
 * once an ad is rendered; loadNextAd asks the SDK's ad service and renders what it delivers. Ad
 * services are not rebuilt.
 */
package com.applovin.adview;

import android.app.Activity;
import android.view.View;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends View
{
	private static final int COLOR = 0xff2ecc71;
	private final AppLovinSdk mSdk;
	private final AppLovinAdSize mAdSize;
	private AppLovinAdLoadListener mListener;

	public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize adSize, Activity activity)
	{
		super(activity);
		mSdk = sdk;
		mAdSize = adSize;
	}

	public AppLovinAdView(AppLovinAdSize adSize, Activity activity)
	{
		this(AppLovinSdk.getInstance(activity), adSize, activity);
	}

	public void setAutoDestroy(boolean autoDestroy)
	{
	}

	public void setAdLoadListener(AppLovinAdLoadListener listener)
	{
		mListener = listener;
	}

	public void loadNextAd()
	{
		mSdk.getAdService().loadNextAd(mAdSize, new AppLovinAdLoadListener() {
			public void adReceived(AppLovinAd ad)
			{
				renderAd(ad);
				mListener.adReceived(ad);
			}

			public void failedToReceiveAd(int errorCode)
			{
				mListener.failedToReceiveAd(errorCode);
			}
		});
	}

	public void renderAd(AppLovinAd ad)
	{
		setBackgroundColor(COLOR);
	}
}
