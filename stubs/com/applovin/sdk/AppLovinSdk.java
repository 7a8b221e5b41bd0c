/*
 * Stand-in for the AppLovin SDK: the one SDK instance and its ad service. Ad services are not
 * rebuilt.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk
{
	private static AppLovinSdk sInstance;
	private final AppLovinAdService mAdService = new AppLovinAdService();

	private AppLovinSdk()
	{
	}

	public static void initializeSdk(Context context)
	{
		getInstance(context);
	}

	public static synchronized AppLovinSdk getInstance(Context context)
	{
		if (sInstance == null)
			sInstance = new AppLovinSdk();
		return sInstance;
	}

	public AppLovinAdService getAdService()
	{
		return mAdService;
	}
}
