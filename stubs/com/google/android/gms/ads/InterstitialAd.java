// Part of the stand-in for the Google Mobile Ads SDK: a full-screen ad that is never filled.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loading;

    public InterstitialAd(Context context) {
    }

    /** Any unit gets the same answer: no fill. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Never true: there is no ad to serve. */
    public boolean isLoaded() {
        return false;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Shows nothing: an ad that is not loaded is not shown. */
    public void show() {
    }
}
