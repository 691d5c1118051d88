/*
 * Shows the images of the selected tag as a swipeable card deck and records every swipe in the
 * Firebase Realtime Database. add() first loads the signed-in user's liked image ids, then the
 * newest entries under tags/<tag> ordered by updatedAt, keeps those whose note contains "#" plus
 * the tag, reverses them so the newest is on top and gives them to SwipeDeckAdapter. A right swipe
 * raises the image's like counter and writes the user's markers under user_likes, notification and
 * image_likes; a left swipe lowers the counter and removes those markers. When the deck runs out,
 * getMore() widens the window by 50 and add(true) replaces the page. An interstitial ad is
 * requested on create and on every page load, and is shown as soon as it loads.
 */
package com.solmefen.teenfashion.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.daprlabs.cardstack.SwipeDeck;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.Utils;
import com.solmefen.teenfashion.ui.utils.Images;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SwipeDeckActivity extends AppCompatActivity {

    /**
     * Used wherever a Context is needed to read the selected tag through Utils.getTagString.
     */
    private Context context = this;

    private static final String TAG = "MainActivity";
    private SwipeDeckAdapter adapter;
    private List<Images> images;
    FirebaseDatabase database;
    private SwipeDeck cardStack;
    DatabaseReference tags;
    DatabaseReference user_likes;
    DatabaseReference imagelikes;
    DatabaseReference image_count;
    DatabaseReference notification;
    /**
     * Number of swipes since the current page was shown, so it is the index of the top card; the
     * info button opens images.get(i), and add() resets it to 0 when a later page replaces the
     * data.
     */
    int i = 0;
    Map<String,Object> like;
    AdRequest adRequest;
    /**
     * Size of the limitToLast window: 35 for the first page, then 85, 135 and so on, since each
     * getMore() adds 50.
     */
    int start = 35;
    int call= start - 3;
    ProgressBar spin_kit;
    SharedPreferences pref;
    /**
     * Value of start before the last getMore(). add() skips this many of the newest entries
     * because they were in the previous page.
     */
    int old =0;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Ids the user has liked, reloaded before every page. The adapter holds this same list object,
     * and the swipe handlers check it so that a like is not counted twice.
     */
    List<String> liked;
    /**
     * Makes the login prompt for anonymous users appear at most once per activity instance.
     */
    boolean firsttime = true;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = new ArrayList<>();
        liked = new ArrayList<>();
        like = new HashMap<>();

        setContentView(R.layout.activity_swipe_deck);
        /* Full size ad */

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.fullscreen));
        // A new InterstitialAd is neither loading nor loaded, so this request is built here; add()
        // reuses the same adRequest on every page.
        if(!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }


        // Only onAdLoaded acts: it shows the ad at once, so every load that completes, from here
        // or from add(), opens a full-screen ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }
        });

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        pref = context.getApplicationContext().getSharedPreferences("MyPref",Context.MODE_PRIVATE);

        cardStack = (SwipeDeck) findViewById(R.id.swipe_deck);
        cardStack.setHardwareAccelerationEnabled(true);

        database = FirebaseDatabase.getInstance();
        tags = database.getReference("tags");
        imagelikes = database.getReference("image_likes");
        image_count = database.getReference("image_count");
        notification = database.getReference("notification");
        // All of this user's like and unlike writes go under this node, and add() reads it back to
        // fill liked.
        user_likes = database.getReference("user_likes").child(FirebaseAuth.getInstance().getCurrentUser().getUid());


        Bundle bundle = new Bundle();
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            bundle.putString("userId", FirebaseAuth.getInstance().getCurrentUser().getUid());
            bundle.putString("selected_tag", Utils.getTagString(context));
            mFirebaseAnalytics.logEvent("swipe_screen", bundle);
        }

        // false keeps images as it is for the first page; only later pages clear it.
        add(false);

        // The position passed to these callbacks indexes images, because the adapter's data is the
        // same list.
        cardStack.setEventCallback(new SwipeDeck.SwipeEventCallback() {
            @Override
            public void cardSwipedLeft(final int position) {
                // The page can be replaced before the counter read returns, so the id is taken now.
                final String imageId = images.get(position).getId();

                if(FirebaseAuth.getInstance().getCurrentUser().isAnonymous() && firsttime)
                {
                    askToLogin();
                    firsttime = false;
                }
                if( images.get(position).getId() != null) {
                    // push() creates a new child for each swipe, so repeated swipes on one image
                    // add entries instead of overwriting one.
                    image_count.child(images.get(position).getId()).push().child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(ServerValue.TIMESTAMP);
                    // Reads the current counter and writes back one less if the user had liked the
                    // image. When no counter exists yet, the written value is 0, not -1.
                    tags.child(Utils.getTagString(context)).child(images.get(position).getId())
                            .child("likes").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            final Map<String, Object> childUpdates = new HashMap<>();
                            Long likes = 0L;
                            if (dataSnapshot.exists()) {
                                // Example: a counter of 10 becomes 9 if the id is in liked, and
                                // stays 10 if it is not.
                                likes = (Long) dataSnapshot.getValue() - (liked.contains(imageId) ? 1L : 0L);
                            }
                            // Each swipe also rewrites updatedAt, which moves the image to the
                            // newest end of the ordering that add() queries.
                            if (images.size() != 0) {
                                childUpdates.put("updatedAt", ServerValue.TIMESTAMP);
                                childUpdates.put("likes", likes);
                                tags.child(Utils.getTagString(context))
                                        .child(imageId).updateChildren(childUpdates);
                                // These removals match the writes of a right swipe: user_likes,
                                // the three notification markers and image_likes.
                                user_likes.child(imageId).removeValue();
                                notification.child("like").child(imageId).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).removeValue();
                                notification.child("comment").child(imageId).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).removeValue();
                                notification.child("link").child(imageId).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).removeValue();
                                imagelikes.child(imageId).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).removeValue();

                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });

                    Bundle bundle = new Bundle();
                    if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                        bundle.putString("userId", FirebaseAuth.getInstance().getCurrentUser().getUid());
                        bundle.putString("imageId", images.get(position).getId());
                        mFirebaseAnalytics.logEvent("swipe_left", bundle);
                    }
                }

                // Counted for every swipe, including cards whose id is null, so i keeps pace with
                // the deck's top card.
                i++;
            }

            @Override
            public void cardSwipedRight(final int position) {
                final String imageId = images.get(position).getId();
                if(FirebaseAuth.getInstance().getCurrentUser().isAnonymous() && firsttime)
                {
                    askToLogin();
                    firsttime = false;
                }
                if( images.get(position).getId() != null) {
                // The swipe is recorded before the user is asked to log in; the dialog does not
                // block these writes.
                image_count.child(images.get(position).getId()).push().child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(ServerValue.TIMESTAMP);
                // Same read-then-write as a left swipe, but one more unless the user had liked the
                // image already, and a missing counter starts at 1.
                tags.child(Utils.getTagString(context)).child(images.get(position).getId()).child("likes")
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                final Map<String, Object> childUpdates = new HashMap<>();
                                Long likes = 1L;
                                if (dataSnapshot.exists())
                                    likes = (Long) dataSnapshot.getValue() + (liked.contains(imageId) ? 0L : 1L);
                                if (images.size() != 0 ) {
                                    childUpdates.put("updatedAt", ServerValue.TIMESTAMP);
                                    childUpdates.put("likes", likes);
                                    tags.child(Utils.getTagString(context))
                                            .child(imageId).updateChildren(childUpdates);
                                    like.put(imageId, ServerValue.TIMESTAMP);
                                    like.put("tag", Utils.getTagString(context));
                                    // liked is only reloaded in add(), so this like is not
                                    // reflected in liked until the next page loads.
                                    user_likes.child(imageId).setValue(ServerValue.TIMESTAMP);
                                    // Sets the user's marker to true under the like, comment and
                                    // link branches for this image; a left swipe removes the same
                                    // three.
                                    notification.child("like").child(imageId).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(true);
                                    notification.child("comment").child(imageId).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(true);
                                    notification.child("link").child(imageId).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(true);
                                    imagelikes.child(imageId).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(ServerValue.TIMESTAMP);

                                }

                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    Bundle bundle = new Bundle();
                    if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                        bundle.putString("userId", FirebaseAuth.getInstance().getCurrentUser().getUid());
                        bundle.putString("imageId", images.get(position).getId());
                        mFirebaseAnalytics.logEvent("swipe_right", bundle);
                    }

                }
                    i++;
            }

            @Override
            public void cardsDepleted() {
                Log.i(TAG, "no more cards");

                // Fires once the last card of the page is gone; getMore() loads the next, larger
                // window.
                getMore();

            }

            @Override
            public void cardActionDown() {
            }

            @Override
            public void cardActionUp() {
            }

        });

        // The buttons call the deck's own swipe, so the same cardSwipedLeft and cardSwipedRight
        // handlers run as for a finger swipe.
        FloatingActionButton dislike = (FloatingActionButton) findViewById(R.id.dislike);
        dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardStack.swipeTopCardLeft(180);
            }
        });

        FloatingActionButton like = (FloatingActionButton) findViewById(R.id.like);
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardStack.swipeTopCardRight(180);
            }
        });
        FloatingActionButton info = (FloatingActionButton) findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), FullScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Nothing opens before the first page has arrived.
                if (images.isEmpty()) {
                    return;
                }
                // Once every card of the page has been swiped, i equals the page size; a random
                // image of the page is opened instead. Example: after 20 swipes on a page of 20, i
                // is 20, so a random index in 0 to 19 is used.
                if (i < images.size()){
                    intent.putExtra("id",images.get(i).getId());
                } else {
                    Random rand = new Random();
                    intent.putExtra("id", images.get(rand.nextInt(images.size())).getId());
                }
                intent.putExtra("tagString",Utils.getTagString(context));

                startActivity(intent);
            }
        });


    }

    /**
     * Example: start 35 becomes old 35 and start 85, so the next fetch reads the 85 newest entries
     * and skips the 35 newest, which the previous page held.
     */
    public void getMore() {
        old = start;
        start = start + 50;
        add(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returns true without inflating a menu, so no menu items appear.
        return true;
    }

    /**
     * Loads the user's liked ids, then the newest start entries of the selected tag whose note
     * holds "#" plus the tag, less the old newest ones that the previous page held. The first
     * page that has any creates the adapter; later ones go to the existing adapter and i
     * restarts at 0.
     */
    private void add(boolean nextPage) {
        // Each page load requests a new interstitial, and the listener shows it when it loads.
        mInterstitialAd.loadAd(adRequest);
        // Ordering by updatedAt and taking the last entries gives the most recently updated ones,
        // and swipes refresh updatedAt.
        Query query = tags.child(Utils.getTagString(context)).orderByChild("updatedAt");

            // Load the user's liked ids first, then the latest images of the selected tag
            user_likes.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Reloaded on every page, so a like or unlike since the last page counts.
                    liked.clear();
                    if(dataSnapshot.exists())
                    {
                        for(DataSnapshot postSnapshot : dataSnapshot.getChildren())
                        {
                            liked.add(postSnapshot.getKey());
                        }
                    }

                    // The query runs only after liked has been rebuilt, so the adapter's like
                    // markers match the user's current likes.
                    query.limitToLast(start).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Cleared only for later pages; images is the adapter's list, so the
                            // old page is dropped before the new one is filled.
                            if(nextPage) {
                                images.clear();
                            }
                            if (dataSnapshot.exists()) {
                                // Example: 85 children and old 35 give 50 to take. If the tag has
                                // fewer entries than old, this is zero or negative and nothing is
                                // taken.
                                long unseen = dataSnapshot.getChildrenCount() - old;
                                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                                    // Children come in ascending updatedAt order, so the last old
                                    // ones are those the previous page held.
                                    if (unseen-- <= 0) {
                                        break;
                                    }
                                    // Entries with no note are skipped; the tag must appear as "#"
                                    // plus the tag inside the note text.
                                    if( postSnapshot.child("note").getValue() != null) {
                                        if (postSnapshot.child("note").getValue().toString().contains("#" + Utils.getTagString(getApplicationContext()))) {
                                            images.add(postSnapshot.getValue(Images.class));
                                        }
                                    }
                                }
                                // When nothing new in the window matches, the window is widened
                                // again and the fetch retried, until it reaches past the oldest
                                // entry.
                                if (images.size() == 0) {
                                    // Fewer children than start means the window already covers
                                    // the whole tag, so loading stops there.
                                    if (dataSnapshot.getChildrenCount() >= start) {
                                        getMore();
                                    }
                                } else {
                                    // Children were collected oldest first; reversing puts the
                                    // newest card on top.
                                    Collections.reverse(images);
                                    // Later pages reuse the adapter; the first page that yields
                                    // any images creates it and attaches it to the deck.
                                    if (adapter != null) {
                                        adapter.data = images;
                                        adapter.liked = liked;
                                        i = 0;
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        adapter = new SwipeDeckAdapter(images, getApplicationContext(), liked);
                                        cardStack.setAdapter(adapter);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Continue only dismisses the dialog. Login opens GoogleSignInActivity without a transition
     * animation and finishes this activity.
     */
    private void askToLogin()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You wont be able to save your liked styles in your profile, But you can continue to like or unlike them. If you want to save your liked styles then please login!")
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.setNegativeButton("Login", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent i = new Intent(getApplicationContext(), GoogleSignInActivity.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                finish();
            }
        });
        // Create the AlertDialog object and show it
        builder.show();
    }

    /**
     * Adapter for the deck; data is the activity's images list, and liked is the same list the
     * activity refills in add().
     */
    public class SwipeDeckAdapter extends BaseAdapter {

        public  List<Images> data;
        public List<String> liked;
        private Context context;

        public SwipeDeckAdapter(List<Images> data, Context context,List<String> liked) {
            this.data = data;
            this.context = context;
            this.liked = liked;
        }


        @Override
        public int getCount() {
            // One card per image on the current page.
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;


            if (v == null) {
                // A recycled view is reused and only its image and marker are updated.
                v = getLayoutInflater().inflate(R.layout.activity_game, parent, false);
            }

           final ImageView imageView = (ImageView) v.findViewById(R.id.image);
           final ImageView like = (ImageView) v.findViewById(R.id.like);

            // Reads the activity's images list, which is the same object as data, so position
            // matches the deck's order.
            Picasso.with(context).load(images.get(position).getUrl()).placeholder(R.drawable.progress_animation)
                    .into(imageView);

            // The like marker is shown only for ids in liked as loaded before this page.
            if(liked.contains(images.get(position).getId()))
            {
                like.setVisibility(View.VISIBLE);
            }
            else {
                like.setVisibility(View.GONE);
            }

            return v;
        }
    }
}
