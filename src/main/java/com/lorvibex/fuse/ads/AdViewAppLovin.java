/*
 * Adapts an AppLovin banner to AdViewIface so AdViewMain can handle it alongside the other
 * networks. The constructor initializes the SDK, builds the banner view on the Activity and
 * attaches an inner load listener. That listener's callbacks set the ready flag and report success
 * or failure, with the listener ID and stream, to the external listener. Show clears the ready
 * flag before handing the view to AdViewMain, so readiness must be earned again by a later load.
 * Refresh requests the next ad only when overlapping is allowed or the view is active.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.lorvibex.fuse.Jni;

public class AdViewAppLovin implements AdViewIface
{
	private static final String LOG_TAG = "AdViewAppLovin";
	private static boolean mDebug = Jni.IsLogging(Jni.kLogAds);
	private static final int kBannerWidth = 320;
	private static final int kBannerHeight = 50;
	Context m_context;
	AdViewMain m_AdViewMain;
	
	AppLovinAdView m_adview_banner;	
	AppLovinAdLoadListener m_listener;	

	boolean m_iTestFlag = true;
	boolean m_bIsReady = false;
	boolean m_bIsActive = false;
	int m_stream;
	AdViewMainListener m_extListener = null;
	int m_extListenerID = 0;

	public AdViewAppLovin(Context _context, AdViewMain _adview_main, Intent _intent, AdViewMainListener _listener, int _listener_id, int _stream)
	{
		m_stream = _stream;		
		m_context = _context;
		m_AdViewMain = _adview_main;
		AppLovinSdk.initializeSdk(_context);
		AppLovinSdk sdk = AppLovinSdk.getInstance(_context);	
		// Requires the context to be an Activity; the cast throws otherwise.
		m_adview_banner = new AppLovinAdView(sdk, AppLovinAdSize.BANNER, (Activity) _context);
		m_adview_banner.setAutoDestroy(false);
		
        //Create an ad listener
		m_listener = new LocalAdListener();
		
		//Register the ad listener with the ad view
		m_adview_banner.setAdLoadListener(m_listener);	
	
		m_extListener = _listener; 
		m_extListenerID = _listener_id;		
	}
	
	
	public void SetListener(AdViewMainListener _listener, int id)
	{
		m_extListener = _listener;
		m_extListenerID = id;
	}
	
	public View GetView()
	{
		return m_adview_banner;
	}

	public int GetWidth()
	{
		float scale = m_context.getResources().getDisplayMetrics().density;
		// Pixel width from density, truncated: at density 1.5 this is 480, and GetHeight gives 75.
		return (int) (kBannerWidth * scale); 
	}

	public int GetHeight()
	{
		float scale = m_context.getResources().getDisplayMetrics().density;
		return (int) (kBannerHeight * scale);
	}

	public Boolean Show()
	{
		// Cleared before showing so that IsReady reports only an ad received after this call.
		m_bIsReady = false;
		m_AdViewMain.ShowAdView(this);
		if( mDebug ) 	Log.d(LOG_TAG, "Show");
		return true;
	}

	public Boolean Hide()
	{
		m_AdViewMain.HideAdView(this);
		if( mDebug ) 	Log.d(LOG_TAG, "Hide");
		return true;
	}

	public void Pause()
	{
	}
	
	public void Resume()
	{
	}	

	public void Refresh( Boolean useOverlapping )
	{
		if( useOverlapping || m_bIsActive )
		{
			if( mDebug ) Log.v(LOG_TAG, "Refreshing...");
			m_adview_banner.loadNextAd();
		}
	}
	
	public void setActive( Boolean active )
	{
		m_bIsActive = active;
	}

	public Boolean IsReady()
	{
		return m_bIsReady;
	}

	public int GetStream()
	{
		return m_stream;
	}
	
	class LocalAdListener implements AppLovinAdLoadListener 
	{
		@Override
		public void adReceived(AppLovinAd ad) 
		{
			m_bIsReady = true;
	        if( mDebug ) Log.d(LOG_TAG, "adReceived:");
			// Skipped when no external listener is set; SetListener can swap the listener and its
			// ID at any time.
			if( m_extListener != null ) m_extListener.AdReturned(m_extListenerID, m_stream);
		}

		@Override
		public void failedToReceiveAd(int errorCode) 
		{
			if( mDebug ) Log.d(LOG_TAG, "failedToReceiveAd:" + errorCode);
			m_bIsReady = false;
			if( m_extListener != null ) m_extListener.AdFailed(m_extListenerID, m_stream);		
		}
	}	
}
