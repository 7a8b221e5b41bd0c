/*
 * Stand-in for the Greystripe SDK: the ad listener. Ad services are not rebuilt.
 */
package com.greystripe.sdk;

public interface GSAdListener
{
	void onAdClickthrough(GSAd ad);
	void onAdDismissal(GSAd ad);
	void onAdExpansion(GSAd ad);
	void onAdCollapse(GSAd ad);
	void onFailedToFetchAd(GSAd ad, GSAdErrorCode code);
	void onFetchedAd(GSAd ad);
}
