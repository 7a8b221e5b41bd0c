/*
 * Stand-in for the MobFox SDK: an ad that a request delivered. Ad services are not rebuilt.
 */
package com.adsdk.sdk;

public class Ad
{
}
