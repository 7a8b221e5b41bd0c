/*
 * Stand-in for the Greystripe SDK: an ad, banner or full screen. Ad services are not rebuilt.
 */
package com.greystripe.sdk;

public interface GSAd
{
}
