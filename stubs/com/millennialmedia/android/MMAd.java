/*
 * Stand-in for the Millennial Media SDK: an ad, banner or interstitial. Ad services are not
 * rebuilt.
 */
package com.millennialmedia.android;

public interface MMAd
{
}
