/*
 * Robolectric tests of AdsHelpers' banners and interstitials on a Fuse activity with an 800x480
 * surface at hdpi. AdFill turns each network's fill on or off. A hierarchy listener logs every
 * child added to or removed from the activity's layout as "+Class" or "-Class", with "|" marking
 * steps, and tests compare that log with the expected sequence. The main looper is idled by hand
 * to run posted work and fades. Receivers and private fields are read back through the shadowed
 * application and reflection.
 */
package com.lorvibex.fuse.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsoluteLayout;

import com.applovin.adview.AppLovinAdView;
import com.lorvibex.engine.AdFill;
import com.lorvibex.engine.Device;
import com.lorvibex.fuse.Fuse;
import com.lorvibex.fuse.FuseMessage;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class AdsHelpersTest
{
	private Fuse fuse;
	private final List<String> screen = new ArrayList<String>();

	@Before
	public void launch() throws Exception
	{
		// On a relaunch within one test, the Destroy broadcast first lets the ad receivers
		// unregister, and then the old activity quits.
		if (fuse != null) {
			FuseMessage.Destroy(fuse);
			idle(0);
			Device.quit(fuse);
		}
		// Clears the no-fill switches left by an earlier run.
		AdFill.reset();
		screen.clear();
		fuse = Device.launch().get();
		Device.giveSurface(fuse, 800, 480);
		fuse.getLayout().setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			public void onChildViewAdded(View parent, View child)
			{
				screen.add("+" + child.getClass().getSimpleName());
			}

			public void onChildViewRemoved(View parent, View child)
			{
				screen.add("-" + child.getClass().getSimpleName());
			}
		});
	}

	@After
	public void quit() throws Exception
	{
		Device.quit(fuse);
	}

	private static void idle(long ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void create(int logic, int... types)
	{
		// Fixed client, company, app and keyword strings; the count of types goes along with the
		// types.
		AdsHelpers.createAdView(fuse, "client", "company", "app", "car,race", "", 1, logic, types.length, types);
	}

	private void show()
	{
		// Asks for a 320x48 banner at (10, 20) and runs what that posts.
		AdsHelpers.showAdView(fuse, 10, 20, 320, 48);
		idle(0);
	}

	private View banner()
	{
		// The banner is the layout's second child; with any other child count there is none.
		return fuse.getLayout().getChildCount() == 2 ? fuse.getLayout().getChildAt(1) : null;
	}

	private void refresh()
	{
		AdsHelpers.refreshAdView(fuse);
		idle(0);
		screen.add("|");
	}

	private static List<BroadcastReceiver> receivers(String action)
	{
		List<BroadcastReceiver> ads = new ArrayList<BroadcastReceiver>();
		// Keeps only the ad receivers among everything registered for the action.
		for (BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action)))
			if (r instanceof AdViewMain || r instanceof InterstitialManager)
				ads.add(r);
		return ads;
	}

	private static Object field(Object owner, String name) throws Exception
	{
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	@SuppressWarnings("unchecked")
	private static List<Interstitial> interstitials() throws Exception
	{
		return (List<Interstitial>) field(InterstitialManager.m_Instance, "m_Interstitials");
	}

	private static String ready() throws Exception
	{
		// A leading space, then 1 or 0 per interstitial in manager order, e.g. " 01" when the
		// first is not ready.
		String ready = " ";
		for (Interstitial i : interstitials())
			ready += i.IsReady() ? 1 : 0;
		return ready;
	}

	@Test
	public void bannerIsShownAndHidden() throws Exception
	{
		create(0);
		idle(0);
		show();
		assertEquals("[+AdView]", screen.toString());
		View banner = fuse.getLayout().getChildAt(1);
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) banner.getLayoutParams();
		// The position stays at 10, 20 while the width is scaled for hdpi: 320 × 1.5 = 480.
		assertEquals("10 20 480 75", lp.x + " " + lp.y + " " + lp.width + " " + lp.height);
		// The banner fades in; hiding needs 500 ms of idling before the view leaves the layout.
		assertTrue(banner.getAnimation() instanceof AlphaAnimation);
		AdsHelpers.hideAdView(fuse);
		idle(500);
		assertEquals("[+AdView, -AdView]", screen.toString());
	}

	@Test
	public void showWaitsForBannersFadesAndStreams() throws Exception
	{
		create(0);
		show(); // before any banner returned: the first to return goes up
		AdViewMain main = (AdViewMain) receivers(AdsHelpers.CUSTOM_INTENT).get(0);
		assertEquals(main.getAdView().GetView(), banner());
		screen.clear();
		AdsHelpers.hideAdView(fuse);
		show(); // during the fade-out: made after it
		idle(500);
		assertEquals("-AdView", screen.get(0));
		assertEquals(main.getAdView().GetView(), banner());
		// Switching streams while the banner is up leaves it on stream 0; after hiding and showing
		// again, it is on stream 1.
		AdsHelpers.switchStream(fuse, 1);
		AdsHelpers.switchStream(fuse, 2);
		idle(0);
		assertEquals(0, main.getAdView().GetStream());
		AdsHelpers.hideAdView(fuse);
		idle(500);
		show();
		assertEquals(1, main.getAdView().GetStream());
		assertEquals(main.getAdView().GetView(), banner());
		// Once ads are disabled, show puts up nothing.
		AdsHelpers.postDisableAdsMessage(fuse);
		idle(500);
		show();
		assertEquals(null, banner());
	}

	@Test
	public void adLogicPicksTheNextBanner() throws Exception
	{
		// One log per logic value: with google unfilled at creation, AppLovin goes up first; the
		// logs differ in when AdView replaces it and whether Amazon's AdLayout comes in between.
		String[] expected = { "[+AppLovinAdView, -AppLovinAdView, +AdView, |, |, |]",
				"[+AppLovinAdView, |, -AppLovinAdView, +AdView, |, |]",
				"[+AppLovinAdView, |, -AppLovinAdView, +AdLayout, |, -AdLayout, +AdView, |]" };
		for (int logic = 0; logic < 3; logic++) {
			// Each later logic value starts over with a fresh activity and reset fill switches.
			if (logic > 0)
				launch();
			AdFill.setNoFill("google", true);
			create(logic, 1, 14, 15);
			idle(0);
			AdFill.setNoFill("google", false);
			show(); // AdMob is asked again while AppLovin goes up
			screen.add("|");
			// Each refresh, with one more network unfilled, shows where that logic moves next.
			AdFill.setNoFill("applovin", true);
			refresh();
			AdFill.setNoFill("amazon", true);
			refresh();
			assertEquals(expected[logic], screen.toString());
		}
	}

	@Test
	public void interstitialIsShownAndClosed() throws Exception
	{
		AdsHelpers.initInterstitialManager(fuse, new int[] { 143, 142 }, 2, 0);
		idle(0);
		// Both interstitials have loaded before the first show.
		assertEquals(" 11", ready());
		AdsHelpers.showInterstitial(fuse);
		idle(0);
		// an Amazon ad the user leaves alone is taken down by the next show, and another one loads
		AdsHelpers.showInterstitial(fuse);
		idle(0);
		assertEquals(" 11", ready());
		AdsHelpers.showInterstitial(fuse);
		idle(0);
		// Clicking the ad that sits as the layout's second child opens and closes it, leaving the
		// first interstitial not ready.
		banner().performClick(); // opened and closed
		idle(0);
		assertEquals("[+AdLayout, -AdLayout, +AdLayout, -AdLayout]", screen.toString());
		assertEquals(" 01", ready());
		// AppLovin shows its ad over the game
		AdsHelpers.showInterstitial(fuse);
		idle(0);
		// The ad goes up in a dialog whose content is an AppLovinAdView, and afterwards both are
		// ready again.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0) instanceof AppLovinAdView);
		assertEquals(" 11", ready());
	}

	@Test
	public void interstitialLogicAndDisable() throws Exception
	{
		// Each string holds the ready states after init and after each show, then the layout log;
		// only logic 2 leaves an AdLayout up after ads are disabled.
		String[] expected = { " 011 101 001 001[]", " 011 101 101 101[+AdLayout]" };
		for (int logic = 1; logic < 3; logic++) {
			if (logic > 1)
				launch();
			// With google unfilled at init, the first interstitial is not ready, giving " 011".
			AdFill.setNoFill("google", true);
			AdsHelpers.initInterstitialManager(fuse, new int[] { 129, 142, 143 }, 3, logic);
			idle(0);
			String seen = ready();
			AdFill.setNoFill("google", false);
			AdFill.setNoFill("applovin", true);
			AdsHelpers.showInterstitial(fuse);
			idle(0);
			seen += ready();
			AdFill.setNoFill("google", true);
			AdsHelpers.showInterstitial(fuse);
			idle(0);
			seen += ready();
			// With ads disabled, the following show changes no ready state.
			AdsHelpers.postDisableAdsMessage(fuse);
			AdsHelpers.showInterstitial(fuse);
			idle(0);
			assertEquals(expected[logic - 1], seen + ready() + screen);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void everyNetworkIsBuiltAndLoads() throws Exception
	{
		// create and init each run twice, the first time with no types or with null, so the lists
		// also hold what those first calls made.
		create(0);
		create(0, 1, 4, 5, 6, 8, 10, 11, 13, 14, 15, 16);
		AdsHelpers.initInterstitialManager(fuse, null, 0, 0);
		AdsHelpers.initInterstitialManager(fuse, new int[] { 129, 132, 133, 134, 138, 139, 141, 142, 143, 144, 145 }, 11, 0);
		// Pause and resume broadcasts reach every network before the checks.
		FuseMessage.Pause(fuse);
		FuseMessage.Resume(fuse);
		idle(0);
		// m_adViews holds one list per stream; both streams are expected to hold the same
		// networks, each ready and tagged with its own stream.
		List<AdViewIface>[] streams = (List<AdViewIface>[]) field(receivers(AdsHelpers.CUSTOM_INTENT).get(0), "m_adViews");
		for (int s = 0; s < 2; s++) {
			String names = "";
			for (AdViewIface v : streams[s]) {
				// substring(6) drops the first six characters of the class name.
				names += " " + v.getClass().getSimpleName().substring(6);
				assertTrue(names, v.IsReady() && v.GetStream() == s);
			}
			assertEquals(" AdMob AdMob GreyStripe Millennial MobFox AdWhirl MoPub InMobi AdMobDfp AppLovin Amazon WildTangent", names);
		}
		String names = "";
		for (Interstitial i : interstitials()) {
			names += " " + i.getClass().getSimpleName().replace("Interstitial", "");
			assertTrue(names, i.IsReady());
		}
		assertEquals(" AdMob AdMob Greystripe Millennial MobFox MoPub InMobi AdMobDfp AppLovin Amazon WildTangent Chartboost", names);
	}

	@Test
	public void destroyUnregistersBothReceivers() throws Exception
	{
		// Four registrations across the two actions, from AdViewMain and InterstitialManager.
		assertEquals(4, receivers(AdsHelpers.CUSTOM_INTENT).size() + receivers(FuseMessage.ACTION).size());
		// only senders holding the app's own permission reach them
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
			if (w.broadcastReceiver instanceof AdViewMain || w.broadcastReceiver instanceof InterstitialManager)
				assertEquals(FuseMessage.PERMISSION, w.broadcastPermission);
		// The Destroy broadcast unregisters all four once the looper runs.
		FuseMessage.Destroy(fuse);
		idle(0);
		assertEquals(0, receivers(AdsHelpers.CUSTOM_INTENT).size() + receivers(FuseMessage.ACTION).size());
	}
}
