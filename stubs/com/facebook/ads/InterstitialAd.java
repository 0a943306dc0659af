/*
 * Stand-in for the Facebook Audience Network SDK interstitial. There is no ad server here:
 * loadAd answers no fill by posting onError on the main looper, and no ad is ever loaded.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, new AdError("No fill"));
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Does nothing here; the SDK's show displays a loaded interstitial.
     */
    public void show() {
    }

    /** Drops the listener: a destroyed ad reports nothing more. */
    public void destroy() {
        listener = null;
    }
}
