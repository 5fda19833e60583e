package com.facebook.ads;

/** Stand-in for Facebook Audience Network's interstitial: AboutActivity only declares a field of it. */
public class InterstitialAd {
}
