// Part of the stand-in for the Firebase sign-in service.
package com.google.firebase.auth;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(GoogleSignInAccount account) {
        return new AuthCredential("google.com", account.getId(), account.getDisplayName(), account.getEmail(),
                account.getPhotoUrl());
    }
}
