/*
 * Copies the four views of a comment row into the fields of a MyAdapter.CommentViewHolder, and
 * clears them again. bind finds each id under source and casts it to the field's type, while
 * unbind sets all four fields back to null, undoing bind.
 */
package com.solmefen.teenfashion.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solmefen.teenfashion.R;

public class MyAdapter$CommentViewHolder$$ViewBinder<T extends MyAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted field name in its message, when the id is not in the
    // row.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tvComment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
  }

  @Override
  public void unbind(T target) {
    target.image = null;
    target.root = null;
    target.tvComment = null;
    target.time = null;
  }
}
