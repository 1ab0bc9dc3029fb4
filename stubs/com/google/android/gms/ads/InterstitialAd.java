// Stand-in for the Google Mobile Ads SDK (not on Maven Central): loads on the main looper, shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Opens and closes at once, showing nothing; the SDK closes only when the user dismisses it.
     */
    public void show() {
        if (loaded) {
            Log.i("InterstitialAd", "Interstitial shown");
            loaded = false;
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
