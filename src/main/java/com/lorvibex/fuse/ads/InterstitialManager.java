/*
 * Receives broadcast commands and drives a list of Interstitial wrappers built from network type
 * codes. An initInterstitialManager message fills the list and sets the selection logic.
 * showInterstitial picks the first ready wrapper and refreshes each one that is not ready, and
 * DISABLE_ADS turns showing off for good. The static m_Instance holds the most recently
 * constructed manager.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorvibex.fuse.FuseMessage;
import com.lorvibex.fuse.Jni;

import java.util.Vector;

public class InterstitialManager extends BroadcastReceiver {
	private static final String LOG_TAG = "InterstitialManager";
	private static boolean mDebug = Jni.IsLogging(Jni.kLogAds);
	public static InterstitialManager m_Instance;
	private Activity m_context;
	private int m_AdLogic = 0;
	private boolean m_bInterstitialEnabled = true;
	private Vector<Interstitial> m_Interstitials = new Vector<Interstitial>();
	/**
	 * Rotation position used for ad logic other than 0 and 1; it persists between Show calls and
	 * is wrapped by the list size before use.
	 */
	int m_InterstitialIndex = 0;

	public InterstitialManager(Activity c) {
		if (mDebug) {
			Log.i(LOG_TAG, "InterstitialManager()");
		}
		m_Instance = this;
		m_context = c;
		FuseMessage.Register(m_context, this, AdsHelpers.CUSTOM_INTENT);
		FuseMessage.Register(m_context, this, FuseMessage.ACTION);
	}

	void Init(int[] adTypes, int adCount, int adlogic) {
		m_AdLogic = adlogic;
		// A missing type array or a zero count falls back to the default priority list; a negative
		// count reaches the else branch and adds nothing.
		if (adCount == 0 || adTypes == null) {
			if (mDebug) {
				Log.i(LOG_TAG, "Init count = 0");
			}
			for (int i = 0; i < AdNetworks.DEFAULT_AD_PRIORITY_LIST.length; i++) {
				AddInterstitial(AdNetworks.DEFAULT_AD_PRIORITY_LIST[i]);
			}
		} else {
			if (mDebug) {
				Log.i(LOG_TAG, "Init count = " + adCount);
			}
			// Clamps to the array length, so a count of 5 with 3 types adds 3 wrappers.
			int count = Math.min(adCount, adTypes.length);
			for (int i = 0; i < count; i++) {
				if (mDebug) {
					Log.i(LOG_TAG, "Init :" + i + "type :" + adTypes[i]);
				}
				AddInterstitial(adTypes[i]);
			}
		}
	}

	private void AddInterstitial(int type) {
		Interstitial v = Providers.AddInterstitial(m_context, type);
		if (v != null) {
			m_Interstitials.add(v);
		}
	}

	void Show() {
		if (mDebug) {
			Log.i(LOG_TAG, "show() enbled :" + m_bInterstitialEnabled);
		}
		if (!m_bInterstitialEnabled)
			return;
		int count = m_Interstitials.size();
		if (count == 0)
			return;
		Interstitial i = null;
		// Ad logic 0 and 1: always try the networks in list order
		if (m_AdLogic == 0 || m_AdLogic == 1) {
			for (int k=0;k<m_Interstitials.size();k++) {
				i = m_Interstitials.elementAt(k);
				if (i.IsReady()) {
					if (mDebug) {
						Log.i(LOG_TAG, "show() pos :" + k);
					}
					i.Show();
					return;
				}
				if (mDebug) {
					Log.i(LOG_TAG, "refresh() pos :" + k);
				}
				i.Refresh();
			}
			return;
		}
		
		// Any other ad logic: rotate through the networks
		for (int n=0;n<count;n++) {
			// Wrapping at the top of each pass keeps the index in range: with 3 wrappers at index
			// 2, a not-ready third one is refreshed, the index becomes 3, and the next pass wraps
			// it to 0. A shown wrapper leaves the index where it is, so it is tried first next
			// time.
			m_InterstitialIndex %= count;
			i = m_Interstitials.elementAt(m_InterstitialIndex);
			if (i.IsReady()) {
				if (mDebug) {
					Log.i(LOG_TAG, "show() pos :" + n);
				}
				i.Show();
				return;
			}
			if (mDebug) {
				Log.i(LOG_TAG, "refresh() pos :" + n);
			}
			i.Refresh();
			m_InterstitialIndex++;
		}
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(AdsHelpers.CUSTOM_INTENT)) {
			String message = intent.getStringExtra("type");
			if (mDebug) {
				Log.i(LOG_TAG, "onReceive() type:" + message);
			}
			if ("initInterstitialManager".equals(message)) {
				// Missing extras default to 0, which sends Init to the default list with in-order
				// selection.
				int count = intent.getIntExtra("adcount", 0);
				int[] types = intent.getIntArrayExtra("adtypes");
				int adlogic = intent.getIntExtra("adlogic", 0);
				Init(types, count, adlogic);
			} else if ("showInterstitial".equals(message)) {
				Show();
			} else if ("DISABLE_ADS".equals(message)) {
				m_bInterstitialEnabled = false;
			}
		} else if (intent.getAction().equals(FuseMessage.ACTION)) {
			String message = intent.getStringExtra("type");
			if (mDebug) {
				Log.v(LOG_TAG, "onReceive type: " + message);
			}
			if ("pause".equals(message)){

			}else if("resume".equals(message)){

			}else if("destroy".equals(message)){
				m_context.unregisterReceiver(this);
			}
		}

	}
}
