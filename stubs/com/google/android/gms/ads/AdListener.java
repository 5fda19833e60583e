package com.google.android.gms.ads;

/** Stand-in for AdMob's ad listener (see AdView). */
public abstract class AdListener {
    public void onAdLoaded() { }

    public void onAdFailedToLoad(LoadAdError error) { }

    public void onAdClosed() { }

    public void onAdImpression() { }
}
