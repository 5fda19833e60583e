package com.amazon.device.iap.model;

import java.util.Map;
import java.util.Set;

/** Stand-in for Amazon's product data answer (see PurchasingService). */
public class ProductDataResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED }

    private final Map<String, Product> products;
    private final Set<String> unavailableSkus;

    public ProductDataResponse(Map<String, Product> products, Set<String> unavailableSkus) {
        this.products = products;
        this.unavailableSkus = unavailableSkus;
    }

    public RequestStatus getRequestStatus() { return RequestStatus.SUCCESSFUL; }

    public Map<String, Product> getProductData() { return products; }

    public Set<String> getUnavailableSkus() { return unavailableSkus; }
}
