/*
 * Fills and clears the four view fields of a NotificationAdapter.CommentViewHolder: the avatar
 * image, the text, the time and the root layout. bind looks up each id in source and casts it to
 * the field's type, in the order listed, while unbind nulls the same four fields.
 */
package com.solmefen.teenfashion.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solmefen.teenfashion.R;

public class NotificationAdapter$CommentViewHolder$$ViewBinder<T extends NotificationAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout without one of these ids fails here, naming the
    // field.
    view = finder.findRequiredView(source, R.id.ivUserAvatar, "field 'ivUserAvatar'");
    target.ivUserAvatar = finder.castView(view, R.id.ivUserAvatar, "field 'ivUserAvatar'");
    view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tvComment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
  }

  @Override
  public void unbind(T target) {
    target.ivUserAvatar = null;
    target.tvComment = null;
    target.time = null;
    target.root = null;
  }
}
