/*
 * Sells the ad-free and music licences through Google Play Billing and reports owned purchases to
 * an OnResultListener. startConnection must run first, because purchase and queryPurchases both
 * use the connected BillingClient. purchase looks up the SKU's details and opens Google Play's
 * purchase screen; Google Play's answer comes back to onPurchasesUpdated, which hands each
 * purchase to owned. queryPurchases feeds already owned purchases through the same owned path.
 * setPurchaseParams arms a one-shot licence write for the next purchase call, and licenceSku
 * carries that choice until a matching purchase arrives.
 */
package com.allero.billing.Utils;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;
import java.util.List;

import tools.AppUtils;

/** Google Play purchases of the ad-free and music licences. */
public class BillingUtil implements PurchasesUpdatedListener {

    public static final String ADS_SKU = "remove_ads";
    /**
     * This is the only SKU bought as a subscription; every other SKU is looked up as a one-time
     * product.
     */
    public static final String ADS_SUBSCRIPTION_SKU = "remove_ads_subscription";
    public static final String MUSIC_SKU = "music_license";

    public interface OnResultListener {
        void onPurchased(PurchaseInfo purchase);

        void onPurchaseFailed(String error, int responseCode);
    }

    private final Activity activity;
    private final BillingClient billingClient;
    private OnResultListener listener;
    /**
     * Set by setPurchaseParams and consumed by the next purchase call, which resets it to false.
     */
    private boolean storeLicense = false;
    /**
     * The preference key for the licence, where null means validMusicLicense. It stays as set
     * until setPurchaseParams is called again.
     */
    private String settingKey = null;
    /**
     * The SKU whose purchase should write the licence preference, or null when none is armed. It
     * is cleared only when that SKU is reported as owned, so it survives a failed attempt.
     */
    private String licenceSku = null;

    public BillingUtil(Activity activity) {
        this.activity = activity;
        // Pending purchases are allowed here, but owned() later skips them until their state is
        // PURCHASED.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
    }

    public void startConnection() {
        // Setup and disconnection are only logged; purchase and queryPurchases are not told of
        // either.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                Log.d("BillingUtil", "Billing setup: " + result.getResponseCode() + " " + result.getDebugMessage());
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d("BillingUtil", "Billing service disconnected");
            }
        });
    }

    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    /**
     * For the next purchase() only: whether owning its SKU is stored as a true boolean preference,
     * under settingKey or, when that is null, the music licence key validMusicLicense.
     */
    public void setPurchaseParams(String settingKey, boolean storeLicense) {
        this.settingKey = settingKey;
        this.storeLicense = storeLicense;
    }

    /** Looks the SKU up in the store, then opens Google Play's purchase screen for it. */
    public void purchase(String sku) {
        // For example, setPurchaseParams(null, true) followed by purchase(MUSIC_SKU) sets
        // licenceSku to MUSIC_SKU. A second purchase without another setPurchaseParams call sets
        // licenceSku back to null, because storeLicense was already reset.
        licenceSku = storeLicense ? sku : null;
        storeLicense = false;
        // Both the details query and the purchase flow need the SKU's correct type, so
        // subscriptions must be queried as SUBS.
        String type = ADS_SUBSCRIPTION_SKU.equals(sku) ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP;
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Collections.singletonList(sku)).setType(type).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> details) {
                // When details came back, launchBillingFlow's result replaces the query result. A
                // non-OK result from either step reaches the listener as a failure through
                // onPurchasesUpdated with a null list. When the flow opens, its outcome arrives
                // later through onPurchasesUpdated.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && details != null && !details.isEmpty())
                    result = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build());
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK)
                    onPurchasesUpdated(result, null);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A cancelled or failed flow, or an OK answer with no list, reports its code and debug
        // message once and stops.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            listener.onPurchaseFailed(result.getDebugMessage(), result.getResponseCode());
            return;
        }
        // Each purchase in one answer is handled, and reported, separately.
        for (Purchase purchase : purchases)
            owned(purchase);
    }

    /** A paid purchase is acknowledged, else Google Play refunds it, and reported per SKU. */
    private void owned(Purchase purchase) {
        // Purchases that are pending, or in any other unpaid state, are neither acknowledged nor
        // reported.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
            return;
        // The acknowledgement result is only logged; the reports below do not wait for it.
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult result) {
                    Log.d("BillingUtil", "Acknowledged: " + result.getResponseCode());
                }
            });
        }
        // One purchase can hold several SKUs, and each is reported. The licence preference is
        // written only for the armed SKU and before its report, so the listener already finds it
        // stored. For example, with MUSIC_SKU armed and settingKey null, a MUSIC_SKU purchase
        // stores validMusicLicense = true and then disarms, so later restores write nothing.
        for (String sku : purchase.getSkus()) {
            if (sku.equals(licenceSku)) {
                AppUtils.setBoolPref(activity, settingKey != null ? settingKey : "validMusicLicense", true);
                licenceSku = null;
            }
            listener.onPurchased(new PurchaseInfo(sku));
        }
    }

    /** Reports every owned purchase, one-time and subscription, through onPurchased. */
    public void queryPurchases() {
        // One listener serves both queries. Each answer arrives separately, so one-time and
        // subscription purchases are reported in whichever order the two calls finish. A failed
        // query reports nothing.
        PurchasesResponseListener owned = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    for (Purchase purchase : purchases)
                        owned(purchase);
            }
        };
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, owned);
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, owned);
    }

    public void dispose() {
        billingClient.endConnection();
    }
}
