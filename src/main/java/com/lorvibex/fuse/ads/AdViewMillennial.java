/*
 * Wraps an MMAdView banner from the imported SDK as one entry in one stream of AdViewMain. The
 * constructor sets the app id for its stream, a fixed request size and optional keywords. Refresh
 * asks the SDK for an ad, and the SDK's RequestListener callbacks set the ready flag and report
 * AdReturned or AdFailed to AdViewMain with this view's id and stream. Show clears the ready flag
 * before AdViewMain attaches the view, so a displayed ad counts as not ready until another request
 * completes.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;

import java.util.Hashtable;

public class AdViewMillennial implements AdViewIface {

	// Logging helpers
	private static final String LOG_TAG = "AdViewMillennial";
	private static final boolean mDebug = false;

	// Ad layout size for scaling to real device resolution
	private static final int kBannerWidth = 320;
	private static final int kBannerHeight = 53;

	// Reference for the visual implementation of the ad view ('banner')
	// and the ad view main reference
	MMAdView m_adview_banner = null;
	Context m_context;
	AdViewMain m_AdViewMain;
	int m_stream;
	RequestListener listener;

	// List management
	boolean m_iTestFlag = false;

	boolean m_bIsReady = false;
	boolean m_bIsActive = false;
	AdViewMainListener m_extListener = null;
	int m_extListenerID = 0; // each ad view must know its own index - for error
								// handling

	public AdViewMillennial(Context context, AdViewMain adViewMain,
			Intent intent, AdViewMainListener _listener, int listenerID, int stream) {
		m_context = context;
		m_AdViewMain = adViewMain;
		m_stream = stream;

		Hashtable<String, String> metaMap = new Hashtable<String, String>();
		metaMap.put("height", "50"); // use fixed values
		metaMap.put("width", "320");

		String keywords = intent.getStringExtra("keywords");
		if (keywords != null) {
			metaMap.put("keywords", keywords);
		}

		// The context must be an Activity, or this cast throws ClassCastException.
		m_adview_banner = new MMAdView((Activity) context);

		// The stream selects the app id, so each stream requests its ads separately.
		m_adview_banner.setApid(AdDefs.MillennialAppId[stream]);
		m_adview_banner.setId(MMSDK.getDefaultAdId());

		m_adview_banner.setWidth(320);
		m_adview_banner.setHeight(50);

		MMRequest request = new MMRequest();
		request.setMetaValues(metaMap);

		m_adview_banner.setMMRequest(request);

		listener = new LocalAdListener();
		m_adview_banner.setListener(listener);

		m_extListener = _listener;
		m_extListenerID = listenerID;
	}

	public void SetListener(AdViewMainListener _listener, int id) {
		m_extListener = _listener;
		m_extListenerID = id;
	}

	public View GetView() {
		return m_adview_banner;
	}

	public int GetWidth() {
		DisplayMetrics metrics = m_context.getResources().getDisplayMetrics();
		float scale = metrics.density;
		return (int) (kBannerWidth * scale);
	}

	public int GetHeight() {
		DisplayMetrics metrics = m_context.getResources().getDisplayMetrics();
		float scale = metrics.density;
		// Example: density 2.0 gives 53 * 2 = 106 pixels.
		return (int) (kBannerHeight * scale);
	}

	public Boolean Show() {
		m_bIsReady = false;
		m_AdViewMain.ShowAdView(this);
		return true;
	}

	public Boolean Hide() {
		m_AdViewMain.HideAdView(this);
		return true;
	}

	public void Refresh(Boolean force) {
		// A non-forced refresh fetches only for the active view, which AdViewMain activates while
		// it is shown.
		if (force || m_bIsActive) {
			m_adview_banner.getAd();
		}
	}

	public void setActive(Boolean active) {
		m_bIsActive = active;
	}

	public Boolean IsReady() {
		return m_bIsReady;
	}

	// Notification from parent when app goes to background / foreground state
	public void Pause() {
	}

	public void Resume() {
	}

	public int GetStream() {
		return m_stream;
	}

	class LocalAdListener implements RequestListener {

		public void MMAdOverlayClosed(MMAd ad) {
		}

		public void MMAdOverlayLaunched(MMAd ad) {
			// Cleared so AdViewMain does not pick this view until a new request completes.
			m_bIsReady = false; // force refresh next time
		}

		public void requestCompleted(MMAd ad) {
			// Set before notifying, so AdViewMain already sees this view as ready when it reacts.
			m_bIsReady = true;

			if (m_extListener != null) {
				m_extListener.AdReturned(m_extListenerID, m_stream);
			}
		}

		public void requestFailed(MMAd ad, MMException errorInfo) {
			// Cleared before AdFailed, so this view is not chosen as the replacement.
			m_bIsReady = false;

			if (m_extListener != null)
				m_extListener.AdFailed(m_extListenerID, m_stream);
		}

		public void onSingleTap(MMAd ad) {
		}

		public void MMAdRequestIsCaching(MMAd ad) {
		}
	}
}
