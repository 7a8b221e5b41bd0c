/*
 * Stand-in for the Facebook SDK's SessionState (sign-in services are not rebuilt). A session built
 * by the stand-in starts CREATED: there is no token cache to load from.
 */
package com.facebook;

public enum SessionState
{
	CREATED,
	CREATED_TOKEN_LOADED,
	OPENED,
	OPENED_TOKEN_UPDATED,
	CLOSED_LOGIN_FAILED,
	CLOSED
}
