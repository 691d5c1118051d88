/*
 * Shows the shop links stored for one image and leads to the screen that adds one. onCreate reads
 * the "image", "url" and "link" extras and loads the picture with Picasso. It listens on
 * links/<image>, appending each link as it arrives, and the add button opens AddLinkActivity with
 * the same three extras. onDestroy removes the listener.
 */
package com.solmefen.teenfashion.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.ui.adapter.ContributeAdapter;
import com.solmefen.teenfashion.ui.lib.ChildAddedListener;
import com.solmefen.teenfashion.ui.utils.Link;

import java.util.ArrayList;

/**
 * The shop links added to the image given as "image", and a button to add one.
 */
public class ContributeActivity extends AppCompatActivity {
    String id, url, link;
    DatabaseReference links;
    ContributeAdapter contributeAdapter;
    ChildEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribute);
        // The image id arrives as "image" here, not "id" as in CommentsActivity.
        id = getIntent().getExtras().getString("image");
        url = getIntent().getExtras().getString("url");
        // link is not used on this screen; it is only handed on to AddLinkActivity.
        link = getIntent().getExtras().getString("link");
        links = FirebaseDatabase.getInstance().getReference("links").child(id);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The placeholder animation shows until Picasso has loaded the picture.
        Picasso.with(this).load(url).placeholder(R.drawable.progress_animation).into((ImageView) findViewById(R.id.image));

        RecyclerView rvLinks = (RecyclerView) findViewById(R.id.rvList);
        rvLinks.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the image id as well as the list.
        contributeAdapter = new ContributeAdapter(this, new ArrayList<Link>(), id);
        rvLinks.setAdapter(contributeAdapter);
        // Fires for every existing link in key order and then for each new one, so links added on
        // the next screen appear here on return.
        listener = links.addChildEventListener(new ChildAddedListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                contributeAdapter.refillAdapter(dataSnapshot.getValue(Link.class));
            }
        });

        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three extras are passed on unchanged, so AddLinkActivity gets the same
                // image, picture and link.
                Intent intent = new Intent(getApplicationContext(), AddLinkActivity.class);
                intent.putExtra("image", id);
                intent.putExtra("url", url);
                intent.putExtra("link", link);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listener ends updates once the screen is gone.
        links.removeEventListener(listener);
    }
}
