/*
 * Drives one banner ad slot on a Fuse activity's AbsoluteLayout, keeping two streams of ad views
 * in which a lower list position means a more preferred ad. Broadcasts whose "type" extra names a
 * command drive it: create, show, hide, refresh and stream switching, plus pause, resume and
 * destroy. The "create" command runs init, which builds the Handler and listener that the ad views
 * report to. LocalAdListener records a wanted index per stream and posts mUpdateViews, whose
 * ChangeAdView swaps views and fades one in. Three shared flags, m_isVisible, m_isInView and
 * m_bRestartAfterHide, order show and hide around fade animations.
 */
package com.lorvibex.fuse.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;

import com.lorvibex.fuse.Fuse;
import com.lorvibex.fuse.FuseMessage;
import com.lorvibex.fuse.Jni;

import java.util.Vector;

public class AdViewMain extends BroadcastReceiver {

	private static final String LOG_TAG = "AdViewMain";
	/**
	 * Banner size in density-independent units; getWidth and getHeight scale it to pixels.
	 */
	private static final int kBannerWidth = 320;
	private static final int kBannerHeight = 48;
	private static final int STREAM_COUNT = 2;
	private final static int kTransitionDuration = 400;
	/**
	 * Read once when the class loads, so a later change to the ads log setting has no effect here.
	 */
	private static boolean mDebug = Jni.IsLogging(Jni.kLogAds);

	public static int getWidth(Context c) {
		// calculate banner screen size for fixed values (above) & real display
		// density
		DisplayMetrics metrics = c.getResources().getDisplayMetrics();
		// Example: density 1.5 gives 320 * 1.5 = 480 pixels; the cast drops any fraction.
		float scale = metrics.density;
		return (int) (kBannerWidth * scale);
	}

	public static int getHeight(Context c) {
		DisplayMetrics metrics = c.getResources().getDisplayMetrics();
		float scale = metrics.density;
		// Same scaling as getWidth; density 1.5 gives 48 * 1.5 = 72 pixels.
		return (int) (kBannerHeight * scale);
	}

	private AdViewMainListener m_adListener;
	/**
	 * Cleared by a DISABLE_ADS broadcast, after which show returns at once.
	 */
	private boolean m_bAdsEnabled = true;
	/**
	 * Stream whose ad is on screen; only ChangeAdView changes it, by copying m_nextStream.
	 */
	private int m_currentStream = 0;
	/**
	 * Set by switchStream and applied at the next ChangeAdView, so a switch never interrupts the
	 * ad on screen.
	 */
	private int m_nextStream = 0;
	/**
	 * From the "adlogic" extra: 0 lets a newly returned higher-ranked ad replace the shown one and
	 * force-refreshes ads ranked above it; 0 and 1 pick the first ready ad after a failure; 2
	 * moves round robin to the next ready ad after a failure.
	 */
	private int m_adLogic = 0;

	// vector of adviews for multiple streams
	private Vector<AdViewIface>[] m_adViews;

	/**
	 * True while an ad view is attached to the layout, including during a fade-out, until
	 * onAnimationEnd clears it.
	 */
	protected boolean m_isInView;
	protected Activity m_context;
	protected AbsoluteLayout m_layout;
	protected boolean m_iTestFlag;

	/**
	 * Whether the slot should be showing; hide clears it at once, before the fade-out ends.
	 */
	public boolean m_isVisible;
	/**
	 * Set when show arrives during a fade-out, so that onAnimationEnd replays the show.
	 */
	public boolean m_bRestartAfterHide;

	private int m_x;
	private int m_y;
	private int m_w;
	private int m_h;

	Handler mHandler;

	/**
	 * Marks "no ad" in both index arrays; getAdView also treats an index past the list end as
	 * none.
	 */
	private static final int INVALID_AD_ID = 255;

	private int[] m_adViewIndex; // index to the ad we are viewing
	/**
	 * Written by the listener callbacks and onAnimationEnd, then applied on the Handler's thread
	 * by mUpdateViews.
	 */
	private int[] m_adViewIndexWanted; // index to the ad we want to view

	// Multiplexed stream version:
	@SuppressWarnings("unchecked")
	public AdViewMain(Activity ctx) {
		// Throws ClassCastException unless ctx is a Fuse; ad views are added to the layout it
		// returns.
		AbsoluteLayout layout = (AbsoluteLayout) ((Fuse) ctx).getLayout();
		m_adViews = new Vector[STREAM_COUNT];
		for (int i = 0; i < STREAM_COUNT; ++i) {
			m_adViews[i] = new Vector();
		}

		m_adViewIndex = new int[STREAM_COUNT];
		for (int i = 0; i < STREAM_COUNT; ++i)
			m_adViewIndex[i] = INVALID_AD_ID;

		m_adViewIndexWanted = new int[STREAM_COUNT];
		for (int i = 0; i < STREAM_COUNT; ++i)
			m_adViewIndexWanted[i] = INVALID_AD_ID;

		m_context = ctx;
		m_layout = layout;
		m_isInView = false;
		m_isVisible = false;
		m_iTestFlag = true;
		m_bRestartAfterHide = false;

		for (int i = 0; i < STREAM_COUNT; ++i)
			m_adViewIndex[i] = INVALID_AD_ID;

		FuseMessage.Register(m_context, this, AdsHelpers.CUSTOM_INTENT);
		FuseMessage.Register(m_context, this, FuseMessage.ACTION);
	}

	public void pause() {
		// Forwards to every ad view in both streams, the background one included.
		for (int s = 0; s < STREAM_COUNT; s++) {
			for (int index = 0; index < m_adViews[s].size(); ++index) {
				AdViewIface av = m_adViews[s].elementAt(index);

				if (av != null) {
					av.Pause();
				}
			}
		}
	}

	public void resume() {
		for (int s = 0; s < STREAM_COUNT; s++) {
			for (int index = 0; index < m_adViews[s].size(); ++index) {
				AdViewIface av = m_adViews[s].elementAt(index);

				if (av != null) {
					av.Resume();
				}
			}
		}
	}

	AdViewIface getAdView() {
		return getAdView(m_currentStream);
	}

	/**
	 * Returns null when the stream shows no ad or its index is past the list end, so callers must
	 * check for null.
	 */
	AdViewIface getAdView(int stream) {
		if (m_adViewIndex[stream] == INVALID_AD_ID
				|| m_adViewIndex[stream] >= m_adViews[stream].size())
			return null;

		return m_adViews[stream].elementAt(m_adViewIndex[stream]);
	}

	/**
	 * The first ready view in list order wins, since lower positions are preferred: for ready
	 * flags false, true, true it returns 1, and INVALID_AD_ID when none is ready.
	 */
	int getBestAvailableAdIndex(int stream) {
		for (int i = 0; i < m_adViews[stream].size(); ++i) {
			AdViewIface av = m_adViews[stream].elementAt(i);
			if (av != null && av.IsReady())
				return i;
		}

		return INVALID_AD_ID;
	}

	// Handle callbacks on UI thread
	Runnable mUpdateViews;

	public void init() {
		// The Handler binds to the looper of the thread calling init, so posts from ad callbacks
		// run mUpdateViews on that thread.
		mHandler = new Handler();
		m_adListener = new LocalAdListener();

		mUpdateViews = new Runnable() {
			public void run() {
				if (mDebug) Log.v(LOG_TAG, "Runnable Tick!");
				// Reads the wanted index of m_nextStream when the runnable runs, not when it was
				// posted, so several posts before it runs apply only the latest value.
				ChangeAdView(m_adViewIndexWanted[m_nextStream]);
			}
		};
	}

	// Callback
	public void show(int x, int y, int w, int h) {

		if (!m_bAdsEnabled) {
			return;
		}

		if (mDebug) {
			Log.v(LOG_TAG, "Adview Banner: SHOW (" + x + "," + y + "," + w + ","
					+ h + ") m_isInView = " + m_isInView + ", m_isVisible = "
					+ m_isVisible + ", m_adViewIndex = " + m_adViewIndex);
		}

		// The position is stored even when already visible, but it reaches the layout only when a
		// view is next added.
		m_x = x;
		m_y = y;
		m_w = w;
		m_h = h;

		if (m_isVisible) {

			if (mDebug) Log.v(LOG_TAG, "Show Returned! Already Visible!");

		} else if (m_isInView) {
			// Animation is still in progress - wait for it to finish
			m_bRestartAfterHide = true;

			if (mDebug) Log.v(LOG_TAG, "Show Aborted! Is Fading away");

		} else {
			// Nothing is attached or fading, so any old view is cleared, which also applies a
			// pending stream switch, before choosing again.
			m_bRestartAfterHide = false;
			m_isVisible = true; // will start to fade in shortly

			// clear the current ad view
			ChangeAdView(INVALID_AD_ID);

			boolean bHasCandidate = false;

			// Forces a fetch on every view ranked before the first ready one, so a callback comes
			// even if nothing loads: for ready flags false, false, true, false only views 0 and 1
			// are refreshed. Every view is deactivated until ChangeAdView activates the chosen
			// one.
			for (int i = 0; i < m_adViews[m_currentStream].size(); ++i) {
				AdViewIface adView = m_adViews[m_currentStream].elementAt(i);

				if (adView != null) {
					if (adView.IsReady()) {
						bHasCandidate = true;
					}
					if (!bHasCandidate) {
						adView.Refresh(true); // This ensures we get a
						// callback even if the ad view
						// cannot deliver an ad this
						// time (check every
						// network, stop at first one)
					}

					adView.setActive(false);
				}
			}

			// If none is ready the slot stays empty until AdReturned accepts the first ad, which
			// it does because the shown index is now INVALID_AD_ID.
			int newAdIndex = getBestAvailableAdIndex(m_currentStream);
			if (newAdIndex != INVALID_AD_ID) {
				ChangeAdView(newAdIndex);
			}
		}
	}

	// Callback
	public void hide() {

		if (mDebug) Log.v(LOG_TAG, "Adview Banner: HIDE");

		AdViewIface currentAdView = getAdView();
		// With no current ad there is nothing to fade, so the flags are reset directly.
		if (currentAdView == null) {
			m_isVisible = false;
			m_isInView = false;
			return;
		}

		m_bRestartAfterHide = false; // cancel any pending show

		if (m_isVisible) {

			if (mDebug) Log.v(LOG_TAG, "Starting FadeAway Animation!");
			View currentView = currentAdView.GetView();

			// Fill-after holds the view at zero alpha until onAnimationEnd removes it.
			AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
			fadeAnimation.setDuration(kTransitionDuration);
			fadeAnimation.setFillAfter(true);
			fadeAnimation.setInterpolator(new AccelerateInterpolator());
			// The listener keeps the stream being faded, so cleanup targets it whatever
			// m_currentStream is when the animation ends.
			fadeAnimation
					.setAnimationListener(new LocalAnimationListener(
							m_currentStream));

			// With no view nothing animates, and onAnimationEnd does not run for this hide.
			if (currentView != null) {
				currentView.startAnimation(fadeAnimation);
			}

			m_isVisible = false;
			// keep m_isInView, until onAnimationEnd has actually triggered
		}
	}

	// hides the previous ad view and shows the new one
	public void ChangeAdView(int index) {
		if (mDebug) Log.v(LOG_TAG, "ChangeAdView " + m_adViewIndex + " -> "
				+ index);

		// The old ad is looked up before m_currentStream changes, so it is deactivated and removed
		// on the stream it was shown on; it is removed from the layout only while m_isInView says
		// it is attached.
		if (m_adViewIndex[m_currentStream] != INVALID_AD_ID
				&& getAdView() != null) {

			// disable refresh for old ad
			getAdView().setActive(false);

			View oldView = getAdView().GetView();
			if (m_isInView && oldView != null) {
				getAdView().Hide(); // hide old
			}
		}

		// The new index is stored even when it is INVALID_AD_ID, which leaves the slot empty.
		m_currentStream = m_nextStream;
		m_adViewIndex[m_currentStream] = index;

		if (m_adViewIndex[m_currentStream] != INVALID_AD_ID
				&& getAdView() != null) {

			// enable refresh for new ad:
			getAdView().setActive(true);

			View newView = getAdView().GetView();

			if (newView != null) {
				getAdView().Show(); // show immediately, before the animation
				newView.setVisibility(View.VISIBLE);

				// Only a slot with nothing attached fades in; a swap between ads while one is in
				// view is immediate.
				if (!m_isInView) {
					AlphaAnimation fadeAnimation = new AlphaAnimation(0.0f,
							1.0f);
					fadeAnimation.setDuration(kTransitionDuration);
					fadeAnimation.setFillAfter(true);
					fadeAnimation.setInterpolator(new AccelerateInterpolator());
					newView.startAnimation(fadeAnimation);
				}
				m_isInView = true;
			}
		}
	}

	private void AddAdView(Context context, Intent intent, int adNetType) {
		for (int s = 0; s < STREAM_COUNT; s++) {
			// Each stream gets its own view of this network type; passing the list size as id
			// makes it equal the position the view is appended at, which the listener compares
			// with m_adViewIndex. A null result adds nothing, so later ids stay aligned.
			AdViewIface newView = Providers.AddAdView(m_context, intent,
					AdViewMain.this, m_adListener, adNetType,
					m_adViews[s].size(), s);
			if (newView != null) {
				m_adViews[s].add(newView);
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(AdsHelpers.CUSTOM_INTENT)) {

			String type = intent.getStringExtra("type");

			if (mDebug) Log.v(LOG_TAG, "onReceive type: " + type);

			if (type.equals("hide")) {
				hide();
			} else if (type.equals("DISABLE_ADS")) {
				// Disabling also hides the current ad.
				m_bAdsEnabled = false;
				hide();
			} else if (type.equals("switchStream")) {
				int stream = intent.getIntExtra("stream", 0);
				switchStream(stream);
			} else if (type.equals("show")) {
				int x = intent.getIntExtra("xpos", 0);
				int y = intent.getIntExtra("ypos", 0);
				int w = intent.getIntExtra("width", kBannerWidth);
				int h = intent.getIntExtra("height", kBannerHeight);
				show(x, y, w, h);
			} else if (type.equals("create")) {

				// init must run before AddAdView, which hands m_adListener to every new view.
				init();

				int adCount = intent.getIntExtra("adcount", 0);
				int[] adTypes = intent.getIntArrayExtra("adtypes");

				// Without a usable list the default priority list is loaded; otherwise the first
				// adCount entries of adtypes, in that order, set the ranking.
				if (adCount == 0 || adTypes == null) {
					for (int i = 0; i < AdNetworks.DEFAULT_AD_PRIORITY_LIST.length; i++) {
						AddAdView(context, intent,
								AdNetworks.DEFAULT_AD_PRIORITY_LIST[i]);
						if (mDebug) Log.v(LOG_TAG, "Load Default AdType: "
								+ AdNetworks.DEFAULT_AD_PRIORITY_LIST[i]);
					}
				} else {
					for (int i = 0; i < adCount; i++) {
						if (mDebug) Log.v(LOG_TAG, "Load AdType: " + adTypes[i]);
						AddAdView(context, intent, adTypes[i]);
					}
				}
				// Makes every view visible and forces a first fetch on both streams, so ads can be
				// ready before the first show.
				for (int stream = 0; stream < STREAM_COUNT; ++stream) {
					for (int i = 0; i < m_adViews[stream].size(); ++i) {
						AdViewIface adView = m_adViews[stream].elementAt(i);
						if (adView != null && adView.GetView() != null) {
							adView.GetView().setVisibility(View.VISIBLE);
							adView.Refresh(true);
						}
					}
				}

				m_adLogic = intent.getIntExtra("adlogic", 0);
				if (mDebug) Log.v(LOG_TAG, "Create: " + adCount + "," + m_adLogic);

			} else if (type.equals("refresh")) {
				if (mDebug) Log.v(LOG_TAG, "Adview Banner: REFRESH!");

				for (int i = 0; i < m_adViews[m_currentStream].size(); ++i) {
					// && binds tighter than ||, so every view is forced when none is shown, and
					// otherwise only views ranked above the shown one when m_adLogic is 0: with
					// index 2 and four views, 0 and 1 are forced while 2 and 3 get a non-forced
					// refresh.
					boolean bForceRefresh = false; // force refresh only for
					// ads ranked above the current one
					if (m_adViewIndex[m_currentStream] == INVALID_AD_ID
							|| i < m_adViewIndex[m_currentStream]
							&& m_adLogic == 0) {
						bForceRefresh = true;
					}
					AdViewIface adView = m_adViews[m_currentStream].elementAt(i);
					if (adView != null) {
						adView.Refresh(bForceRefresh);
					}
				}
			}
		} else if (intent.getAction().equals(FuseMessage.ACTION)) {
			String type = intent.getStringExtra("type");

			if (mDebug) Log.v(LOG_TAG, "onReceive type: " + type);

			if (type.equals("pause")) {
				pause();
			} else if (type.equals("resume")) {
				resume();
			} else if (type.equals("destroy")) {
				m_context.unregisterReceiver(this);
			}
		}
	}

	class LocalAdListener implements AdViewMainListener {
		public void AdFailed(int id, int fromStream) {
			// Failures are ignored while hidden and unless the failing view is the one shown on
			// that stream.
			if (m_isVisible) {
				if (mDebug) Log.d(LOG_TAG, "AdFailed stream:" + fromStream);
				if (id == m_adViewIndex[fromStream]) {
					if (mDebug) Log.d(LOG_TAG, "AdFailed id:" + id + " adlogic:"
							+ m_adLogic);
					m_adViewIndexWanted[fromStream] = INVALID_AD_ID;

					// INVALID_AD_ID stays wanted when no view is ready, and the posted update then
					// clears the slot.
					if (m_adLogic == 0 || m_adLogic == 1) {
						// Show best quality available
						m_adViewIndexWanted[fromStream] = getBestAvailableAdIndex(fromStream);
					} else if (m_adLogic == 2) {
						// Round robin next ad
						int len = m_adViews[fromStream].size();
						// Round robin starts after the failed view and wraps: with 3 views and id
						// 2 it checks 0, then 1, then 2.
						int index = m_adViewIndex[fromStream] + 1;
						for (int i = 0; i < len; i++) {
							if (index >= len) {
								index -= len;
							}
							if (mDebug) Log.d(LOG_TAG, "AdFailed count:" + len
									+ "index:" + index + "i:" + i);
							AdViewIface adView = m_adViews[fromStream]
									.elementAt(index);
							if (adView.IsReady()) {
								m_adViewIndexWanted[fromStream] = index;
								break;
							}
							index++;
						}
					}
					
					// mUpdateViews applies the wanted index of m_nextStream through ChangeAdView
					// on the Handler's thread.
					mHandler.post(mUpdateViews);

					// Every other view not yet ready is refetched so a later AdReturned can fill
					// the slot; the failing view is skipped.
					for (int i = 0; i < m_adViews[fromStream].size(); ++i) {
						if (mDebug) Log.d(LOG_TAG, "AdFailed  refresh i:" + i);

						AdViewIface adView = m_adViews[fromStream].elementAt(i);
						if (adView != null && !adView.IsReady()) {
							if (id != i) {
								adView.Refresh(true);
							}
						}
					}
				}
			}
		}

		// in response to an ad returned -
		// check if we're in our "updating after show" phase
		// if yes, give this ad a go immediately and kick off
		// show immediately
		public void AdReturned(int id, final int fromStream) {
			// Accepts the ad when the stream shows nothing, or when m_adLogic is 0 and it ranks
			// above the shown one: showing 2 while view 0 returns makes 0 wanted.
			if (m_isVisible) {
				if ((id < m_adViewIndex[fromStream] && m_adLogic == 0)
						|| m_adViewIndex[fromStream] == INVALID_AD_ID) {
					m_adViewIndexWanted[fromStream] = id;

					// don't change for background streams
					// eventually, when the user switches streams, the ad
					// waiting for him will be immediately available.
					if (fromStream == m_currentStream) {
						// A background stream only records the wanted index; the update is posted
						// only for the current stream.
						mHandler.post(mUpdateViews);

					}
				}
			}
		}
	}

	void switchStream(int newStream)
	{
		// Out-of-range values are ignored; a valid one takes effect at the next ChangeAdView.
		if (newStream < 0 || newStream >= STREAM_COUNT)
			return;

		m_nextStream = newStream;
	}

	/**
	 * Uses the ad view's own pixel size at the position stored by the last show.
	 */
	private AbsoluteLayout.LayoutParams CreateLayoutParams(AdViewIface adView) {
		if (mDebug) Log.v(LOG_TAG, "CreateLayoutParams w:" + adView.GetWidth()
				+ " h:" + adView.GetHeight() + " x:" + m_x + " y:" + m_y);
		return new AbsoluteLayout.LayoutParams(
				adView.GetWidth(), adView.GetHeight(), m_x, m_y);
	}

	/**
	 * Called from an ad view's Show, attaching its view to the layout.
	 */
	void ShowAdView(AdViewIface adView) {
		if (mDebug) Log.v(LOG_TAG, "ShowAdView");

		// create an AbsoluteLayout.LayoutParams and add
		// to mine
		m_layout.addView(adView.GetView(), CreateLayoutParams(adView));
	}

	void HideAdView(AdViewIface adView) {
		if (mDebug) Log.v(LOG_TAG, "HideAdView");
		m_layout.removeView(adView.GetView());

	}

	void MoveAdViewIn(AdViewIface adView) {
		if (mDebug) Log.v(LOG_TAG, "MoveAdViewIn");

		if (adView != null) {
			adView.GetView().setLayoutParams(CreateLayoutParams(adView));
		} else {
			Log.w(LOG_TAG, "MoveAdViewIn: adView = null");
		}
	}

	/**
	 * Keeps the view attached but moves its top-left corner to the screen's pixel width and
	 * height, past the bottom-right edge.
	 */
	void MoveAdViewAway(AdViewIface adView) {
		if (mDebug) Log.v(LOG_TAG, "MoveAdViewAway");

		if (adView != null) {
			AbsoluteLayout.LayoutParams ret = new AbsoluteLayout.LayoutParams(
					adView.GetWidth(), adView.GetHeight(), m_context
							.getResources().getDisplayMetrics().widthPixels,
					m_context.getResources().getDisplayMetrics().heightPixels);
			adView.GetView().setLayoutParams(ret);
		} else {
			Log.w(LOG_TAG, "MoveAdViewAway: adView = null");
		}
	}

	class LocalAnimationListener implements Animation.AnimationListener {

		private int m_stream;

		LocalAnimationListener(int stream) {
			m_stream = stream;
		}

		public void onAnimationEnd(Animation arg0) {
			if (mDebug) Log.v(LOG_TAG, "onAnimationEnd( m_isVisible = "
					+ m_isVisible + ", m_bRestartAfterHide = "
					+ m_bRestartAfterHide + ")");

			// A show during the fade set m_bRestartAfterHide instead of m_isVisible, so this check
			// still passes in that case.
			if (!m_isVisible) {
				AdViewIface currentAdView = getAdView(m_stream);

				if (currentAdView != null) {
					View currentView = currentAdView.GetView();

					if (currentView != null) {
						if (mDebug) Log.v(LOG_TAG, "Refresh AdView)");

						// The faded ad and any not-ready ads ranked above it are refetched, so
						// better ads may be ready at the next show.
						currentAdView.Refresh(true);

						for (int index = 0; index < m_adViews[m_stream].size()
								&& index < m_adViewIndex[m_stream]; ++index) {
							AdViewIface av = m_adViews[m_stream].elementAt(index);
							if (av != null && !av.IsReady()) {
								av.Refresh(true);
							}
						}

						if (m_isInView)
						{
							currentAdView.Hide();
						}
					}

					// Clearing the index stops a later ChangeAdView from hiding this already
					// removed view again.
					m_adViewIndex[m_stream] = INVALID_AD_ID;
					m_isInView = false;
				}

				if (m_bRestartAfterHide) {

					m_adViewIndex[m_stream] = INVALID_AD_ID;
					m_isInView = false;

					// Replays the deferred show: marks the slot visible, picks the first ready ad
					// on m_nextStream and applies it through mUpdateViews; if none is ready,
					// AdReturned fills the slot later.
					m_isVisible = true;
					m_adViewIndexWanted[m_nextStream] = getBestAvailableAdIndex(m_nextStream);
					mHandler.post(mUpdateViews);
				}
			}
		}

		public void onAnimationRepeat(Animation arg0) {
		}

		public void onAnimationStart(Animation arg0) {
		}
	}
}
