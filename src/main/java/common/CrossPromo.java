/*
 * Adds a button naming one of the other apps listed in resources, chosen at random on each show
 * call, unless setLicensed(true) came first. Tapping the button opens that app's store page.
 */
package common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Random;

import tools.AppItem;
import tools.OtherAppsAdapter;
import tools.AppUtils;

/** Promotes one of the maker's other apps, picked at random; a tap opens it in the store. */
public class CrossPromo {
    private final Activity activity;
    private boolean licensed = false;

    public CrossPromo(Activity activity) {
        this.activity = activity;
    }

    public void setLicensed(boolean licensed) {
        this.licensed = licensed;
    }

    public void show(LinearLayout layout) {
        if (licensed)
            return;
        // The resource arrays must list at least one app, because Random.nextInt(0) throws
        // IllegalArgumentException.
        OtherAppsAdapter apps = new OtherAppsAdapter(activity);
        apps.loadApps();
        // For example, with 2 apps listed, nextInt(2) gives 0 or 1, and that entry's name becomes
        // the button text.
        final AppItem app = apps.getItem(new Random().nextInt(apps.getCount()));
        Button promo = new Button(activity);
        promo.setText(app.name);
        promo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // When no app can handle the store link, the tap is only logged.
                    AppUtils.openAppInStore(activity, app.packageName);
                } catch (ActivityNotFoundException ex) {
                    Log.d("CrossPromo", "No store for " + app.packageName);
                }
            }
        });
        layout.addView(promo);
    }
}
