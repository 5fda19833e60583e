/*
 * A screen with no layout that runs one Amazon purchase and then closes. onCreate builds a
 * one-item catalog from the intent's "Catalog" extra, registers an AmazonPurchasingListener bound
 * to this screen and starts the purchase. The store's answer comes back on the UI thread to
 * onPurchaseResponse, which stores the setting or shows a toast, and then finishes the screen.
 */
package com.allero.billing.Utils;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.allero.apps.churchhymnals.R;
import com.amazon.device.iap.PurchasingService;

import java.util.ArrayList;

import amazon.AmazonCatalog;
import amazon.AmazonPurchasingListener;
import common.CatalogItem;
import tools.AppUtils;

/**
 * Buys the CatalogItem in the extra "Catalog" from the Amazon store. A purchase that goes through
 * (new or already owned) stores the boolean preference "settingKey" = "settingValue"; a failed one
 * says so. Either way the screen closes.
 */
public class InAppBillingActivity extends AppCompatActivity implements AmazonPurchasingListener.PurchaseCallback {

    private String settingKey;
    private boolean settingValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "Catalog" extra must be present, because item.sku is read from it directly.
        CatalogItem item = (CatalogItem) getIntent().getSerializableExtra("Catalog");
        settingKey = getIntent().getStringExtra("settingKey");
        // Without this extra the stored value is false; for example, settingKey "islicensed" with
        // no settingValue would store false.
        settingValue = getIntent().getBooleanExtra("settingValue", false);

        ArrayList<CatalogItem> items = new ArrayList<>();
        items.add(item);
        AmazonPurchasingListener listener = new AmazonPurchasingListener(new AmazonCatalog(items));
        listener.setActivity(this);
        listener.setCallback(this);
        // The listener is registered before the purchase starts, so the store's answer has a
        // receiver.
        PurchasingService.registerListener(getApplicationContext(), listener);
        PurchasingService.purchase(item.sku);
    }

    @Override
    public void onPurchaseResponse(int status, String sku) {
        // Status 0 (bought) and status 1 (already owned) both store the setting, so a restore
        // grants the licence the same way a new purchase does.
        if (status == 0 || status == 1)
            AppUtils.setBoolPref(this, settingKey, settingValue);
        else
            Toast.makeText(this, R.string.purchaseHasFailedMsg, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Only the purchase result matters to this screen; the other callbacks do nothing.
     */
    @Override
    public void onItemDataResponse(int status, ArrayList<String> pricesList) { }

    @Override
    public void onPurchaseRevoked(String sku) { }

    @Override
    public void onPurchaseUpdated(String sku, boolean enabled) { }

    @Override
    public void onGetIdResponse(int status, String loginId) { }
}
