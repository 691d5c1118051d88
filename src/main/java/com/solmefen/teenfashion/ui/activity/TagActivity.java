/*
 * Shows a three-column staggered grid of the entries stored under tags/all/<tag>, where the tag is
 * the "tag" extra of the launching intent. onCreate logs a screen event for a signed-in user, sets
 * the toolbar's back arrow and reads the node once; fill() builds a TagsAdapter from the entries
 * in child order, and setupGrid() attaches the layout manager and a scroll listener. Any change of
 * scroll state locks the adapter's animations.
 */
package com.solmefen.teenfashion.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.ui.adapter.TagsAdapter;
import com.solmefen.teenfashion.ui.utils.Tags;

import java.util.ArrayList;
import java.util.List;

public class TagActivity extends AppCompatActivity {
    private RecyclerView rvUserProfile;
    private TagsAdapter tagsAdapter;
    FirebaseDatabase database;
    DatabaseReference tag;
    /**
     * Filled only by the single read in onCreate, so it holds the data as it was when the screen
     * opened.
     */
    private List<Tags> list = new ArrayList<>();
    private FirebaseAuth mAuth;
    private String tagString;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mAuth = FirebaseAuth.getInstance();
        // The intent must carry extras with a "tag" string; if getExtras() returns null, this line
        // throws.
        tagString = getIntent().getExtras().getString("tag");
        database = FirebaseDatabase.getInstance();
        tag = database.getReference("tags").child("all");
        Bundle bundle = new Bundle();
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            bundle.putString("userId", FirebaseAuth.getInstance().getCurrentUser().getUid());
            bundle.putString("tag", tagString);
            mFirebaseAnalytics.logEvent("tagview_screen", bundle);
        }
        rvUserProfile = (RecyclerView) findViewById(R.id.rvUserProfile);
        // Find the toolbar view inside the activity layout
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Read once; later changes to the node do not update the grid.
        tag.child(tagString).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for(DataSnapshot postSnapshot : dataSnapshot.getChildren())
                {
                    list.add(postSnapshot.getValue(Tags.class));

                }
                // Called even when the node does not exist, which gives an empty list and an empty
                // grid.
                fill(list);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public void fill(List<Tags> list) {
        // Construct and setup adapter for the list of user photos
        tagsAdapter = new TagsAdapter(this, list,tagString );
        rvUserProfile.setAdapter(tagsAdapter);
        // Setup the grid once the data has been loaded
        setupGrid();
    }

    private void setupGrid() {

        // Three columns, scrolling vertically.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rvUserProfile.setLayoutManager(layoutManager);

        rvUserProfile.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                // Runs on every scroll state change, including a return to idle, so animations are
                // locked from the first scroll on.
                tagsAdapter.setLockedAnimations(true);
            }


        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
