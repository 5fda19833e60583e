/*
 * Configures AdColony with the app id from string resources, and disables it when
 * setLicensed(true) is called or when destroy runs.
 */
package common;

import android.app.Activity;

import com.adcolony.sdk.AdColony;

import com.allero.apps.churchhymnals.R;

/** AdColony: set up with the app's id, switched off for licensed users and when the screen goes. */
public class AdColonyHelper {

    public AdColonyHelper(Activity activity) {
    }

    public static void configure(Activity activity) {
        AdColony.configure(activity, activity.getString(R.string.AdColonyAppID));
    }

    /**
     * setLicensed(false) does nothing, so an AdColony that has been disabled stays disabled.
     */
    public void setLicensed(boolean licensed) {
        if (licensed)
            AdColony.disable();
    }

    public void destroy() {
        AdColony.disable();
    }
}
