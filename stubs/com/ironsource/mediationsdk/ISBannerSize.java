package com.ironsource.mediationsdk;

/** Stand-in for IronSource's banner size, in dp (see IronSource). */
public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(50);

    private final int height;

    private ISBannerSize(int height) { this.height = height; }

    public int getHeight() { return height; }
}
