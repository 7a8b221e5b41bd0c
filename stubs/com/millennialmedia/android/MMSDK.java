/*
 * Stand-in for the Millennial Media SDK: SDK-wide helpers. Ad services are not rebuilt.
 */
package com.millennialmedia.android;

import android.view.View;

public class MMSDK
{
	public static int getDefaultAdId()
	{
		return View.generateViewId();
	}
}
