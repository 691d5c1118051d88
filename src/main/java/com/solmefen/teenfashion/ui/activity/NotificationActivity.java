/*
 * Lists the signed-in user's notifications, newest first. These are the entries that Utils.push
 * writes under notification/users/<uid>. A child listener puts each entry at the top of a list the
 * adapter shares and then refreshes the adapter. onDestroy removes the listener.
 */
package com.solmefen.teenfashion.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.ui.adapter.NotificationAdapter;
import com.solmefen.teenfashion.ui.lib.ChildAddedListener;
import com.solmefen.teenfashion.ui.utils.Notification;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's notifications, newest first.
 */
public class NotificationActivity extends AppCompatActivity {
    DatabaseReference notifications;
    NotificationAdapter notificationAdapter;
    /**
     * The adapter is given this same list, so the insertions below are what it shows.
     */
    List<Notification> list = new ArrayList<>();
    ChildEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Notifications");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RecyclerView rvNotifications = (RecyclerView) findViewById(R.id.rvList);
        rvNotifications.setLayoutManager(new LinearLayoutManager(this));
        notificationAdapter = new NotificationAdapter(this, list);
        rvNotifications.setAdapter(notificationAdapter);
        // Needs a signed-in user, because the uid picks the path.
        notifications = FirebaseDatabase.getInstance().getReference("notification").child("users")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        // Keys come oldest first, so each new one goes to the top.
        listener = notifications.addChildEventListener(new ChildAddedListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                // For example, keys arriving as A, B, C leave the list as C, B, A.
                list.add(0, dataSnapshot.getValue(Notification.class));
                // The entry is already in the shared list, so null is passed instead of the item.
                notificationAdapter.refillAdapter(null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listener ends updates once the screen is destroyed.
        notifications.removeEventListener(listener);
    }
}
