// Stand-in for the Google Mobile Ads SDK (not on Maven Central): no network, no real ad.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Carries no size, unlike the SDK's 320x50 BANNER.
     */
    public static final AdSize BANNER = new AdSize();
}
