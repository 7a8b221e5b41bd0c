/*
 * AdMob banner adapter behind AdViewIface. The constructor creates a standard-size AdView with ad
 * unit AdDefs.AdMobPublisherId[stream] and builds one keyword-tagged request, but it does not
 * load. Loading happens in Refresh, only when forced or when the adapter is active. The listener
 * keeps m_bIsReady in step with load results and reports AdReturned or AdFailed to the external
 * listener, tagged with its ID and stream. Show and Hide hand the view to AdViewMain, and Show
 * clears readiness.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lorvibex.fuse.Jni;

import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

public class AdViewAdMob implements AdViewIface {
    private static final String LOG_TAG = "AdViewAdMob";
    private static final int kBannerWidth = 320;
    private static final int kBannerHeight = 50;
    private static boolean mDebug = Jni.IsLogging(Jni.kLogAds);

    Context m_context;
    AdViewMain m_AdViewMain;
    AdView m_adview_banner;
    boolean m_bIsReady = false;
    boolean m_bIsActive = false;
    AdViewMainListener m_extListener = null;
    /**
     * Echoed back unchanged in every external callback, so one listener can tell its adapters
     * apart.
     */
    int m_extListenerID = 0;
    AdRequest m_adRequest = null;
    int m_stream;

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException. The
     * stream must be 0 to 2 for the three-entry key array.
     */
    public AdViewAdMob(Context context, AdViewMain adview, Intent intent,
            AdViewMainListener extListener, int extListenerID, int stream) {
        m_context = context;
        m_stream = stream;
        m_AdViewMain = adview;
        m_adview_banner = new AdView((Activity) context);
        m_adview_banner.setAdSize(AdSize.BANNER);
        m_adview_banner.setAdUnitId(AdDefs.AdMobPublisherId[stream]);

        m_adview_banner.setAdListener(new LocalAdListener());

        AdRequest.Builder builder = new AdRequest.Builder();

        // Keywords come as one comma-separated extra. StringTokenizer skips empty tokens and the
        // HashSet drops repeats, so "a,,b,a" adds only a and b, in no fixed order.
        String keywords = intent.getStringExtra("keywords");
        if (keywords != null) {
            Set<String> keywords_set = new HashSet<String>();
            StringTokenizer tokenizer = new StringTokenizer(keywords, ",");
            while (tokenizer.hasMoreTokens()) {
                keywords_set.add(tokenizer.nextToken());
            }
            for (String keyword : keywords_set)
                builder.addKeyword(keyword);
        }
        // Keywords are fixed here, since Refresh reuses this one request.
        m_adRequest = builder.build();

        m_extListener = extListener;
        m_extListenerID = extListenerID;
    }

    public void SetListener(AdViewMainListener listener, int id) {
        m_extListener = listener;
        m_extListenerID = id;
    }

    public View GetView() {
        return m_adview_banner;
    }

    /**
     * 320 dp scaled to pixels and truncated. At density 1.5 this gives 480, and at 2.625 it gives
     * 840.
     */
    public int GetWidth() {
        float density = m_context.getResources().getDisplayMetrics().density;
        return (int) (kBannerWidth * density);
    }

    /**
     * 50 dp at density 2.625 is 131.25, truncated to 131.
     */
    public int GetHeight() {
        float density = m_context.getResources().getDisplayMetrics().density;
        return (int) (kBannerHeight * density);
    }

    public Boolean Show() {
        // Readiness is cleared on show, so IsReady stays false until the next successful load.
        m_bIsReady = false;
        m_AdViewMain.ShowAdView(this);
        if (mDebug)
            Log.d(LOG_TAG, "Show");
        return true;
    }

    public Boolean Hide() {
        m_AdViewMain.HideAdView(this);
        if (mDebug)
            Log.d(LOG_TAG, "Hide");
        return true;
    }

    public void Pause() {
    }

    public void Resume() {
    }

    /**
     * Loads only if ignoreReadyState is true or setActive(true) was called; otherwise it does
     * nothing. A null Boolean argument throws on unboxing.
     */
    public void Refresh(Boolean ignoreReadyState) {
        if (ignoreReadyState || m_bIsActive) {
            if (mDebug)
                Log.v(LOG_TAG, "Refreshing...");

            m_adview_banner.loadAd(m_adRequest);
        }
    }

    public void setActive(Boolean value) {
        m_bIsActive = value;
    }

    public Boolean IsReady() {
        return m_bIsReady;
    }

    public int GetStream() {
        return m_stream;
    }

    class LocalAdListener extends AdListener {
        @Override
        public void onAdLoaded() {
            if (mDebug)
                Log.v(LOG_TAG, "onReceiveAd!");
            // Set before notifying, so a listener that checks IsReady inside AdReturned sees true.
            m_bIsReady = true;
            if (m_extListener != null) {
                m_extListener.AdReturned(m_extListenerID, m_stream);
            }
        }

        @Override
        public void onAdFailedToLoad(int error) {
            if (mDebug)
                Log.v(LOG_TAG, "onFailedToReceiveAd! (" + error + ")");
            m_bIsReady = false;
            if (m_extListener != null) {
                m_extListener.AdFailed(m_extListenerID, m_stream);
            }
        }

        @Override
        public void onAdOpened() {
        }

        /**
         * Closing an opened ad is reported as AdFailed, the same signal as a failed load, and it
         * clears readiness.
         */
        @Override
        public void onAdClosed() {
            if (mDebug)
                Log.v(LOG_TAG, "onDismissScreen!");
            m_bIsReady = false;
            if (m_extListener != null) {
                m_extListener.AdFailed(m_extListenerID, m_stream);
            }
        }

        @Override
        public void onAdLeftApplication() {
        }
    }
}
