// Part of the stand-in for the Firebase sign-in service: who a provider says the user is.
package com.google.firebase.auth;

import android.net.Uri;

public class AuthCredential {
    final String provider;
    final String accountId;
    final String name;
    final String email;
    final Uri photoUrl;

    AuthCredential(String provider, String accountId, String name, String email, Uri photoUrl) {
        this.provider = provider;
        this.accountId = accountId;
        this.name = name;
        this.email = email;
        this.photoUrl = photoUrl;
    }
}
