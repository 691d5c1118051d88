/*
 * Copies the drawer activity's views and two resources onto the target after the base activity's
 * fields are bound. Unbinding clears only the two view fields.
 */
package com.solmefen.teenfashion.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.solmefen.teenfashion.R;

public class BaseDrawerActivity$$ViewBinder<T extends BaseDrawerActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base fields are bound first, so any lookup failure there stops binding before the drawer
    // fields are touched.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.vNavigation, "field 'vNavigation'");
    target.vNavigation = finder.castView(view, R.id.vNavigation, "field 'vNavigation'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // Pixel size of the menu avatar; the drawer resizes the profile photo to this square.
    target.avatarSize = res.getDimensionPixelSize(R.dimen.global_menu_avatar_size);
    target.profilePhoto = res.getString(R.string.user_profile_photo);
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The resource-backed fields are not cleared here.
    target.drawerLayout = null;
    target.vNavigation = null;
  }
}
