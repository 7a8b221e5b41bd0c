/*
 * Stand-in for the AppLovin SDK: the ad service. Each load is answered through
 * com.lorvibex.engine.AdFill (network "applovin"). Ad services are not rebuilt.
 */
package com.applovin.sdk;

import com.lorvibex.engine.AdFill;

public class AppLovinAdService
{
	private static final int NO_FILL = 204;

	AppLovinAdService()
	{
	}

	public void loadNextAd(final AppLovinAdSize size, final AppLovinAdLoadListener listener)
	{
		AdFill.answer("applovin", () -> listener.adReceived(new AppLovinAd()),
				() -> listener.failedToReceiveAd(NO_FILL));
	}
}
