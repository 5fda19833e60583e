/*
 * Loads the splash screen's adaptive AdMob banner into a layout through AdmobHelper, unless
 * setLicensed(true) has been called. The licence flag is static, so it holds for every loader at
 * once.
 */
package ads;

import android.app.Activity;
import android.widget.LinearLayout;

import common.AdmobHelper;

/** The splash banner: an adaptive AdMob banner, none once ads are licensed. */
public class AdBannerLoader {
    private static boolean licensed = false;
    private final AdmobHelper admobHelper;

    public AdBannerLoader(Activity activity) {
        admobHelper = new AdmobHelper(activity);
    }

    public static void setLicensed(boolean isLicensed) {
        licensed = isLicensed;
    }

    public void loadBanner(LinearLayout layout, AdBannerListener listener) {
        if (!licensed)
            admobHelper.showAdaptiveBanner(layout, listener);
    }
}
