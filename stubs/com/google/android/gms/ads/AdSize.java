// Stand-in for Google Mobile Ads (play-services-ads is not served here).
package com.google.android.gms.ads;

public final class AdSize {
    /** The standard 320x50 dp banner. */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {}
}
