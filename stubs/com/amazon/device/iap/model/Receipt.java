package com.amazon.device.iap.model;

/** Stand-in for Amazon's purchase receipt (see PurchasingService). */
public class Receipt {
    private final String sku;
    private final boolean canceled;

    public Receipt(String sku, boolean canceled) {
        this.sku = sku;
        this.canceled = canceled;
    }

    public String getSku() { return sku; }

    public boolean isCanceled() { return canceled; }
}
