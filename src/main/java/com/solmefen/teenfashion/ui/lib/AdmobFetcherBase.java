/*
 * Holds shared state for ad fetchers: the ad unit id, an optional test device id, counts of
 * fetched ads and failed fetches, a weakly held Context, and listeners told when the ad count
 * changes. prefetchAds only records the context. destroyAllAds zeroes both counts, clears the
 * context and then notifies listeners. getAdRequest builds each request and marks the test device
 * when one is set. The public state methods are synchronized on the instance.
 */
package com.solmefen.teenfashion.ui.lib;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class AdmobFetcherBase {


    private final String TAG = AdmobFetcherBase.class.getCanonicalName();

    protected int mFetchFailCount;
    protected int mNoOfFetchedAds;

    protected String admobReleaseUnitId;
    protected String testDeviceId;

    protected List<AdmobListener> mAdNativeListeners = new ArrayList<>();
    /**
     * Starts as an empty reference, so get() and clear() work before prefetchAds supplies a
     * Context.
     */
    protected WeakReference<Context> mContext = new WeakReference<>(null);

    public String getAdmobReleaseUnitId() {
        return admobReleaseUnitId;
    }

    public void setAdmobReleaseUnitId(String admobReleaseUnitId) {
        this.admobReleaseUnitId = admobReleaseUnitId;
    }

    public String getTestDeviceId() {
        return testDeviceId;
    }

    public void setTestDeviceId(String testDeviceId) {
        this.testDeviceId = testDeviceId;
    }

    public synchronized void addListener(AdmobListener admobListener){
        mAdNativeListeners.add(admobListener);
    }

    public synchronized int getFetchedAdsCount(){
        return mNoOfFetchedAds;
    }

    public synchronized void prefetchAds(Context context){
        mContext = new WeakReference<>(context);
    }


    public synchronized void destroyAllAds(){

        mFetchFailCount = 0;
        mNoOfFetchedAds = 0;
        mContext.clear();

        // Runs after the counts are zeroed, so listeners that read getFetchedAdsCount see 0.
        notifyObserversOfAdSizeChange();


    }

    protected void notifyObserversOfAdSizeChange(){

        for(AdmobListener listener : mAdNativeListeners){
            listener.onAdCountChanged();
        }

    }


    protected synchronized AdRequest getAdRequest(){


        AdRequest.Builder adBldr = new AdRequest.Builder();
        // isEmpty covers both null and the empty string, so an unset id adds no test device.
        if(!TextUtils.isEmpty(getTestDeviceId())){
            adBldr.addTestDevice(getTestDeviceId());
        }

        return adBldr.build();

    }


    public interface AdmobListener{

        void onAdCountChanged();

    }
}
