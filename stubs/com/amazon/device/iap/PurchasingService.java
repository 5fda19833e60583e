package com.amazon.device.iap;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Amazon's in-app purchasing service: only what the app calls. No Amazon store is
 * reached, so it answers unpaid: a purchase FAILS and there are no receipts, unless a test's own
 * grantPurchase call has given the user that SKU. Receipts, their pending updates and prices are
 * kept in the device's preferences; the user id is the device's ANDROID_ID. Answers come at once
 * to the one registered listener.
 */
public final class PurchasingService {

    private static Context context;
    private static PurchasingListener listener;

    public static void registerListener(Context context, PurchasingListener listener) {
        PurchasingService.context = context.getApplicationContext();
        PurchasingService.listener = listener;
    }

    /** Test hook: the user owns sku (an update is pending until getPurchaseUpdates). */
    public static void grantPurchase(Context context, String sku) {
        store(context, "receipts").edit().putBoolean(sku, false).commit();
        store(context, "pending").edit().putBoolean(sku, true).commit();
    }

    /** Test hook: the user's receipt for sku is cancelled (an update is pending). */
    public static void cancelPurchase(Context context, String sku) {
        store(context, "receipts").edit().putBoolean(sku, true).commit();
        store(context, "pending").edit().putBoolean(sku, true).commit();
    }

    /** Test hook: the store sells sku at price; SKUs without a price are unavailable. */
    public static void setPrice(Context context, String sku, String price) {
        store(context, "prices").edit().putString(sku, price).commit();
    }

    private static SharedPreferences store(Context context, String name) {
        return context.getApplicationContext().getSharedPreferences("amazon-iap-stand-in-" + name, Context.MODE_PRIVATE);
    }

    public static void getUserData() {
        String userId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        listener.onUserDataResponse(new UserDataResponse(userId));
    }

    public static void getProductData(Set<String> skus) {
        Map<String, Product> products = new HashMap<>();
        Set<String> unavailable = new HashSet<>();
        SharedPreferences prices = store(context, "prices");
        for (String sku : skus) {
            if (prices.contains(sku))
                products.put(sku, new Product(sku, prices.getString(sku, null)));
            else
                unavailable.add(sku);
        }
        listener.onProductDataResponse(new ProductDataResponse(products, unavailable));
    }

    public static void purchase(String sku) {
        boolean owned = !store(context, "receipts").getBoolean(sku, true);   // a receipt, not cancelled
        listener.onPurchaseResponse(owned
                ? new PurchaseResponse(PurchaseResponse.RequestStatus.ALREADY_PURCHASED, new Receipt(sku, false))
                : new PurchaseResponse(PurchaseResponse.RequestStatus.FAILED, null));
    }

    /** Receipts changed since the last call, or every receipt when reset is true. */
    public static void getPurchaseUpdates(boolean reset) {
        SharedPreferences receipts = store(context, "receipts");
        SharedPreferences pending = store(context, "pending");
        List<Receipt> updates = new ArrayList<>();
        for (String sku : receipts.getAll().keySet())
            if (reset || pending.contains(sku))
                updates.add(new Receipt(sku, receipts.getBoolean(sku, false)));
        pending.edit().clear().commit();
        listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(updates));
    }
}
