/*
 * Mirrors three notification preferences of the signed-in user in three switches. The preferences
 * are kept as booleans under user/<uid> in Firebase Realtime Database. The stored values are read
 * once when the screen opens, and each later toggle writes its switch's state back to the same
 * key. A signed-in user is required, since getCurrentUser() is dereferenced both on load and on
 * every write.
 */
package com.solmefen.teenfashion.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.solmefen.teenfashion.R;

public class SettingsActivity extends Activity {


    private FirebaseAuth mAuth;
    FirebaseDatabase database;
    DatabaseReference myRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        mAuth = FirebaseAuth.getInstance();

        database = FirebaseDatabase.getInstance();
        myRef = database.getReference("user");

        final Switch link, like, comment;
        link = (Switch) findViewById(R.id.link);
        like = (Switch) findViewById(R.id.like);
        comment = (Switch) findViewById(R.id.comment);

        // Starting all three unchecked means the read below only ever needs to turn switches on. A
        // stored false simply leaves a switch off.
        like.setChecked(false);
        link.setChecked(false);
        comment.setChecked(false);

        // The read is one-shot, so changes made elsewhere while the screen is open are not shown.
        // Its callback runs on the main thread after onCreate returns, when the change listeners
        // below are already attached, so every switch it turns on also fires a write. For a new
        // user with no keys, all three switches go on and true is written under each key.
        myRef.child(mAuth.getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing setting counts as enabled
                if (dataSnapshot.child("like_notification").exists()) {
                    // The stored value must be a Boolean for this cast to succeed.
                    if ((Boolean) dataSnapshot.child("like_notification").getValue()) {
                        like.setChecked(true);
                    }
                } else {
                    like.setChecked(true);
                }
                if (dataSnapshot.child("link_notification").exists()) {
                    if ((Boolean) dataSnapshot.child("link_notification").getValue()) {
                        link.setChecked(true);
                    }

                } else {
                    link.setChecked(true);
                }
                if (dataSnapshot.child("comment_notification").exists()) {
                    if ((Boolean) dataSnapshot.child("comment_notification").getValue()) {
                        comment.setChecked(true);
                    }

                } else {
                    comment.setChecked(true);
                }

            }

            // If the read fails, all switches stay unchecked.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        like.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The key receives exactly the switch's new state, true or false.
                if (isChecked)
                    myRef.child(mAuth.getCurrentUser().getUid()).child("like_notification").setValue(true);
                else
                    myRef.child(mAuth.getCurrentUser().getUid()).child("like_notification").setValue(false);
            }
        });


        // Uses the same write pattern as the like switch, but for the link_notification key.
        link.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked)
                    myRef.child(mAuth.getCurrentUser().getUid()).child("link_notification").setValue(true);
                else
                    myRef.child(mAuth.getCurrentUser().getUid()).child("link_notification").setValue(false);
            }
        });

        comment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked)
                    myRef.child(mAuth.getCurrentUser().getUid()).child("comment_notification").setValue(true);
                else
                    myRef.child(mAuth.getCurrentUser().getUid()).child("comment_notification").setValue(false);
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
