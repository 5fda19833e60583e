package com.amazon.device.iap.model;

import java.util.List;

/** Stand-in for Amazon's purchase updates answer (see PurchasingService). */
public class PurchaseUpdatesResponse {
    public enum RequestStatus { SUCCESSFUL, FAILED }

    private final List<Receipt> receipts;

    public PurchaseUpdatesResponse(List<Receipt> receipts) { this.receipts = receipts; }

    public RequestStatus getRequestStatus() { return RequestStatus.SUCCESSFUL; }

    public List<Receipt> getReceipts() { return receipts; }
}
