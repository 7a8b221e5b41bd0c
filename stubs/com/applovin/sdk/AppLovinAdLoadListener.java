/*
 * Stand-in for the AppLovin SDK: the callbacks of a load. Ad services are not rebuilt.
 */
package com.applovin.sdk;

public interface AppLovinAdLoadListener
{
	void adReceived(AppLovinAd ad);

	void failedToReceiveAd(int errorCode);
}
