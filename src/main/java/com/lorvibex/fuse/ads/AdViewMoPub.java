/*
 * Wraps a MoPub banner behind AdViewIface. The constructor picks the ad unit by stream index and
 * hooks load and fail callbacks. Each callback sets the ready flag and forwards the result, with
 * the listener ID and stream, to the external listener. It then starts the first load. Show and
 * Hide pass the view to AdViewMain for placement. Because autorefresh is off, new ads come only
 * from the constructor's load and from Refresh, which loads only when forced or after
 * setActive(true).
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mopub.mobileads.MoPubConversionTracker;
import com.mopub.mobileads.MoPubView;

public class AdViewMoPub implements AdViewIface
{
    private static final boolean mDebug = false;
    private static final String LOG_TAG = "AdViewMoPub";

    
    // Banner size, scaled by display density
    private static final int kBannerWidth = 320;
    private static final int kBannerHeight = 52;
    boolean m_iTestFlag = false; 
    boolean m_bIsReady = false;
    boolean m_bIsActive = false;
    
	AdViewMainListener m_extListener = null;
	int m_extListenerID = 0;
    
    Context m_context;
    AdViewMain m_AdViewMain;
    int m_stream;
    MoPubView m_adview_banner;

    public  AdViewMoPub(Context context, AdViewMain main, Intent intent, AdViewMainListener listener, int listenerID, int id)
    {    
    	m_context = context; 
    	m_AdViewMain = main; 
    	m_stream = id;
        m_extListener = listener;        
        m_extListenerID = listenerID;        	    			

        // Track downloads from MoPub.
        if (m_stream == 0) {
        	MoPubConversionTracker tracker = new MoPubConversionTracker();
    	    tracker.reportAppOpen(context);
        }
        
    	// The context must be an Activity, or this cast throws ClassCastException.
    	m_adview_banner = new MoPubView((Activity)context);
        // The stream indexes AdDefs.MoPub, so an id outside that array throws
        // ArrayIndexOutOfBoundsException.
        m_adview_banner.setAdUnitId(AdDefs.MoPub[m_stream]);
        
        m_adview_banner.setAutorefreshEnabled(false);
        m_adview_banner.setOnAdLoadedListener( new MoPubView.OnAdLoadedListener() 
        {    	
        	@Override
        	public void OnAdLoaded(MoPubView mpv) 
        	{        		
        		m_bIsReady = true;   
                // The listener is called without a null check, so the constructor and SetListener
                // must be given a non-null listener.
                m_extListener.AdReturned(m_extListenerID, m_stream);
        	}
		});
        
        m_adview_banner.setOnAdFailedListener( new MoPubView.OnAdFailedListener() 
        {    	
        	@Override
        	public void OnAdFailed(MoPubView mpv) 
        	{ 
        		m_bIsReady = false; 
                m_extListener.AdFailed(m_extListenerID, m_stream);
        	}
		});        
        
        // Set keywords.
        String keywords = intent.getStringExtra("keywords");        
        if (keywords != null)
        	m_adview_banner.setKeywords(keywords);
        
        m_adview_banner.loadAd();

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
        // For example, a density of 1.5 gives 320 * 1.5 = 480 px, and the cast truncates any
        // fraction.
        return (int)(kBannerWidth*scale);
    }
    
    public int GetHeight()
    {
        float scale = m_context.getResources().getDisplayMetrics().density;
        return (int)(kBannerHeight*scale);	
    }
    
    public Boolean Show()
    {        
    	// Clearing the flag first keeps IsReady false after a show until the next OnAdLoaded
    	// arrives.
    	m_bIsReady = false;  // need to issue a new request
    	m_AdViewMain.ShowAdView(this);
    	return true;
    }
    
    public Boolean Hide()
    {    			
    	m_AdViewMain.HideAdView(this);
    	return true;
    }    
    
	
	public void Pause()
	{		
	}
	
	public void Resume()
	{
	}

	public void setActive(Boolean active)
	{
		m_bIsActive = active;
	}

	public void Refresh(Boolean force)
	{				
		// Refresh(false) on an inactive view does nothing, while Refresh(true) loads whether or
		// not the view is active.
		if(force || m_bIsActive) {
			m_adview_banner.loadAd();
		}				
	}
	
    public Boolean IsReady()
    {    	
    	return m_bIsReady;
    }
    
    public int GetStream() {
    	return m_stream;
    }
}
