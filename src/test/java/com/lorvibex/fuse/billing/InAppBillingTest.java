/*
 * Checks that InAppBilling turns the billing helper's answers into event messages for the engine,
 * and checks when those messages arrive. Each test starts from a fresh static store holding two
 * products and an activity with a surface. It then calls InAppBilling and uses expect to move the
 * main looper's clock forward by whole answer periods. After that it compares the engine lines
 * that carry the billing prefix, in order.
 */
package com.lorvibex.fuse.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.vending.billing.util.IabHelper;
import com.lorvibex.engine.Device;
import com.lorvibex.engine.ShadowJni;
import com.lorvibex.fuse.Fuse;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InAppBillingTest
{
	private static final String BUY = "add message that make sence";
	private Fuse fuse;

	@Before
	public void launch() throws InterruptedException
	{
		// The store's products, owned and paid sets are static, so without this reset one test's
		// purchases would carry into the next.
		IabHelper.reset();
		IabHelper.addProduct("gwiap_chapter6", "Chapter 6", "$1.99");
		IabHelper.addProduct("gwiap_masterkey", "Master key", "$0.99");
		fuse = Device.launch().get();
		Device.giveSurface(fuse, 640, 480);
	}

	@After
	public void quit() throws InterruptedException
	{
		Device.quit(fuse);
	}

	/** Lets the billing service give `answers` answers, then checks what the engine was told. */
	private static void expect(int answers, String... events)
	{
		// Moves the clock by answers times 100 ms, so delayed answers due in that window run. With
		// 0, only work that is already due runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(answers * IabHelper.ANSWER_MS));
		List<String> got = new ArrayList<String>();
		// substring(20) drops the 20-character prefix "OnEventMessage2 2 3 " and keeps the event
		// text.
		for (String line : ShadowJni.take())
			if (line.startsWith("OnEventMessage2 2 3 "))
				got.add(line.substring(20));
		// The list must match in count and order, so calling it with no events asserts that no
		// message came.
		assertEquals(Arrays.asList(events), got);
	}

	@Test
	public void startRestoresOwnedItems()
	{
		IabHelper.setOwned("gwiap_masterkey");
		// The owned item is reported only after two answer periods.
		expect(2, "0 gwiap_masterkey Item bought");
	}

	@Test
	public void purchase()
	{
		InAppBilling.initiatePurchase(fuse, "gwiap_chapter6");
		expect(1, "3 gwiap_chapter6 user cancelled the purchase request");
		IabHelper.setPaid("gwiap_masterkey");
		// Two purchases back to back: the first period brings nothing, then each message arrives
		// one period apart in call order.
		InAppBilling.initiatePurchase(fuse, "gwiap_chapter6");
		InAppBilling.initiatePurchase(fuse, "gwiap_masterkey");
		expect(1);
		expect(1, "1 gwiap_chapter6 " + BUY);
		expect(1, "2 gwiap_masterkey " + BUY);
	}

	@Test
	public void stopPurchase()
	{
		InAppBilling.stopPurchase(fuse, "gwiap_chapter6");
		expect(0, "1 gwiap_chapter6 user cancelled the purchase request");
	}

	@Test
	public void refreshPurchases()
	{
		InAppBilling.refreshPurchases(fuse, "gwiap_masterkey");
		expect(0, "3 gwiap_masterkey No info found!");
		IabHelper.setOwned("gwiap_masterkey");
		expect(2, "0 gwiap_masterkey Item bought");
		InAppBilling.refreshPurchases(fuse, "gwiap_masterkey");
		InAppBilling.refreshPurchases(fuse, "gwiap_chapter6");
		InAppBilling.refreshPurchases(fuse, "restore_all");
		// restore_all adds two lines: the owned sku again, and a line with an empty sku, hence the
		// double space.
		expect(0, "0 gwiap_masterkey Already purchased!", "3 gwiap_chapter6 IAP not purchased!",
				"0 gwiap_masterkey Already purchased!", "0  Items not restored!");
		InAppBilling.initiatePurchase(fuse, "gwiap_chapter6");
		InAppBilling.refreshPurchases(fuse, "gwiap_masterkey");
		expect(0, "3 gwiap_masterkey IAP request already in progress!");
	}

	@Test
	public void infoPurchase()
	{
		InAppBilling.infoPurchase(fuse, "gwiap_chapter6");
		expect(1, "3 gwiap_chapter6 No info found!");
		InAppBilling.infoPurchase(fuse, "gwiap_masterkey");
		expect(1, "4 gwiap_masterkey $0.99");
		InAppBilling.infoPurchase(fuse, "gwiap_chapter6");
		// Once the details have been fetched, asking for the price again answers with no wait.
		expect(0, "4 gwiap_chapter6 $1.99");
	}

	@Test
	public void activityResultReachesPurchaseFlow()
	{
		expect(2);
		InAppBilling.initiatePurchase(fuse, "gwiap_chapter6");
		expect(0);
		// The request id matches the open purchase flow, so the helper ends it. The cancel result
		// gives the same message a purchase would.
		fuse.onActivityResult(InAppBilling.IAB_REQUEST_ID, Activity.RESULT_CANCELED, null);
		expect(0, "1 gwiap_chapter6 " + BUY);
	}

	@Test
	public void destroyDisposesAndUnregisters()
	{
		IabHelper.setOwned("gwiap_masterkey");
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(fuse);
		expect(0);
		InAppBilling.infoPurchase(fuse, "gwiap_chapter6");
		// Three periods pass with no message, so neither the owned item nor the info request is
		// reported after destroy.
		expect(3);
	}
}
