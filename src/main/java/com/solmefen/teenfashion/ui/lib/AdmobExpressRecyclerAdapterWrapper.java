/*
 * Adapts another RecyclerView adapter so that, after every noOfDataBetweenAds of its rows, one ad
 * row from an AdmobFetcherExpress appears. It shows at most limitOfAds ads and no more than have
 * loaded. Positions are mapped by isAd and dataPosition, and both rely on adsShown, which each
 * call recomputes from the fetcher and from the wrapped adapter's count. Full or range changes in
 * the wrapped adapter, and each new fetched ad, make the whole list redraw.
 */
package com.solmefen.teenfashion.ui.lib;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Shows the wrapped adapter's rows with an ad row after every noOfDataBetweenAds of them, at most
 * limitOfAds, and only as many as the fetcher has fetched.
 */
public class AdmobExpressRecyclerAdapterWrapper<T extends RecyclerView.Adapter<RecyclerView.ViewHolder>>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdmobFetcherBase.AdmobListener {
    /**
     * Ad rows use this view type, so the wrapped adapter must use any other value.
     */
    private static final int VIEW_TYPE_AD = Integer.MAX_VALUE;
    private final Context context;
    private final AdmobFetcherExpress fetcher = new AdmobFetcherExpress();
    private T adapter;
    /**
     * Must be above zero, because adsShown, isAd and dataPosition divide by it.
     */
    private int noOfDataBetweenAds = 10;
    private int limitOfAds = 1;

    public AdmobExpressRecyclerAdapterWrapper(Context context) {
        this.context = context;
        fetcher.addListener(this);
        // A first ad starts loading as soon as the wrapper is built, before any adapter is set.
        fetcher.prefetchAds(context);
    }

    public void setAdapter(T adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public void setNoOfDataBetweenAds(int noOfDataBetweenAds) {
        this.noOfDataBetweenAds = noOfDataBetweenAds;
    }

    public void setLimitOfAds(int limitOfAds) {
        this.limitOfAds = limitOfAds;
    }

    public void requestUpdateAd() {
        fetcher.prefetchAds(context);
    }

    public void destroyAds() {
        fetcher.destroyAllAds();
    }

    @Override
    public void onAdCountChanged() {
        notifyDataSetChanged();
    }

    private int adsShown() {
        int dataCount = adapter == null ? 0 : adapter.getItemCount();
        // Example: with 25 data rows, one ad fetched and a limit of 1, this gives min(min(1, 1),
        // 25 / 10) = 1 ad.
        return Math.min(Math.min(fetcher.getFetchedAdsCount(), limitOfAds), dataCount / noOfDataBetweenAds);
    }

    /** Ad i stands after the first (i + 1) * noOfDataBetweenAds data rows. */
    private boolean isAd(int position) {
        int block = noOfDataBetweenAds + 1;
        return (position + 1) % block == 0 && (position + 1) / block <= adsShown();
    }

    private int dataPosition(int position) {
        // Subtracts the ads shown before this position. With 10 rows between ads and one ad shown,
        // position 11 maps to data row 10, and position 22 maps to row 21.
        return position - Math.min(position / (noOfDataBetweenAds + 1), adsShown());
    }

    @Override
    public int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount() + adsShown();
    }

    @Override
    public int getItemViewType(int position) {
        return isAd(position) ? VIEW_TYPE_AD : adapter.getItemViewType(dataPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            FrameLayout frame = new FrameLayout(context);
            // An ad row gets an empty full-width frame; the ad view is put into it at bind time.
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isAd(position)) {
            // With 10 rows between ads, the ad at position 10 is index (10 + 1) / 11 - 1 = 0.
            NativeExpressAdView ad = fetcher.getAdForIndex((position + 1) / (noOfDataBetweenAds + 1) - 1);
            FrameLayout frame = (FrameLayout) holder.itemView;
            // A recycled frame may still hold an old ad, and an ad still attached to another frame
            // must leave it first, since a view can have only one parent.
            frame.removeAllViews();
            if (ad.getParent() != null) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            frame.addView(ad);
        } else {
            adapter.onBindViewHolder(holder, dataPosition(position));
        }
    }
}
