package com.adcolony.sdk;

import android.app.Activity;

/** Stand-in for the AdColony SDK: no ad network is reached; it only tracks whether it is set up. */
public class AdColony {
    private static boolean configured = false;

    public static boolean configure(Activity activity, String appId) {
        configured = appId != null && !appId.isEmpty();
        return configured;
    }

    public static void disable() {
        configured = false;
    }
}
