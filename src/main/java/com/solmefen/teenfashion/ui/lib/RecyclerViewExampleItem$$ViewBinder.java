/*
 * Copies the views of a RecyclerViewExampleItem into its fourteen annotated fields and clears them
 * again. bind looks up each id in source through the finder, which fails with the quoted field
 * text when the id is missing, and then casts the view to the field's type. unbind sets the same
 * fields to null so the item no longer holds its views. bind must run before any of these fields
 * is read.
 */
package com.solmefen.teenfashion.ui.lib;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solmefen.teenfashion.R;

public class RecyclerViewExampleItem$$ViewBinder<T extends RecyclerViewExampleItem> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated item view passed to ButterKnife.bind, and target receives the views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; each field is set from it right after its findRequiredView call.
    View view;
    view = finder.findRequiredView(source, R.id.ivFeedCenter, "field 'ivFeedCenter'");
    target.ivFeedCenter = finder.castView(view, R.id.ivFeedCenter, "field 'ivFeedCenter'");
    view = finder.findRequiredView(source, R.id.btnComments, "field 'btnComments'");
    target.btnComments = finder.castView(view, R.id.btnComments, "field 'btnComments'");
    view = finder.findRequiredView(source, R.id.shopButton, "field 'shopButton'");
    target.shopButton = finder.castView(view, R.id.shopButton, "field 'shopButton'");
    view = finder.findRequiredView(source, R.id.btnLike, "field 'btnLike'");
    target.btnLike = finder.castView(view, R.id.btnLike, "field 'btnLike'");
    view = finder.findRequiredView(source, R.id.btnMore, "field 'btnMore'");
    target.btnMore = finder.castView(view, R.id.btnMore, "field 'btnMore'");
    view = finder.findRequiredView(source, R.id.vBgLike, "field 'vBgLike'");
    // vBgLike is declared as a plain View, so it is stored without castView.
    target.vBgLike = view;
    view = finder.findRequiredView(source, R.id.ivLike, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.ivLike, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.likes, "field 'likes'");
    target.likes = finder.castView(view, R.id.likes, "field 'likes'");
    view = finder.findRequiredView(source, R.id.viewstext, "field 'viewstext'");
    target.viewstext = finder.castView(view, R.id.viewstext, "field 'viewstext'");
    view = finder.findRequiredView(source, R.id.ivUserProfile, "field 'ivUserProfile'");
    target.ivUserProfile = finder.castView(view, R.id.ivUserProfile, "field 'ivUserProfile'");
    view = finder.findRequiredView(source, R.id.vImageRoot, "field 'vImageRoot'");
    target.vImageRoot = finder.castView(view, R.id.vImageRoot, "field 'vImageRoot'");
    view = finder.findRequiredView(source, R.id.vname, "field 'vname'");
    target.vname = finder.castView(view, R.id.vname, "field 'vname'");
    view = finder.findRequiredView(source, R.id.note, "field 'note'");
    target.note = finder.castView(view, R.id.note, "field 'note'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
  }

  /**
   * Clears exactly the fields bind sets, in the same order; a field added to bind needs a matching
   * line here.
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
