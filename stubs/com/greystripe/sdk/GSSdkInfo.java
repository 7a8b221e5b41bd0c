/*
 * Stand-in for the Greystripe SDK: device information. Ad services are not rebuilt.
 */
package com.greystripe.sdk;

import android.content.Context;
import android.provider.Settings;

public class GSSdkInfo
{
	public static String getHashedDeviceId(Context context)
	{
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return Integer.toHexString(String.valueOf(id).hashCode());
	}
}
