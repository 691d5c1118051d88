/*
 * Shows one user's profile screen, keyed by the "id" extra: the name, the round photo and a
 * three-column grid of the pictures that user liked. startUserProfileFromLocation builds the
 * intent, and onCreate sets up the views and starts the database reads, each of which answers
 * later on its own. The name comes from the "author" extra, or from one read of user/<id>/name
 * when that extra is absent. The photo comes from one read of user/<id>/purl. The grid is fed by a
 * child listener on user_likes/<id>, which onDestroy removes again.
 */
package com.solmefen.teenfashion.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.Utils;
import com.solmefen.teenfashion.ui.adapter.TagsAdapter;
import com.solmefen.teenfashion.ui.lib.ChildAddedListener;
import com.solmefen.teenfashion.ui.utils.CircleTransformation;
import com.solmefen.teenfashion.ui.utils.Tags;

import java.util.ArrayList;

/**
 * A user's name, photo and the styles they liked, as a grid.
 */
public class UserProfileActivity extends AppCompatActivity {
    public static final String ARG_REVEAL_START_LOCATION = "reveal_start_location";
    FirebaseDatabase database;
    DatabaseReference likes;
    TagsAdapter userPhotosAdapter;
    ChildEventListener listener;

    /**
     * Packs the screen position under ARG_REVEAL_START_LOCATION, together with the "id" and
     * "author" extras that onCreate reads. The author may be null, which makes onCreate look the
     * name up instead.
     */
    public static void startUserProfileFromLocation(int[] startingLocation, Activity startingActivity, String id, String author, boolean self) {
        Intent intent = new Intent(startingActivity, UserProfileActivity.class);
        intent.putExtra(ARG_REVEAL_START_LOCATION, startingLocation);
        intent.putExtra("id", id);
        intent.putExtra("author", author);
        startingActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        // The intent must carry extras, because getExtras() is dereferenced directly, and every
        // database path below is built under this id.
        String id = getIntent().getExtras().getString("id");
        database = FirebaseDatabase.getInstance();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        final TextView name = (TextView) findViewById(R.id.name);
        name.setText(getIntent().getExtras().getString("author"));
        // A present author is used as is and no read is made; on a cancelled or empty read, the
        // text stays as set above.
        if (getIntent().getExtras().getString("author") == null) {
            database.getReference("user").child(id).child("name").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        name.setText(dataSnapshot.getValue().toString());
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
        final ImageView photo = (ImageView) findViewById(R.id.ivUserProfile);
        // The default avatar stays when user/<id>/purl is missing or the read is cancelled;
        // otherwise Picasso shows its placeholder and then the circle-cropped photo.
        photo.setImageResource(R.drawable.default_avatar);
        database.getReference("user").child(id).child("purl").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    Picasso.with(UserProfileActivity.this).load(dataSnapshot.getValue().toString())
                            .placeholder(R.drawable.img_circle_placeholder)
                            .transform(new CircleTransformation())
                            .into(photo);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        RecyclerView rvUserProfile = (RecyclerView) findViewById(R.id.rvUserProfile);
        // Three spans match TagsAdapter, which makes each cell a third of the screen wide and
        // gives it that same height.
        rvUserProfile.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // The list starts empty and is only grown in place below, so the adapter is never swapped.
        userPhotosAdapter = new TagsAdapter(this, new ArrayList<Tags>(), Utils.getTagString(this));
        rvUserProfile.setAdapter(userPhotosAdapter);
        // Each liked image id is looked up under images/ and added to the grid as it comes.
        likes = database.getReference("user_likes").child(id);
        listener = likes.addChildEventListener(new ChildAddedListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                // The like's key is taken as an image id, and its own value is not read. Rows are
                // appended in the order these lookups answer, and a key with no images/<key> entry
                // adds nothing.
                database.getReference("images").child(dataSnapshot.getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot image) {
                        if (image.exists()) {
                            userPhotosAdapter.list.add(image.getValue(Tags.class));
                            userPhotosAdapter.notifyItemInserted(userPhotosAdapter.list.size() - 1);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the child listener needs removing; the one-time reads detach themselves after they
        // answer.
        likes.removeEventListener(listener);
    }
}
