/*
 * One SKU that BillingUtil reports as owned; only its own package can create it.
 */
package com.allero.billing.Utils;

/** A Google Play purchase as BillingUtil reports it. */
public class PurchaseInfo {
    public final String productId;

    PurchaseInfo(String productId) {
        this.productId = productId;
    }
}
