/*
 * Adapts a Greystripe banner to AdViewIface for AdViewMain. Unlike the Amazon and AppLovin
 * wrappers, the constructor starts a fetch at once, right after registering its inner listener,
 * and only then stores the external listener and its ID. The inner listener sets the ready flag on
 * a fetched ad and clears it on a failed fetch or a dismissal. Only fetch results are reported to
 * the external listener, with its ID and stream. Show clears readiness and Refresh fetches again
 * when allowed, so IsReady tracks the most recent fetch.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.greystripe.sdk.GSAd;
import com.greystripe.sdk.GSAdErrorCode;
import com.greystripe.sdk.GSAdListener;
import com.greystripe.sdk.GSMobileBannerAdView;
import com.greystripe.sdk.GSSdkInfo;
import com.lorvibex.fuse.Jni;

public class AdViewGreyStripe implements AdViewIface
{
	private static final String LOG_TAG = "AdViewGreyStripe";
	private static boolean mDebug = Jni.IsLogging(Jni.kLogAds);
	private static final int kBannerWidth = 320;
	private static final int kBannerHeight = 50;
	Context m_context;
	AdViewMain m_AdViewMain;
	private GSMobileBannerAdView m_adview_banner;	
	private GSAdListener m_listener;	
	boolean m_iTestFlag = true;
	boolean m_bIsReady = false;
	boolean m_bIsActive = false;
	int m_stream;
	AdViewMainListener m_extListener = null;
	int m_extListenerID = 0;

	public AdViewGreyStripe(Context _context, AdViewMain _adview_main, Intent intent, AdViewMainListener _listener, int _listener_id, int _stream)
	{
		m_context = _context;
		m_AdViewMain = _adview_main;
		m_stream = _stream;		
		
		// The stream selects the ID from AdDefs.GreyStripe; the context must be an Activity for
		// the cast.
		m_adview_banner = new GSMobileBannerAdView((Activity) _context, AdDefs.GreyStripe[_stream] );
                
        //Create an ad listener
		m_listener = new LocalAdListener();
		
		//Register the ad listener with the ad view
		m_adview_banner.addListener(m_listener);
		
		//Trigger the next ad 
		m_adview_banner.refresh();
	
		m_extListener = _listener; 
		m_extListenerID = _listener_id;		

		//Log the hashed device ID
	    if( mDebug ) Log.d(LOG_TAG, String.format( "Greystripe device ID: %s", GSSdkInfo.getHashedDeviceId( _context )));		
		intent.getStringExtra("keywords");		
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
		// For example, density 2.0 gives 640 here and 100 from GetHeight.
		return (int) (kBannerWidth * scale); 
	}

	public int GetHeight()
	{
		float scale = m_context.getResources().getDisplayMetrics().density;
		return (int) (kBannerHeight * scale);
	}

	public Boolean Show()
	{
		// Readiness is cleared here; only a later onFetchedAd sets it again.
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

	public void Pause() 	{	}

	public void Resume() 	{	}
	
	public void Refresh( Boolean useOverlapping )
	{
		// Refetches only if overlapping is allowed or the view is marked active; the log below
		// runs either way.
		if( useOverlapping || m_bIsActive )	{
			m_adview_banner.refresh();
		}

		if( mDebug ) 	Log.d(LOG_TAG, "Refresh");		
	}
	
	public void setActive( Boolean active )
	{
		m_bIsActive = active;
	}

	public Boolean IsReady()
	{
		// Logs on every query when ad logging is on, so frequent polling adds many lines.
		if( mDebug ) 	Log.d(LOG_TAG, "IsReady:" + m_bIsReady );
		return m_bIsReady;
	}

	public int GetStream()
	{
		return m_stream;
	}
	
	private class LocalAdListener implements GSAdListener
	{
		public void onAdClickthrough(final GSAd ad){}
		public void onAdDismissal(final GSAd ad)
		{
	        if( mDebug ) Log.d(LOG_TAG, "onAdDismissal:");
			// A dismissal clears readiness without notifying the external listener, unlike a
			// failed fetch.
			m_bIsReady = false;
		}
		public void onAdExpansion(final GSAd ad){}
		public void onAdCollapse(final GSAd ad){}
		public void onFailedToFetchAd(final GSAd ad, final GSAdErrorCode code)
		{
	        if( mDebug ) Log.d(LOG_TAG, "onFailedToFetchAd:" + code.toString() );
			m_bIsReady = false;
			if( m_extListener != null ) m_extListener.AdFailed(m_extListenerID, m_stream);
		}
		public void onFetchedAd(final GSAd ad)
		{
			m_bIsReady = true;
	        if( mDebug ) Log.d(LOG_TAG, "onFetchedAd:");
			if( m_extListener != null ) m_extListener.AdReturned(m_extListenerID, m_stream);
		}
	}
}
