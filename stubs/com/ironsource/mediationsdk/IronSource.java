package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;

import com.ironsource.mediationsdk.logger.IronSourceError;

/**
 * Stand-in for IronSource's mediation SDK: no ad network is reached. loadBanner shows a plain grey
 * banner and reports it loaded, or reports a failure when a test has set failNextLoad.
 */
public class IronSource {

    /** Test hook: the next loadBanner fails. */
    public static boolean failNextLoad = false;

    public static void init(Activity activity, String appKey) { }

    public static void setConsent(boolean consent) { }

    public static void onResume(Activity activity) { }

    public static void onPause(Activity activity) { }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        IronSourceBannerLayout banner = new IronSourceBannerLayout(activity);
        banner.setMinimumHeight((int) (size.getHeight() * activity.getResources().getDisplayMetrics().density));
        return banner;
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        if (failNextLoad) {
            failNextLoad = false;
            banner.getBannerListener().onBannerAdLoadFailed(new IronSourceError(606, "No fill"));
            return;
        }
        banner.setBackgroundColor(Color.LTGRAY);
        banner.getBannerListener().onBannerAdLoaded();
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.removeAllViews();
    }
}
