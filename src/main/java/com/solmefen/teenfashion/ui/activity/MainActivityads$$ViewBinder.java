/*
 * Binds the activity's views for ButterKnife. bind first lets the base drawer binder fill its own
 * views, then looks up each view by id and casts it into the matching field of the target. The
 * game button also gets a debounced click that calls onSwipeDeckClick. unbind clears the same
 * fields after the base class clears its own, so the views are not held beyond the activity's view
 * lifetime.
 */
package com.solmefen.teenfashion.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solmefen.teenfashion.R;

public class MainActivityads$$ViewBinder<T extends MainActivityads> extends BaseDrawerActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws with the quoted field description when the id is absent, so each
        // of these views must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.rvFeed, "field 'rvFeed'");
        target.rvFeed = finder.castView(view, R.id.rvFeed, "field 'rvFeed'");
        view = finder.findRequiredView(source, R.id.game, "field 'game' and method 'onSwipeDeckClick'");
        target.game = finder.castView(view, R.id.game, "field 'game'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSwipeDeckClick();
            }
        });
        view = finder.findRequiredView(source, R.id.gridbtn, "field 'gridbtn'");
        target.gridbtn = finder.castView(view, R.id.gridbtn, "field 'gridbtn'");
        view = finder.findRequiredView(source, R.id.content, "field 'clContent'");
        target.clContent = finder.castView(view, R.id.content, "field 'clContent'");
        view = finder.findRequiredView(source, R.id.spin_kit, "field 'spin_kit'");
        target.spin_kit = finder.castView(view, R.id.spin_kit, "field 'spin_kit'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.rvFeed = null;
        target.game = null;
        target.gridbtn = null;
        target.clContent = null;
        target.spin_kit = null;
    }
}
