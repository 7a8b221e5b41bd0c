/*
 * Stand-in for the Greystripe SDK: why a fetch failed. Ad services are not rebuilt.
 */
package com.greystripe.sdk;

public enum GSAdErrorCode
{
	NO_AD
}
