// Stand-in for the Firebase sign-in service (not served here, and no sign-in server can be
// reached): it keeps the signed-in user of this process. Nobody is signed in until a sign-in call.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** A guest: a new uid, no name, no photo. */
    public Task<AuthResult> signInAnonymously() {
        currentUser = new FirebaseUser(UUID.randomUUID().toString(), null, null, null, true,
                Collections.<String>emptyList());
        return new Task<>(new AuthResult(currentUser), null);
    }

    /** The same Google account always gets the same uid. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String uid = UUID.nameUUIDFromBytes((credential.provider + ":" + credential.accountId).getBytes()).toString();
        currentUser = new FirebaseUser(uid, credential.name, credential.email, credential.photoUrl, false,
                Arrays.asList(credential.provider));
        return new Task<>(new AuthResult(currentUser), null);
    }

    public void signOut() {
        currentUser = null;
    }
}
