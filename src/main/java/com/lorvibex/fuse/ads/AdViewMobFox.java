/*
 * Wraps a MobFox banner behind AdViewIface. The constructor builds the SDK view against the
 * request endpoint with the publisher ID chosen by stream index, and attaches an inner listener.
 * That listener updates the ready flag and forwards load results to the external listener. The
 * ready flag starts true, is cleared when an ad is shown or none is found, and is set again on a
 * successful load. Pause and Resume pass straight through to the SDK view.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;
import com.adsdk.sdk.banner.AdView;

public class AdViewMobFox implements AdViewIface
{
    private static final boolean mDebug = false;
    private static final String LOG_TAG = "AdViewMobFox";

    // Banner size, scaled by display density
    private static final int kBannerWidth = 320;
    private static final int kBannerHeight = 50;
    boolean m_iTestFlag = true;
    boolean m_bIsReady = false;
    boolean m_bIsActive = false;
    
	AdViewMainListener m_extListener = null;       	
	int m_extListenerID = 0;
    
    Context m_context;
    AdViewMain m_AdViewMain;
    AdView m_adview_banner;
    AdListener m_listener;
    int m_stream;

    public  AdViewMobFox(Context context, AdViewMain main, Intent intent, AdViewMainListener listener, int listenerID, int id)
    {    
    	m_context = context; 
    	m_AdViewMain = main; 
    	m_stream = id;
    	
        // The stream indexes AdDefs.MobFoxPublisherId, so an out-of-range id throws
        // ArrayIndexOutOfBoundsException.
        m_adview_banner = new AdView((Activity)context, "http://my.mobfox.com/request.php", AdDefs.MobFoxPublisherId[m_stream], true, true);

        m_listener = new LocalAdListener();
        m_adview_banner.setAdListener(m_listener);

        // LocalAdListener checks for null, so a null listener here just drops load results.
        m_extListener = listener;
    	m_extListenerID = listenerID;
        
        // Ready is reported as true before any load result has arrived.
        m_bIsReady = true;     		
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
    	// Unlike Hide, this does not touch the ready flag; adShown clears it once the SDK reports
    	// the ad as displayed.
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
		m_adview_banner.pause();		
	}
	
	public void Resume()
	{
		m_adview_banner.resume();
	}
	
	public void setActive(Boolean active)
	{
		m_bIsActive = active;
	}

	public void Refresh(Boolean force) 
	{				
		if(force || m_bIsActive) {
    	    // The outcome arrives asynchronously through adLoadSucceeded or noAdFound.
    	    m_adview_banner.loadNextAd();
		}
	}
	
    public Boolean IsReady()
    {    	
    	return m_bIsReady;
    }
        
    /**
     * As an inner class, it writes this instance's ready flag and reads the listener fields when
     * each callback fires, so calling SetListener after construction redirects later results.
     */
    class LocalAdListener implements AdListener {
        @Override
        public void adClosed(Ad ad, boolean arg1) {
        }

        @Override
        public void adLoadSucceeded(Ad arg0) {
        	m_bIsReady = true;            
            if (m_extListener != null)
            	m_extListener.AdReturned(m_extListenerID, m_stream);
        }

        @Override
        public void adShown(Ad arg0, boolean arg1) {
        	// Need to do a new request.
        	m_bIsReady = false; 
        }

        @Override
        public void adClicked() {
        }

        @Override
        public void noAdFound() {
        	// When no ad is found, the view is marked not ready and the failure is forwarded, with
        	// this stream, to the external listener.
        	m_bIsReady = false; 
            if (m_extListener != null)
            	m_extListener.AdFailed(m_extListenerID, m_stream);
            
        }

    }
    
    public int GetStream() {
    	return m_stream;
    }

}
