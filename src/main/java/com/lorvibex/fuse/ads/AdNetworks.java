/*
 * Integer codes that identify ad networks. Banner codes run from 1 to 17, and no network uses the
 * value 3. Each interstitial code is the banner code plus 128. Because every banner code is below
 * 128, bit 7 marks an interstitial, and subtracting 128 recovers the network. For example, AdMob
 * is 1 as a banner and 129 as an interstitial, and Chartboost is 17 and 145.
 */
package com.lorvibex.fuse.ads;

public class AdNetworks {
    /**
     * Banner codes must stay below 128, or they would collide with the interstitial range.
     */
    public static final int kAdType_AdMob = 1;
    public static final int kAdType_AdSense = 2;
    public static final int kAdType_GreyStripe = 4;
    public static final int kAdType_Millennial = 5;
    public static final int kAdType_MobFox = 6;
    public static final int kAdType_TapTap = 7;
    public static final int kAdType_AdWhirl = 8;
    public static final int kAdType_Nexage = 9;
    public static final int kAdType_MoPub = 10;
    public static final int kAdType_InMobi = 11;
    public static final int kAdType_IADS = 12;
    public static final int kAdType_AdMobDfp = 13;
    public static final int kAdType_AppLovin = 14;
    public static final int kAdType_Amazon = 15;
    public static final int kAdType_WildTangent = 16;
    public static final int kAdType_Chartboost = 17;

    // Interstitials
    public static final int kInterstitialType_AdMob = kAdType_AdMob + 128;
    /**
     * Each interstitial code keeps its banner code's ordering, offset by 128 (AdSense 2 becomes
     * 130).
     */
    public static final int kInterstitialType_AdSense = kAdType_AdSense + 128;
    public static final int kInterstitialType_GreyStripe = kAdType_GreyStripe
            + 128;
    public static final int kInterstitialType_Millennial = kAdType_Millennial
            + 128;
    public static final int kInterstitialType_MobFox = kAdType_MobFox + 128;
    public static final int kInterstitialType_TapTap = kAdType_TapTap + 128;
    public static final int kInterstitialType_AdWhirl = kAdType_AdWhirl + 128;
    public static final int kInterstitialType_Nexage = kAdType_Nexage + 128;
    public static final int kInterstitialType_MoPub = kAdType_MoPub + 128;
    public static final int kInterstitialType_InMobi = kAdType_InMobi + 128;
    public static final int kInterstitialType_IADS = kAdType_IADS + 128;
    public static final int kInterstitialType_AdMobDfp = kAdType_AdMobDfp + 128;
    public static final int kInterstitialType_AppLovin = kAdType_AppLovin + 128;
    public static final int kInterstitialType_Amazon = kAdType_Amazon + 128;
    public static final int kInterstitialType_WildTangent = kAdType_WildTangent + 128;
    public static final int kInterstitialType_Chartboost = kAdType_Chartboost
            + 128;

    /**
     * Holds the values 1 and 129 in this order: the AdMob banner, then the AdMob interstitial.
     */
    public static final int[] DEFAULT_AD_PRIORITY_LIST = new int[] {
            kAdType_AdMob, kInterstitialType_AdMob };
}
