/*
 * Stand-in for the Amazon Mobile Ads SDK: what comes with a loaded ad. Ad services are not rebuilt.
 */
package com.amazon.device.ads;

public class AdProperties
{
}
