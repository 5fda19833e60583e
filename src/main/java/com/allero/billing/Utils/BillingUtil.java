package com.allero.billing.Utils;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import tools.AppUtils;

/** Google Play purchases of the ad-free and music licences. */
public class BillingUtil implements PurchasesUpdatedListener {

    public static final String ADS_SKU = "remove_ads";
    public static final String ADS_SUBSCRIPTION_SKU = "remove_ads_subscription";
    public static final String MUSIC_SKU = "music_license";

    public interface OnResultListener {
        void onPurchased(PurchaseInfo purchase);

        void onPurchaseFailed(String error, int responseCode);
    }

    private final Activity activity;
    private final BillingClient billingClient;
    private OnResultListener listener;
    private boolean storeLicense = false;
    private String settingKey = null;

    public BillingUtil(Activity activity) {
        this.activity = activity;
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
    }

    public void startConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                Log.d("BillingUtil", "Billing setup finished: " + responseCode);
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
     * For the next purchase only: whether its success is stored as a boolean preference, under
     * settingKey or, when that is null, the music licence key validMusicLicense.
     */
    public void setPurchaseParams(String settingKey, boolean storeLicense) {
        this.settingKey = settingKey;
        this.storeLicense = storeLicense;
    }

    public void purchase(String sku) {
        String type = ADS_SUBSCRIPTION_SKU.equals(sku) ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP;
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSku(sku).setType(type).build());
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        boolean store = storeLicense;
        storeLicense = false;
        if (responseCode != BillingClient.BillingResponse.OK || purchases == null) {
            listener.onPurchaseFailed("Purchase not completed", responseCode);
            return;
        }
        if (store)
            AppUtils.setBoolPref(activity, settingKey != null ? settingKey : "validMusicLicense", true);
        for (Purchase purchase : purchases)
            listener.onPurchased(new PurchaseInfo(purchase.getSku()));
    }

    /** Reports every owned purchase, one-time and subscription, through onPurchased. */
    public void queryPurchases() {
        for (String type : new String[] { BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS }) {
            Purchase.PurchasesResult result = billingClient.queryPurchases(type);
            if (result.getResponseCode() != BillingClient.BillingResponse.OK)
                continue;
            for (Purchase purchase : result.getPurchasesList())
                listener.onPurchased(new PurchaseInfo(purchase.getSku()));
        }
    }

    public void dispose() {
        billingClient.endConnection();
    }
}
