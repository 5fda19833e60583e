package com.amazon.device.iap.model;

/** Stand-in for Amazon's product record (see PurchasingService). */
public class Product {
    private final String sku, price;

    public Product(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() { return sku; }

    public String getPrice() { return price; }
}
