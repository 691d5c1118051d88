/*
 * Butter Knife binder for BaseActivity: bind looks up the toolbar and logo in the source and casts
 * them into the fields, and unbind sets both fields back to null.
 */
package com.solmefen.teenfashion.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.solmefen.teenfashion.R;

/**
 * Binds the toolbar and logo where the layout has them; both are optional.
 */
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // An optional lookup gives null when the layout lacks the id, so the field is left null
    // instead of the binding failing.
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findOptionalView(source, R.id.ivLogo, null);
    target.ivLogo = finder.castView(view, R.id.ivLogo, "field 'ivLogo'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.ivLogo = null;
  }
}
