// Stand-in for the Google Mobile Ads SDK (not on Maven Central): an empty view that loads at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener listener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String id) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports loaded at once, without the size and unit id the SDK requires.
     */
    public void loadAd(AdRequest request) {
        listener.onAdLoaded();
    }
}
