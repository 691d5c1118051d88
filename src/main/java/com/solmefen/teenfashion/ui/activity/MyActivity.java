/*
 * Lists the signed-in user's engagement records of one type, chosen by the "type" extra. Records
 * come from engage/<uid>/<type> through a child listener that appends each one to the adapter. The
 * listener is removed in onDestroy.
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
import com.solmefen.teenfashion.ui.adapter.MyAdapter;
import com.solmefen.teenfashion.ui.lib.ChildAddedListener;
import com.solmefen.teenfashion.ui.utils.Engage;

import java.util.ArrayList;

/**
 * The signed-in user's links or comments, as the "type" extra says.
 */
public class MyActivity extends AppCompatActivity {
    DatabaseReference engage;
    MyAdapter myAdapter;
    ChildEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // type must be given. Any value other than "link" gets the title "My Comments".
        String type = getIntent().getExtras().getString("type");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(type.equals("link") ? "My Links" : "My Comments");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RecyclerView rvMy = (RecyclerView) findViewById(R.id.rvList);
        rvMy.setLayoutManager(new LinearLayoutManager(this));
        // The adapter also receives type, the same value used in the database path below.
        myAdapter = new MyAdapter(this, new ArrayList<Engage>(), type);
        rvMy.setAdapter(myAdapter);
        // CommentsActivity writes the "comment" records here. A signed-in user is required for the
        // uid.
        engage = FirebaseDatabase.getInstance().getReference("engage")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child(type);
        // Existing records arrive first in key order, then new ones as they are written, so the
        // list shows oldest first.
        listener = engage.addChildEventListener(new ChildAddedListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                myAdapter.refillAdapter(dataSnapshot.getValue(Engage.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listener stops updates after the screen closes.
        engage.removeEventListener(listener);
    }
}
