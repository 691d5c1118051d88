package com.solmefen.teenfashion;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/** Puts the signed-in user and data into the stand-ins, and reads the database back. */
public class TestData {

    /** Starts from an empty database and a Google user of that name; gives the uid. */
    public static String signIn(String name) {
        FirebaseDatabase.getInstance().getReference().removeValue();
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(
                new GoogleSignInAccount(name.toLowerCase(), name, name.toLowerCase() + "@example.com", null)));
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    public static Object value(String path) {
        final Object[] found = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                found[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return found[0];
    }
}
