/*
 * Sends ad commands as broadcasts. Each static method builds an Intent with the CUSTOM_INTENT
 * action, a "type" extra naming the command, and that command's parameters, then broadcasts it
 * through the given context. A receiver registered for this action has to dispatch on the "type"
 * string and read the extras by these exact keys. Sending returns at once and delivery is
 * asynchronous, so no method here learns whether the command was handled.
 */
package com.lorvibex.fuse.ads;

import android.content.Context;
import android.content.Intent;

public class AdsHelpers {

  private static final String LOG_TAG = "Fuse_AdsHelpers";
  public static final String CUSTOM_INTENT = "com.lorvibex.fuse.ads.custom.intent.action.message";

  public static void createAdView(Context context, String clientId, String companyName, String appName, String keywords, String testDeviceIDs, int testFlag, int adLogic, int adCount, int[] adTypes) {
    Intent i = new Intent();
    i.setAction(CUSTOM_INTENT);
    i.putExtra("type", "create");
    i.putExtra("clientid", clientId);
    i.putExtra("companyname", companyName);
    i.putExtra("appname", appName);
    i.putExtra("keywords", keywords);
    // The test device IDs travel under the "channelid" key, so the receiver must read them by that
    // name.
    i.putExtra("channelid", testDeviceIDs);
    i.putExtra("testflag", testFlag);
    i.putExtra("adlogic", adLogic);        

    i.putExtra("adcount", adCount);
    // "adtypes" is attached only when the count is positive and the array is non-null, so the
    // receiver has to cope with it being absent.
    if (adCount > 0 && adTypes != null){
      i.putExtra("adtypes", adTypes);
    }
    context.sendBroadcast(i);
  }

  public static void showAdView( Context context, int xpos, int ypos, int width, int height ) {
    Intent i = new Intent();
    i.setAction(CUSTOM_INTENT);
    i.putExtra("type", "show");
    i.putExtra("xpos", xpos);
    i.putExtra("ypos", ypos);
    i.putExtra("width", width);
    i.putExtra("height", height);             
    context.sendBroadcast(i);
  }

  public static void hideAdView( Context context ) {
    Intent i = new Intent();
    i.setAction(CUSTOM_INTENT);
    i.putExtra("type", "hide");
    context.sendBroadcast(i);
  }

  public static void refreshAdView( Context context) {
    Intent i = new Intent();
    i.setAction(CUSTOM_INTENT);
    i.putExtra("type", "refresh");
    context.sendBroadcast(i);
  }

  public static void switchStream(Context context, int switchTo) {
    Intent i = new Intent();
    i.setAction(CUSTOM_INTENT);
    i.putExtra("type", "switchStream");
    i.putExtra("stream", switchTo);
    context.sendBroadcast(i);
  }

  public static void initInterstitialManager(Context context, int[] types, int type_size, int logic) {
    Intent i = new Intent();
    i.setAction(CUSTOM_INTENT);
    i.putExtra("type", "initInterstitialManager");
    // The count reuses the "adcount" key that createAdView uses, and the array rule is the same as
    // there.
    i.putExtra("adcount", type_size);
    i.putExtra("adlogic", logic);
    if (type_size > 0 && types != null) {
      i.putExtra("adtypes", types);
    }
    context.sendBroadcast(i);
  }

  public static void showInterstitial( Context context )
    {
        Intent i = new Intent();
        i.setAction(CUSTOM_INTENT);
        i.putExtra("type", "showInterstitial");        
        context.sendBroadcast(i);
    }

    public static void postDisableAdsMessage( Context context )
    {
        Intent i = new Intent();
        i.setAction(CUSTOM_INTENT);
        // This type string is uppercase, unlike the others, and the receiver must match it
        // exactly.
        i.putExtra("type", "DISABLE_ADS");        
        context.sendBroadcast(i);
    }

}
