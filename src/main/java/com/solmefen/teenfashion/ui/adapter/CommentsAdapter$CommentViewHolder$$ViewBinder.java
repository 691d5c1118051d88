/*
 * Wires the comment row's four views into a CommentsAdapter.CommentViewHolder. bind looks up each
 * id in the source with findRequiredView, so a layout that lacks one of them fails at bind time
 * and the error carries the quoted field name. castView then gives each view the type of its
 * field. unbind sets the same four fields back to null, so the holder no longer keeps the views.
 */
package com.solmefen.teenfashion.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solmefen.teenfashion.R;

public class CommentsAdapter$CommentViewHolder$$ViewBinder<T extends CommentsAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivUserAvatar, "field 'ivUserAvatar'");
    target.ivUserAvatar = finder.castView(view, R.id.ivUserAvatar, "field 'ivUserAvatar'");
    view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tvComment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
  }

  @Override public void unbind(T target) {
    target.ivUserAvatar = null;
    target.tvComment = null;
    target.name = null;
    target.time = null;
  }
}
