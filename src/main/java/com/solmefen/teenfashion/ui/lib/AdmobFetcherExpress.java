/*
 * Loads feed ads for the wrapper, one NativeExpressAdView for each prefetchAds call, and keeps
 * only those that finish loading, in load order. The list is guarded by this object's lock, and
 * observers hear of each new ad after the lock is released.
 */
package com.solmefen.teenfashion.ui.lib;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches feed ads one at a time; only the ads that loaded count as fetched.
 */
public class AdmobFetcherExpress extends AdmobFetcherBase {
    private final List<NativeExpressAdView> ads = new ArrayList<>();

    @Override
    public synchronized void prefetchAds(Context context) {
        super.prefetchAds(context);
        final NativeExpressAdView ad = new NativeExpressAdView(context);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                synchronized (AdmobFetcherExpress.this) {
                    ads.add(ad);
                    // Keeps the base class's count equal to the list size.
                    mNoOfFetchedAds = ads.size();
                }
                notifyObserversOfAdSizeChange();
            }
        });
        ad.loadAd(getAdRequest());
    }

    public synchronized NativeExpressAdView getAdForIndex(int index) {
        // The index must be below the number of loaded ads.
        return ads.get(index);
    }

    @Override
    public synchronized void destroyAllAds() {
        for (NativeExpressAdView ad : ads) {
            ad.destroy();
        }
        ads.clear();
        super.destroyAllAds();
    }
}
