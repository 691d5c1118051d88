/*
 * Builds the small vertical menu of a feed row from view_context_menu. Each button passes its tap,
 * with the row position, to the listener given by bindToItem. The buttons read both fields at tap
 * time, so bindToItem must run before any tap.
 */
package com.solmefen.teenfashion.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solmefen.teenfashion.R;

/**
 * The small menu of a feed row: Report, Share and Cancel, each handed on with the row's position.
 */
public class FeedContextMenu extends LinearLayout {
    /**
     * Stays -1 until the menu is bound to a row.
     */
    private int feedItem = -1;
    private OnFeedContextMenuItemClickListener onItemClickListener;

    public FeedContextMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_context_menu, this, true);
        findViewById(R.id.btnReport).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onReportClick(feedItem);
            }
        });
        findViewById(R.id.btnSharePhoto).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onSharePhotoClick(feedItem);
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onCancelClick(feedItem);
            }
        });
    }

    /**
     * Rebinding replaces both the row and the listener for all three buttons.
     */
    public void bindToItem(int feedItem, OnFeedContextMenuItemClickListener onItemClickListener) {
        this.feedItem = feedItem;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Implemented by the owner of the feed; each call carries the position that was bound.
     */
    public interface OnFeedContextMenuItemClickListener {
        void onReportClick(int feedItem);

        void onSharePhotoClick(int feedItem);

        void onCancelClick(int feedItem);
    }
}
