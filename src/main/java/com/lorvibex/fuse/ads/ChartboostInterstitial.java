/*
 * Adapts the shared Chartboost instance to the Interstitial contract using two flags that the
 * SDK's delegate callbacks update. The constructor starts the SDK with the app id and signature
 * from AdDefs, then calls Refresh to cache a first interstitial. didCacheInterstitial sets
 * m_bReady, and Show consumes it and opens the display gate m_bShow. The SDK consults that gate
 * through shouldDisplayInterstitial before putting an ad on screen, and a dismissal clears
 * readiness and caches the next ad.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.CBPreferences;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.lorvibex.fuse.Jni;

public class ChartboostInterstitial implements Interstitial {
	private static final String LOG_TAG = "FUSE chartboost";
	private static boolean mDebug= Jni.IsLogging(Jni.kLogAds);
	private Activity m_Context;
	private Chartboost m_service;
	private boolean m_bReady;
	/**
	 * Display gate read by shouldDisplayInterstitial: true only between a Show that found an ad
	 * ready and the next Refresh.
	 */
	private boolean m_bShow;

	public ChartboostInterstitial(Activity c){
		m_Context = c;
		m_service = Chartboost.sharedChartboost();
		String appId = AdDefs.AdChartboost[0];
		String appSignature = AdDefs.AdChartboost[1];
		// The delegate passed here holds the only code that sets m_bReady to true, so readiness
		// depends entirely on its callbacks.
		m_service.onCreate(c,appId,appSignature,chartBoostDelegate);
		m_service.startSession();
		CBPreferences.getInstance().setImpressionsUseActivities(true);
		m_service.onStart(c);
		m_bReady = false;
		m_bShow = false;
		if(mDebug){	Log.d(LOG_TAG,"ChartboostInterstitial init:");}
		
		Refresh();
	}

	public boolean IsReady() {
		if (mDebug) {Log.d(LOG_TAG,"Interstitial isready:"+m_bReady);}
		return m_bReady;
	}

	public void Show() {
		if (mDebug) {Log.d(LOG_TAG,"Interstitial show:"+m_bReady);}
		if (m_bReady) {
			m_bShow = true;
			// Readiness is cleared before the SDK call, so a second Show finds m_bReady false and
			// does nothing.
			m_bReady = false;
			m_service.showInterstitial();
		}
	}

	public void Refresh() {
		if (mDebug) {Log.d(LOG_TAG,"Interstitial Refresh:");}
		if (!m_bReady) {
			// The gate is closed while caching, so the SDK's display check answers false until
			// Show asks for the ad.
			m_bShow = false;
			m_service.cacheInterstitial();
		}
	}

	private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {
		public boolean shouldRequestInterstitialsInFirstSession() { return true; }
		public boolean shouldDisplayLoadingViewForMoreApps() {  return true; }
		public boolean shouldRequestInterstitial(String location) {
			if (mDebug) {Log.i(LOG_TAG,"SHOULD REQUEST INTERSTITIAL '" + location + "'?");}
			return true;
		}
		public boolean shouldDisplayInterstitial(String location) {
			if (mDebug) {Log.d(LOG_TAG,"shouldDisplayInterstitial:"+m_bShow);}
			return m_bShow;
		}
		public void didCacheInterstitial(String location) {
			if (mDebug) {Log.d(LOG_TAG,"didCacheInterstitial");}
			m_bReady = true;
		}
		public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
			if (mDebug) {Log.d(LOG_TAG,"didFailToLoadInterstitial"+error.name());}
			m_bReady = false;
		}
		public void didDismissInterstitial(String location) {
			if (mDebug) {Log.d(LOG_TAG,"didDismissInterstitial");}
			// Dismissal is the one callback that also starts caching the next interstitial; a
			// close only clears readiness.
			m_bReady = false;
			Refresh();
		}
		public void didCloseInterstitial(String location) {
			if (mDebug) {Log.d(LOG_TAG,"didCloseInterstitial");}
			m_bReady = false;
		}
		public void didClickInterstitial(String location) {
			if (mDebug) {Log.i(LOG_TAG,"DID CLICK INTERSTITIAL '" + location + "'");}
		}
		public void didShowInterstitial(String location) {
			if (mDebug) {Log.i(LOG_TAG,"INTERSTITIAL '" + location + "' SHOWED");}
		}
		// Both more-apps queries allow the request and the display, and the more-apps event
		// callbacks below only log.
		public boolean shouldRequestMoreApps() {
			if (mDebug) { Log.i(LOG_TAG,"SHOULD REQUEST MORE APPS?");}
			return true;
		}
		public boolean shouldDisplayMoreApps() {
			if (mDebug) { Log.i(LOG_TAG, "SHOULD DISPLAY MORE APPS?" );}
			return true;
		}
		public void didFailToLoadMoreApps(CBError.CBImpressionError error) {
			if (mDebug) { Log.i(LOG_TAG, "MORE APPS REQUEST FAILED - " + error.name() );}
		}
		public void didCacheMoreApps() { if (mDebug){ Log.i(LOG_TAG,"MORE APPS CACHED"); } }
		public void didDismissMoreApps() {if (mDebug){ Log.i(LOG_TAG,"MORE APPS DISMISSED"); } }
		public void didCloseMoreApps() { if (mDebug){ Log.i(LOG_TAG,"MORE APPS CLOSED"); } }
		public void didClickMoreApps() { if (mDebug){ Log.i(LOG_TAG,"MORE APPS CLICKED"); } }
		public void didShowMoreApps() { if (mDebug){ Log.i(LOG_TAG,"MORE APPS SHOWED"); } }
		public void didFailToRecordClick(String uri, CBError.CBClickError error) {
			if (mDebug){
				Log.i(LOG_TAG,"FAILED TO RECORD CLICK " + ( (uri == null) ? "null" : uri )
				+ ", error: " + error.name());
			}
		}
		public boolean shouldPauseClickForConfirmation(
				Chartboost.CBAgeGateConfirmation callback) {
			return false;
		}
		
	};

}
