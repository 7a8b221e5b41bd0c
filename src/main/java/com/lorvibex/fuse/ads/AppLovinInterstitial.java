/*
 * Wraps the AppLovin ad service behind the Interstitial contract by holding at most one loaded ad
 * at a time. Construction initializes the SDK, builds a full-screen dialog around an ad view, and
 * requests an ad at once through Refresh. The load listener stores each received ad in
 * m_lastReceived or clears it on failure. IsReady reports whether an ad is held, and Show renders
 * it into the dialog before asking for the next.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.lorvibex.fuse.Jni;

public class AppLovinInterstitial implements Interstitial {
	private static final String LOG_TAG = "FUSE";
	private static boolean mDebug= Jni.IsLogging(Jni.kLogAds);
	private Activity m_Context;
	private AppLovinAdView m_Interstitial;
	private Dialog m_Dialog;
	private AppLovinAdLoadListener m_listener;
	private AppLovinAdService m_service;
	/**
	 * Ad waiting to be shown; null means none is loaded, which is the condition both IsReady and
	 * Refresh test.
	 */
	private AppLovinAd m_lastReceived;	
	private boolean m_bReady;
	
	public AppLovinInterstitial(Activity context){
		m_Context = context;
		AppLovinSdk.initializeSdk(context);
		m_service = AppLovinSdk.getInstance( context ).getAdService();
		m_Interstitial = new AppLovinAdView(AppLovinAdSize.BANNER,context);
		// The ad view is shown full screen over the game; Back closes it.
		m_Dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		m_Dialog.setContentView(m_Interstitial);
		m_listener = new LocalAdListener();
		if(mDebug){	Log.d(LOG_TAG,"AppLovinInterstitial init:");}
		Refresh();
	
	}
	public boolean IsReady() {
		if(mDebug){	Log.d(LOG_TAG,"Interstitial isready:"+m_lastReceived);}
		return m_lastReceived != null;
	}

	public void Show() {
		if(mDebug){	Log.d(LOG_TAG,"Interstitial show:"+m_lastReceived);}
		if(m_lastReceived != null){
			// The held ad is rendered once, shown, and then dropped, so the Refresh below can
			// request a replacement.
			m_Interstitial.renderAd(m_lastReceived);
			m_Dialog.show();
			m_lastReceived = null;
		}
		Refresh();
	}

	public void Refresh() {
		if(mDebug){	Log.d(LOG_TAG,"Interstitial Refresh:");}
		// Skips the request while an ad is still held, so repeated calls from the manager do not
		// replace an unshown ad.
		if(m_lastReceived == null){
			m_service.loadNextAd( AppLovinAdSize.INTERSTITIAL, m_listener );
		}
	}

	class LocalAdListener implements AppLovinAdLoadListener{
		public void adReceived(AppLovinAd ad) {
			m_lastReceived = ad;
			if(mDebug){	Log.d(LOG_TAG,"Interstitial adReceived:");}
		}
		
		public void failedToReceiveAd(int errorCode) {
			if(mDebug){	Log.d(LOG_TAG,"failedToReceiveAd:"+errorCode);	}
			m_lastReceived = null;
		}
		
		
	}
}
