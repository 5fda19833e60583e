package com.amazon.device.iap.model;

/** Stand-in for Amazon's user record (see PurchasingService). */
public class UserData {
    private final String userId;

    UserData(String userId) { this.userId = userId; }

    public String getUserId() { return userId; }
}
