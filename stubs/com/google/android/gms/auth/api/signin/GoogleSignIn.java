// Stand-in for Google sign-in of Play services (no Play services and no Google servers here): the
// sign-in intent is started like any other and nothing answers it here; the account is read back
// from the Intent that comes back to onActivityResult, and one without an account is a failure.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    /** The extra of a sign-in result that holds the account. */
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : (GoogleSignInAccount) data.getSerializableExtra(EXTRA_ACCOUNT);
        return account != null ? new Task<>(account, null)
                : new Task<GoogleSignInAccount>(null, new Exception("Google sign-in failed"));
    }
}
