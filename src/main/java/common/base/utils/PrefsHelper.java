/*
 * Forwards a boolean write to AppUtils, so it lands in the default SharedPreferences and is
 * applied asynchronously.
 */
package common.base.utils;

import android.content.Context;

import tools.AppUtils;

/** Writes a preference to the app's one store (see tools.AppUtils). */
public class PrefsHelper {
    public static void putBoolean(Context context, String key, boolean value) {
        AppUtils.setBoolPref(context, key, value);
    }
}
