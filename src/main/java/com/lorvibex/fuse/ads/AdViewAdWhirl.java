/*
 * Banner adapter built on AdWhirlLayout, which handles its own ad fetching. The constructor
 * creates the layout from AdDefs.AdWhirl[stream], installs a listener that only logs, and passes
 * keywords to the static AdWhirlTargeting. It turns on test mode when ad logging is enabled and
 * caps the layout at 320 by 52 dp. m_bIsReady is set true there and is never changed by this
 * class. Refresh only logs, and no load result is reported to the external listener. Show and Hide
 * just hand the view to AdViewMain.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlTargeting;
import com.lorvibex.fuse.Jni;

public class AdViewAdWhirl implements AdViewIface {
    private static final String LOG_TAG = "AdViewAdWhirl";
    private static final int kBannerWidth = 320;
    private static final int kBannerHeight = 52;
    private static boolean mDebug = Jni.IsLogging(Jni.kLogAds);

    Context m_context;
    AdViewMain m_AdViewMain;
    boolean m_iTestFlag = true;
    AdWhirlLayout m_adview_banner;
    boolean m_bIsReady = false;
    boolean m_bIsActive = false;
    AdViewMainListener m_extListener = null;
    int m_extListenerID = 0;
    int m_stream;

    AdWhirlLayout.AdWhirlInterface m_listener;

    public AdViewAdWhirl(Context context, AdViewMain adview, Intent intent,
            AdViewMainListener extListener, int extListenerID, int stream) {
        m_context = context;
        m_AdViewMain = adview;
        m_stream = stream;

        m_extListener = extListener;
        m_extListenerID = extListenerID;

        m_adview_banner = new AdWhirlLayout((Activity) context,
                AdDefs.AdWhirl[stream]);

        m_listener = new LocalAdListener();
        m_adview_banner.setAdWhirlInterface(m_listener);

        String keywords = intent.getStringExtra("keywords");
        if (keywords != null) {
            // Commas become spaces, so "a,b" becomes "a b". This is set through a static call, not
            // on this layout instance.
            AdWhirlTargeting.setKeywords(keywords.replace(',', ' '));
        }

        if (mDebug)
            AdWhirlTargeting.setTestMode(true);

        // Runs after m_context is assigned, since GetWidth and GetHeight read display density from
        // it. For example, height 52 dp at density 2 gives 104.
        m_adview_banner.setMaxWidth(GetWidth());
        m_adview_banner.setMaxHeight(GetHeight());

        m_bIsReady = true; // suppose it's always ready
    }

    public void SetListener(AdViewMainListener listener, int id) {
        m_extListener = listener;
        m_extListenerID = id;
    }

    public View GetView() {
        return m_adview_banner;
    }

    public int GetWidth() {
        float density = m_context.getResources().getDisplayMetrics().density;
        return (int) (kBannerWidth * density);
    }

    public int GetHeight() {
        float density = m_context.getResources().getDisplayMetrics().density;
        return (int) (kBannerHeight * density);
    }

    /**
     * Unlike the AdMob adapters, this leaves m_bIsReady untouched, so IsReady stays true.
     */
    public Boolean Show() {
        m_AdViewMain.ShowAdView(this);
        return true;
    }

    public Boolean Hide() {
        m_AdViewMain.HideAdView(this);
        return true;
    }

    public void Pause() {
    }

    public void Resume() {
    }

    public void setActive(Boolean value) {
        m_bIsActive = value;
    }

    /**
     * Starts no load; it only logs when forced or active.
     */
    public void Refresh(Boolean ignoreReadyState) {
        if (ignoreReadyState || m_bIsActive) {
            if (mDebug)
                Log.v(LOG_TAG, "Refreshing...");
        }
    }

    public Boolean IsReady() {
        return m_bIsReady;
    }

    public int GetStream() {
        return m_stream;
    }

    class LocalAdListener implements AdWhirlLayout.AdWhirlInterface {
        @Override
        public void adWhirlGeneric() {
            if (mDebug)
                Log.v(LOG_TAG, "In adWhirlGeneric()");
        }
    }
}
