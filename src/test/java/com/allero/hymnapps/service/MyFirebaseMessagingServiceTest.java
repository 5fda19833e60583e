package com.allero.hymnapps.service;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private static RemoteMessage message(String title, String body, String showIntertitialAd) {
        Bundle bundle = new Bundle();
        bundle.putString("google.message_id", "m1");
        if (body != null) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.n.title", title);
            bundle.putString("gcm.n.body", body);
        }
        if (showIntertitialAd != null)
            bundle.putString("showIntertitialAd", showIntertitialAd);
        return new RemoteMessage(bundle);
    }

    @Test
    public void storesNotificationAndInterstitialFlag() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        service.onMessageReceived(message(null, null, "yes"));
        assertFalse(prefs.contains("FirebaseMessage") || prefs.contains("FirebaseMsgTitle"));
        assertTrue(prefs.getBoolean("showIntertitialAd", false));

        service.onMessageReceived(message("Title", "Body", "FaLsE"));
        assertEquals("Body", prefs.getString("FirebaseMessage", null));
        assertEquals("Title", prefs.getString("FirebaseMsgTitle", null));
        assertFalse(prefs.getBoolean("showIntertitialAd", true));

        service.onMessageReceived(message("Title", "Body", null));
        assertFalse(prefs.getBoolean("showIntertitialAd", true));
    }
}
