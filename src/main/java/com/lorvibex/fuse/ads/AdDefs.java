/*
 * Per-network ad identifiers, held as compile-time constants for the ad adapters in this package.
 * Most arrays hold three entries indexed by a stream number, so a stream must be 0 to 2 or the
 * lookup throws ArrayIndexOutOfBoundsException. AdViewAdMob reads AdMobPublisherId[stream],
 * AdViewAdMobDfp reads AdMobDFPPublisherId[stream], and AdViewAdWhirl reads AdWhirl[stream]. Both
 * interstitial classes always read AdMobPublisherId at index 2. Because these are static final
 * fields, any change here takes effect only after recompiling the classes that read them.
 */
package com.lorvibex.fuse.ads;

public class AdDefs {
    public final static boolean IsInappBillingEnabled = true;

    // Per-network ad keys, indexed by stream
    public final static String[] AdMobDFPPublisherId = new String[] {
            "YOUR_ADMOB_DFP_AD_UNIT_1", "YOUR_ADMOB_DFP_AD_UNIT_2",
            "YOUR_ADMOB_DFP_AD_UNIT_3" };

    /**
     * Used by the AdMob banner per stream, and at index 2 by both interstitial wrappers.
     */
    public final static String[] AdMobPublisherId = new String[] {
            "YOUR_ADMOB_AD_UNIT_ID",
            "YOUR_ADMOB_AD_UNIT_ID",
            "YOUR_ADMOB_AD_UNIT_ID" };

    /**
     * Passed as the layout key when AdViewAdWhirl builds its AdWhirlLayout.
     */
    public final static String[] AdWhirl = { "YOUR_ADWHIRL_KEY",
            "YOUR_ADWHIRL_KEY",
            "YOUR_ADWHIRL_KEY" };

    public final static String[] GreyStripe = {
            "YOUR_GREYSTRIPE_KEY",
            "YOUR_GREYSTRIPE_KEY",
            "YOUR_GREYSTRIPE_KEY" };

    public final static String[] MillennialAppId = new String[] { "YOUR_MILLENNIAL_APP_ID_1",
            "YOUR_MILLENNIAL_APP_ID_1", "YOUR_MILLENNIAL_APP_ID_2" };

    public final static String[] MobFoxPublisherId = new String[] {
            "YOUR_MOBFOX_PUBLISHER_ID",
            "YOUR_MOBFOX_PUBLISHER_ID",
            "YOUR_MOBFOX_PUBLISHER_ID" };

    public final static String[] NexagePublisherId = new String[] {
            "YOUR_NEXAGE_PUBLISHER_ID",
            "YOUR_NEXAGE_PUBLISHER_ID",
            "YOUR_NEXAGE_PUBLISHER_ID" };

    public final static String[] MoPub = new String[] {
            "YOUR_MOPUB_AD_UNIT_1",
            "YOUR_MOPUB_AD_UNIT_2",
            "YOUR_MOPUB_AD_UNIT_3" };

    public final static String[] InMobi = new String[] {
            "YOUR_INMOBI_KEY",
            "YOUR_INMOBI_KEY",
            "YOUR_INMOBI_KEY" };

    public final static String[] AdAmazon = new String[] {
            "YOUR_AMAZON_APP_KEY",
            "YOUR_AMAZON_APP_KEY",
            "YOUR_AMAZON_INTERSTITIAL_APP_KEY" };

    /**
     * Holds only two entries, so indexing it by stream 2 would throw, unlike the three-entry
     * arrays above.
     */
    public final static String[] AdChartboost = new String[] {
            "YOUR_CHARTBOOST_APP_ID",
            "YOUR_CHARTBOOST_APP_SIGNATURE" };
}
