/*
 * A base activity that hosts each subclass's screen inside a navigation drawer. setContentView
 * builds the drawer shell, inflates the subclass layout into its content container, binds views,
 * fills the drawer header from the signed-in user, and installs the menu handler. Each menu item
 * logs an analytics event tagged with the user id when a user exists and then opens its screen.
 * Guests are sent to a sign-in prompt for several items. The toolbar's navigation icon opens the
 * drawer. Tapping the header closes the drawer and, after a short delay, opens the user's profile.
 */
package com.solmefen.teenfashion.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.BindString;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.thefinestartist.finestwebview.FinestWebView;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.ui.utils.CircleTransformation;

import java.net.MalformedURLException;
import java.net.URL;

public class BaseDrawerActivity extends BaseActivity {

    /**
     * Scratch values shared by all menu cases and overwritten on every tap; they hold no state
     * between taps.
     */
    Intent intent;
    Bundle bundle;
    /**
     * Points at the "user" node, whose children are keyed by user id; setupHeader reads the
     * current user's child from it.
     */
    DatabaseReference myRef;
    FirebaseDatabase database;
    /**
     * Set once in setContentView and not refreshed, so a later sign-in or sign-out does not change
     * which menu items are gated.
     */
    private boolean isAnonymous ;
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseAuth mAuth;
    @Bind(R.id.drawerLayout) DrawerLayout drawerLayout;
    @BindDimen(R.dimen.global_menu_avatar_size)
    int avatarSize;
    @Bind(R.id.vNavigation) NavigationView vNavigation;
    private ImageView ivMenuUserProfilePhoto;
    /**
     * Starts as a string resource and is replaced by a photo URL from the database or the auth
     * profile before image() loads it.
     */
    @BindString(R.string.user_profile_photo)
    String profilePhoto;
    TextView name;
    @Override
    public void setContentView(int layoutResID) {
        // 将 content 加载到 drawerLayout 中
        super.setContentViewWithoutInject(R.layout.activity_drawer);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        database = FirebaseDatabase.getInstance();
        // myRef must be set before setupHeader runs, because the header may read the user's record
        // from it.
        myRef = database.getReference("user");
        // flContentRoot is the container inside the drawer layout; inflating with attachToRoot
        // true adds the subclass layout as its child.
        ViewGroup contentView = (ViewGroup) findViewById(R.id.flContentRoot);
        LayoutInflater.from(this).inflate(layoutResID, contentView, true);
        // setupHeader reads vNavigation, so it follows bindViews and both inflations.
        bindViews();
        setupHeader();
        // Having no signed-in user is treated the same as an anonymous one, so gated items show
        // the sign-in prompt.
        if(FirebaseAuth.getInstance().getCurrentUser()!=null){
            isAnonymous = FirebaseAuth.getInstance().getCurrentUser().isAnonymous();
        }
        else{
            isAnonymous = true;
        }
        vNavigation.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(final MenuItem item) {
                // Each case follows the same steps: build a bundle, add the user id and log an
                // event only if a user exists, then start the target screen with no transition
                // animation.
                switch (item.getItemId()) {
                    // Open to guests; the screen starts even when no event is logged.
                    case R.id.menu_category:
                        bundle = new Bundle();
                        if(FirebaseAuth.getInstance().getCurrentUser()!=null) {
                            bundle.putString("userId", FirebaseAuth.getInstance().getCurrentUser().getUid());
                            mFirebaseAnalytics.logEvent("all_cat_from_menu_screen", bundle);
                        }
                        intent = new Intent(getApplicationContext(),AllCategory.class);
                        startActivity(intent);
                        overridePendingTransition(0,0);
                        break;
                    case R.id.menu_notification:
                        // For guests only the prompt is shown; no event is logged and the screen
                        // does not open.
                        if(isAnonymous) askToLogin();
                        else{
                            bundle = new Bundle();
                            if(FirebaseAuth.getInstance().getCurrentUser()!=null) {
                                bundle.putString("userId", FirebaseAuth.getInstance().getCurrentUser().getUid());
                                mFirebaseAnalytics.logEvent("notification", bundle);
                            }
                            intent = new Intent(getApplicationContext(), NotificationActivity.class);
                            startActivity(intent);
                            overridePendingTransition(0,0);
                        }
                        break;
                    case R.id.menu_upload:
                        if(isAnonymous) askToLogin();
                        else{
                            bundle = new Bundle();
                            if(FirebaseAuth.getInstance().getCurrentUser()!=null) {
                                bundle.putString("userId", FirebaseAuth.getInstance().getCurrentUser().getUid());
                                mFirebaseAnalytics.logEvent("upload_screen", bundle);
                            }
                            intent = new Intent(getApplicationContext(), UploadActivity.class);
                            startActivity(intent);
                            overridePendingTransition(0,0);
                        }
                        break;
                    case R.id.menu_links:
                        if(isAnonymous) askToLogin();
                        else{
                            bundle = new Bundle();
                            if(FirebaseAuth.getInstance().getCurrentUser()!=null) {
                                bundle.putString("userId", FirebaseAuth.getInstance().getCurrentUser().getUid());
                                mFirebaseAnalytics.logEvent("mylinks_screen", bundle);
                            }
                            // Links and comments share MyActivity; the "type" extra chooses which
                            // list it shows.
                            intent = new Intent(getApplicationContext(), MyActivity.class);
                            intent.putExtra("type","link");
                            startActivity(intent);
                            overridePendingTransition(0,0);
                        }
                        break;
                    case R.id.menu_liked:
                        bundle = new Bundle();
                        if(FirebaseAuth.getInstance().getCurrentUser()!=null) {
                            bundle.putString("userId", FirebaseAuth.getInstance().getCurrentUser().getUid());
                            mFirebaseAnalytics.logEvent("mylikes_screen", bundle);
                        }
                        intent = new Intent(getApplicationContext(),LikeActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0,0);
                        break;
                    case R.id.menu_comments:
                        if(isAnonymous) askToLogin();
                        else{
                            bundle = new Bundle();
                            if(FirebaseAuth.getInstance().getCurrentUser()!=null) {
                                bundle.putString("userId", FirebaseAuth.getInstance().getCurrentUser().getUid());
                                mFirebaseAnalytics.logEvent("mycomments_screen", bundle);
                            }
                            intent = new Intent(getApplicationContext(),MyActivity.class);
                            intent.putExtra("type","comment");
                            startActivity(intent);
                            overridePendingTransition(0,0);
                        }
                        break;
                    case R.id.menu_feedback:
                        bundle = new Bundle();
                        if(FirebaseAuth.getInstance().getCurrentUser()!=null) {
                            bundle.putString("userId", FirebaseAuth.getInstance().getCurrentUser().getUid());
                            mFirebaseAnalytics.logEvent("feedback_screen", bundle);
                        }
                        intent = new Intent(getApplicationContext(),FeedbackActivity.class);
                        startActivity(intent);
                        overridePendingTransition(0,0);
                        break;
                    case R.id.menu_settings:
                        if(isAnonymous) askToLogin();
                        else{
                            bundle = new Bundle();
                            if(FirebaseAuth.getInstance().getCurrentUser()!=null) {
                                bundle.putString("userId", FirebaseAuth.getInstance().getCurrentUser().getUid());
                                mFirebaseAnalytics.logEvent("setting_screen", bundle);
                            }
                            intent = new Intent(getApplicationContext(), SettingsActivity.class);
                            startActivity(intent);
                            overridePendingTransition(0,0);
                        }
                        break;
                    case R.id.menu_about:
                        bundle = new Bundle();
                        if(FirebaseAuth.getInstance().getCurrentUser()!=null) {
                            bundle.putString("userId", FirebaseAuth.getInstance().getCurrentUser().getUid());
                            mFirebaseAnalytics.logEvent("about_screen", bundle);
                        }
                        // Opens the page in an in-app web view with its icon menu hidden; this
                        // launches no activity, so no transition is overridden.
                        new FinestWebView.Builder(getApplicationContext()).titleDefault("The Finest Artist").disableIconMenu(true).show("https://app.example/about.html");
                        break;
                    case R.id.menu_terms:
                        bundle = new Bundle();
                        if(FirebaseAuth.getInstance().getCurrentUser()!=null) {
                            bundle.putString("userId", FirebaseAuth.getInstance().getCurrentUser().getUid());
                            mFirebaseAnalytics.logEvent("termsandconditions_screen", bundle);
                        }
                        new FinestWebView.Builder(getApplicationContext()).titleDefault("The Finest Artist").disableIconMenu(true).show("https://app.example/terms.html");
                        break;
                    case R.id.menu_logout:
                        bundle = new Bundle();
                        if(FirebaseAuth.getInstance().getCurrentUser()!=null) {
                            bundle.putString("userId", FirebaseAuth.getInstance().getCurrentUser().getUid());
                            mFirebaseAnalytics.logEvent("logout_screen", bundle);
                        }
                        // The sign-in screen gets a "logout" flag, and finish() removes this
                        // activity so Back does not return to a signed-out drawer.
                        intent = new Intent(getApplicationContext(),GoogleSignInActivity.class);
                        intent.putExtra("logout",true);
                        startActivity(intent);
                        overridePendingTransition(0,0);
                        finish();
                        break;
                }
                // Returning false tells NavigationView not to show the tapped item as selected.
                return false;
            }
        });
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        // Layouts without a toolbar get no navigation handler, so the drawer then opens only by
        // swiping.
        if (getToolbar() != null) {
            getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the left drawer, which is where the navigation view is expected to
                    // sit.
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            });
        }
    }
    // Asks a guest to sign in before using the chosen menu entry
    private void askToLogin(){
        Intent i = new Intent(getApplicationContext(),RegisterPopupActivity.class);
        // The "string" extra is the message the prompt shows; every gated menu item sends this
        // same text.
        i.putExtra("string","Please Login to Add Link");
        startActivity(i);
        overridePendingTransition(0,0);

    }
    private void setupHeader() {
        // Index 0 is the first header view of the navigation view.
        View headerLayout = vNavigation.getHeaderView(0);
        ivMenuUserProfilePhoto = (ImageView) headerLayout.findViewById(R.id.ivMenuUserProfilePhoto);
        name = (TextView)headerLayout.findViewById(R.id.name);
        View header = headerLayout.findViewById(R.id.vGlobalMenuHeader);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGlobalMenuHeaderClick(v);
            }
        });
        // Four cases. With no user, the header shows "Guest" and the default avatar. With no
        // display name, the name and photo come from the database. With a display name and a photo
        // URL, that URL is loaded. With a display name and no photo, the default avatar is shown.
        if(FirebaseAuth.getInstance().getCurrentUser()==null){
            name.setText("Guest");
            profile(ivMenuUserProfilePhoto,"Guest");
        }
        else
        if(FirebaseAuth.getInstance().getCurrentUser().getDisplayName()==null){
            // A one-time read of user/<uid>. If the read is cancelled, the header keeps whatever
            // it showed before.
            myRef.child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(
                    new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if(dataSnapshot.child("name").getValue()== null){
                                // A missing name shows a single space rather than the layout's
                                // default text.
                                name.setText(" ");
                            }
                            else {
                                name.setText(dataSnapshot.child("name").getValue().toString());
                            }
                            // A stored "purl" replaces profilePhoto and is loaded; otherwise the
                            // default avatar is set.
                            if(dataSnapshot.child("purl").getValue()!= null) {
                                profilePhoto = dataSnapshot.child("purl").getValue().toString();
                                image();
                            }
                            else {
                                profile(ivMenuUserProfilePhoto,"Guest");
                            }
                        }
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });
        }
        else if(FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl() != null) {
            try {
                // Building a URL checks the photo address. If it throws, the trace is printed and
                // profilePhoto keeps its earlier value, which the image() call below still loads.
                URL url = new URL(FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl().toString());
                profilePhoto = url.toString();
                image();
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
            }
            name.setText(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
            image();
        }
        else {
            name.setText(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
            profile(ivMenuUserProfilePhoto,FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        }
    }

    public static void profile(ImageView ivUserProfile,String author) {
        // Always sets the default avatar; the author name does not affect the result.
        ivUserProfile.setImageResource(R.drawable.default_avatar);
    }

    public void image(){
        // Shows a placeholder while loading, resizes to an avatarSize square, centre-crops, then
        // clips to a circle. With avatarSize 64, any photo ends as a 64x64 round image.
        Picasso.with(this)
                .load(profilePhoto)
                .placeholder(R.drawable.img_circle_placeholder)
                .resize(avatarSize, avatarSize)
                .centerCrop()
                .transform(new CircleTransformation())
                .into(ivMenuUserProfilePhoto);
    }
    public void onGlobalMenuHeaderClick(final View v) {
        // The drawer is closed at once, and the profile opens 200 ms later so the close animation
        // can begin first.
        drawerLayout.closeDrawer(Gravity.LEFT);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A guest has no profile to open
                if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                    // Checked when the delay ends, so a user who signed out in the meantime is not
                    // sent to a profile.
                    return;
                }
                int[] startingLocation = new int[2];
                v.getLocationOnScreen(startingLocation);
                // The x position moves to the header's horizontal centre while y stays at its top
                // edge. A header at x=0 that is 300 px wide gives x=150.
                startingLocation[0] += v.getWidth() / 2;
                // The profile reveal starts from the computed point and receives the user's id and
                // display name.
                UserProfileActivity.startUserProfileFromLocation(startingLocation, BaseDrawerActivity.this, FirebaseAuth.getInstance().getCurrentUser().getUid(),FirebaseAuth.getInstance().getCurrentUser().getDisplayName(),true);
                overridePendingTransition(0, 0);
            }
        }, 200);
    }
}
