/*
 * Wraps one SDK AdManager as an Interstitial whose readiness lives in mStatus, which
 * LocalAdListener callbacks move between the Status_ values. Refresh builds a fresh manager,
 * attaches a listener bound to it and requests an ad. The constructor runs Refresh once, and Show
 * runs it again whenever no ad is loaded. Show displays an ad only in Status_Loaded, then resets
 * to Status_Init, so IsReady stays false until another load succeeds.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.util.Log;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;
import com.adsdk.sdk.AdManager;
import com.lorvibex.fuse.Jni;

public class MobFoxInterstitial implements Interstitial {

	private static boolean mDebug = Jni.IsLogging(Jni.kLogAds);
	private final static String LOG_TAG = "MobFoxInterstitial";

	/**
	 * Values held in mStatus; only Status_Loaded makes IsReady true and lets Show display.
	 */
	static final int Status_Init = 0;
	static final int Status_Refresh = 1;
	static final int Status_Loaded = 2;
	static final int Status_Failed = 3;

	private Activity m_Context;
	private int mStatus = Status_Init;
	private AdManager m_AdManager;

	public MobFoxInterstitial(Activity context) {
		m_Context = context;
		Refresh();
	}

	@Override
	public boolean IsReady() {

		if (mDebug)
			Log.i(LOG_TAG, "isready status:" + mStatus);
		return mStatus == Status_Loaded;
	}

	@Override
	public void Show() {
		if (mStatus == Status_Loaded) {
			if (mDebug)
				Log.i(LOG_TAG, "m_AdManager.display");
			m_AdManager.showAd();
			mStatus = Status_Init;
		} else {
			Refresh();
		}
	}

	@Override
	public void Refresh() {

		if (mDebug)
			Log.i(LOG_TAG, "Refresh");

		// Each call drops any earlier manager; the listener must be built after this assignment
		// because its field initializer captures m_AdManager at construction.
		m_AdManager = new AdManager(m_Context, "http://my.mobfox.com/vrequest.php",
				"YOUR_MOBFOX_PUBLISHER_ID", true);

		m_AdManager.setListener(new LocalAdListener());
		m_AdManager.requestAd();
	}

	class LocalAdListener implements AdListener {
		// The manager this listener was set on; a later Refresh may have replaced it since.
		private final AdManager m_Manager = m_AdManager;

		@Override
		public void adClicked() {
			if (mDebug)
				Log.i(LOG_TAG, "adClicked");
		}

		@Override
		public void adClosed(Ad arg0, boolean arg1) {
			if (mDebug)
				Log.i(LOG_TAG, "adClosed");
			// An ad closing after a newer manager was made leaves that manager and its status.
			if (m_Manager != m_AdManager)
				return;
			mStatus = Status_Init;
			m_AdManager = null;
		}

		@Override
		public void adLoadSucceeded(Ad arg0) {

			// After adClosed the manager is null; that case, or a manager reporting nothing
			// loaded, counts as failure.
			if (m_AdManager != null && m_AdManager.isAdLoaded()) {
				mStatus = Status_Loaded;
			} else {
				mStatus = Status_Failed;
			}

			if (mDebug)
				Log.i(LOG_TAG, "adLoadSucceeded");
		}

		@Override
		public void adShown(Ad arg0, boolean arg1) {
			if (mDebug)
				Log.i(LOG_TAG, "adShown");
		}

		@Override
		public void noAdFound() {
			mStatus = Status_Failed;

			if (mDebug)
				Log.i(LOG_TAG, "noAdFound");
		}
	}
}
