/*
 * Creates AdMob banner views in a given layout and forwards their events to an AdLoadListener.
 * Both show methods go through show, which first destroys this helper's previous banner, so each
 * helper holds at most one live AdView. Events arrive asynchronously after loadAd.
 */
package common;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.allero.apps.churchhymnals.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/** AdMob banners: one at a time, added to the given layout without clearing it. */
public class AdmobHelper {
    private final Activity activity;
    private AdView adView = null;

    public AdmobHelper(Activity activity) {
        this.activity = activity;
    }

    public void showBanner(LinearLayout layout, AdLoadListener listener) {
        show(layout, AdSize.BANNER, listener);
    }

    /** An anchored adaptive banner as wide as the screen. */
    public void showAdaptiveBanner(LinearLayout layout, AdLoadListener listener) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The width is given in dp as widthPixels / density, truncated; for example, 1080 px at
        // density 2.625 gives 411 dp.
        show(layout, AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (metrics.widthPixels / metrics.density)), listener);
    }

    private void show(LinearLayout layout, AdSize size, final AdLoadListener listener) {
        // Destroying the previous banner first keeps at most one loading AdView per helper.
        destroy();
        adView = new AdView(activity);
        adView.setAdSize(size);
        adView.setAdUnitId(activity.getString(R.string.AdmobBannerID));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() { listener.onAdLoaded(); }

            @Override
            public void onAdFailedToLoad(int errorCode) { listener.onAdFailedToLoad("AdMob error " + errorCode); }

            @Override
            public void onAdClosed() { listener.onAdClosed(); }

            @Override
            public void onAdImpression() { listener.onAdImpression(); }
        });
        // The view joins the layout before loadAd, so it holds its place in the layout while the
        // ad loads.
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
