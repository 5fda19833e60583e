package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * Stand-in for AdMob's banner view: no ad network is reached. loadAd shows a plain grey banner of
 * the set size and reports it loaded, or reports a failure when a test has set failNextLoad.
 */
public class AdView extends FrameLayout {

    /** Test hook: the next loadAd of any AdMob banner fails. */
    public static boolean failNextLoad = false;

    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void loadAd(AdRequest request) {
        if (failNextLoad) {
            failNextLoad = false;
            adListener.onAdFailedToLoad(new LoadAdError("No fill"));
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (adSize.getHeight() * density));
        setBackgroundColor(Color.LTGRAY);
        adListener.onAdLoaded();
        adListener.onAdImpression();
    }

    public void destroy() {
        removeAllViews();
    }
}
