/*
 * Shows Amazon 300x250 ads as an interstitial over the Fuse activity's layout. The constructor
 * sets up logging and testing, registers the app key and listener, and starts the first load.
 * onAdLoaded stores the loaded view in m_lastReceived, and that field alone decides IsReady. Show
 * attaches a loaded, unattached ad over the layout. Otherwise Show detaches and clears any held ad
 * and requests another. A collapse also detaches and clears the ad.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;
import com.lorvibex.fuse.Fuse;
import com.lorvibex.fuse.Jni;

public class AmazonInterstitial implements Interstitial {

  private static boolean mDebug = Jni.IsLogging(Jni.kLogAds);
  private static final String  LOG_TAG = "AmazonInterstitial";

  private static final int kBannerWidth = 320;
  private static final int kBannerHeight = 250;
  private boolean m_bReady;    

  private AdLayout m_lastReceived = null;

  private Activity m_Context;
  private ViewGroup m_ViewGroup;

  AdLayout m_Interstitial;    
  AdListener m_listener;
	
	public AmazonInterstitial(Activity context)
    {    	
    	m_Context = context;

        // init Amazon ads
        AdRegistration.enableLogging(mDebug);
        // Test mode follows the same logging flag as debug output, so turning on ad logging also
        // requests test ads.
        AdRegistration.enableTesting(mDebug);    

        // The context must be a Fuse activity, or this cast throws ClassCastException.
        m_ViewGroup = ((Fuse)m_Context).getLayout();
        m_Interstitial = new AdLayout(m_Context, AdSize.SIZE_300x250);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
        m_Interstitial.setLayoutParams(lp);   

        try 
        {
            // Index 2 holds the interstitial app key
            AdRegistration.setAppKey(AdDefs.AdAmazon[2]);
        } 
        catch (Exception e) 
        {
            Log.e(LOG_TAG, "Exception thrown: " + e.toString());
            // On failure the constructor returns early, with no listener attached and no load
            // started, so m_lastReceived stays null and IsReady is false.
            return;
        }

        m_listener = new LocalAdListener();
        m_Interstitial.setListener(m_listener);

        Refresh();
    	
    	if(mDebug) Log.d(LOG_TAG, "AmazonInterstitial init:");

    }

    private void attachView()
    {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);       
       
        // attach this view if not attached already
        if (m_ViewGroup != null && m_lastReceived != null)
        {
            // A result of -1 means the ad is not a child of the layout; adding only then keeps the
            // same view from being added twice.
            int idx = m_ViewGroup.indexOfChild(m_lastReceived);
            if ( idx == -1)
            {
                m_ViewGroup.addView(m_lastReceived, lp);
                // Bringing the ad to the front draws it above the layout's other children.
                m_ViewGroup.bringChildToFront(m_lastReceived);            
            }
        }
        else if (m_lastReceived != null)
        {
            // Without a layout from Fuse, the ad goes onto the activity's content view instead.
            m_Context.addContentView(m_lastReceived, lp);
        }        
    }
    
    private void detachView()
    {
        if (m_ViewGroup != null && m_lastReceived != null)
        {
            int idx = m_ViewGroup.indexOfChild(m_lastReceived);
            if ( idx != -1)            
                m_ViewGroup.removeViewAt(idx);            
        }        
        else if (m_lastReceived != null)
        {
            ((FrameLayout)m_lastReceived.getParent()).removeView(m_lastReceived);
        }
        // Clearing the field makes IsReady false and lets the next Refresh start a load.
        m_lastReceived = null;    
    }
	
	public boolean IsReady() {
	    if(mDebug) Log.d(LOG_TAG, "Interstitial isready:" + m_lastReceived);
	    
	    return (m_lastReceived != null);
	}
	
	/**
	 * With nothing loaded, Show only starts a load; the caller must call Show again once IsReady
	 * is true. An ad still on screen from an earlier Show (never expanded and collapsed) is taken
	 * down, and a new one loads.
	 */
	public void Show() {	    
        // A held ad with no parent is shown. Otherwise, whether nothing is held or the ad is
        // already on screen, Show takes it down and requests a new one.
        if (m_lastReceived != null && m_lastReceived.getParent() == null)
        {
            if(mDebug) Log.d(LOG_TAG, "Interstitial show:" + m_lastReceived + " w:" + m_Context.getResources().getDisplayMetrics().widthPixels + " h:" + m_Context.getResources().getDisplayMetrics().heightPixels);

            attachView();
        }
        else
        {
            detachView();
            Refresh();
        }
	}

	public void Refresh() {
        if(mDebug) Log.d(LOG_TAG, "Interstitial Refresh:");
 
        // A load starts only when no ad is held, so calling Refresh while an ad waits does
        // nothing.
        if(m_lastReceived == null)
        {
            m_Interstitial.loadAd(new AdTargetingOptions());
        }

	}
	
	class LocalAdListener implements AdListener 
    {

		@Override
		public void onAdCollapsed(AdLayout view) 
		{
		        if(mDebug) Log.d(LOG_TAG, "Ad collapsed.");

		        // A collapsed ad is removed and forgotten, so the next Show triggers a new load.
		        detachView();
		}

		@Override
		public void onAdExpanded(AdLayout view) 
		{
		        if(mDebug) Log.d(LOG_TAG, "Ad expanded.");

		}

		@Override
		public void onAdFailedToLoad(AdLayout view, AdError error) 
		{
		        // A failed load is only logged; m_lastReceived stays null and nothing retries
		        // until Show or Refresh is called.
		        if(mDebug) Log.d(LOG_TAG, "failedToReceiveAd: " + error.getCode() + ", Message: " + error.getMessage());

		}

		@Override
		public void onAdLoaded(AdLayout view, AdProperties arg1) 
		{
		        // Detaching first takes any earlier ad off screen before the field is overwritten
		        // and its reference is lost.
		        detachView();
		        
		        m_lastReceived = view;
		        
		        if(mDebug) Log.d(LOG_TAG, "Interstitial adReceived:");		        
		}		
    }
}
