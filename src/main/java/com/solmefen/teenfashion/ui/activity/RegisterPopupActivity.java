/*
 * Shows a popup whose text comes from the launching intent and offers two ways out. The login
 * button opens GoogleSignInActivity with a "reg" flag set to true and closes the popup without an
 * animation. The cancel button goes back and closes it.
 */
package com.solmefen.teenfashion.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.Utils;

public class RegisterPopupActivity extends Activity {
    LinearLayout root;

    private FirebaseAuth mAuth;

    Button login, cancle;
    TextView note;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_pop_up);

        mAuth = FirebaseAuth.getInstance();

        root = (LinearLayout) findViewById(R.id.root);
        login = (Button) findViewById(R.id.login);
        cancle = (Button) findViewById(R.id.cancle);
        note = (TextView) findViewById(R.id.note);

        // The launcher must pass extras: with none, getExtras() returns null and this line throws.
        // A missing "string" key only leaves the note empty.
        message = getIntent().getExtras().getString("string");
        note.setText(message);

        Utils.overrideFonts(this, root);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                Intent i = new Intent(getApplicationContext(), GoogleSignInActivity.class);
                b.putBoolean("reg", true);
                i.putExtras(b);
                startActivity(i);
                // Passing zero for both animations makes the switch to sign-in instant. Finishing
                // drops the popup, so Back from sign-in does not return to it.
                overridePendingTransition(0, 0);
                finish();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
