/*
 * Keeps at most one FeedContextMenu on screen. It adds the menu to the opening view's root view,
 * just below that view, and tracks it so that a second tap on the same screen closes it. One
 * instance serves the whole process.
 */
package com.solmefen.teenfashion.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows one FeedContextMenu at a time, by the button that opened it, over the screen.
 */
public class FeedContextMenuManager {
    private static FeedContextMenuManager instance;
    private FeedContextMenu contextMenuView;

    public static FeedContextMenuManager getInstance() {
        if (instance == null) {
            instance = new FeedContextMenuManager();
        }
        return instance;
    }

    /**
     * Opens the menu for the row, or closes it when it is open on this screen.
     */
    public void toggleContextMenuFromView(View openingView, int feedItem,
                                          FeedContextMenu.OnFeedContextMenuItemClickListener listener) {
        if (contextMenuView != null) {
            // Taken before hiding, because hiding detaches the menu and clears the field.
            boolean openHere = contextMenuView.getParent() == openingView.getRootView();
            hideContextMenu();
            if (openHere) {
                return;
            }
        }
        contextMenuView = new FeedContextMenu(openingView.getContext());
        contextMenuView.bindToItem(feedItem, listener);
        ViewGroup root = (ViewGroup) openingView.getRootView();
        int[] at = new int[2];
        openingView.getLocationInWindow(at);
        root.addView(contextMenuView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Places the menu's left edge at the opening view's right edge less half the root width,
        // and never left of 0. For example, a 48-pixel button at x 600 in a 1080-wide root gives
        // 108.
        contextMenuView.setTranslationX(Math.max(0, at[0] + openingView.getWidth() - root.getWidth() / 2));
        contextMenuView.setTranslationY(at[1] + openingView.getHeight());
    }

    public void hideContextMenu() {
        if (contextMenuView != null) {
            ((ViewGroup) contextMenuView.getParent()).removeView(contextMenuView);
            contextMenuView = null;
        }
    }
}
