/*
 * Stand-in for the Chartboost SDK: the error kinds named by the delegate. Ad services are not
 * rebuilt.
 */
package com.chartboost.sdk.Model;

public class CBError
{
	public enum CBImpressionError { NO_AD_FOUND }

	public enum CBClickError { }
}
