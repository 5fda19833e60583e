/*
 * Runs the About screen under Robolectric as a Google Play or Amazon install and checks its links,
 * purchase paths and banner rotation. @Before makes each test start as a Google Play install with
 * the static licence flags false, because static fields keep their values from one test to the
 * next. Google Play answers are fed by calling onPurchasesUpdated directly; on Amazon, purchases
 * are granted, priced or cancelled in PurchasingService before the screen asks. Ad tests seed
 * AdSwitchCountForAbout, open the screen, advance the main looper and check which view was added
 * last.
 */
package com.allero.hymnapps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import com.allero.apps.churchhymnals.R;
import com.allero.billing.Utils.BillingUtil;
import com.allero.billing.Utils.InAppBillingActivity;
import com.amazon.device.iap.PurchasingService;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import common.CatalogItem;
import common.WpUtil;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The About screen's jobs, with the store and ad stand-ins behind it. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void storeFlagsFromGooglePlay() {
        // Setting the installer alone changes nothing; WpUtil's store flags change only when
        // WorshipandPraisesActivity runs again.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        Robolectric.setupActivity(WorshipandPraisesActivity.class);
        WpUtil.isAdsLicensed = WpUtil.isMusicLicensed = false;
    }

    private String str(int id) {
        return app.getString(id);
    }

    private AboutActivity about() {
        return Robolectric.setupActivity(AboutActivity.class);
    }

    /**
     * Clicks the view and returns the URI of the intent it started; Robolectric records started
     * intents instead of opening them.
     */
    private String opened(AboutActivity about, int id) {
        about.findViewById(id).performClick();
        return shadowOf(about).getNextStartedActivity().getDataString();
    }

    @Test
    public void linksOpenStorePublisherAndPrivacyPages() {
        AboutActivity about = about();
        ListView apps = about.findViewById(R.id.listViewApps);
        // The two entries come from otherAppNames, and clicking position 1 opens the second app's
        // store page.
        assertEquals(2, apps.getAdapter().getCount());
        apps.performItemClick(null, 1, 1);
        assertEquals("market://details?id=com.example.prayerbook", shadowOf(about).getNextStartedActivity().getDataString());
        assertEquals("market://search?q=pub:DemoSoft/DemoDeveloper", opened(about, R.id.imgAboutOtherApps));
        assertEquals(WpUtil.privacyPolicyUrl, opened(about, R.id.txtPrivacyPol));
    }

    @Test
    public void rateOpensThisAppsStorePageOrSaysThereIsNoStoreOrOpensAmazonPage() {
        AboutActivity about = about();
        assertEquals("market://details?id=com.allero.apps.churchhymnals", opened(about, R.id.imgButRateme));
        // With activity checking on, an intent that nothing resolves throws
        // ActivityNotFoundException, so the rate button must show the no-store toast instead.
        shadowOf(app).checkActivities(true);
        about.findViewById(R.id.imgButRateme).performClick();
        assertEquals(str(R.string.unableToActivateGoogleStore), ShadowToast.getTextOfLatestToast());

        shadowOf(app).checkActivities(false);
        // A switch of installer needs both the main screen run again, which sets isAmazon true,
        // and a fresh About screen that reads the new flag.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.amazon.venezia");
        Robolectric.setupActivity(WorshipandPraisesActivity.class);
        assertEquals(WpUtil.amazonAppsUrl, opened(about(), R.id.imgButRateme));
    }

    /** Google Play's answer to a purchase, as BillingUtil's listener gets it; no Play Store is reachable here. */
    private static void playAnswers(AboutActivity about, String sku) throws Exception {
        // acknowledged is true, so owned() sends no acknowledgement, and the single productId
        // becomes the purchase's SKU.
        String json = "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"t\",\"acknowledged\":true}";
        about.billingUtil.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase(json, "")));
    }

    @Test
    public void removeAdsChoiceStartsPlayPurchaseAndPaidOneHidesAds() throws Exception {
        AboutActivity about = about();
        about.findViewById(R.id.imgPayAds).performClick();
        ShadowAlertDialog choice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, choice.getItems().length);
        // Item 0 asks for ADS_SKU. Idling the looper lets the failed answer arrive, which the
        // screen logs as "Purchase Failed" under the tag aboutActivity, leaving ads unlicensed.
        choice.clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("aboutActivity").stream().anyMatch(l -> l.msg.startsWith("Purchase Failed")));
        assertFalse(WpUtil.isAdsLicensed);

        // An answer for the subscription SKU licenses ads and hides the ad layout, even though
        // item 0 chose the permanent SKU.
        playAnswers(about, BillingUtil.ADS_SUBSCRIPTION_SKU);
        assertTrue(WpUtil.isAdsLicensed);
        assertEquals(View.GONE, about.findViewById(R.id.layout_home_native_ads).getVisibility());
    }

    @Test
    public void removeAdsOffersNothingToLicensedUser() {
        prefs.edit().putBoolean("islicensed", true).commit();
        WpUtil.isAdsLicensed = true;
        about().findViewById(R.id.imgPayAds).performClick();
        // A licensed user gets no dialog at all, so none exists in this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void musicButtonOnGooglePlayStoresLicenceOnlyWhenPaidThenRefuses() throws Exception {
        AboutActivity about = about();
        View tunes = about.findViewById(R.id.imgPayTunes);
        tunes.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The failed attempt stores nothing; only a paid answer for MUSIC_SKU writes
        // validMusicLicense.
        assertFalse(prefs.getBoolean("validMusicLicense", false));
        playAnswers(about, BillingUtil.MUSIC_SKU);
        assertTrue(prefs.getBoolean("validMusicLicense", false));

        // Once the music licence is held, a click shows validLicenseMsg and disables the button
        // instead of buying.
        WpUtil.isMusicLicensed = true;
        tunes.performClick();
        assertEquals(str(R.string.validLicenseMsg), ShadowToast.getTextOfLatestToast());
        assertFalse(tunes.isEnabled());
    }

    @Test
    public void musicButtonOnAmazonBuysThroughPurchaseScreen() {
        WpUtil.isAmazon = true;
        AboutActivity about = about();
        about.findViewById(R.id.imgPayTunes).performClick();
        Intent buy = shadowOf(about).getNextStartedActivity();
        // On Amazon the button starts InAppBillingActivity with the music SKU in its Catalog extra
        // instead of calling BillingUtil.
        assertEquals(str(R.string.skuMusicId), ((CatalogItem) buy.getSerializableExtra("Catalog")).sku);

        // The store answers during setup, because runOnUiThread runs at once when called on the UI
        // thread, so the screen is already finishing. An SKU the user does not own fails and shows
        // the toast.
        assertTrue(Robolectric.buildActivity(InAppBillingActivity.class, buy).setup().get().isFinishing());
        assertEquals(str(R.string.purchaseHasFailedMsg), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("validMusicLicense", false));
        PurchasingService.grantPurchase(app, str(R.string.skuMusicId));
        // Once granted, the same intent gets status 0 or 1, so the screen stores its settingKey,
        // which the About screen set to validMusicLicense with the value true.
        Robolectric.buildActivity(InAppBillingActivity.class, buy).setup();
        assertTrue(prefs.getBoolean("validMusicLicense", false));
    }

    @Test
    public void amazonResumeRefreshesLicencesAndPrices() {
        WpUtil.isAmazon = true;
        String subscription = str(R.string.skuAdsSubscription);
        // The per-user key checked below is this id followed by the subscription SKU.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "user1");
        PurchasingService.grantPurchase(app, subscription);
        // Only the permanent ads SKU has a price; its entry arrives as the SKU, "~", then 0.99,
        // and the screen stores "0.99" under that SKU.
        PurchasingService.setPrice(app, str(R.string.skuAdsId), "0.99");
        // setup runs create, start and resume, and the user-data, product-data and
        // purchase-updates answers all arrive before it returns.
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        assertTrue(prefs.getBoolean("islicensed", false));
        assertTrue(prefs.getBoolean("adsSubscription", false));
        assertTrue(prefs.getBoolean("user1" + subscription, false));
        assertEquals(View.GONE, about.get().findViewById(R.id.layout_home_native_ads).getVisibility());
        assertEquals("0.99", prefs.getString(str(R.string.skuAdsId), null));
        assertFalse(prefs.contains(str(R.string.skuMusicId)));   // unpriced: no "~"

        PurchasingService.cancelPurchase(app, subscription);
        // On resume the canceled receipt reaches onPurchaseRevoked, which sets islicensed to false
        // and removes adsSubscription.
        about.pause().resume();
        assertFalse(prefs.getBoolean("islicensed", true));
        assertFalse(prefs.contains("adsSubscription"));
    }

    @Test
    public void amazonPurchaseAnswersShowErrorOrRestore() {
        WpUtil.isAmazon = true;
        about();
        String music = str(R.string.skuMusicId);
        // A purchase started outside InAppBillingActivity reaches the About screen's own listener,
        // which answers with a dialog: failure first, then, once granted, purchaseRestored with
        // the licence stored.
        PurchasingService.purchase(music);
        assertEquals(str(R.string.purchaseHasFailedMsg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        PurchasingService.grantPurchase(app, music);
        PurchasingService.purchase(music);
        assertEquals(str(R.string.purchaseRestored), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(prefs.getBoolean("validMusicLicense", false));
    }

    /**
     * Seeds the rotation counter, opens the About screen and runs one second of main-looper time
     * so a delayed banner load can happen.
     */
    private AboutActivity aboutAfterAds(int counter) {
        prefs.edit().putInt("AdSwitchCountForAbout", counter).commit();
        AboutActivity about = about();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return about;
    }

    private int counter() {
        return prefs.getInt("AdSwitchCountForAbout", 0);
    }

    private View lastAd(AboutActivity about) {
        LinearLayout ads = about.findViewById(R.id.layout_home_native_ads);
        // On an empty layout getChildAt(-1) returns null, which the no-ads test relies on.
        return ads.getChildAt(ads.getChildCount() - 1);
    }

    @Test
    public void rotationPicksEachTurnsProvider() {
        Class<?> admob = com.google.android.gms.ads.AdView.class;
        Class<?>[] providers = { admob, IronSourceBannerLayout.class, admob, com.facebook.ads.AdView.class, admob, admob, admob };
        // The counter after opening is stored % 6 + 1: stored 0 gives 1, stored 5 gives 6, and
        // stored 6 wraps to 1, showing the same AdMob banner as stored 0. Turn 1 uses IronSource,
        // turn 3 uses Audience Network, and the other turns use AdMob.
        for (int stored = 0; stored <= 6; stored++) {
            View ad = lastAd(aboutAfterAds(stored));
            assertEquals(stored % 6 + 1, counter());
            assertEquals(providers[stored], ad.getClass());
        }
        // On Amazon, turn 4, which shows AdMob on Google Play, shows a plain Button such as
        // CrossPromo adds.
        WpUtil.isAmazon = true;
        assertEquals(Button.class, lastAd(aboutAfterAds(4)).getClass());
    }

    @Test
    public void noRotationForLicensedOrAdFreeUsers() {
        for (String key : new String[] { "islicensed", "DisableAllAds", "adsSubscription" }) {
            // clear() removes the previous key, so each flag is tested alone; the counter stays 3
            // because a skipped turn does not advance.
            prefs.edit().clear().putBoolean(key, true).commit();
            assertNull(lastAd(aboutAfterAds(3)));
            assertEquals(3, counter());
        }
    }

    @Test
    public void failedProviderMovesRotationOnAsCoded() {
        // Stored 0 is AdMob's turn with counter 1; its failure moves the counter to 2 and shows
        // IronSource at once.
        AboutActivity about = aboutAfterAds(0);
        ((com.google.android.gms.ads.AdView) lastAd(about)).getAdListener().onAdFailedToLoad(3);   // AdMob: no fill
        assertEquals(2, counter());
        assertTrue(lastAd(about) instanceof IronSourceBannerLayout);

        // IronSource's next load fails. Stored 1 gives counter 2, and after a further 1601 ms the
        // counter reaches 3 and an AdMob banner follows.
        IronSource.failNextLoad = true;
        about = aboutAfterAds(1);
        assertEquals(2, counter());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1601));
        assertEquals(3, counter());
        assertEquals(com.google.android.gms.ads.AdView.class, lastAd(about).getClass());

        // Audience Network can't load here and says so after 0.5 s: the adaptive AdMob banner takes the turn
        about = aboutAfterAds(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The counter is 4 here, one step past turn 3.
        assertEquals(4, counter());
        assertEquals(com.google.android.gms.ads.AdView.class, lastAd(about).getClass());
    }
}
