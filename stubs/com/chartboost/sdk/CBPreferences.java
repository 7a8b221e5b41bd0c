/*
 * Stand-in for the Chartboost SDK: the shared preferences object. Ad services are not rebuilt.
 */
package com.chartboost.sdk;

public class CBPreferences
{
	private static CBPreferences sInstance;

	public static synchronized CBPreferences getInstance()
	{
		if (sInstance == null)
			sInstance = new CBPreferences();
		return sInstance;
	}

	public void setImpressionsUseActivities(boolean useActivities)
	{
	}
}
