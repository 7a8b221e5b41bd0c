/*
 * Wraps a Google Mobile Ads interstitial whose state is one readiness flag. The constructor
 * attaches a listener, sets the ad unit to AdDefs.AdMobPublisherId[2], builds one request and
 * starts the first load at once. The listener sets the flag true on a load and false on a failure.
 * Show consumes the flag before displaying. When the ad closes, the listener posts a message to
 * its Handler, which calls Refresh to fetch the next ad. Callers poll IsReady; Show does nothing
 * while the flag is false, and a failed load is retried only when Refresh is called again.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorvibex.fuse.Jni;

public class AdMobDfpInterstitial implements Interstitial {
    private static final String LOG_TAG = "AdMobDfpInterstitial";
    private static boolean mDebug = Jni.IsLogging(Jni.kLogAds);

    private Activity m_Context;
    private InterstitialAd m_Interstitial;
    private boolean m_bReady = false;
    private AdRequest m_AdRequest;

    AdMobDfpInterstitial(Activity context) {
        m_Context = context;
        m_Interstitial = new InterstitialAd(m_Context);

        m_Interstitial.setAdListener(new LocalAdListener());
        m_Interstitial.setAdUnitId(AdDefs.AdMobPublisherId[2]);

        m_AdRequest = new AdRequest.Builder().build();

        Refresh();
    }

    public boolean IsReady() {
        return m_bReady;
    }

    public void Show() {
        if (m_bReady) {
            // Clearing the flag first makes a second Show call a no-op, so the same loaded ad
            // cannot be shown twice.
            m_bReady = false;
            if (mDebug)
                Log.v(LOG_TAG, "Show");
            m_Interstitial.show();
        }
    }

    public void Refresh() {
        m_Interstitial.loadAd(m_AdRequest);
    }

    class LocalAdListener extends AdListener {

        @Override
        public void onAdLoaded() {
            if (mDebug)
                Log.v(LOG_TAG, "OnReceiveAd");
            m_bReady = true;
        }

        @Override
        public void onAdFailedToLoad(int error) {
            if (mDebug)
                Log.v(LOG_TAG, "OnFailedToReceiveAd" + error);
            // No retry is scheduled here, so the wrapper stays not ready until something calls
            // Refresh.
            m_bReady = false;
        }

        @Override
        public void onAdClosed() {
            if (mDebug)
                Log.v(LOG_TAG, "onAdClosed");
            // The reload runs later, on the Handler's looper, rather than inside the close
            // callback itself.
            handler.sendMessage(new Message());
        }

        /**
         * The no-argument Handler binds to the Looper of the thread that builds the listener,
         * which is the constructor's thread. That thread must therefore have a Looper.
         */
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                Refresh();
            }
        };

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdLeftApplication() {
            if (mDebug)
                Log.v(LOG_TAG, "onAdLeftApplication");
        }
    }
}
