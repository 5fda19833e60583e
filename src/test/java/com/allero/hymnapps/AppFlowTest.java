package com.allero.hymnapps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import androidx.preference.PreferenceManager;

import com.allero.apps.churchhymnals.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Launch, splash banner and main screen, as the manifest joins them. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    private SplashscreenActivity launch(Duration after) {
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(after);
        return splash;
    }

    @Test
    public void splashHidesActionBarThenOpensMainScreen() {
        SplashscreenActivity splash = launch(Duration.ofMillis(4100));
        assertFalse(splash.getSupportActionBar().isShowing());
        assertFalse(splash.getWindow().getDecorView().getRootWindowInsets().isVisible(WindowInsets.Type.statusBars()));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WorshipandPraisesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        System.out.println("Splash closed; the app landed on " + next.getComponent().getShortClassName());
    }

    @Test
    public void splashBannerOnlyForUnlicensedUser() {
        LinearLayout ads = launch(Duration.ofMillis(300)).findViewById(R.id.layoutAds);
        assertEquals(1, ads.getChildCount());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("adsSubscription", true).commit();
        ads = launch(Duration.ofMillis(300)).findViewById(R.id.layoutAds);
        assertEquals(0, ads.getChildCount());
    }

    @Test
    public void mainScreenOpensAbout() {
        WorshipandPraisesActivity main = Robolectric.setupActivity(WorshipandPraisesActivity.class);
        main.findViewById(R.id.btnAbout).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
