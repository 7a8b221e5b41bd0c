/*
 * Stand-in for the AdWhirl SDK: the targeting settings shared by every layout. Ad services are not
 * rebuilt.
 */
package com.adwhirl;

public class AdWhirlTargeting
{
	private static String sKeywords;
	private static boolean sTestMode;

	public static void setKeywords(String keywords)
	{
		sKeywords = keywords;
	}

	public static void setTestMode(boolean testMode)
	{
		sTestMode = testMode;
	}
}
