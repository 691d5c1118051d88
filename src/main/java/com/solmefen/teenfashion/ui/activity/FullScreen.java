/*
 * Shows one image from the Realtime Database in full screen, with its picture, hashtag-linked
 * note, like and count texts, and the last three comments. The screen reads images/<id> once. When
 * it arrives, image is set, a transaction adds one to the count under tags/<tagString>/<imageId>,
 * and user_likes for the current user is read to pick the heart icon. Each like tap flips isliked,
 * writes or removes this user's entries under user_likes, notification and image_likes, and runs a
 * +1 or -1 transaction on the tag entry's likes. The image field, the user_likes reference and the
 * count field are shared by the load callback, the click handlers and both transactions, so like,
 * spam and shop taps rely on image having been set by the load.
 */
package com.solmefen.teenfashion.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.ui.adapter.CommentsAdapter;
import com.solmefen.teenfashion.ui.utils.Comments;
import com.solmefen.teenfashion.ui.utils.Images;
import com.volokh.danylo.hashtaghelper.HashTagHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullScreen extends AppCompatActivity {

    ImageView ivFeedCenter;
    ImageView ivUserProfile;
    /**
     * Mirrors whether user_likes/<uid>/<imageId> exists. The read in setupFeed sets it and each
     * like tap flips it, and its value picks the branch the next tap takes.
     */
    boolean isliked;
    RecyclerView rvComments;

    TextView vname, note, views;
    ImageButton btnLike, btnComments, shopButton, btnspam, btnShare;
    /**
     * Image id from the launching intent's "id" extra; it keys the images, image_comments and
     * image_likes reads and writes and is passed on to the comments and contribute screens.
     */
    String id;
    Toolbar toolbar;
    FloatingActionButton button;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Reused on every like: the image id maps to a server timestamp and "tag" maps to tagString,
     * merged into user_likes/<uid>/<imageId>.
     */
    Map<String, Object> like;
    Map<String, Object> childUpdates;

    DatabaseReference myRef, imagelikes, user, spam, tag, comments, img, notification, user_likes;
    FirebaseDatabase database;
    /**
     * Starts as the image's stored count and is then overwritten by whichever transaction ran
     * last, since both counters write to this one field.
     */
    private long count;
    private FirebaseAuth mAuth;
    private SharedPreferences pref;
    private HashTagHelper mTextHashTagHelper;
    ProgressDialog progress;
    private AdView mAdView;
    /**
     * Tag from the intent's "tagString" extra; it selects the tags/<tagString>/<imageId> entry
     * that both counters and the like updates write to.
     */
    private String tagString;
    CommentsAdapter commentsAdapter;
    Button addcomment;
    Images image;
    TextView likestext;
    /**
     * Filled by the last-three-comments read before setupComments hands it to the adapter.
     */
    List<Comments> commentsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full);
        // Runs after setContentView because it looks up the ad view in the layout just set.
        showAds();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        progress = new ProgressDialog(this);
        progress.setMessage("Loading.....");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        // The spinner stays up until the image read ends; the success, missing-image and cancelled
        // paths each cancel it.
        progress.show();
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // getExtras() has to return a bundle, so the launching intent must carry extras; a key
        // that is absent gives null here.
        id = getIntent().getExtras().getString("id");
        tagString = getIntent().getExtras().getString("tagString");
        database = FirebaseDatabase.getInstance();
        myRef = database.getReference("images");
        imagelikes = database.getReference("image_likes");
        user = database.getReference("user");
        comments = database.getReference("image_comments");
        tag = database.getReference("tags");
        spam = database.getReference("spam/image");
        notification = database.getReference("notification");
        ivUserProfile = (ImageView) findViewById(R.id.ivUserProfile);
        ivFeedCenter = (ImageView) findViewById(R.id.ivFeedCenter);
        addcomment = (Button) findViewById(R.id.addcomment);
        // Points at the same images node as myRef; the like handlers use this one.
        img = database.getReference("images");
        views = (TextView) findViewById(R.id.views);
        vname = (TextView) findViewById(R.id.vname);
        note = (TextView) findViewById(R.id.note);
        likestext = (TextView) findViewById(R.id.likestext);

        rvComments = (RecyclerView) findViewById(R.id.rvComments);
        btnLike = (ImageButton) findViewById(R.id.btnLike);
        btnComments = (ImageButton) findViewById(R.id.btnComments);
        shopButton = (ImageButton) findViewById(R.id.shopButton);
        btnspam = (ImageButton) findViewById(R.id.btnspam);
        btnShare = (ImageButton) findViewById(R.id.btnShare);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvComments.setLayoutManager(linearLayoutManager);
        rvComments.setHasFixedSize(true);
        Bundle bundle = new Bundle();
        // The fullscreen analytics event is logged only for a signed-in user, carrying the user id
        // and the image id.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            bundle.putString("userId", FirebaseAuth.getInstance().getCurrentUser().getUid());
            bundle.putString("imageId", id);
            mFirebaseAnalytics.logEvent("fullscreen", bundle);
        }

        like = new HashMap<>();
        childUpdates = new HashMap<>();

        btnspam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    // Writes spam/image/<imageId>/<uid>, as the feed's Report does. Repeat taps by
                    // the same user only overwrite that one timestamp.
                    spam.child(image.getId()).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(ServerValue.TIMESTAMP);
                }
            }
        });

        btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anonymous users get the login popup instead, and isliked and the heart icon stay
                // as they were.
                if (FirebaseAuth.getInstance().getCurrentUser().isAnonymous()) {
                    askToLogin();
                } else {
                    if (isliked) {
                        // Flipped at the tap, so a second tap before the read returns undoes it.
                        isliked = false;
                        // The snapshot of the likes node is not read; the writes simply run in its
                        // callback, after that node has been fetched once.
                        img.child(image.getId()).child("likes").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                img.child(image.getId()).updateChildren(childUpdates);
                                tag.child(tagString).child(image.getId()).updateChildren(childUpdates);
                                // Removing this entry makes the setupFeed read show the grey heart
                                // the next time the screen opens.
                                user_likes.child(image.getId()).removeValue();
                                // Takes the like off the counter that a like added it to.
                                new FullScreen.likes().execute(-1);
                                btnLike.setImageResource(R.drawable.ic_heart_outline_grey);
                                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                                    // Removes this user from the image's like, comment and link
                                    // notification lists, the reverse of the like branch's writes.
                                    notification.child("like").child(image.getId()).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).removeValue();
                                    notification.child("comment").child(image.getId()).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).removeValue();
                                    notification.child("link").child(image.getId()).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).removeValue();
                                    // Drops this user from image_likes/<id>, the per-image list of
                                    // users who liked it.
                                    imagelikes.child(id).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).removeValue();

                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });

                    } else {
                        isliked = true;
                        img.child(image.getId()).child("likes").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // Adds one to tags/<tagString>/<imageId>/likes through the likes
                                // task; the result replaces the likes text.
                                new FullScreen.likes().execute(1);
                                img.child(image.getId()).updateChildren(childUpdates);
                                tag.child(tagString).child(image.getId()).updateChildren(childUpdates);
                                // Gives user_likes/<uid>/<imageId> two children: one keyed by the
                                // image id holding a server timestamp, and "tag" holding
                                // tagString.
                                like.put(image.getId(), ServerValue.TIMESTAMP);
                                like.put("tag", tagString);
                                user_likes.child(image.getId()).updateChildren(like);
                                btnLike.setImageResource(R.drawable.ic_heart_red);
                                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                                    // Registers this user for the image's like, comment and link
                                    // notifications, each stored as true.
                                    notification.child("like").child(image.getId()).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(true);
                                    notification.child("comment").child(image.getId()).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(true);
                                    notification.child("link").child(image.getId()).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(true);
                                    // Records the like time under image_likes/<id>/<uid>, so each
                                    // user has at most one entry there.
                                    imagelikes.child(id).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(ServerValue.TIMESTAMP);

                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    }
                }
            }
        });

        shopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the contribute screen, which needs image to be loaded because it passes
                // the image's url and original link.
                gotolinks();
            }
        });

        // Loads the image once. The view counter is incremented and the feed is filled only after
        // it arrives; a missing image or a failed read closes the screen.
        myRef.child(id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Images loaded = dataSnapshot.getValue(Images.class);
                // An image that no longer exists has nothing to show.
                if (loaded == null) {
                    progress.cancel();
                    finish();
                    return;
                }
                image = loaded;
                // Starts the count transaction only after image is set, because incrementCounter
                // uses image.getId() for its path.
                new FullScreen.counts().execute();
                setupFeed(loaded);
                progress.cancel();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                progress.cancel();
                // A cancelled read also closes the screen, so the UI is never left with an empty
                // feed.
                finish();
            }
        });

        btnComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both this button and the add-comment button open the same comments screen.
                gotocomments();
            }
        });

        addcomment.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gotocomments();
                    }
                });

        // Show only the latest three comments here
        comments.child(id).limitToLast(3).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Children arrive in key order, so limitToLast(3) yields the three highest keys
                // with the oldest of them first.
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    commentsList.add(postSnapshot.getValue(Comments.class));

                }
                // With no comments the adapter gets an empty list; a cancelled read creates no
                // adapter at all.
                setupComments();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void setupComments() {
        commentsAdapter = new CommentsAdapter(this, commentsList);
        rvComments.setAdapter(commentsAdapter);
    }

    private void gotocomments() {
        // Only the image id travels to the comments screen; overridePendingTransition(0, 0) turns
        // off the opening animation.
        Intent intent = new Intent(getApplicationContext(), CommentsActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private void gotolinks() {
        Intent intent = new Intent(getApplicationContext(), ContributeActivity.class);
        // The contribute screen receives the id under "image", plus the loaded image's url and
        // original link.
        intent.putExtra("image", id);
        intent.putExtra("url", image.getUrl());
        intent.putExtra("link",image.getOriginal_link());
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private void setupFeed(final Images image) {

        // Seeds the shared count from the stored image; the count transaction replaces it after it
        // commits.
        count = image.getCount();
        Picasso.with(this)
                .load(image.getUrl())
                .placeholder(R.drawable.progress_animation)
                .into(ivFeedCenter);
        note.setText(image.getNote());

        // Hashtags in the note are drawn in the btn_send_normal colour, and a tap opens
        // TagActivity with the tapped tag.
        mTextHashTagHelper = HashTagHelper.Creator.create(getApplicationContext().getResources().getColor(R.color.btn_send_normal), new HashTagHelper.OnHashTagClickListener() {
            @Override
            public void onHashTagClicked(String hashTag) {
                Intent intent = new Intent(getApplicationContext(), TagActivity.class);
                intent.putExtra("tag", hashTag);
                startActivity(intent);
            }
        });
        // Attaches the helper to the note view, whose text was set just above.
        mTextHashTagHelper.handle(note);
        // These texts come from images/<id>, e.g. "12 Likes" and "40 Count"; the transactions
        // later replace them with values from tags/<tagString>/<imageId>.
        likestext.setText(Long.toString(image.getLikes()) + " Likes");
        views.setText(Long.toString(image.getCount()) + " Count");

        // Built only here, after the image loads; the like handlers call user_likes.child(...), so
        // they depend on this assignment.
        user_likes = database.getReference("user_likes").child(FirebaseAuth.getInstance().getCurrentUser().getUid());

        user_likes.child(image.getId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // An existing user_likes/<uid>/<imageId> entry means this user already liked the
                // image: red heart and isliked true.
                if (dataSnapshot.exists()) {
                    btnLike.setImageResource(R.drawable.ic_heart_red);
                    isliked = true;
                } else {
                    btnLike.setImageResource(R.drawable.ic_heart_outline_grey);
                    isliked = false;
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The shared text embeds the image URL from the loaded image, so sharing also
                // relies on image having been set.
                String shareBody = "Check Out this Style \n\n" +image.getUrl()+ "\nGet More Styles at https://play.google.com/store/apps/details?id=com.solmefen.teenfashion \n\nDownload Now!!";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Hunt for Style");

                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // The chooser lets the user pick the target app each time rather than using a
                // default.
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });


    }

    private void showAds() {

        mAdView = (AdView) findViewById(R.id.ad_view);
        // Marks the emulator as a test device for this ad request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        mAdView.loadAd(adRequest);

    }

    @Override
    public void onPause() {
        // mAdView is set in showAds from onCreate; the null check guards any call before that.
        if (mAdView != null) {
            mAdView.pause();
        }
        // The ad is paused before the superclass call and resumed after it in onResume, so it runs
        // only while the screen is in front.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    private void askToLogin() {
        Intent i = new Intent(getApplicationContext(), RegisterPopupActivity.class);
        // The popup receives the message to show under the "string" extra.
        i.putExtra("string","Please Login to Like/Unlike");
        startActivity(i);
        overridePendingTransition(0, 0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void incrementCounter() {
        // Reads tags/<tagString>/<imageId>/count and writes it plus one; for example, 41 becomes
        // 42. The database may call doTransaction again when the server value has changed, so the
        // new value is always computed from currentData.
        tag.child(tagString).child(image.getId()).child("count").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData currentData) {
                if (currentData.getValue() == null) {
                    // A missing count means this is the first view recorded for the entry, so it
                    // starts at 1.
                    currentData.setValue(1);
                } else {
                    // The cast holds because the database returns whole numbers as Long.
                    count = (long) currentData.getValue() + 1;
                    currentData.setValue(count);
                }

                return Transaction.success(currentData);
            }

            // Shows the value the transaction ended with, then sets updatedAt on the same tag
            // entry only when the image id is non-empty. A failed transaction changes nothing.
            @Override
            public void onComplete(DatabaseError firebaseError, boolean committed, DataSnapshot currentData) {
                if (firebaseError != null) {
                    return;
                }
                // Shows the final value, e.g. "42Views", replacing the "Count" text that setupFeed
                // set.
                views.setText(Long.toString((long) currentData.getValue()) + "Views");
                if (image.getId() != null && !image.getId().isEmpty()) {
                    tag.child(tagString).child(image.getId()).child("updatedAt").setValue(ServerValue.TIMESTAMP);
                }
            }
        });
    }

    /**
     * Same transaction pattern as incrementCounter, applied to tags/<tagString>/<imageId>/likes,
     * with step 1 for a like and -1 for an unlike. A missing value becomes 1 on a like and 0 on an
     * unlike; for example, 7 becomes 8 or 6. The result replaces the likes text.
     */
    public void incrementCounterlikes(final int step) {
        // Both counters update the same tags/<tagString>/<imageId> entry, under different
        // children.
        tag.child(tagString).child(image.getId()).child("likes").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData currentData) {
                if (currentData.getValue() == null) {
                    currentData.setValue(Math.max(step, 0));
                } else {
                    // Writes the shared count field too, so after a like it holds the likes value
                    // rather than the view count.
                    count = (long) currentData.getValue() + step;
                    currentData.setValue(count);
                }

                return Transaction.success(currentData);
            }

            @Override
            public void onComplete(DatabaseError firebaseError, boolean committed, DataSnapshot currentData) {
                if (firebaseError != null) {
                    return;
                }
                // For example, a committed value of 8 shows "8 Likes".
                likestext.setText(Long.toString((long) currentData.getValue()) + " Likes");
                if (image.getId() != null && !image.getId().isEmpty()) {
                    tag.child(tagString).child(image.getId()).child("updatedAt").setValue(ServerValue.TIMESTAMP);
                }

            }
        });
    }

    /**
     * runTransaction is itself asynchronous, so this task only starts it and returns at once. The
     * handler callbacks are delivered on the main thread, which is why they can update views. The
     * argument is the step for incrementCounterlikes.
     */
    class likes extends AsyncTask<Integer, Void, Void> {

        @Override
        protected Void doInBackground(Integer... steps) {
            // steps[0] is the single argument given to execute, 1 from a like and -1 from an
            // unlike.
            incrementCounterlikes(steps[0]);
            return null;
        }

    }

    /**
     * Same pattern as likes but for incrementCounter; execute() is called with no arguments, and
     * none are read.
     */
    class counts extends AsyncTask<Integer, Void, Void> {

        @Override
        protected Void doInBackground(Integer... args) {
            // Only starts the count transaction; its handler later updates the views text.
            incrementCounter();
            return null;
        }

    }

}
