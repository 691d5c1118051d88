/*
 * Shows the images filed under one tag, read from the Firebase Realtime Database node tags/<tag>,
 * either as a linear feed wrapped with native ads or as a three-column staggered grid. onCreate
 * runs the first query through popUp(true). The filter dialog and the scroll listener both lead
 * back to setupFeed. Its result either rebuilds the feed through feeds or, while isLoading is set,
 * refreshes the current adapters in place. The images and list fields back both views and are
 * refilled together from each query.
 */
package com.solmefen.teenfashion.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.style.Wave;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.kobakei.ratethisapp.RateThisApp;
import com.onesignal.OneSignal;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.Utils;
import com.solmefen.teenfashion.ui.adapter.FeedAdapter;
import com.solmefen.teenfashion.ui.adapter.TagsAdapter;
import com.solmefen.teenfashion.ui.lib.AdmobExpressRecyclerAdapterWrapper;
import com.solmefen.teenfashion.ui.utils.Images;
import com.solmefen.teenfashion.ui.utils.Tags;
import com.solmefen.teenfashion.ui.view.FeedContextMenu;
import com.solmefen.teenfashion.ui.view.FeedContextMenuManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Receives the feed adapter's item clicks and the context menu's actions; the menu callbacks look
 * up their item in images by the index they are given.
 */
public class MainActivityads extends BaseDrawerActivity
        implements FeedAdapter.OnFeedItemClickListener, FeedContextMenu.OnFeedContextMenuItemClickListener {
    private static final int ANIM_DURATION_TOOLBAR = 300;
    private static final int ANIM_DURATION_FAB = 400;
    public static final String ACTION_SHOW_LOADING_ITEM = "action_show_loading_item";
    @Bind(R.id.rvFeed)
    RecyclerView rvFeed;
    @Bind(R.id.game)
    FloatingActionButton game;
    @Bind(R.id.gridbtn)
    FloatingActionButton gridbtn;
    /**
     * Tells which adapter rvFeed holds: true for the tags grid, false for the image feed; the grid
     * button and a fresh query result flip it.
     */
    boolean isgrid=false;
    @Bind(R.id.content)
    CoordinatorLayout clContent;
    @Bind(R.id.spin_kit)
    ProgressBar spin_kit;
    FirebaseDatabase database;
    Timer updateAdsTimer;
    DatabaseReference myRef, user, spam;
    StaggeredGridLayoutManager layoutManager;
    /**
     * Index of the chosen entry in filters; setupFeed orders by count for 0, likes for 1,
     * updatedAt for 2 and by node key for anything else.
     */
    int statusarg;
    /**
     * limit is how many tag entries the query asks for, starting at 50 and growing by 100 per
     * page; oldlimit keeps the value before the last growth so the feed can scroll to where the
     * new entries begin.
     */
    int limit, oldlimit;
    LinearLayoutManager linearLayoutManager;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String tagString;
    private TagsAdapter tagsAdapter;
    /**
     * The order of these labels must match the statusarg cases in setupFeed and the index lookup
     * in popUp.
     */
    final CharSequence[] filters = {"Most Popular", "Most Liked", "Recently Active", "Newest", "Oldest"};
    private boolean pendingIntroAnimation, nodata;
    /**
     * isLoading marks a page load in flight: it blocks further page loads from the scroll listener
     * and tells the query result to update the adapters in place instead of rebuilding the feed.
     */
    private boolean isLoading;
    private Query myTopPostsQuery;
    private int visibleThreshold = 1;
    private int lastVisibleItem, totalItemCount;
/**
 * When set, setupFeed takes the last limit entries of the ordering and then flips both lists, so
 * the highest values come first.
 */
private String status; boolean reverse = false;
    DatabaseReference tag;
    /**
     * list and images hold the same accepted tag entries in the same order, read as Tags for the
     * grid and as Images for the feed.
     */
    private List<Tags> list;
    List<Images> images;
    private FeedAdapter feedAdapter;
    int position = 0;
    AdmobExpressRecyclerAdapterWrapper adapterWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        status = "Most Popular";
        database = FirebaseDatabase.getInstance();

        myRef = database.getReference("images");

        spam = database.getReference("spam/image");
        // Extras are read directly, so the activity has to be started with a bundle that carries
        // the tag.
        tagString = getIntent().getExtras().getString("tag");
        tag = database.getReference("tags");
        // user stays null for a signed-out user; the OneSignal callback below writes the player id
        // only when it is set.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            user = database.getReference("user/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/player");
        }

        limit = 50;
        Wave wave = new Wave();
        spin_kit.setIndeterminateDrawable(wave);
        spin_kit.setVisibility(View.VISIBLE);

        // Starts the first query with the default Most Popular filter without showing the dialog;
        // images and list are created just after, before the asynchronous result that fills them
        // arrives.
        popUp(true);
        images = new ArrayList<>();
        list = new ArrayList<>();
        if (savedInstanceState == null) {
            pendingIntroAnimation = true;
        }
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                System.out.println(userId);
                if (user != null) user.setValue(userId);
            }
        });
        // Switches views from the lists already loaded, with no new query: from grid back to a
        // freshly built feed, or from feed to a new grid. Analytics events are logged only for a
        // signed-in user.
        gridbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isgrid) {
                    feeds(images);
                    isgrid = false;
                    gridbtn.setImageResource(R.drawable.ic_grid_on_white);
                    Bundle bundle = new Bundle();
                    if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                        bundle.putString("userId", FirebaseAuth.getInstance().getCurrentUser().getUid());
                        bundle.putString("clicked", "toofeed");
                        mFirebaseAnalytics.logEvent("gird_float_button", bundle);
                    }

                } else {
                    fill(list);
                    isgrid = true;
                    gridbtn.setImageResource(R.drawable.ic_list_white);
                    Bundle bundle = new Bundle();
                    if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                        bundle.putString("userId", FirebaseAuth.getInstance().getCurrentUser().getUid());
                        bundle.putString("clicked", "togrid");
                        mFirebaseAnalytics.logEvent("gird_float_button", bundle);
                    }

                }


            }
        });
    }

    /**
     * Installs a new linear layout manager whose scroll listener starts the next page once the
     * last visible row reaches the end.
     */
    private void setFeeds() {

        linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out 300 extra pixels beyond the visible area so rows ahead of the viewport
                // are ready before they scroll in.
                return 300;
            }
        };
        rvFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // With visibleThreshold 1, a page starts when the last visible position is within
                // one of the item count: for example 60 items and last visible position 59 gives
                // 60 <= 60. The count comes from the layout manager, so it is the attached wrapper
                // adapter's count, not the size of images. The lastVisibleItem > 0 check stops an
                // empty or single-row list from loading.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold) && lastVisibleItem > 0) {
                    // End of the list reached: load the next page
                    loadMore();
                    // Set right after loadMore returns; the query result arrives later through its
                    // listener and reads this flag to treat the result as a page.
                    isLoading = true;
                }
            }
        });
        rvFeed.setLayoutManager(linearLayoutManager);
    }

    /**
     * Example: with limit 50, oldlimit becomes 50 and limit 150, and the whole query reruns for up
     * to 150 entries rather than fetching only the new ones.
     */
    private void loadMore() {

        oldlimit = limit;
        limit += 100;

        setupFeed();
    }

    /**
     * Builds and runs one query on tags/<tag>. On a page load the result refills images and list
     * from scratch; otherwise it adds to what they hold, which is why popUp's dialog clears them
     * before calling.
     */
    private void setupFeed() {

        spin_kit.setVisibility(View.VISIBLE);
        myTopPostsQuery=null;
        if (statusarg == 0) {

            myTopPostsQuery = tag.child(tagString).orderByChild("count");
        } else if (statusarg == 1) {
            myTopPostsQuery = tag.child(tagString).orderByChild("likes");
        }
        else if (statusarg == 2) {
            myTopPostsQuery = tag.child(tagString).orderByChild("updatedAt");
        }
        else
            myTopPostsQuery = tag.child(tagString).orderByKey();

        // limitToLast returns the top limit entries of the ordering in ascending order, and the
        // reversal after the loop makes them highest first. For example, limit 50 ordered by count
        // gives the 50 highest counts, largest shown first. Oldest (index 4) keeps reverse false
        // and takes the first limit keys.
        if (reverse)
        {
            myTopPostsQuery = myTopPostsQuery.limitToLast(limit);
        }
        else {
            myTopPostsQuery = myTopPostsQuery.limitToFirst(limit);
        }
        System.out.println(myTopPostsQuery.getRef().toString());
        myTopPostsQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    if (isLoading) {
                        images.clear();
                        list.clear();
                    }
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                        // Such an entry is not shown from this result; once the lookup below fills
                        // it in, a later query can accept it.
                        if (postSnapshot.child("id").getValue() == null) {
                            // Incomplete tag entry: copy the image data into it from the images node
                            myRef.child(postSnapshot.getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    // Copies only when the source image has an id, so a missing or
                                    // incomplete image record leaves the tag entry as it is.
                                    if (dataSnapshot.child("id").getValue() != null) {
                                        Images image = dataSnapshot.getValue(Images.class);
                                        Map<String, Object> postUpdates = new HashMap<>();
                                        postUpdates.put("likes", image.getLikes());
                                        postUpdates.put("id", image.getId());
                                        postUpdates.put("url", image.getUrl());
                                        postUpdates.put("note", image.getNote());
                                        postUpdates.put("original_link", image.getOriginal_link());
                                        postUpdates.put("author", image.getAuthor());
                                        postUpdates.put("createdAt", dataSnapshot.child("createdAt").getValue());
                                        tag.child(tagString).child(dataSnapshot.getKey()).updateChildren(postUpdates);
                                    }


                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            });
                        } else if (postSnapshot.child("note").getValue() != null && postSnapshot.child("note").getValue().toString().contains("#" + tagString)) {
                            // Entries with an id are accepted only if their note contains #<tag>;
                            // the same snapshot goes into both lists so their indexes stay
                            // aligned.
                            images.add(postSnapshot.getValue(Images.class));
                            list.add(postSnapshot.getValue(Tags.class));
                        }
                    }

                    if (reverse)
                    {
                        Collections.reverse(images);
                        Collections.reverse(list);
                    }
                    spin_kit.setVisibility(View.GONE);
                    // Page load: the existing adapters get the new lists. tagsAdapter is
                    // null until the grid has been shown once.
                    if (isLoading) {

                        feedAdapter.images = images;
                        if (tagsAdapter != null) {
                            tagsAdapter.list = list;
                            tagsAdapter.notifyDataSetChanged();
                        }
                        feedAdapter.notifyDataSetChanged();
                        // Scrolls to the first position of the new page, e.g. position 50 after
                        // limit grows from 50 to 150.
                        linearLayoutManager.scrollToPosition(oldlimit);
                        isLoading = false;
                    } else {
                        // A fresh result always rebuilds the linear feed and resets the grid
                        // button, even when the grid was showing.
                        feeds(images);
                        isgrid = false;
                        gridbtn.setImageResource(R.drawable.ic_grid_on_white);

                    }
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Clears the flag on failure so the scroll listener can start another page.
                spin_kit.setVisibility(View.GONE);
                isLoading = false;
            }
        });
    }


    /**
     * With initialLoad true the dialog is built but not shown, and the current statusarg is
     * queried highest first; otherwise the dialog opens with the current filter checked. A choice
     * stores its index and label, sets reverse, empties both lists and reruns the query, which
     * rebuilds the feed unless a page load is in flight. The grown limit carries over across
     * filter changes.
     */
    public void popUp(final boolean initialLoad) {
        AlertDialog.Builder ad = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        ad.setTitle("Filter");  // Set Alert Title
        // Maps the current label back to its index so the dialog opens with it selected; an
        // unknown label leaves 0.
        int i = 0;
        if (status.equals("Most Popular")) {
            i = 0;
        } else if (status.equals("Most Liked")) {
            i = 1;
        } else if (status.equals("Recently Active")) {
            i = 2;
        } else if (status.equals("Newest")) {
            i = 3;
        } else if (status.equals("Oldest")) {
            i = 4;
        }
        // Single Item Click listener
        ad.setSingleChoiceItems(filters, i, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Bundle bundle = new Bundle();
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    bundle.putString("userId", FirebaseAuth.getInstance().getCurrentUser().getUid());
                    bundle.putString("filter", status);
                    mFirebaseAnalytics.logEvent("filter_button", bundle);
                }
                statusarg = which;
                spin_kit.setVisibility(View.VISIBLE);
                status = filters[which].toString();
                // Most Popular, Most Liked, Recently Active and Newest show highest values first;
                // only Oldest reads the ordering from its start.
                if (which == 0 || which == 1 || which == 2 || which == 3) {reverse=true;}
                else {reverse=false;}
                if (images.size() != 0) {
                    images.clear();
                }
                if (list.size() != 0) {
                    list.clear();
                }
                setupFeed();

                dialogInterface.dismiss();

            }
        });
        ad.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        if (!initialLoad)
            ad.show();
        else
        {
            reverse=true;
            setupFeed();
        }
    }

    /**
     * Puts a new grid adapter over list into rvFeed and switches it to a three-column staggered
     * layout.
     */
    public void fill(List<Tags> list) {
        tagsAdapter = new TagsAdapter(this, list, tagString);
        rvFeed.setAdapter(tagsAdapter);
        setupGrid();
    }

    private void setupGrid() {
        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rvFeed.setLayoutManager(layoutManager);
        rvFeed.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                tagsAdapter.setLockedAnimations(true);
            }

        });
    }

    /**
     * Builds the feed in order: a FeedAdapter starting empty, then the ad wrapper and linear
     * layout in initRecyclerViewItems, which hands over the images, then a fresh ad refresh timer.
     */
    private void feeds(List<Images> images) {
        feedAdapter = new FeedAdapter(this, new ArrayList<Images>(), tagString);
        feedAdapter.setOnFeedItemClickListener(this);
        initRecyclerViewItems(images);
        initUpdateAdsTimer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_inbox) {
            // Opens the filter dialog from the inbox item; the item still goes on to the base
            // class.
            popUp(false);
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Moves the game button down by twice the FAB size, and the toolbar, logo and inbox action
     * view up by 56 dp. It then brings the three bars back over 300 ms, with starts staggered at
     * 300, 400 and 500 ms. When the inbox view's animation ends, startContentAnimation brings the
     * button back.
     */
    private void startIntroAnimation() {

        game.setTranslationY(getResources().getDimensionPixelOffset(R.dimen.btn_fab_size) * 2);

        int actionbarSize = Utils.dpToPx(56);
        getToolbar().setTranslationY(-actionbarSize);
        getIvLogo().setTranslationY(-actionbarSize);
        getInboxMenuItem().getActionView().setTranslationY(-actionbarSize);

        getToolbar().animate()
                .translationY(0)
                .setDuration(ANIM_DURATION_TOOLBAR)
                .setStartDelay(300);
        getIvLogo().animate()
                .translationY(0)
                .setDuration(ANIM_DURATION_TOOLBAR)
                .setStartDelay(400);
        getInboxMenuItem().getActionView().animate()
                .translationY(0)
                .setDuration(ANIM_DURATION_TOOLBAR)
                .setStartDelay(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        startContentAnimation();
                    }
                })
                .start();
    }

    private void startContentAnimation() {

        // Returns the button to its resting place with a slight overshoot, running 400 ms after a
        // 300 ms delay.
        game.animate()
                .translationY(0)
                .setInterpolator(new OvershootInterpolator(1.f))
                .setStartDelay(300)
                .setDuration(ANIM_DURATION_FAB)
                .start();

    }

    @Override

    public void onCommentsClick(View v, int position, String id, String url) {
        // Passes only the vertical screen position of the tapped view under
        // arg_drawing_start_location, with the image id and url; the zero transition turns off the
        // default window animation.
        final Intent intent = new Intent(this, CommentsActivity.class);
        int[] startingLocation = new int[2];
        v.getLocationOnScreen(startingLocation);
        intent.putExtra("arg_drawing_start_location", startingLocation[1]);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override

    public void onLinkClick(View v, int position, String id, String original_link, String url) {

        // Uses the same start-location key as onCommentsClick; the image id travels under image
        // and the source link under link.
        final Intent intent = new Intent(this, ContributeActivity.class);
        int[] startingLocation = new int[2];
        v.getLocationOnScreen(startingLocation);
        intent.putExtra("arg_drawing_start_location", startingLocation[1]);
        intent.putExtra("image", id);
        intent.putExtra("url", url);
        intent.putExtra("link", original_link);


        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onMoreClick(View v, int itemPosition) {

        // Opens or closes the context menu anchored at the tapped view, with this activity
        // receiving its item callbacks.
        FeedContextMenuManager.getInstance().toggleContextMenuFromView(v, itemPosition, this);
    }

    @Override
    public void onProfileClick(View v, String id, String author, boolean isUrl) {
        int[] startingLocation = new int[2];
        v.getLocationOnScreen(startingLocation);
        // Moves x to the view's horizontal center while y stays at its top edge, so the profile
        // screen starts from the middle of the tapped view.
        startingLocation[0] += v.getWidth() / 2;
        UserProfileActivity.startUserProfileFromLocation(startingLocation, this, id, author, isUrl);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onReportClick(int feedItem) {

        // Writes spam/image/<imageId>/<uid> = server timestamp, so a user's repeated report of one
        // image overwrites the same node. feedItem indexes images. Only a signed-in user reports.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            spam.child(images.get(feedItem).getId()).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(ServerValue.TIMESTAMP);
        }
        FeedContextMenuManager.getInstance().hideContextMenu();


    }



    @Override
    public void onSharePhotoClick(int feedItem) {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The text carries the image url followed by a store link; as in onReportClick, feedItem
        // indexes images.
        String shareBody = "Check Out this Style \n\n" + images.get(feedItem).getUrl() + "\nGet More Styles at https://play.google.com/store/apps/details?id=com.solmefen.teenfashion \n\nDownload Now!!";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Hunt for Style");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
        FeedContextMenuManager.getInstance().hideContextMenu();
    }

    @Override
    public void onCancelClick(int feedItem) {

        FeedContextMenuManager.getInstance().hideContextMenu();
    }

    /**
     * The view binder attaches this through a debounced listener, so taps in quick succession are
     * collapsed.
     */
    @OnClick(R.id.game)
    public void onSwipeDeckClick() {
        Intent i = new Intent(getApplicationContext(), SwipeDeckActivity.class);
        startActivity(i);
        overridePendingTransition(0, 0);
    }

    public void showLikedSnackbar() {
        Snackbar.make(clContent, "Liked!", Snackbar.LENGTH_SHORT).show();
    }

    public void showUnLikedSnackbar() {
        Snackbar.make(clContent, "UnLiked!", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // RateThisApp counts this start and shows its rating dialog when its conditions are met;
        // the tutorial runs only for a signed-in user because its key is built from the uid.
        RateThisApp.onStart(this);
        RateThisApp.showRateDialogIfNeeded(this);
        if(FirebaseAuth.getInstance().getCurrentUser()!=null)
        {
            getShowcase(FirebaseAuth.getInstance().getCurrentUser().getUid());
        }

    }

    private void getShowcase(String userId) {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200); // 200 ms between each showcase view
        // The sequence id joins the uid with a fixed suffix, so the library's shown-once state is
        // kept per user.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this,userId+"okok");
        sequence.setConfig(config);
        sequence.addSequenceItem(
                game,
                "Similar to Tinder , Swipe left to unlike and Swipe right to like styles", "Click here for NEXT");
        sequence.addSequenceItem(gridbtn, "Click once to see styles in Girds , Click again you see in Feeds.", "Click here for DONE");
        sequence.start();
    }

    /**
     * Returns the first ImageButton child of the toolbar, or null when it has none.
     */
    private ImageButton getNavButtonView(Toolbar mToolbar) {
        // Iterate over the Toolbar views.
        for (int i = 0; i < mToolbar.getChildCount(); i++) {
            final View v = mToolbar.getChildAt(i);

            // Verify if the Toolbar view is instance of ImageButton.
            if (v instanceof ImageButton) {
                return (ImageButton) v;
            }
        }

        return null;
    }

    private void initRecyclerViewItems(List<Images> images) {
        setFeeds();
        // The wrapper sits between rvFeed and feedAdapter; it gets the adapter before being
        // attached, and the images are set only afterwards, followed by a change notification.
        adapterWrapper = new AdmobExpressRecyclerAdapterWrapper<>(this);

        // At most 3 ads, placed one after every 10 feed items.
        adapterWrapper.setLimitOfAds(3);
        adapterWrapper.setNoOfDataBetweenAds(10);
        adapterWrapper.setAdapter(feedAdapter);
        rvFeed.setAdapter(adapterWrapper);
        feedAdapter.images = images;
        feedAdapter.notifyDataSetChanged();
        spin_kit.setVisibility(View.GONE);
    }

    /**
     * The TimerTask runs on the timer's own thread, so the ad refresh is posted to the UI thread;
     * the first refresh comes after 60 s, then every 60 s until the timer is cancelled.
     */
    private void initUpdateAdsTimer() {

        // A rebuilt feed replaces the timer of the one before.
        if (updateAdsTimer != null) {
            updateAdsTimer.cancel();
        }
        updateAdsTimer = new Timer();
        updateAdsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                MainActivityads.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapterWrapper.requestUpdateAd();
                    }
                });
            }
        }, 60000, 60000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both stay null until a feed has been built, hence the checks; cancelling stops the
        // periodic ad refresh from touching the wrapper after the activity is gone.
        if (updateAdsTimer != null) {
            updateAdsTimer.cancel();
        }
        if (adapterWrapper != null) {
            adapterWrapper.destroyAds();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        }

}
