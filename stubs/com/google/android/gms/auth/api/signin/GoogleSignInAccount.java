// Part of the stand-in for Google sign-in: the account a sign-in hands back.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import java.io.Serializable;

/**
 * Serializable here, while the Play services account is Parcelable instead.
 */
public class GoogleSignInAccount implements Serializable {
    private final String id;
    private final String displayName;
    private final String email;
    private final String photoUrl;

    public GoogleSignInAccount(String id, String displayName, String email, String photoUrl) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
