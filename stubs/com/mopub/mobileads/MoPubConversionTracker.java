/*
 * Stand-in for the MoPub SDK: the conversion tracker; reports the app open once per install,
 * noting it in the app's preferences. Ad services are not rebuilt.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.content.SharedPreferences;

public class MoPubConversionTracker
{
	public void reportAppOpen(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("mopubSettings", Context.MODE_PRIVATE);
		if (!prefs.getBoolean(context.getPackageName() + " tracked", false))
			prefs.edit().putBoolean(context.getPackageName() + " tracked", true).apply();
	}
}
