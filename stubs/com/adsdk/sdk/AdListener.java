/*
 * Stand-in for the MobFox SDK: the ad listener. Ad services are not rebuilt.
 */
package com.adsdk.sdk;

public interface AdListener
{
	void adClicked();
	void adClosed(Ad ad, boolean completed);
	void adLoadSucceeded(Ad ad);
	void adShown(Ad ad, boolean succeeded);
	void noAdFound();
}
