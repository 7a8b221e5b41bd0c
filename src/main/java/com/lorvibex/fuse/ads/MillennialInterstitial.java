/*
 * Wraps a Millennial Media interstitial in a four-state machine, so Refresh does not start a
 * second fetch while one is pending or an ad is loaded. Refresh moves Init or Failed to Refresh
 * and fetches. The listener then moves Refresh to Loaded or Failed, and Show displays a Loaded ad
 * and returns to Init. When the overlay launches, the state is reset to Init and Refresh is
 * called, so the next ad loads while the current one is on screen.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.util.Log;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.RequestListener;
import com.lorvibex.fuse.Jni;

public class MillennialInterstitial implements Interstitial {
	private static final String LOG_TAG = "MillennialInterstitial";
	private static boolean mDebug= Jni.IsLogging(Jni.kLogAds);
	static final int Status_Init = 0;
	static final int Status_Refresh = 1;
	static final int Status_Loaded = 2;
	static final int Status_Failed = 3;
	
	private int mStatus;
	private MMInterstitial m_Interstitial;
	private Activity m_Context;

	public MillennialInterstitial(Activity c){
		m_Context = c;
		mStatus = Status_Init;
		m_Interstitial = new MMInterstitial(c);
		m_Interstitial.setApid(AdDefs.MillennialAppId[2]);
		m_Interstitial.setListener(new LocalAdListener());
		Refresh();
	}
	
	class LocalAdListener implements RequestListener{
		@Override
		public void MMAdOverlayLaunched(MMAd mmAd) {
			if(mDebug){	Log.i(LOG_TAG,"MMAdOverlayLaunched");}
			mStatus = Status_Init;
			Refresh();
		}
		
		@Override
		public void MMAdOverlayClosed(MMAd mmAd) {
			if(mDebug){	Log.i(LOG_TAG,"MMAdOverlayClosed");}
		}
		
		@Override
		public void onSingleTap(MMAd mmAd) {
			if(mDebug){	Log.i(LOG_TAG,"onSingleTap");}
			
		}
		
		@Override
		public void requestFailed(MMAd mmAd, MMException exception) {
			if(mDebug){	Log.i(LOG_TAG,"requestFailed");}
			mStatus = Status_Failed;
		}
		
		@Override
		public void requestCompleted(MMAd mmAd) {
			if(mDebug){	Log.i(LOG_TAG,"requestCompleted");}
			mStatus = Status_Loaded;
			
		}
		
		@Override
		public void MMAdRequestIsCaching(MMAd mmAd) {
			if(mDebug){	Log.i(LOG_TAG,"MMAdRequestIsCaching");}
			
		}
	}
	public boolean IsReady() {
		if(mDebug){	Log.i(LOG_TAG,"isready status:"+mStatus);}
		return mStatus == Status_Loaded;
	}
	public void Show() {
		if(mStatus == Status_Loaded){
			if (mDebug) { Log.i(LOG_TAG,"m_AdView.display"); }
			m_Interstitial.display();
			mStatus = Status_Init;//Next method ,to load interstitial
		}else{
			// When no ad is loaded, Show starts a fetch instead, which Refresh ignores if one is
			// already pending.
			Refresh();
		}
		
	}
	public void Refresh() {
		if (mDebug) { Log.i(LOG_TAG,"m_AdView.fetch"); }
		// Trace: the constructor moves Init to Refresh and fetches, requestCompleted sets Loaded,
		// Show displays and sets Init, and MMAdOverlayLaunched calls Refresh again, which fetches
		// the next ad.
		if(mStatus == Status_Refresh || mStatus == Status_Loaded ){
			return;
		}
		mStatus = Status_Refresh;
		m_Interstitial.fetch();
	}
}
