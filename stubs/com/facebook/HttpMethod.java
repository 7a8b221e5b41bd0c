/*
 * Stand-in for the Facebook SDK's HttpMethod (sign-in services are not rebuilt).
 */
package com.facebook;

public enum HttpMethod
{
	GET,
	POST
}
