/*
 * Stand-in for the Amazon Mobile Ads SDK: the app's registration settings. Ad services are not
 * rebuilt.
 */
package com.amazon.device.ads;

public class AdRegistration
{

	public static void enableLogging(boolean enable)
	{
	}

	public static void enableTesting(boolean enable)
	{
	}

	public static void setAppKey(String appKey)
	{
	}
}
