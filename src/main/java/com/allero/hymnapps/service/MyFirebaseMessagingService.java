/*
 * Handles incoming Firebase Cloud Messaging messages: a notification's body and title are saved to
 * the default shared preferences, and a data key switches a stored interstitial-ad flag through
 * PrefsHelper. Any exception raised while handling a message is logged rather than rethrown.
 */
package com.allero.hymnapps.service;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import common.base.utils.PrefsHelper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {

        try {
            Log.d("FMService", "FCM Message Id: " + message.getMessageId());
            Log.d("FMService", "FCM Notification Message: " + message.getNotification());

            // Data-only messages carry no notification part
            if (message.getNotification() != null) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("FirebaseMessage", message.getNotification().getBody());
                editor.putString("FirebaseMsgTitle", message.getNotification().getTitle());
                // commit writes synchronously, so the stored title and body are persisted before
                // the data part is read.
                editor.commit();
            }

            Map<String, String> data = message.getData();
            if (data != null) {
                Log.d("FMService", "FCM Data Message: " + data);
                if (data.containsKey("showIntertitialAd")) {
                    String showIntertitialAd = data.get("showIntertitialAd");
                    // Only a case-insensitive "false" disables the flag; any other value, such as
                    // "0" or "no", stores true.
                    if (showIntertitialAd.equalsIgnoreCase("false")) {
                        PrefsHelper.putBoolean(this, "showIntertitialAd", false);
                    } else {
                        PrefsHelper.putBoolean(this, "showIntertitialAd", true);
                    }
                }
            }
        } catch (Exception e) {
            // Catching here stops a failure while handling one message from propagating out of the
            // callback.
            Log.d("FMService", "onMessageReceived failed " + e.toString());
        }

    }
}
