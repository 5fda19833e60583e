/*
 * Shows a splash screen for about four seconds, then opens WorshipandPraisesActivity and finishes
 * itself. On create it reads two stored flags to decide whether the user is licensed and copies
 * the result into AdsLicense.licensed. Only unlicensed users get an AdBannerLoader and, unless the
 * ADMOB_APP_ID resource is "none", a banner loaded 205 ms later into layoutAds. After
 * onPostCreate, a 75 ms delay hides the action bar, and 250 ms after that the status and
 * navigation bars are hidden. All of this timed work is posted to one handler on the creating
 * thread's looper.
 */
package com.allero.hymnapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.allero.apps.churchhymnals.R;

import listeners.AdsListener;
import ads.AdBannerListener;
import ads.AdBannerLoader;
import ads.AdsConsent;
import ads.AdsHelper;
import ads.AdsLicense;
import ads.AdsTracker;
import utils.PreferenceHelper;

public class SplashscreenActivity extends AppCompatActivity {
    private View decorView;
    private final Handler handler = new Handler(Looper.myLooper());
    private boolean licensed = false;
    private AdsConsent adsConsent = null;
    AdsHelper adsHelper = null;
    AdsListener adsListener = null;
    AdBannerLoader adBannerLoader = null;
    AdsTracker adsTracker = null;
    Activity hostActivity = null;
    private boolean mActionBarShown;

    /**
     * Removing before posting keeps at most one pending splash hide, so a repeated call restarts
     * the delay instead of queuing a second hide.
     */
    private void scheduleSplashHide(int delayMillis) {
        handler.removeCallbacks(mHideSplashRunnable);
        handler.postDelayed(mHideSplashRunnable, delayMillis);
    }
    private final Runnable mHideSystemUiRunnable = new Runnable() {
        @Override
        @SuppressLint("InlinedApi")
        public void run() {
            // API 30 and later hide the bars through the insets controller; older versions use the
            // visibility flags, where IMMERSIVE_STICKY lets bars swiped into view hide again by
            // themselves.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Hide the system bars
                if (decorView != null) {
                    decorView.getWindowInsetsController().hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                }
            } else  {
                if (decorView != null) {
                    decorView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LOW_PROFILE
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        }
    };
    private final Runnable mShowActionBarRunnable = new Runnable() {
        @Override
        public void run() {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
    };

    private final Runnable mHideSplashRunnable = new Runnable() {
        @Override
        public void run() {
            hideSplash();
        }
    };

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Trigger the initial hide() shortly after the activity has been
        // created.
        scheduleSplashHide(75);
    }

    private void hideSplash() {
        // Hide UI first
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        mActionBarShown = false;

        // Schedule a runnable to remove the status and navigation bar after a delay
        handler.removeCallbacks(mShowActionBarRunnable);
        // The bars are hidden 250 ms after the action bar, so with the 75 ms start delay they go
        // at about 325 ms after onPostCreate.
        handler.postDelayed(mHideSystemUiRunnable, 250L);
    }

    private void addAdsBanner(){
        // The static flag is read when the posted runnable runs, 205 ms after onCreate, rather
        // than when it was scheduled.
        if (AdsLicense.licensed) {
            Log.d("SplashscreenActivity", "Sorry Ads License found exiting");
            return;
        }

        // If the layout has no layoutAds view, no banner is loaded and the splash carries on
        // without one.
        LinearLayout layoutAds = findViewById(R.id.layoutAds);
        if (layoutAds != null) {
            loadAdBanner(layoutAds);
        }
    }

    /**
     * Needs adBannerLoader to be set; onCreate creates it before posting the call. Any exception
     * is caught and logged, so a banner failure never stops the later switch to the main screen.
     */
    private void loadAdBanner(LinearLayout layoutAds)
    {
        try
        {
            // Clearing the container first makes the new banner replace any view already in it.
            layoutAds.removeAllViews();

            adBannerLoader.loadBanner(layoutAds, new AdBannerListener() {
                @Override
                public void onAdFailedToLoad(String adError) {
                    Log.d("SplashscreenActivity", "Adaptive Google Ads onAdFailedToLoad " + adError);
                }

                @Override
                public void onAdImpression() {
                    Log.d("SplashscreenActivity", "Adaptive Google Ads onAdImpression()");
                }

                @Override
                public void onAdLoaded() {
                    Log.d("SplashscreenActivity", "Adaptive Google Ads loaded");
                }
            });

            Log.d("SplashscreenActivity", "Created Admob banner.");
        }
        catch (Exception ex)
        {
            Log.d("SplashscreenActivity", "Admob Ads util failed " + ex.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        decorView = getWindow().getDecorView();

        // islicensed wins if true; only when it is false is adsSubscription read. For example,
        // islicensed false and adsSubscription true gives licensed true, AdsLicense.licensed true,
        // and no banner.
        licensed = PreferenceHelper.getBoolean(this, "islicensed", false);
        if (!licensed) {
            licensed = AdsLicense.licensed = PreferenceHelper.getBoolean(this, "adsSubscription", false);
        } else {
            AdsLicense.licensed = licensed;
        }

        if (!licensed) {
            adBannerLoader = new AdBannerLoader(this);
            // Admob Ad Manager
            if (!getString(R.string.ADMOB_APP_ID).equalsIgnoreCase("none")) {
                AdBannerLoader.setLicensed(AdsLicense.licensed);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addAdsBanner();
                    }

                }, 205L);
            }
        }

        // This runs about 4.1 seconds after onCreate whatever the license, and finish() keeps the
        // splash out of the back stack.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashscreenActivity.this, WorshipandPraisesActivity.class);
                startActivity(intent);
                finish();
            }
        }, 4095L);
    }

    @Override
    protected void onDestroy() {
        // Back or a rotation ends this splash: its pending banner, hide and main-screen start go too.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
