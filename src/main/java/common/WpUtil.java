/*
 * Holds app-wide static state that screens read and write: licence flags, the store that installed
 * the app, and link targets. showPurchaseOptions builds the remove-ads dialog and routes the
 * chosen SKU to the installing store. On Amazon it goes through InAppBillingActivity, which stores
 * "islicensed" = true on success; on Google Play it goes through BillingUtil.purchase.
 * hasAdsSubscription reads the stored subscription flag through AppUtils.
 */
package common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;

import com.allero.apps.churchhymnals.R;
import com.allero.billing.Utils.BillingUtil;
import com.allero.billing.Utils.InAppBillingActivity;

import tools.AppUtils;

/** App-wide licence and store state, and the remove-ads purchase choice. */
public class WpUtil {

    /**
     * These flags are static and not persisted here; screens set them, and they return to false
     * whenever the class is loaded in a new process.
     */
    public static boolean isAdsLicensed = false;
    public static boolean isMusicLicensed = false;
    // Set by WorshipandPraisesActivity from the package that installed the app.
    public static boolean isAmazon = false;
    public static boolean isFromGooglePlay = false;
    // Build setting: Facebook banners only for installs from Google Play.
    public static final boolean requireGooglePlay = false;

    // All of the maker's apps on the Amazon Appstore.
    public static String amazonAppsUrl = "https://www.amazon.com/gp/mas/dl/android?p=com.allero.apps.churchhymnals&showAll=1";
    // Placeholder: the maker's privacy policy page.
    public static String privacyPolicyUrl = "https://example.com/privacy-policy";

    public static boolean hasAdsSubscription(Context context) {
        // A missing preference counts as no subscription.
        return AppUtils.getBoolPref(context, "adsSubscription", false);
    }

    /**
     * Offers removing ads for ever or by subscription; a choice buys that SKU, through billingUtil on
     * Google Play (nothing when it is null) or InAppBillingActivity on Amazon.
     */
    public static void showPurchaseOptions(final Activity activity, View view, Point point1, Point point2,
                                           final BillingUtil billingUtil) {
        String[] options = { activity.getString(R.string.RemoveAdsForEver), activity.getString(R.string.RemoveAdsSubc) };
        new AlertDialog.Builder(activity).setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 removes ads for ever; item 1 is the subscription.
                boolean forEver = which == 0;
                // Amazon takes precedence even when a billingUtil is given, because isAmazon is
                // tested first.
                if (isAmazon) {
                    CatalogItem item = forEver
                            ? new CatalogItem(activity.getString(R.string.skuAdsId), R.string.RemoveAdsForEver, CatalogItem.ItemType.MANAGED)
                            : new CatalogItem(activity.getString(R.string.skuAdsSubscription), R.string.RemoveAdsSubc, CatalogItem.ItemType.SUBSCRIPTION);
                    Intent intent = new Intent(activity, InAppBillingActivity.class);
                    intent.putExtra("Catalog", item);
                    // The Amazon screen stores islicensed = true for both choices, so a
                    // subscription bought there is recorded like the permanent licence.
                    intent.putExtra("settingKey", "islicensed");
                    intent.putExtra("settingValue", true);
                    activity.startActivity(intent);
                } else if (billingUtil != null) {
                    billingUtil.purchase(forEver ? BillingUtil.ADS_SKU : BillingUtil.ADS_SUBSCRIPTION_SKU);
                }
            }
        }).show();
    }
}
