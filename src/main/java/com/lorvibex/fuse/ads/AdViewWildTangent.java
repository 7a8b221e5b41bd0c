/*
 * Wraps a Google Mobile Ads PublisherAdView smart banner behind AdViewIface. The constructor
 * builds a single PublisherAdRequest whose network extras carry the app package, the installer
 * package and a "dp" value read from a content provider. Every Refresh reuses that request.
 * Nothing loads at construction; the first load happens on Refresh(true) or on Refresh after
 * setActive(true). The inner listener sets the ready flag and notifies the external listener, and
 * it treats a closed ad the same way as a failed load.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.lorvibex.fuse.Jni;

public class AdViewWildTangent implements AdViewIface
{
	private static final String LOG_TAG = "AdViewWildTangent";
	/**
	 * This is evaluated once, when the class loads, so later changes to the logging setting do not
	 * reach it.
	 */
	private static boolean mDebug = Jni.IsLogging(Jni.kLogAds);
	private static final int kBannerWidth = 320;
	private static final int kBannerHeight = 50;
	boolean m_bIsReady = false;
	boolean m_bIsActive = false;

	AdViewMainListener m_extListener = null;
	int m_extListenerID = 0;
	int m_stream;

	Context m_context;
	AdViewMain m_AdViewMain;
	PublisherAdView m_adview_banner;
	AdListener m_listener;

	PublisherAdRequest m_adRequest;

	public AdViewWildTangent(Context context, AdViewMain main, Intent intent, AdViewMainListener listener, int listenerID, int id)
	{
		m_stream = id;
		m_context = context;
		m_AdViewMain = main;
		m_adview_banner = new PublisherAdView((Activity)context);
		// The SDK sizes a smart banner, but GetWidth and GetHeight still report a fixed 320x50
		// scaled by density.
		m_adview_banner.setAdSizes(AdSize.SMART_BANNER);
		// The ad unit is fixed rather than indexed by stream; the stream is used only in the
		// listener callbacks.
		m_adview_banner.setAdUnitId("/6253334/dfp_example_ad");

		m_listener = new LocalAdListener();
		m_adview_banner.setAdListener(m_listener);

		// get installerPackageName
		String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		// When the package manager gives no installer, the package name of that app is used
		// instead if it is installed. Otherwise the null or empty value goes into the bundle
		// unchanged.
		if (installerPackageName == null || installerPackageName.isEmpty()) {
			if (isAppInstalled("com.wildtangent.android")) {
				installerPackageName = "com.wildtangent.android";
			}
		}

		Bundle bundle = new Bundle();
		bundle.putString("pkg", context.getPackageName());
		bundle.putString("isrc", installerPackageName);

		// This makes a synchronous content-provider query on the thread that runs the constructor.
		bundle.putString("dp", getDp());
		AdMobExtras extras = new AdMobExtras(bundle);

		// The request is built once, so the pkg, isrc and dp values collected here are what every
		// later load sends.
		m_adRequest = new PublisherAdRequest.Builder().addNetworkExtras(extras).build();

		m_extListener = listener;
		m_extListenerID = listenerID;

	}

	public String getDp() {
		Uri uri = Uri.parse("content://com.wildtangent.android.provider.propertyprovider/dp");

		// This default is returned when the provider is absent, returns no rows, or throws.
		String deviceId = "wildgames";
		Cursor cursor = null;

		try {
			ContentResolver cr = m_context.getContentResolver();
			cursor = cr.query(uri, new String[] { "dp" }, null, null, null);
			// Only the first column of the first row is read.
			if (cursor != null && cursor.moveToFirst()) {
				deviceId = cursor.getString(0);
			}
		} catch (Exception e) {
		} finally {
			// The cursor is closed in every path, including after a swallowed exception.
			if (cursor != null)
				cursor.close();
		}

		if(mDebug) Log.i(LOG_TAG, "dp: " + deviceId);

		return deviceId;   
	}

	private boolean isAppInstalled(String packageName) {
		PackageManager pm = m_context.getPackageManager();
		boolean installed = false;
		try {
			// The lookup's result is ignored; only whether NameNotFoundException is thrown decides
			// the answer.
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	class LocalAdListener extends AdListener {
		@Override
		public void onAdClosed() {
			if(mDebug) Log.v(LOG_TAG,"onDismissScreen!");
			// A closed ad is reported as a failure and marked not ready, so the caller must
			// refresh before showing again.
			m_bIsReady = false;
			if (m_extListener != null)
				m_extListener.AdFailed(m_extListenerID, m_stream);
		}       

		@Override
		public void onAdFailedToLoad(int errorCode) {
			if(mDebug) Log.v(LOG_TAG,"onFailedToReceiveAd! (" + errorCode + ")");
			m_bIsReady = false;
			if (m_extListener != null)
				m_extListener.AdFailed(m_extListenerID, m_stream);
		}

		@Override
		public void onAdOpened() {
		}

		@Override
		public void onAdLeftApplication() {
		}

		@Override
		public void onAdLoaded() {
			if(mDebug) Log.v(LOG_TAG,"onReceiveAd!");
			m_bIsReady = true;
			if (m_extListener != null)
				m_extListener.AdReturned(m_extListenerID, m_stream);
		}
	}

	public void SetListener(AdViewMainListener listener, int listenerID)
	{
		m_extListener = listener;        
		m_extListenerID = listenerID;
	}

	public View GetView()
	{
		return m_adview_banner;
	}

	public int GetWidth()
	{
		float scale = m_context.getResources().getDisplayMetrics().density;
		return (int)(kBannerWidth*scale);  
	}

	public int GetHeight()
	{
		float scale = m_context.getResources().getDisplayMetrics().density;
		return (int)(kBannerHeight*scale);  
	}

	public Boolean Show()
	{        
		// Clearing the flag keeps IsReady false until onAdLoaded fires for a new request.
		m_bIsReady = false;  // need to issue a new request
		m_AdViewMain.ShowAdView(this);
		if(mDebug) Log.d(LOG_TAG, "Show");
		return true;
	}

	public Boolean Hide()
	{                
		m_AdViewMain.HideAdView(this);
		if(mDebug) Log.d(LOG_TAG, "Hide");
		return true;
	}    


	public void Pause()
	{              
	}

	public void Resume()
	{
	}

	public void Refresh(Boolean force)
	{  
		if(force || m_bIsActive) {
			if(mDebug) Log.v(LOG_TAG,"Refreshing...");
			// The request built in the constructor is sent again, extras included.
			m_adview_banner.loadAd(m_adRequest);
		}
	}

	public void setActive(Boolean active)
	{
		m_bIsActive = active;
	}

	public Boolean IsReady()
	{      
		return m_bIsReady;
	}

	public int GetStream() {
		return m_stream;
	}
}
