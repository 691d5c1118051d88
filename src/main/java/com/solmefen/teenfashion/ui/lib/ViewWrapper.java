package com.solmefen.teenfashion.ui.lib;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A holder for a row that is a view of its own.
 */
public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {
    private final V view;

    public ViewWrapper(V itemView) {
        super(itemView);
        view = itemView;
    }

    public V getView() {
        return view;
    }
}
