/*
 * Stand-in for the AppLovin SDK: the ad sizes asked for. Ad services are not rebuilt.
 */
package com.applovin.sdk;

public final class AppLovinAdSize
{
	public static final AppLovinAdSize BANNER = new AppLovinAdSize();
	public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

	private AppLovinAdSize()
	{
	}
}
