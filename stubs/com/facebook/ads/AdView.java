package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

/**
 * Stand-in for Facebook Audience Network's banner view: no ad network is reached. loadAd shows a
 * plain grey 50 dp banner and reports it loaded, or reports an error when a test has set failNextLoad.
 */
public class AdView extends RelativeLayout implements Ad {

    /** Test hook: the next loadAd of any Facebook banner fails. */
    public static boolean failNextLoad = false;

    public AdView(Context context, String placementId) {
        super(context);
    }

    public LoadConfig buildLoadAdConfig() { return new LoadConfig(); }

    public void loadAd(LoadConfig config) {
        if (failNextLoad) {
            failNextLoad = false;
            config.listener.onError(this, new AdError("No fill"));
            return;
        }
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.LTGRAY);
        config.listener.onAdLoaded(this);
        config.listener.onLoggingImpression(this);
    }

    public void destroy() { }

    /** Builder and result of buildLoadAdConfig() in one. */
    public static class LoadConfig {
        private AdListener listener;

        public LoadConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() { return this; }
    }
}
