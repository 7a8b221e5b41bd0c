/*
 * Adapts a MoPub interstitial to the Interstitial contract, loading one ad at construction. The
 * listener sets m_bReady on load and clears it on failure. Show clears the flag before displaying,
 * and Refresh loads again only when no ad is ready.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.util.Log;

import com.lorvibex.fuse.Jni;

public class MoPubInterstitial implements Interstitial {
	private static final String LOG_TAG = "MoPubInterstitial";
	private static boolean mDebug= Jni.IsLogging(Jni.kLogAds);
	private Activity m_Context;
	private boolean m_bReady;
	private boolean m_bShow;
	private com.mopub.mobileads.MoPubInterstitial m_Interstitial;
	
	public MoPubInterstitial(Activity context){
		m_Context = context;
		m_Interstitial = new com.mopub.mobileads.MoPubInterstitial(m_Context, AdDefs.MoPub[2]);
		m_bShow = false;
		m_Interstitial.setListener(new com.mopub.mobileads.MoPubInterstitial.MoPubInterstitialListener() {
			
			public void OnInterstitialLoaded() {
				if (mDebug) { Log.i(LOG_TAG, "OnInterstitialLoaded"); }
				m_bReady = true;
			}
			
			public void OnInterstitialFailed() {
				if (mDebug) {Log.i(LOG_TAG, "OnInterstitialFailed");}
				m_bReady = false;
			}
		});
		// Loads directly rather than through Refresh; with m_bReady still false the effect is the
		// same.
		m_Interstitial.load();
	}
	public boolean IsReady() {
		return m_bReady;
	}
	public void Show() {
		if (m_bReady) {
			m_bShow = true;
			m_bReady = false;
			m_Interstitial.show();
		}
		
	}
	public void Refresh() {
		if (mDebug) {Log.d(LOG_TAG,"Interstitial Refresh:");}
		if (!m_bReady) {
			m_bShow = false;
			m_Interstitial.load();
		}
	}

}
