/*
 * Handles sign-in in three ways. The Google button launches the Google account picker, and its
 * result comes back through onActivityResult into firebaseAuthWithGoogle. That method signs in to
 * Firebase, then creates or merges the user's profile before calling done. The guest button signs
 * in anonymously and calls done as well. done opens AllCategory unless the "reg" extra was set,
 * and then finishes.
 */
package com.solmefen.teenfashion.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.ui.lib.Helper;
import com.solmefen.teenfashion.ui.lib.Users;

/**
 * Sign-in with Google, or as a guest. With "logout" the current user is signed out first; with
 * "reg" the screen closes after signing in, back to where the prompt was; otherwise AllCategory
 * opens.
 */
public class GoogleSignInActivity extends AppCompatActivity {
    /**
     * Tags the Google sign-in request so onActivityResult can pick out its result.
     */
    private static final int RC_SIGN_IN = 9001;
    private FirebaseAuth mAuth;
    private GoogleSignInClient mGoogleSignInClient;
    private boolean reg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_sign_in);
        mAuth = FirebaseAuth.getInstance();
        mGoogleSignInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN);
        reg = getIntent().getBooleanExtra("reg", false);
        // Signing out runs before the buttons can be used, so the next sign-in replaces the
        // previous user.
        if (getIntent().getBooleanExtra("logout", false)) {
            mAuth.signOut();
        }
        findViewById(R.id.sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's result comes back to onActivityResult with RC_SIGN_IN.
                startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
            }
        });
        findViewById(R.id.guest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // done runs when the anonymous sign-in completes, whether it succeeded or failed,
                // because the task result is not checked.
                mAuth.signInAnonymously().addOnCompleteListener(GoogleSignInActivity.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        done();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code get only the default handling.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (task.isSuccessful()) {
                firebaseAuthWithGoogle(task.getResult());
            } else {
                // On failure or cancel the screen stays open, so the user can try again.
                Toast.makeText(this, "Google Sign In failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        mAuth.signInWithCredential(GoogleAuthProvider.getCredential(account))
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        final FirebaseUser user = task.getResult().getUser();
                        // The profile is saved whole on the first sign-in, and merged later on.
                        FirebaseDatabase.getInstance().getReference(Helper.user).child(user.getUid())
                                .addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        // The profile is built from the Firebase user. purl is set
                                        // only when the account has a photo.
                                        Users users = new Users();
                                        users.setId(user.getUid());
                                        users.setName(user.getDisplayName());
                                        users.setEmailId(user.getEmail());
                                        if (user.getPhotoUrl() != null) {
                                            users.setPurl(user.getPhotoUrl().toString());
                                        }
                                        if (dataSnapshot.exists()) {
                                            users.update();
                                        } else {
                                            // A brand-new profile starts with all three
                                            // notification settings switched on.
                                            users.setLikeN(true);
                                            users.setLinkN(true);
                                            users.setCommentN(true);
                                            users.save();
                                        }
                                        // done runs after save or update has been called. It does
                                        // not wait for either write to finish.
                                        done();
                                    }

                                    // If the profile read fails, done is never called and the
                                    // screen stays open.
                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {

                                    }
                                });
                    }
                });
    }

    /**
     * With reg set, finishing returns to the screen that asked for sign-in. Otherwise AllCategory
     * is started before finishing, so Back does not return here.
     */
    private void done() {
        if (!reg) {
            startActivity(new Intent(getApplicationContext(), AllCategory.class));
        }
        finish();
    }
}
