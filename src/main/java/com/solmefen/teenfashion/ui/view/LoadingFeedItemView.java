/*
 * Shows a feed row's views from item_feed under a centred spinner. startLoading fades the spinner
 * out and then calls the listener. Afterwards, the spinner stays in the layout at zero alpha.
 */
package com.solmefen.teenfashion.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.solmefen.teenfashion.R;

/**
 * A feed row under a short loading animation: it holds the item_feed views, covered by a spinner
 * that fades out, then tells its listener.
 */
public class LoadingFeedItemView extends FrameLayout {
    private final View cover;
    private OnLoadingFinishedListener onLoadingFinishedListener;

    public LoadingFeedItemView(Context context) {
        super(context);
        inflate(context, R.layout.item_feed, this);
        ProgressBar spinner = new ProgressBar(context);
        cover = spinner;
        // Added after the inflated views, so the FrameLayout draws it on top.
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    public void startLoading() {
        // Resetting the alpha lets each call replay the whole fade.
        cover.setAlpha(1.f);
        // The listener hears 800 ms after the call: a 500 ms delay plus a 300 ms fade. It is read
        // only when the fade ends, so it may be set after startLoading.
        cover.animate().alpha(0.f).setStartDelay(500).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onLoadingFinishedListener != null) {
                    onLoadingFinishedListener.onLoadingFinished();
                }
            }
        }).start();
    }

    public void setOnLoadingFinishedListener(OnLoadingFinishedListener onLoadingFinishedListener) {
        this.onLoadingFinishedListener = onLoadingFinishedListener;
    }

    public interface OnLoadingFinishedListener {
        void onLoadingFinished();
    }
}
