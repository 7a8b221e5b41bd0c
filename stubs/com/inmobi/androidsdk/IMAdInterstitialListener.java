/*
 * Stand-in for the InMobi SDK: the interstitial listener. Ad services are not rebuilt.
 */
package com.inmobi.androidsdk;

public interface IMAdInterstitialListener
{
	void onAdRequestLoaded(IMAdInterstitial interstitial);
	void onAdRequestFailed(IMAdInterstitial interstitial, IMAdRequest.ErrorCode errorCode);
	void onShowAdScreen(IMAdInterstitial interstitial);
	void onDismissAdScreen(IMAdInterstitial interstitial);
	void onLeaveApplication(IMAdInterstitial interstitial);
}
