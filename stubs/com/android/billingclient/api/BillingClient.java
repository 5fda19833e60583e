package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play Billing's client: only what BillingUtil calls. No Play Store is reached,
 * so it answers unpaid: a purchase ends USER_CANCELED and nothing is owned, unless a test's own
 * grantPurchase call has paid for that SKU. What is paid is kept in the device's preferences.
 */
public class BillingClient {

    public static final class BillingResponse {
        public static final int SERVICE_DISCONNECTED = -1, OK = 0, USER_CANCELED = 1;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp", SUBS = "subs";
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) { this.context = context; }

        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }

        public BillingClient build() { return new BillingClient(context, listener); }
    }

    public static Builder newBuilder(Context context) { return new Builder(context); }

    /** Test hook: the user has paid for sku of skuType, so buying it succeeds and it is owned. */
    public static void grantPurchase(Context context, String sku, String skuType) {
        paid(context).edit().putString(sku, skuType).commit();
    }

    private static SharedPreferences paid(Context context) {
        return context.getApplicationContext().getSharedPreferences("play-billing-stand-in", Context.MODE_PRIVATE);
    }

    private final SharedPreferences paid;
    private final PurchasesUpdatedListener listener;
    private boolean connected;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.paid = paid(context);
        this.listener = listener;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        stateListener.onBillingSetupFinished(BillingResponse.OK);
    }

    public void endConnection() { connected = false; }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected)
            return BillingResponse.SERVICE_DISCONNECTED;
        if (paid.contains(params.getSku())) {
            List<Purchase> bought = new ArrayList<>();
            bought.add(new Purchase(params.getSku()));
            listener.onPurchasesUpdated(BillingResponse.OK, bought);
        } else {
            listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
        }
        return BillingResponse.OK;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!connected)
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        List<Purchase> owned = new ArrayList<>();
        for (Map.Entry<String, ?> entry : paid.getAll().entrySet())
            if (skuType.equals(entry.getValue()))
                owned.add(new Purchase(entry.getKey()));
        return new Purchase.PurchasesResult(BillingResponse.OK, owned);
    }
}
