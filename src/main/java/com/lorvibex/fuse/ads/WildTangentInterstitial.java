/*
 * Presents an interstitial through the Google Mobile Ads InterstitialAd, using one request built
 * in the constructor and reused by every Refresh. The request carries network extras: the app's
 * package name, its installer package, and a value read by getDp from a content provider. When the
 * platform reports no installer, a fixed package name is used if that package is installed.
 * LocalAdListener's load callbacks set m_BReady and Show clears it. After the ad closes, a Handler
 * message triggers Refresh so a new ad starts loading.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.lorvibex.fuse.Jni;

public class WildTangentInterstitial implements Interstitial {

	private static boolean mDebug = Jni.IsLogging(Jni.kLogAds);

	private final static String LOG_TAG = "WildTangentInterstitial";

	private AdRequest m_AdRequest;
	private InterstitialAd m_Interstitial;
	private boolean m_bReady = false;
	private Activity m_Context;

	WildTangentInterstitial(Activity context) {
		m_Context = context;

		// Listener and ad unit id are set here, before Refresh at the end of the constructor
		// issues the first load.
		m_Interstitial = new InterstitialAd(m_Context);

		m_Interstitial.setAdListener(new LocalAdListener());
		m_Interstitial.setAdUnitId("/4337/Mobile/Interstitial");

		String installer = context.getPackageManager()
				.getInstallerPackageName(context.getPackageName());

		//Another way to get installerPackageName
		if ((installer == null || installer.isEmpty()) 
				&& isAppInstalled("com.wildtangent.android")) {
			installer = "com.wildtangent.android";
		}
		
		Bundle bundle = new Bundle();
		bundle.putString("pkg", context.getPackageName());
		bundle.putString("isrc", installer);
		bundle.putString("dp", getDp());
		
		m_AdRequest = new AdRequest.Builder().addNetworkExtras(
				new AdMobExtras(bundle)).build();
		Refresh();
	}
	
	/**
	 * Starts from a default and replaces it with the first column of the first row if the provider
	 * returns one; a missing provider, a null cursor or any exception keeps the default.
	 */
	public String getDp() {
	    Uri uri = Uri.parse("content://com.wildtangent.android.provider.propertyprovider/dp");
	    String dp = "wildgames";
	    try {
	         Cursor cursor = m_Context.getContentResolver().query(uri, new String[] { "dp" }, null, null, null);
	         if (cursor != null && cursor.moveToFirst()) {
	             dp = cursor.getString(0);
	         }
	         if (cursor != null)
	             cursor.close();
	    } catch (Exception ex) {
	    }
	    if(mDebug)
			Log.i(LOG_TAG, "dp: " + dp);
	    return dp;
	}

	private boolean isAppInstalled(String packageName) {
		PackageManager pm = m_Context.getPackageManager();
		boolean installed = false;
		try {
			// The lookup succeeds only for an installed package; NameNotFoundException means it is
			// absent.
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	@Override
	public boolean IsReady() {
		return m_bReady;
	}

	@Override
	public void Show() {

		// Clearing the flag before show makes a repeated Show a no-op until another load
		// completes.
		if (m_bReady) {
			m_bReady = false;
			if (mDebug)
				Log.v(LOG_TAG, "Show");
			m_Interstitial.show();
		}
	}

	@Override
	public void Refresh() {
		m_Interstitial.loadAd(m_AdRequest);
	}

	class LocalAdListener extends AdListener {

		@Override
		public void onAdLoaded() {
			if (mDebug)
				Log.v(LOG_TAG, "OnReceiveAd");
			m_bReady = true;
		}

		@Override
		public void onAdFailedToLoad(int code) {
			if (mDebug)
				Log.v(LOG_TAG, "OnFailedToReceiveAd" + code);
			m_bReady = false;
		}

		@Override
		public void onAdOpened() {
		}

		@Override
		public void onAdClosed() {
			if (mDebug)
				Log.v(LOG_TAG, "onAdClosed");
			handler.sendMessage(new Message());
		}

		@Override
		public void onAdLeftApplication() {
			if (mDebug)
				Log.v(LOG_TAG, "onAdLeftApplication");
		}

		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				Refresh();
			}
		};
	}
}
