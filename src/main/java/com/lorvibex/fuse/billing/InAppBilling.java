package com.lorvibex.fuse.billing;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;
import com.lorvibex.fuse.Jni;

import java.util.ArrayList;
import java.util.List;

public class InAppBilling extends BroadcastReceiver
implements IabHelper.OnIabSetupFinishedListener,
IabHelper.QueryInventoryFinishedListener
{
	// Whether billing debug logging is enabled
	private static boolean mDebug = Jni.IsLogging(1024);
	static final int BillingState_Restored = 0;
	static final int BillingState_Cancelled = 1;
	static final int BillingState_Succeeded = 2;
	static final int BillingState_Failed = 3;
	static final int BillingState_Info = 4;
	private static final String LOG_TAG = "InAppBilling";
	static final int IAB_REQUEST_ID = 123;
	private static final String IAP_INTENT = "com.lorvibex.fuse.ads.custom.intent.action.message";
	private Activity mContext;
	private IabHelper m_BillingHelper = null;
	private boolean m_bIapInitialized = false;
	private boolean m_bPurchaseInProgress = false;
	private boolean m_bQueryInProgress = false;
	private boolean m_bSkusRead = false;
	public class pendingEvent
	{
		public String sku;
		int eventCode;
	}
	List<SkuDetails> m_listSku = null;
	List<String> m_listOwned = null;
	List<String> m_pendingPurchase = null;

	/** Info requests that arrive while the inventory query is in progress
	 * are queued here and served once the query has finished. */
	List<String> m_pendingInfo = null;

	/**
	 * Constructor
	 * @param context
	 */
	public InAppBilling(Activity context)
	{
		m_BillingHelper = new IabHelper(context,
										Jni.getBase64Key());
		m_BillingHelper.startSetup(this);
		m_BillingHelper.enableDebugLogging(mDebug);

		m_pendingPurchase = new ArrayList<String>();
		m_pendingInfo = new ArrayList<String>();

		mContext = context;
		if(mDebug)
			Log.d(LOG_TAG, "InAppBilling create");


		// Register for all our custom messages
		mContext.registerReceiver(this, new IntentFilter(IAP_INTENT));
		mContext.registerReceiver(this, new IntentFilter(
						"com.lorvibex.fuse.custom.message"));
	}

	/**
	 * Broadcasts a request to purchase the given item.
	 * @param context
	 * @param itemId
	 */
	public static void initiatePurchase(Context context, String itemId)
	{
		Intent it = new Intent();
		it.setAction(IAP_INTENT);
		it.putExtra( "type", "initiatePurchase");
		it.putExtra("itemId", itemId);
		context.sendBroadcast(it);
	}

	/**
	 * Broadcasts a request to stop the purchase of the given item.
	 * @param context
	 * @param itemId
	 */
	public static void stopPurchase(Context context, String itemId)
	{
		Intent it = new Intent();
		it.setAction(IAP_INTENT);
		it.putExtra( "type", "stopPurchases");
		it.putExtra("itemId", itemId);
		context.sendBroadcast(it);
	}

	/**
	 * Broadcasts a request to restore the given item.
	 * @param context
	 * @param itemId
	 */
	public static void refreshPurchases(Context context, String itemId)
	{
		Intent it = new Intent();
		it.setAction(IAP_INTENT);
		it.putExtra("itemId", itemId);
		it.putExtra( "type", "refreshPurchases");
		context.sendBroadcast(it);
	}

	/**
	 * Broadcasts a request for the price info of the given item.
	 * @param context
	 * @param itemId
	 */
	public static void infoPurchase(Context context, String itemId)
	{
		Intent it = new Intent();
		it.setAction(IAP_INTENT);
		it.putExtra( "type", "infoPurchases");
		it.putExtra("itemId", itemId);
		context.sendBroadcast(it);
	}

	@Override
	public void onIabSetupFinished(IabResult result)
	{
		if (result.isSuccess())
		{
			List<String> skus = new ArrayList<String>();
			for(InAppList.InAppItems sku : InAppList.mInAppItems)
			{
				if(mDebug)
					Log.i(LOG_TAG, "Billing name = " + sku.name);
				skus.add(sku.name);
			}

			if(skus.size() > 0)
			{
				m_bQueryInProgress = true;
				m_BillingHelper.queryInventoryAsync(true, skus, this);
			}

			if(mDebug)
				Log.i(LOG_TAG, "Billing setup OK = " + result);
			m_bIapInitialized = true;
		}
		else
		{
			if(mDebug)
				Log.i(LOG_TAG, "Billing setup failed = " + result);
		}
	}

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inv)
	{
		if (result.isFailure())
		{
			if(mDebug)
				Log.i(LOG_TAG, "QueryInventoryFinished FAILURE! " + result);
		}
		else
		{
			if(mDebug)
			{
				Log.i(LOG_TAG, "QueryInventoryFinished success! ");	
				Log.i(LOG_TAG, "--- AVAILABLE PURCHASES ----! ");
			}

			m_listSku = new ArrayList<SkuDetails>();

			List<String> purchases = inv.getAllSkus();
			for (String sku_id : purchases)
			{
				SkuDetails details = inv.getSkuDetails(sku_id);
				
				if(mDebug)
					Log.i(LOG_TAG, "SKU: " + details.getSku() + " title: "
								+ details.getTitle() + " price: " + details.getPrice());
				m_listSku.add(details);
			}

			if(mDebug)
			{
				Log.i(LOG_TAG, "--- OWNED SKUS ----! ");
			}

			List<String> owned = inv.getAllOwnedSkus();

			m_listOwned = inv.getAllOwnedSkus();

			for (String item : owned)
			{
				if(mDebug)
					Log.i(LOG_TAG, "OWNED: "+ item);

				// Dont call restore successfully for the consumables
				boolean consumable = false;
				for ( InAppList.InAppItems itemlist : InAppList.mInAppItems)
				{
					if (mDebug)
					{
						Log.i(LOG_TAG, "Billing name = "
							+ itemlist.name + " consumable = " + itemlist.consumable);
					}

					if (itemlist.name.equals(item))
					{
						consumable = itemlist.consumable;
						break;
					}
				}

				if (consumable)
					m_BillingHelper.consumeAsync(inv.getPurchase(item), null);
				else
					Jni.OnEventMessage2(2, 3, 0, item, "Item bought");
			}

			m_bSkusRead = true;

			if(mDebug)
				Log.i(LOG_TAG, "m_bSkusRead" + m_bSkusRead);
		}
		
		m_bQueryInProgress = false;

		while(m_pendingInfo.size() > 0)
		{
			String sku = m_pendingInfo.get(0);
			m_pendingInfo.remove(0);
			
			if(mDebug)
				Log.i(LOG_TAG, "pending info: " + sku);
			
			infoIAP(sku);
		}

		if(m_pendingPurchase.size() > 0)
		{
			String sku = m_pendingPurchase.get(0);
			m_pendingPurchase.remove(0);

			if(mDebug)
				Log.i(LOG_TAG, "pending purchase" + sku);

			purchaseIAP(sku);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if(intent.getAction().equals(IAP_INTENT))
		{
			String type = intent.getStringExtra("type");
			if(type.equals("initiatePurchase"))
			{
				if(mDebug)
					Log.i(LOG_TAG, "initiatePurchase");

				String strItemId = intent.getStringExtra("itemId");

				if (!purchaseIAP(strItemId))
				{
					Jni.OnEventMessage2(2, 3,
							(int)InAppBilling.BillingState_Failed,
							strItemId,
							"user cancelled the purchase request");
				}
			}
			else if(type.equals("refreshPurchases"))
			{
				if(mDebug)
					Log.i(LOG_TAG, "refreshPurchases");

				String strItemId = intent.getStringExtra("itemId");
				refreshIAP(strItemId);
			}
			else if(type.equals("stopPurchases"))
			{
				if(mDebug)
					Log.i(LOG_TAG, "stopPurchases");

				String strItemId = intent.getStringExtra("itemId");

				Jni.OnEventMessage2(2, 3,
						(int)InAppBilling.BillingState_Cancelled,
						strItemId,
						"user cancelled the purchase request");
			}
			else if(type.equals("infoPurchases"))
			{
				if(mDebug)
					Log.i(LOG_TAG, "infoPurchases");
				
				String strItemId = intent.getStringExtra("itemId");
				infoIAP(strItemId);
			}
		}
		else if(intent.getAction().equals("com.lorvibex.fuse.custom.message"))
		{
			String type = intent.getStringExtra("type");

			if(type.equals("start") || type.equals("stop"))
			{
			}
			else if(type.equals("destroy"))
			{
				if(m_BillingHelper != null)
					m_BillingHelper.dispose();
				// this member needs to create again if app restored.
				m_BillingHelper = null;

				mContext.unregisterReceiver(this);
				m_bIapInitialized = false;
			}
			else if(type.equals("activityResult"))
			{
				int requestCode = intent.getIntExtra("requestCode", 0);
				int resultCode  = intent.getIntExtra("resultCode",  0);
				
				// Hand the result of our purchase flow to the billing helper.
				if(requestCode == IAB_REQUEST_ID)
				{
					if(m_BillingHelper != null)
						m_BillingHelper.handleActivityResult(requestCode, resultCode, intent);
					else
						m_bPurchaseInProgress = false;
				}
			}
		}
	}

	/**
	 * 
	 * @param sku
	 */
	private void refreshIAP(String sku)
	{
		if(mDebug)
			Log.i(LOG_TAG, "refreshIAP sku:" + sku);

		// If we're not initialized, can't do anything
		if( !( m_bIapInitialized   &&
			   (m_BillingHelper != null) &&
			   m_listSku != null
			   ) 
			)
		{
			if(mDebug)
				Log.i(LOG_TAG, "Restore failed: billing not fully initialized.");

			Jni.OnEventMessage2(2, 3, InAppBilling.BillingState_Failed, sku,
					"No info found!");
		}
		else
		{
			// If there is an existing transaction in progress, bail out
			if( m_bPurchaseInProgress || m_bQueryInProgress )
			{
				if(mDebug) 
					Log.i(LOG_TAG, "Restore failed: request already in progress.");

				Jni.OnEventMessage2(2, 3, InAppBilling.BillingState_Failed, sku,
						"IAP request already in progress!");
			}
			else
			{
				String allsku = "restore_all";
				if( allsku.equals(sku))
				{
					// we ignore the item completely and just restore purchases for all items
					// iterate the available items.
					// if the item is owned, then add to the restore queue
					for(SkuDetails skuoffer: m_listSku)
					{
						boolean found = false;
						for (String item : m_listOwned)
						{
							if( skuoffer.getSku().equals(item) )
							{
								found = true;
								break;
							}
						}

						if(found)
						{
							if(mDebug)
								Log.i(LOG_TAG, "Billing resoreall success name = " + skuoffer.getSku());

							Jni.OnEventMessage2(2, 3,
												InAppBilling.BillingState_Restored,
												skuoffer.getSku(),
												"Already purchased!");
						}
					}

					if(mDebug) Log.i(LOG_TAG, "Billing restore none");

					Jni.OnEventMessage2(2, 3,
									InAppBilling.BillingState_Restored,
									"",
									"Items not restored!");
				}
				else
				{
					if(m_listOwned != null)
					{
						for (String item : m_listOwned)
						{
							if(mDebug)
								Log.i(LOG_TAG, "Billing name = " + item);

							if(item.equals(sku))
							{
								if(mDebug)
									Log.i(LOG_TAG, "Billing resore success name = " + item);

								Jni.OnEventMessage2(2, 3,
													InAppBilling.BillingState_Restored,
													item,
													"Already purchased!");
								return;
							}
						}
					}

					// handle error case
					if(mDebug)
						Log.i(LOG_TAG, "Billing restore failed");

					Jni.OnEventMessage2(2, 3,
										InAppBilling.BillingState_Failed,
										sku,
										"IAP not purchased!");
				}
			}
		}
	}

	/**
	 * 
	 * @param strItemId
	 */
	private void infoIAP(String strItemId)
	{
		// If we're not initialized, can't do anything
		if( !( m_bIapInitialized   &&
			   (m_BillingHelper != null) &&
			   m_listSku != null
			   ) 
			)
		{
			if(mDebug)
				Log.i(LOG_TAG, "infoIAP name = " + strItemId + " error: No info found");

			// If we failed because a query is in progress and Google
			// has not responded yet, then we will queue up this request
			// and service it next time OnQueryInventoryFinished is called.
			if(m_bQueryInProgress)
			{
				if(mDebug)
					Log.d(LOG_TAG, "In progress. Add to queue");
				m_pendingInfo.add(strItemId);
			}
			else
				Jni.OnEventMessage2(2, 3,
						InAppBilling.BillingState_Failed,
						strItemId,
						"No info found!");
		}
		else
		{
			if(m_listSku != null)
			{
				for(SkuDetails skuinfo: m_listSku)
				{
					if(mDebug)
						Log.d(LOG_TAG, "Info insku: " + strItemId
								+ " sku: " + skuinfo.getSku()
								+ " price: " + skuinfo.getPrice());

					if(skuinfo.getSku().equals(strItemId))
					{
						if(mDebug)
							Log.d(LOG_TAG, "Info sku:" + strItemId + " price:" + skuinfo.getPrice());
						
						Jni.OnEventMessage2(2, 3,
											InAppBilling.BillingState_Info,
											strItemId,
											skuinfo.getPrice());

						break;
					}
				}
			}
			else
			{
				Jni.OnEventMessage2(2, 3,
						InAppBilling.BillingState_Failed,
						strItemId, "No info found!");
			}
		}
	}

	/**
	 * Attempt to purchase the item specified by 'sku' using the Google Play
	 * billing service.
	 * 
	 * @return TRUE if the purchase was started or queued, false
	 * if not (i.e. the billing service is in an invalid state)
	 */
	private boolean purchaseIAP(String sku)
	{   
		// If we're not initialized, can't do anything
		if( !( m_bIapInitialized   &&
			   (m_BillingHelper != null)
			   ) 
			)
			return false;

		// If there is an existing transaction in progress, queue up the purchase and exit
		if( m_bPurchaseInProgress || m_bQueryInProgress )
		{
			if(mDebug)
				Log.i(LOG_TAG, "Purchase already in progress. Add to queue");
			m_pendingPurchase.add(sku);
		}
		else
		{
			m_strLastSku = sku;
			m_bPurchaseInProgress = true;
			m_BillingHelper.launchPurchaseFlow(mContext,
											   sku,
											   IAB_REQUEST_ID,
											   mPurchaseFinishedListener);
		}

		return true;
	}

	/**
	 * Callback for after an item purchase request has finished with Google Play.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
	{   
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase info)
		{
			m_bPurchaseInProgress = false;
			m_bQueryInProgress = false;
			if (result.isFailure())
			{
				if(mDebug)
				{
					if(info != null)
						Log.i(LOG_TAG, "Billing Purchase failed: " + result + " id = " + info.getSku());
					else
						Log.i(LOG_TAG, "Billing Purchase failed: " + m_strLastSku + " , " + result);
				}

				int error_code = InAppBilling.BillingState_Failed;
				switch (result.getResponse())
				{
				case -1005:
				case 1:
					// user cancelled the purchase request!
					error_code = InAppBilling.BillingState_Cancelled;
					break;
				case 7:
					// item already owned
					error_code = InAppBilling.BillingState_Succeeded;
					break;
				}

				boolean consumable = false;
				if( error_code == InAppBilling.BillingState_Succeeded )
				{
				    for ( InAppList.InAppItems item : InAppList.mInAppItems)
				    {
				    	if (mDebug)
				    	{
				    	    Log.i(LOG_TAG, "Billing name = "
				    		+ item.name + " consumable = " + item.consumable);
				    	}

				    	if (item.name.equals(m_strLastSku))
				    	{
				    	    consumable = item.consumable;
				    	    break;
				    	}
				    }
				}

				if (consumable)
				{
					// we could use the callback here... for now just consume
					m_BillingHelper.consumeAsync(info, null);
				}
				else
				{
					Jni.OnEventMessage2(2, 3, error_code,
										m_strLastSku,
										"add message that make sence");
				}

			}
			else
			{
				if(mDebug)
					Log.i(LOG_TAG, "Billing Purchase completed, id = " + info.getSku());

				boolean consumable = false;
				for(InAppList.InAppItems item : InAppList.mInAppItems)
				{
					if (mDebug)
					{
						Log.i(LOG_TAG, "Billing name = "
							+ item.name + " consumable = " + item.consumable);
					}

					if (item.name.equals(info.getSku()))
					{
						consumable = item.consumable;
						break;
					}
				}

				if (consumable)
				{
					// we could use the callback here... for now consume
					m_BillingHelper.consumeAsync(info, null);
				}

				Jni.OnEventMessage2(2, 3, InAppBilling.BillingState_Succeeded,
									m_strLastSku,
									"add message that make sence");
			}

			// Process the next queued purchase request, if any
			if( m_pendingPurchase.size() > 0 )
			{
				String sku = m_pendingPurchase.get(0);
				m_pendingPurchase.remove(0);

				purchaseIAP(sku);
			}
		}
	};
	String m_strLastSku;
}
