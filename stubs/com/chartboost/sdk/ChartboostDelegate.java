/*
 * Stand-in for the Chartboost SDK: the delegate calls the stand-in makes. Ad services are not
 * rebuilt.
 */
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public interface ChartboostDelegate
{
	boolean shouldRequestInterstitial(String location);

	boolean shouldDisplayInterstitial(String location);

	void didCacheInterstitial(String location);

	void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);

	void didShowInterstitial(String location);

	void didCloseInterstitial(String location);

	void didDismissInterstitial(String location);
}
