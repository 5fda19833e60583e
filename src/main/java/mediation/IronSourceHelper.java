/*
 * Initializes IronSource with an app key at construction and shows its banners in a layout,
 * keeping at most one: showBanner destroys the previous banner first. onResume and onPause pass
 * the screen's lifecycle on to IronSource, and setConsent passes on the user's choice.
 */
package mediation;

import android.app.Activity;
import android.widget.LinearLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.sdk.BannerListener;

/** IronSource mediation: one banner at a time, added to the given layout. */
public class IronSourceHelper {
    private final Activity activity;
    private IronSourceBannerLayout banner = null;

    public IronSourceHelper(Activity activity, String appId) {
        this.activity = activity;
        // Every new helper calls init again with the key it is given.
        IronSource.init(activity, appId);
    }

    public void setConsent(boolean consent) {
        IronSource.setConsent(consent);
    }

    /** A banner of size (null: the standard banner) placed in layout; results go to listener. */
    public void showBanner(LinearLayout layout, ISBannerSize size, BannerListener listener) {
        destroy();
        // A null size gets the standard ISBannerSize.BANNER.
        banner = IronSource.createBanner(activity, size != null ? size : ISBannerSize.BANNER);
        banner.setBannerListener(listener);
        layout.addView(banner);
        // Loading starts only after the banner is in the layout and its listener is set, so the
        // listener receives every result.
        IronSource.loadBanner(banner);
    }

    public void onResume(Activity activity) {
        IronSource.onResume(activity);
    }

    public void onPause(Activity activity) {
        IronSource.onPause(activity);
    }

    public void destroy() {
        if (banner != null) {
            IronSource.destroyBanner(banner);
            banner = null;
        }
    }
}
