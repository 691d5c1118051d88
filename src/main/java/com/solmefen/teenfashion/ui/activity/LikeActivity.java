/*
 * Shows the signed-in user's own profile grid by writing their uid and name into the intent
 * extras, then handing control to UserProfileActivity's onCreate.
 */
package com.solmefen.teenfashion.ui.activity;

import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * The signed-in user's liked styles: their own profile grid.
 */
public class LikeActivity extends UserProfileActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        getIntent().putExtra("id", user.getUid());
        // When the account has no display name, "Liked Styles" is used instead.
        getIntent().putExtra("author", user.getDisplayName() != null ? user.getDisplayName() : "Liked Styles");
        super.onCreate(savedInstanceState);
    }
}
