/*
 * Static helpers over the default SharedPreferences, plus intent and dialog shortcuts. Every
 * getter and setter resolves the same store, so a value written by setBoolPref is read back by
 * getBoolPref and by any code using PreferenceManager's default preferences. Writes use apply: the
 * in-memory value changes at once, the disk write happens later, and write failures are not
 * reported.
 */
package tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.preference.PreferenceManager;

/**
 * Preference, store-link and message helpers. Every preference lives in the default
 * SharedPreferences, the store that AboutActivity and the push service read directly.
 */
public class AppUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolPref(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setBoolPref(Context context, String key, boolean value) {
        // Because apply updates memory first, a read right after this call already sees the new
        // value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getIntPref(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void setIntPref(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void setStringPref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Removing a key that is not present changes nothing.
     */
    public static void removePref(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /** Opens the url in whatever app views it; ActivityNotFoundException reaches the caller. */
    public static void openUrl(String url, Activity activity) {
        // No check is made that any app can handle the link, so the caller must catch
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens the store page of packageName; ActivityNotFoundException reaches the caller. */
    public static void openAppInStore(Activity activity, String packageName) {
        // The package name is appended to a market details link, which whatever store app is
        // installed can handle.
        openUrl("market://details?id=" + packageName, activity);
    }

    /** Opens the store's search for query, such as "pub:Publisher Name". */
    public static void openPublisherPage(Activity activity, String query) {
        openUrl("market://search?q=" + query, activity);
    }

    public static void showMessage(String message, String title, Activity activity) {
        // The OK button has no handler and only dismisses the dialog. A null title shows no title
        // bar, which is how showError uses this method.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showError(String message, Activity activity) {
        showMessage(message, null, activity);
    }
}
