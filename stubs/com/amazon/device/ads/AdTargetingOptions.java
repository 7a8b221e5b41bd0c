/*
 * Stand-in for the Amazon Mobile Ads SDK: the targeting of one load; none is set. Ad services are
 * not rebuilt.
 */
package com.amazon.device.ads;

public class AdTargetingOptions
{
}
