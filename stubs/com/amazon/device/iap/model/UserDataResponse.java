package com.amazon.device.iap.model;

/** Stand-in for Amazon's user data answer (see PurchasingService): fails without a user id. */
public class UserDataResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED }

    private final UserData userData;

    public UserDataResponse(String userId) {
        userData = userId == null ? null : new UserData(userId);
    }

    public RequestStatus getRequestStatus() {
        return userData == null ? RequestStatus.FAILED : RequestStatus.SUCCESSFUL;
    }

    public UserData getUserData() { return userData; }
}
