/*
 * Builds Facebook Audience Network banner views 50 dp high and puts them into a layout, but only
 * when the helper was enabled at construction. The caller gets the view back and starts its
 * loading.
 */
package common;

import android.app.Activity;
import android.widget.LinearLayout;

import com.allero.apps.churchhymnals.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/** Facebook Audience Network banners. */
public class FbAdHelper {
    private final Activity activity;
    private final boolean enabled;

    public FbAdHelper(Activity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    /**
     * A banner view for placement (null: the app's FacebookBannerID) placed in layout, ready for
     * loadAd; null when this helper is not enabled.
     */
    public AdView createBannerView(LinearLayout layout, String placement) {
        if (!enabled)
            return null;
        // A null placement falls back to the FacebookBannerID resource. The view is added to the
        // layout before it is returned, so the caller must not add it again; Android rejects a
        // child that already has a parent.
        AdView adView = new AdView(activity, placement != null ? placement : activity.getString(R.string.FacebookBannerID), AdSize.BANNER_HEIGHT_50);
        layout.addView(adView);
        return adView;
    }
}
