/*
 * Loads and shows Google Mobile Ads through one shared object: a full-screen interstitial and a
 * banner view, both built and first requested in the constructor. Each closed interstitial
 * triggers a new load. showAds shows the interstitial if it is loaded, or logs and requests
 * another. showBanner moves the single banner view into the given layout, which adContainer
 * tracks.
 */
package com.brisatec.ads;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.melvetro.bubblegame.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobManager {

    private static final String TAG = "AdmobManager";
    /**
     * Built once by getInstance. The context given on that first call is kept, and contexts passed
     * later are ignored.
     */
    private static AdmobManager instance;
    private Context mContext;
    private InterstitialAd mInterstitial;
    private AdView mAdView;
    private RelativeLayout adContainer;

    private AdmobManager(Context context) {
        mContext = context;
        mInterstitial = new InterstitialAd(mContext);
        mInterstitial.setAdUnitId(mContext.getString(R.string.intertial_id));
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next interstitial as soon as one is dismissed, so a later showAds call
                // can find one ready.
                requestNewIntertial();
            }

        });
        requestNewIntertial();

        mAdView = new AdView(mContext);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(mContext.getString(R.string.admob_id));
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }
        });

        mAdView.loadAd(new AdRequest.Builder().build());
    }

    private void requestNewIntertial() {
        mInterstitial.loadAd(new AdRequest.Builder().build());
    }

    public static AdmobManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdmobManager.class) {
                // The second check stops two threads that both passed the outer check from each
                // building an object.
                if (instance == null) {
                    instance = new AdmobManager(context);
                }
            }
        }
        return instance;
    }

    public void removeBanner() {
        // Before the first showBanner call adContainer is null, so nothing is removed.
        if (mAdView != null && adContainer != null) {
            adContainer.removeView(mAdView);
        }
    }

    public void showBanner(RelativeLayout layout) {
        // The banner leaves the layout that holds it before the new layout is stored; a null
        // layout takes it out and adds nothing.
        removeBanner();
        adContainer = layout;
        if (adContainer != null) {
            adContainer.addView(mAdView);
        }
    }

    public void showAds() {
        if (mInterstitial.isLoaded()) {
            mInterstitial.show();

        } else {
            Log.d(TAG, "Intertiel AD is not yet loaded");
            // The ad is not shown automatically once this load finishes. The caller must call
            // showAds again.
            requestNewIntertial();
        }
    }

}
