/*
 * Shows a splash layout, then on a background thread waits, picks the next screen from Firebase's
 * current sign-in state and closes itself. A signed-in user goes to AllCategory whatever the
 * sign-in provider, since both provider branches open it. With no user, GoogleSignInActivity opens
 * instead.
 */
package com.solmefen.teenfashion.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.solmefen.teenfashion.R;

public class SplashScreenActivity extends Activity {

    private FirebaseAuth mAuth;
    /**
     * Held in a field so onDestroy can interrupt the wait.
     */
    private Thread background;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        mAuth = FirebaseAuth.getInstance();


        background = new Thread() {
            public void run() {
                try {
                    // Show the splash for one second, then pick the next screen
                    sleep(1000L);

                    // Read after the wait, so the sign-in state at that moment decides the target.
                    FirebaseUser user = mAuth.getCurrentUser();
                    Intent i;
                    if (user != null) {
                        // Whether or not the providers include google.com or twitter.com, the
                        // resulting intent is the same.
                        if (mAuth.getCurrentUser().getProviders().contains("google.com") || mAuth.getCurrentUser().getProviders().contains("twitter.com")) {

                            i = new Intent(getBaseContext(), AllCategory.class);
                            startActivity(i);

                        } else {
                            i = new Intent(getBaseContext(), AllCategory.class);
                            startActivity(i);

                        }
                    } else {
                        i = new Intent(getBaseContext(), GoogleSignInActivity.class);
                        startActivity(i);

                    }
                    // Finishing removes the splash from the back stack, so Back from the next
                    // screen does not return to it.
                    finish();
                } catch (Exception e) {
                    // An interrupted sleep (the splash was closed) or a failed start is only
                    // printed, and nothing opens next.
                    System.out.println(e);
                }
            }
        };
        background.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash closed during the wait opens nothing.
        background.interrupt();

    }
}
