/*
 * Wires the views of one feed row into a CellFeedViewHolder and releases them again. bind looks up
 * each id through ButterKnife's Finder, which fails with the quoted field description when a
 * required view is absent, then casts the view to the field's type; unbind nulls the same fourteen
 * fields.
 */
package com.solmefen.teenfashion.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solmefen.teenfashion.R;

/**
 * The type bound on T lets one binder serve CellFeedViewHolder and its LoadingCellFeedViewHolder
 * subclass.
 */
public class FeedAdapter$CellFeedViewHolder$$ViewBinder<T extends FeedAdapter.CellFeedViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row's root view as passed by ButterKnife.bind in the holder's constructor; every
   * id here is required, so a layout lacking any of them makes binding fail.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivFeedCenter, "field 'ivFeedCenter'");
    target.ivFeedCenter = (ImageView) finder.castView(view, R.id.ivFeedCenter, "field 'ivFeedCenter'");
    view = finder.findRequiredView(source, R.id.btnComments, "field 'btnComments'");
    target.btnComments = (ImageButton) finder.castView(view, R.id.btnComments, "field 'btnComments'");
    view = finder.findRequiredView(source, R.id.shopButton, "field 'shopButton'");
    target.shopButton = (ImageButton) finder.castView(view, R.id.shopButton, "field 'shopButton'");
    view = finder.findRequiredView(source, R.id.btnLike, "field 'btnLike'");
    target.btnLike = (ImageButton) finder.castView(view, R.id.btnLike, "field 'btnLike'");
    view = finder.findRequiredView(source, R.id.btnMore, "field 'btnMore'");
    target.btnMore = (ImageButton) finder.castView(view, R.id.btnMore, "field 'btnMore'");
    view = finder.findRequiredView(source, R.id.vBgLike, "field 'vBgLike'");
    // vBgLike is declared as a plain View, so the found view is stored without a cast.
    target.vBgLike = view;
    view = finder.findRequiredView(source, R.id.ivLike, "field 'ivLike'");
    target.ivLike = (ImageView) finder.castView(view, R.id.ivLike, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.likes, "field 'likes'");
    target.likes = (TextView) finder.castView(view, R.id.likes, "field 'likes'");
    view = finder.findRequiredView(source, R.id.viewstext, "field 'viewstext'");
    target.viewstext = (TextView) finder.castView(view, R.id.viewstext, "field 'viewstext'");
    view = finder.findRequiredView(source, R.id.ivUserProfile, "field 'ivUserProfile'");
    target.ivUserProfile = (ImageView) finder.castView(view, R.id.ivUserProfile, "field 'ivUserProfile'");
    view = finder.findRequiredView(source, R.id.vImageRoot, "field 'vImageRoot'");
    target.vImageRoot = (FrameLayout) finder.castView(view, R.id.vImageRoot, "field 'vImageRoot'");
    view = finder.findRequiredView(source, R.id.vname, "field 'vname'");
    target.vname = (TextView) finder.castView(view, R.id.vname, "field 'vname'");
    view = finder.findRequiredView(source, R.id.note, "field 'note'");
    target.note = (TextView) finder.castView(view, R.id.note, "field 'note'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = (LinearLayout) finder.castView(view, R.id.root, "field 'root'");
  }

  /**
   * Clears each bound field so the holder no longer refers to views of the row after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivFeedCenter = null;
    target.btnComments = null;
    target.shopButton = null;
    target.btnLike = null;
    target.btnMore = null;
    target.vBgLike = null;
    target.ivLike = null;
    target.likes = null;
    target.viewstext = null;
    target.ivUserProfile = null;
    target.vImageRoot = null;
    target.vname = null;
    target.note = null;
    target.root = null;
  }
}
