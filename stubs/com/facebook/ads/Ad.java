package com.facebook.ads;

/** Stand-in for Facebook Audience Network's ad (see AdView). */
public interface Ad {
}
