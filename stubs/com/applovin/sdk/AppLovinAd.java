/*
 * Stand-in for the AppLovin SDK: one delivered ad. Ad services are not rebuilt.
 */
package com.applovin.sdk;

public class AppLovinAd
{
	AppLovinAd()
	{
	}
}
