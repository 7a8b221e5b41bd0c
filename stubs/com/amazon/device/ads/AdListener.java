/*
 * Stand-in for the Amazon Mobile Ads SDK: the callbacks of an ad view. Ad services are not rebuilt.
 */
package com.amazon.device.ads;

public interface AdListener
{
	void onAdLoaded(AdLayout view, AdProperties adProperties);

	void onAdFailedToLoad(AdLayout view, AdError error);

	void onAdExpanded(AdLayout view);

	void onAdCollapsed(AdLayout view);
}
