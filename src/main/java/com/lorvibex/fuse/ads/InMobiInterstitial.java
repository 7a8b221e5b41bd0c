/*
 * Adapts an InMobi interstitial to the Interstitial contract, with m_bReady following the outcome
 * of the last load request. The constructor wires a listener and loads once. The listener sets or
 * clears the flag, and a dismissed ad triggers the next load. Show relies on the SDK's own READY
 * state rather than the flag.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.util.Log;

import com.inmobi.androidsdk.IMAdInterstitial;
import com.inmobi.androidsdk.IMAdInterstitialListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.lorvibex.fuse.Jni;

public class InMobiInterstitial implements Interstitial {
	private static final String LOG_TAG = "InMobiInterstitial";
	private static boolean mDebug= Jni.IsLogging(Jni.kLogAds);
	private Activity m_Context;
	private boolean m_bReady;
	/**
	 * One request object, created once and reused for every load.
	 */
	private IMAdRequest m_Request;
	private IMAdInterstitial m_Interstitial;
	
	InMobiInterstitial(Activity context){
		m_Context = context;
		m_Request= new IMAdRequest();
		m_Interstitial = new IMAdInterstitial(m_Context, AdDefs.InMobi[2]);	
		m_Interstitial.setIMAdInterstitialListener(new AdListener());
		Refresh();
	}
	public boolean IsReady() {
		return m_bReady;
	}
	public void Show() {
		if(IMAdInterstitial.State.READY.equals( m_Interstitial.getState()) ) {
		    m_Interstitial.show();
		    m_bReady=false;
		} 
	}
	public void Refresh() {
		// Loads only when no ad is ready, so an unshown ad is kept.
		if(!m_bReady)
			m_Interstitial.loadNewAd(m_Request) ;
	}
	
	class AdListener implements IMAdInterstitialListener {
			public void onAdRequestLoaded(IMAdInterstitial interstitial) {
				if (mDebug) { Log.i(LOG_TAG, "OnInterstitialLoaded"); }
				m_bReady = true;
				
			}
			public void onAdRequestFailed(IMAdInterstitial interstitial,IMAdRequest.ErrorCode errorCode) {
				if (mDebug) {Log.i(LOG_TAG, "OnInterstitialFailed");}
				m_bReady = false;
			}
			public void onShowAdScreen(IMAdInterstitial interstitial) {
			}
			public void onDismissAdScreen(IMAdInterstitial interstitial) {
				m_bReady = false;
				Refresh();
			}
			public void onLeaveApplication(IMAdInterstitial adInterstitial) {
			}
}
}
