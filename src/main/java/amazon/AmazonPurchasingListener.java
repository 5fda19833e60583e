/*
 * Receives the Amazon Appstore's asynchronous answers and turns each one into a PurchaseCallback
 * call posted to the activity's UI thread. A successful user-data answer reports the user id and
 * then asks the store for the catalog's product data, whose answer arrives later in
 * onProductDataResponse. setActivity and setCallback must both have been called before the store
 * answers, because every handler uses both fields directly. Failed product-data and
 * purchase-updates answers are dropped, while purchase answers always reach the callback as a
 * status code.
 */
package amazon;

import android.app.Activity;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;

import java.util.ArrayList;

/** Turns the Amazon store's answers into PurchaseCallback calls on the activity's UI thread. */
public class AmazonPurchasingListener implements PurchasingListener {

    /** Status 0 is success; for purchases 1 is already owned or restored and any other number failed. */
    public interface PurchaseCallback {
        void onItemDataResponse(int status, ArrayList<String> pricesList);

        void onPurchaseRevoked(String sku);

        void onPurchaseResponse(int status, String sku);

        void onPurchaseUpdated(String sku, boolean enabled);

        void onGetIdResponse(int status, String loginId);
    }

    private final AmazonCatalog catalog;
    private Activity activity;
    private PurchaseCallback callback;

    public AmazonPurchasingListener(AmazonCatalog catalog) {
        this.catalog = catalog;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(PurchaseCallback callback) {
        this.callback = callback;
    }

    /** A known user gets the catalog's prices next. */
    @Override
    public void onUserDataResponse(final UserDataResponse response) {
        // Any status other than SUCCESSFUL reports 1 and a null user id.
        final boolean ok = response.getRequestStatus() == UserDataResponse.RequestStatus.SUCCESSFUL;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                callback.onGetIdResponse(ok ? 0 : 1, ok ? response.getUserData().getUserId() : null);
            }
        });
        // Product data is requested only for a known user, so prices never arrive after a failed
        // user lookup.
        if (ok)
            PurchasingService.getProductData(catalog.getSkus());
    }

    /** Each product as "sku~price"; an unavailable SKU alone. */
    @Override
    public void onProductDataResponse(ProductDataResponse response) {
        // A failed product-data answer reports nothing, not even a failure status.
        if (response.getRequestStatus() != ProductDataResponse.RequestStatus.SUCCESSFUL)
            return;
        final ArrayList<String> prices = new ArrayList<>();
        // For example, SKU x priced 0.99 becomes "x~0.99". Unavailable SKUs are appended
        // afterwards without "~", so a reader splits each entry at "~" and skips those that have
        // none.
        for (Product product : response.getProductData().values())
            prices.add(product.getSku() + "~" + product.getPrice());
        prices.addAll(response.getUnavailableSkus());
        activity.runOnUiThread(new Runnable() {
            public void run() {
                callback.onItemDataResponse(0, prices);
            }
        });
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse response) {
        PurchaseResponse.RequestStatus status = response.getRequestStatus();
        // SUCCESSFUL gives 0, ALREADY_PURCHASED gives 1, and every other status gives 2, matching
        // the codes described on PurchaseCallback.
        final int code = status == PurchaseResponse.RequestStatus.SUCCESSFUL ? 0
                : status == PurchaseResponse.RequestStatus.ALREADY_PURCHASED ? 1 : 2;
        // A failed answer may carry no receipt, in which case the SKU passed on is null.
        final String sku = response.getReceipt() != null ? response.getReceipt().getSku() : null;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                callback.onPurchaseResponse(code, sku);
            }
        });
    }

    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
        // A failed purchase-updates answer is dropped without any callback.
        if (response.getRequestStatus() != PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL)
            return;
        // Each receipt is posted as its own UI-thread task, so the callback sees them one at a
        // time in the store's order. A canceled receipt becomes a revocation; any other receipt is
        // reported as enabled.
        for (final Receipt receipt : response.getReceipts()) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (receipt.isCanceled())
                        callback.onPurchaseRevoked(receipt.getSku());
                    else
                        callback.onPurchaseUpdated(receipt.getSku(), true);
                }
            });
        }
    }
}
