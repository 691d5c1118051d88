/*
 * Base screen for the app. A subclass sets its layout and then calls bindViews, which fills the
 * annotated fields and afterwards installs the toolbar, if present, as the action bar with a menu
 * icon. The getters hand those views to other code.
 */
package com.solmefen.teenfashion.ui.activity;

import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solmefen.teenfashion.R;

/**
 * Binds the views of a screen and makes its toolbar, where the layout has one, the action bar.
 */
public class BaseActivity extends AppCompatActivity {

    @Nullable
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Nullable
    @Bind(R.id.ivLogo)
    ImageView ivLogo;

    /**
     * Only sets the layout: toolbar and ivLogo stay unbound until bindViews is called.
     */
    public void setContentViewWithoutInject(int layoutResID) {
        super.setContentView(layoutResID);
    }

    protected void bindViews() {
        ButterKnife.bind(this);
        // Binding has to come first, because setupToolbar reads the toolbar field that binding
        // fills.
        setupToolbar();
    }

    protected void setupToolbar() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_menu_white);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public ImageView getIvLogo() {
        return ivLogo;
    }

    public MenuItem getInboxMenuItem() {
        // Needs a layout with a toolbar. findItem gives null when the menu has no action_inbox
        // item.
        return toolbar.getMenu().findItem(R.id.action_inbox);
    }
}
