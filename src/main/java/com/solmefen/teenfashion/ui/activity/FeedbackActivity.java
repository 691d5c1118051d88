/*
 * Takes a feedback note and saves it under feedback/ with a fresh key. The entry gets a server
 * timestamp and, when someone is signed in, their uid. The screen thanks the user and closes at
 * once.
 */
package com.solmefen.teenfashion.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;

import com.solmefen.teenfashion.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a feedback text, kept under feedback/.
 */
public class FeedbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        final EditText feedback = (EditText) findViewById(R.id.note);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Feedback");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank feedback is not rejected: the entry is saved with an empty string.
                String text = feedback.getText().toString().trim();
                Map<String, Object> child = new HashMap<>();
                child.put("feedback", text);
                // The uid is added only when a user is signed in, so feedback can also be sent
                // without one.
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    child.put("userId", FirebaseAuth.getInstance().getCurrentUser().getUid());
                }
                child.put("createdAt", ServerValue.TIMESTAMP);
                // push() gives each entry a unique chronological key, so entries never overwrite
                // one another.
                FirebaseDatabase.getInstance().getReference("feedback").push().setValue(child);
                // The toast and finish run right away, without waiting for the write to complete.
                Toast.makeText(getApplicationContext(), "Thank you for your feedback!", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
