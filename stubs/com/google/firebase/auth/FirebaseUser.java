// Part of the stand-in for the Firebase sign-in service: the signed-in user.
package com.google.firebase.auth;

import android.net.Uri;

import java.util.List;

/**
 * Concrete here. The library's FirebaseUser is abstract and also offers tokens and provider data,
 * which this stub lacks.
 */
public class FirebaseUser {
    private final String uid;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;
    private final boolean anonymous;
    private final List<String> providers;

    FirebaseUser(String uid, String displayName, String email, Uri photoUrl, boolean anonymous, List<String> providers) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
        this.anonymous = anonymous;
        this.providers = providers;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public List<String> getProviders() {
        return providers;
    }
}
