// Stand-in for the Google Mobile Ads SDK (not on Maven Central): no network, no real ad.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
