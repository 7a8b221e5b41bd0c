/*
 * Stand-in for the InMobi SDK: the banner listener. Ad services are not rebuilt.
 */
package com.inmobi.androidsdk;

public interface IMAdListener
{
	void onAdRequestCompleted(IMAdView adView);
	void onAdRequestFailed(IMAdView adView, IMAdRequest.ErrorCode errorCode);
	void onDismissAdScreen(IMAdView adView);
	void onShowAdScreen(IMAdView adView);
	void onLeaveApplication(IMAdView adView);
}
