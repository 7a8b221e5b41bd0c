/*
 * Adapts a Greystripe full-screen ad to the Interstitial contract, fetching an ad at construction
 * and again after each dismissal. onFetchedAd marks the wrapper ready and Show clears that flag
 * after displaying. Show itself decides whether to display by asking the SDK if its ad is ready,
 * not by reading the flag.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.util.Log;

import com.greystripe.sdk.GSAd;
import com.greystripe.sdk.GSAdErrorCode;
import com.greystripe.sdk.GSAdListener;
import com.greystripe.sdk.GSFullscreenAd;
import com.lorvibex.fuse.Jni;

public class GreystripeInterstitial implements Interstitial {
	private static final String LOG_TAG = "GreystripeInterstitial";
	private static boolean mDebug= Jni.IsLogging(Jni.kLogAds);
	private Activity m_Context;
	private boolean m_bReady = false;
	private static final boolean m_bTestMode = false;//test ad 
	/**
	 * Static, so every instance shares one ad object, and the latest constructor replaces it for
	 * all of them.
	 */
	private static GSFullscreenAd mInterstitial;

	public GreystripeInterstitial(Activity context) {
		m_Context = context;
		mInterstitial = new GSFullscreenAd(context, AdDefs.GreyStripe[2]);
		mInterstitial.addListener(new AdListener());
		Refresh();

	}

	public boolean IsReady() {
		if (mDebug) {
			Log.d(LOG_TAG, "IsReady :" + m_bReady);
		}
		return m_bReady;
	}

	public void Show() {
		if (!mInterstitial.isAdReady()) {
			if (mDebug) {
				Log.d(LOG_TAG, "Show ad not ready:");
			}
			return;
		}
		// Render the ad
		mInterstitial.display();
		m_bReady = false;
	}

	public void Refresh() {
		// Fetches without checking m_bReady, so each call starts a new request.
		mInterstitial.fetch();
	}

	private class AdListener implements GSAdListener {
		public void onFailedToFetchAd(GSAd ad, GSAdErrorCode error) {
			// A failed fetch leaves m_bReady unchanged and starts no retry.
			if (mDebug) {
				Log.d(LOG_TAG, "onFailedToFetchAd :" + error.toString());
			}
		}

		public void onAdClickthrough(GSAd ad) {
			if (mDebug) {
				Log.d(LOG_TAG, "onAdClickthrough");
			}
		}

		public void onAdDismissal(GSAd ad) {
			if (mDebug) {
				Log.d(LOG_TAG, "onAdDismissal");
			}
			Refresh();
		}

		public void onFetchedAd(GSAd ad) {
			if (mDebug) {
				Log.d(LOG_TAG, "onFetchedAd");
			}
			m_bReady = true;
		}

		public void onAdExpansion(GSAd ad) {
			if (mDebug) {
				Log.d(LOG_TAG, "onAdExpansion");
			}
		}

		public void onAdCollapse(GSAd ad) {
			if (mDebug) {
				Log.d(LOG_TAG, "onAdCollapse");
			}
		}
	}
	
	
}
