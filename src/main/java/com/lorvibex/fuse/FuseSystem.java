/*
 * Answers device queries for callers, such as the URL launch, the device identifier, the telephony
 * line and SIM details, the build values, and the screen diagonal and size class. Each call reads
 * the platform services of the activity it wraps at the time of the call. No results are cached
 * between calls.
 */
package com.lorvibex.fuse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

public class FuseSystem 
{
	static final String LOG_TAG = "Fuse";
	private static boolean mDebug = Jni.IsLogging(Jni.kLogSystem);
	Activity mContext;
	
	public FuseSystem(Activity context)
	{
		mContext = context;
	}
	
	public void LaunchUrl(String str) {
		if (mDebug)
			Log.i(LOG_TAG, ">LaunchUrl");

		// startActivity throws if no app can view the URI, and that exception is not caught here.
		mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
		
		if (mDebug)
			Log.i(LOG_TAG, "<LaunchUrl");
	}
	
	public String GetIMEI() 
	{
		if (mDebug)
			Log.i(LOG_TAG, ">GetIMEI");
		String fDeviceId;
		// On any exception, or when there is no telephony service, the secure ANDROID_ID setting
		// is returned instead.
		try {
			TelephonyManager tman = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			if(tman != null)
				fDeviceId = tman.getDeviceId();
			else //Get Android ID if phone manager is not valid
				fDeviceId = android.provider.Settings.Secure.getString(mContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		} catch (Exception ex) {

			fDeviceId = android.provider.Settings.Secure.getString(mContext
					.getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);
			Log.e(LOG_TAG, "GetIMEI exception" + ex.getMessage());
		}
		if (mDebug)
			Log.i(LOG_TAG, "<GetIMEI :" + fDeviceId);
		return fDeviceId;
	}
	
	
	public String GetPhoneNr() {
		TelephonyManager tman = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		
		// The literal text "null" is returned when there is no telephony service. Otherwise the
		// service's own value is passed through as it is.
		String fPhoneNr = "null";
		if (tman != null)
			fPhoneNr = tman.getLine1Number();
		
		return fPhoneNr;
	}
	
	public String GetCountryCode() {
		TelephonyManager tman = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		
		String countryCode = "null";
		if (tman != null)
			countryCode = tman.getSimCountryIso();
		
		return countryCode;
	}
	
	public String GetOperatorName() {
		TelephonyManager tman = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		
		String operatorName = "null";
		if (tman != null)
			operatorName = tman.getSimOperatorName();
		
		return operatorName;
	}

	public String GetPlatformVersion()
	{
		return android.os.Build.VERSION.SDK;
	}

	public String GetModelName()
	{
		return android.os.Build.MODEL;
	}

	public int GetScreenInches()
	{
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The diagonal comes from the width and height in inches. For example, 480×800 px at 240
		// dpi gives 2 and 3.333 inches, and the square root of 4 + 11.11 is about 3.887.
		double x = Math.pow(dm.widthPixels/dm.xdpi,2);
		double y = Math.pow(dm.heightPixels/dm.ydpi,2);
		double screenInches = Math.sqrt(x+y);

		if (mDebug)
			Log.i(LOG_TAG, "GetScreenInches:" + screenInches);

		// The result is in 16.16 fixed point, so 3.887 inches is returned as 254758.
		return (int)(65536.0*screenInches);
	}

	public int GetDeviceTypeHint()
	{
		if (mDebug)
			Log.i(LOG_TAG, "GetDeviceTypeHint:" + mContext.getResources().getConfiguration().screenLayout);

		// The size bits of screenLayout are compared with LARGE, so large and larger screens give
		// 1 and smaller ones give 0.
		return ((mContext.getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) ? 1 : 0;
	}
}
