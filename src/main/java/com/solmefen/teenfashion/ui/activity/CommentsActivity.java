/*
 * Shows and adds comments on one image. onCreate reads the "id" and "url" extras and listens on
 * image_comments/<id>, appending each comment as it arrives. Sending saves the comment and records
 * it under the writer's engage/comment entries. It then subscribes the writer to comment
 * notifications for the image and calls Utils.push to tell the other subscribers. onDestroy
 * removes the listener.
 */
package com.solmefen.teenfashion.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.Utils;
import com.solmefen.teenfashion.ui.adapter.CommentsAdapter;
import com.solmefen.teenfashion.ui.lib.ChildAddedListener;
import com.solmefen.teenfashion.ui.utils.Comments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The comments of the image given as "id", oldest first, and a field to add one.
 */
public class CommentsActivity extends AppCompatActivity {
    String id;
    String url;
    FirebaseDatabase database;
    DatabaseReference comments;
    CommentsAdapter commentsAdapter;
    EditText etComment;
    ChildEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        // The intent must carry extras. The id picks the comment path, the engage record and the
        // notification topic.
        id = getIntent().getExtras().getString("id");
        // url is only passed on to Utils.push, as the push picture and as one data value.
        url = getIntent().getExtras().getString("url");
        database = FirebaseDatabase.getInstance();
        comments = database.getReference("image_comments").child(id);
        etComment = (EditText) findViewById(R.id.etComment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        RecyclerView rvComments = (RecyclerView) findViewById(R.id.rvComments);
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        commentsAdapter = new CommentsAdapter(this, new ArrayList<Comments>());
        rvComments.setAdapter(commentsAdapter);
        // A child listener fires once for each existing comment, in key order, then for each new
        // one, so the list starts with current comments and grows live.
        listener = comments.addChildEventListener(new ChildAddedListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                commentsAdapter.refillAdapter(dataSnapshot.getValue(Comments.class));
            }
        });

        findViewById(R.id.btnSendComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests signed in anonymously get the register prompt and nothing is written. A
                // signed-in user of some kind is required here.
                if (FirebaseAuth.getInstance().getCurrentUser().isAnonymous()) {
                    Intent i = new Intent(getApplicationContext(), RegisterPopupActivity.class);
                    i.putExtra("string", "Please Login to Add Comment");
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    return;
                }
                // Blank input is not rejected, so an empty box saves a comment with an empty
                // string.
                String text = etComment.getText().toString().trim();
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                Map<String, Object> child = new HashMap<>();
                child.put("comment", text);
                child.put("userId", user.getUid());
                child.put("username", user.getDisplayName());
                if (user.getPhotoUrl() != null) {
                    child.put("userimg", user.getPhotoUrl().toString());
                }
                child.put("createdAt", ServerValue.TIMESTAMP);
                // The key is made first so the comment and its engage record share it.
                String key = comments.push().getKey();
                comments.child(key).setValue(child);

                Map<String, Object> eng = new HashMap<>();
                eng.put("imageId", id);
                eng.put("createdAt", ServerValue.TIMESTAMP);
                eng.put("key", key);
                // MyActivity lists engage/<uid>/comment under the "comment" type, so this record
                // is what shows up under My Comments.
                database.getReference("engage").child(user.getUid()).child("comment").child(key).setValue(eng);
                // The writer becomes a subscriber to this image's comments. Because Utils.push
                // skips the sender, they hear of later comments by others, not of their own.
                database.getReference("notification").child("comment").child(id).child(user.getUid()).setValue(true);
                // The data pairs become comment to id, url to url, and username to the writer's
                // name, and url is also the large picture.
                Utils.push("comment", id, user.getDisplayName() + " Commented on this Style", "comment", id, url, "url", url, "username", user.getDisplayName());
                // The box is cleared as soon as the writes are queued, without waiting for them to
                // finish.
                etComment.setText("");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops callbacks into this destroyed screen's adapter.
        comments.removeEventListener(listener);
    }
}
