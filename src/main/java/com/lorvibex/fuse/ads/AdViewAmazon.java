/*
 * Wraps an Amazon banner ad as an AdViewIface so AdViewMain can place, show, hide and reload it
 * like the banners of other networks. The constructor builds a 320x50 AdLayout sized in pixels
 * from the screen density. It then sets the app key chosen by the stream index and registers an
 * inner listener. Load results come back through that listener: it sets the ready flag and
 * forwards success or failure to the external listener with its ID and the stream. Show clears the
 * ready flag, so IsReady turns true again only after the next load succeeds.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;
import com.lorvibex.fuse.Jni;

public class AdViewAmazon implements AdViewIface
{
	private static final String LOG_TAG = "AdViewAmazon";
	/**
	 * Read once when the class loads; it gates the debug logs and, in the constructor, the SDK's
	 * logging and testing settings.
	 */
	private static boolean mDebug = Jni.IsLogging(Jni.kLogAds);
	private static final int kBannerWidth = 320;
	private static final int kBannerHeight = 50;
	Context m_context;
	AdViewMain m_AdViewMain;
	
	AdLayout m_adview_banner;	
	AdListener m_listener;	
	boolean m_bIsReady = false;
	boolean m_bIsActive = false;
	AdViewMainListener m_extListener = null;
	int m_extListenerID = 0;
	int m_stream;

	public AdViewAmazon(Context _context, AdViewMain _adview_main, Intent _intent, AdViewMainListener _listener, int _listener_id, int _stream)
	{
		m_stream = _stream;		
		m_context = _context;
		m_AdViewMain = _adview_main;
		
        AdRegistration.enableLogging(mDebug);
        AdRegistration.enableTesting(mDebug);		
		// The cast requires the context to be an Activity; any other Context throws
		// ClassCastException here.
		m_adview_banner = new AdLayout((Activity) _context, AdSize.SIZE_320x50);
		
        float scale = m_context.getResources().getDisplayMetrics().density;
		// Converts the density-independent size to pixels and truncates: density 2.625 gives 840
		// by 131 (131.25 cut down). The banner is placed at the layout's top-left corner.
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams((int)(kBannerWidth*scale), (int)(kBannerHeight*scale), 0, 0);
		m_adview_banner.setLayoutParams( lp );
		
		//Set the app-key
        try {
			// The stream indexes the key table. A bad index or an SDK exception lands in the
			// catch, which returns before any listener is created or registered, so no load
			// results reach the external listener.
			AdRegistration.setAppKey(AdDefs.AdAmazon[_stream]);	     
		} catch (Exception e) {
            Log.e(LOG_TAG, "Exception thrown: " + e.toString());
            return;
		}

        //Create an ad listener
		m_listener = new LocalAdListener();
		
		//Register the ad listener with the ad view
		m_adview_banner.setListener(m_listener);	
	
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
		return (int) (kBannerWidth * scale); 
	}

	public int GetHeight()
	{
		float scale = m_context.getResources().getDisplayMetrics().density;
		return (int) (kBannerHeight * scale);
	}

	public Boolean Show()
	{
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
		// Loads only when overlapping is allowed or setActive(true) was called; otherwise the call
		// does nothing.
		if( useOverlapping || m_bIsActive )
		{
			if( mDebug ) Log.v(LOG_TAG, "Refreshing...");
			
			AdTargetingOptions adOptions = new AdTargetingOptions();
			m_adview_banner.loadAd(adOptions);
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

	class LocalAdListener implements AdListener 
	{	
	    public void onAdCollapsed(AdLayout adLayout) {
	        Log.d(LOG_TAG, "Ad collapsed.");		
		}

	    public void onAdExpanded(AdLayout adLayout) {
	        Log.d(LOG_TAG, "Ad expanded.");
	    }

	    public void onAdFailedToLoad(AdLayout view, AdError error) 
	    {
	    	if( mDebug ) Log.d(LOG_TAG, "failedToReceiveAd: " + error.getCode() + ", Message: " + error.getMessage());         
	    	m_bIsReady = false;
			if( m_extListener != null ) m_extListener.AdFailed(m_extListenerID, m_stream);		
	    }

		@Override
		public void onAdLoaded(AdLayout view, AdProperties adProperties) 
		{
			m_bIsReady = true;
	        if( mDebug ) Log.d(LOG_TAG, "adReceived:");
			// Skipped when no external listener is set; SetListener can replace it and its ID at
			// any time.
			if( m_extListener != null ) m_extListener.AdReturned(m_extListenerID, m_stream);
	    }
	}
}
