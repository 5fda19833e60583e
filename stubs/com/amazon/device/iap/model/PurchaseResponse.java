package com.amazon.device.iap.model;

/** Stand-in for Amazon's purchase answer (see PurchasingService). */
public class PurchaseResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED, ALREADY_PURCHASED }

    private final RequestStatus status;
    private final Receipt receipt;

    public PurchaseResponse(RequestStatus status, Receipt receipt) {
        this.status = status;
        this.receipt = receipt;
    }

    public RequestStatus getRequestStatus() { return status; }

    public Receipt getReceipt() { return receipt; }
}
