/*
 * Forwards a boolean read to AppUtils; a key never written returns defValue.
 */
package utils;

import android.content.Context;

import tools.AppUtils;

/** Reads a preference from the app's one store (see tools.AppUtils). */
public class PreferenceHelper {
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return AppUtils.getBoolPref(context, key, defValue);
    }
}
