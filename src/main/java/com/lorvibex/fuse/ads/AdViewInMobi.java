/*
 * Adapts an InMobi banner to AdViewIface for AdViewMain. The constructor stores the external
 * listener first, then builds the view with the stream's app ID, attaches the inner listener and
 * requests an ad immediately. Completed requests set the ready flag and report success. Failures,
 * apart from three ignored error codes, clear the flag and report failure, both with the listener
 * ID and stream. Show leaves the ready flag as it is, unlike the other wrappers, and Refresh only
 * logs, so it requests no further ads.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;
import com.lorvibex.fuse.Jni;

public class AdViewInMobi implements AdViewIface
{
	private static final String LOG_TAG = "AdViewInMobi";
	private static boolean mDebug = Jni.IsLogging(Jni.kLogAds);
	private static final boolean mTest = false;
	private static final int kBannerWidth = 320;
	private static final int kBannerHeight = 50;
	
	Context m_context;
	AdViewMain m_AdViewMain;
	IMAdView m_adview_banner;
	private LocalAdListener m_AdListener;
	boolean m_bIsReady = false;
	boolean m_bIsActive = false;
	AdViewMainListener m_extListener = null;
	int m_extListenerID = 0;
	int m_stream;

	/**
	 * Package-private, so only code in this package can construct it.
	 */
	AdViewInMobi(Context _context, AdViewMain _adview_main, Intent intent, AdViewMainListener _listener, int _listener_id, int _stream)
	{
		m_context = _context;
		m_AdViewMain = _adview_main;
		m_stream = _stream;		
		// Set before loadNewAd so the external listener is in place when a result arrives.
		m_extListener = _listener; 
		m_extListenerID = _listener_id;		

	    if( mDebug ) Log.d(LOG_TAG, "appid:" + AdDefs.InMobi[_stream] );
		// The context must be an Activity, and the stream indexes the app ID table.
		m_adview_banner = new IMAdView( (Activity) _context, 15, AdDefs.InMobi[_stream]);
		m_AdListener = new LocalAdListener();
		m_adview_banner.setIMAdListener(m_AdListener);

		m_adview_banner.loadNewAd();				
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
		return (int) (kBannerWidth * scale); 
	}

	public int GetHeight()
	{
		float scale = m_context.getResources().getDisplayMetrics().density;
		return (int) (kBannerHeight * scale);
	}

	public Boolean Show()
	{
		if( mDebug ) 	Log.d(LOG_TAG, "Show");
		m_AdViewMain.ShowAdView(this);
		return true;
	}
	
	public Boolean Hide()
	{
		if( mDebug ) 	Log.d(LOG_TAG, "Hide");
		m_AdViewMain.HideAdView(this);
		return true;
	}

	public void Pause() 
	{ 
	}
	
	public void Resume() 
	{ 
	}

	public void setActive( Boolean active )
	{
		m_bIsActive = active;
	}
	
	public Boolean IsReady()
	{
		return m_bIsReady;
	}

	public void Refresh( Boolean useOverlapping )
	{
		if( useOverlapping || m_bIsActive )	{
			if( mDebug ) Log.v(LOG_TAG, "Refreshing stream " + m_stream );
		}
	}

	public int GetStream()
	{
		return m_stream;
	}
	
	class LocalAdListener implements IMAdListener 
	{
		@Override
		public void onAdRequestCompleted(IMAdView adView) 
		{
			if( mDebug ) Log.i(LOG_TAG, "Ad Request Completed - Stream: " + m_stream);
			m_bIsReady = true;
			// The external listener must be non-null by the time a request completes, since it is
			// called without a check.
			m_extListener.AdReturned(m_extListenerID, m_stream);
		}

		@Override
		public void onAdRequestFailed(IMAdView adView, IMAdRequest.ErrorCode errorCode) 
		{
			// handle request failure
			if( errorCode == IMAdRequest.ErrorCode.AD_CLICK_IN_PROGRESS ) return;
			// These codes, like the click-in-progress case above, return without touching
			// readiness or notifying, so an ad that already loaded stays ready.
			if( errorCode == IMAdRequest.ErrorCode.AD_DOWNLOAD_IN_PROGRESS ) return;
			if( errorCode == IMAdRequest.ErrorCode.INVALID_REQUEST ) return;
			
			if( mDebug ) Log.i(LOG_TAG, "Ad Request Failed - Stream: " + m_stream);
			m_bIsReady = false;
			m_extListener.AdFailed(m_extListenerID, m_stream);
		}

		@Override
		public void onDismissAdScreen(IMAdView adView) {

		}

		@Override
		public void onShowAdScreen(IMAdView adView) {

		}

		@Override
		public void onLeaveApplication(IMAdView adView) {

		}

	}
}
