/*
 * Stand-in for the AdWhirl SDK: the targeting settings shared by every layout. Ad services are not
 * rebuilt.
 */
package com.adwhirl;

public class AdWhirlTargeting
{

	public static void setKeywords(String keywords)
	{
	}

	public static void setTestMode(boolean testMode)
	{
	}
}
