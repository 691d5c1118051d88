/*
 * Starts app-wide services when the process launches and turns taps on push notifications into
 * screen launches. onCreate sets up the Fabric kits, debug logging, offline persistence for
 * Firebase Realtime Database, analytics and OneSignal with a handler for opened notifications. The
 * handler acts only when isActive is false. It then checks the payload keys comment, full, like,
 * image and follow one by one, each in its own branch, so a payload holding several of them starts
 * several activities.
 */
package com.solmefen.teenfashion;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.digits.sdk.android.Digits;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.FirebaseDatabase;
import com.onesignal.OneSignal;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.solmefen.teenfashion.ui.activity.CommentsActivity;
import com.solmefen.teenfashion.ui.activity.ContributeActivity;
import com.solmefen.teenfashion.ui.activity.FullScreen;
import com.solmefen.teenfashion.ui.activity.SplashScreenActivity;
import com.solmefen.teenfashion.ui.activity.UserProfileActivity;

import io.fabric.sdk.android.Fabric;

import org.json.JSONObject;

import timber.log.Timber;

public class InstaMaterialApplication extends Application {
    private FirebaseAnalytics mFirebaseAnalytics;
    private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";


    @Override
    public void onCreate() {
        super.onCreate();
        TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
        // One Fabric.with call starts the Twitter core, Digits and Crashlytics kits, and
        // TwitterCore uses the auth config built from the two key constants.
        Fabric.with(this, new TwitterCore(authConfig), new Digits(), new Crashlytics());
        Timber.plant(new Timber.DebugTree());
        // Firebase accepts setPersistenceEnabled only before the database instance is first used,
        // so it is set here before any activity takes a reference.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler())
                .init();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so classes in the secondary dex files can be
        // loaded by the time the SDKs are initialized.
        MultiDex.install(this);
    }

    private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

        @Override
        public void notificationOpened(String message, JSONObject additionalData, boolean isActive) {

            // When isActive is true the tap does nothing at all, not even the log line.
            if (!isActive) {
                String additionalMessage = null;
                try {
                    if (additionalData != null) {
                        if (additionalData.has("comment")) {
                            additionalMessage = additionalData.getString("comment");
                            Intent intent = new Intent(getApplicationContext(), CommentsActivity.class);
                            // NEW_TASK is required because the start comes from the application
                            // context rather than from an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id",additionalMessage);
                            startActivity(intent);
                        }
                        if (additionalData.has("full")) {
                            Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }if (additionalData.has("like")) {
                            additionalMessage = additionalData.getString("like");
                            Intent intent = new Intent(getApplicationContext(), FullScreen.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id",additionalMessage);
                            // getString throws JSONException if "tag" is missing; the catch below
                            // takes it, and neither this activity nor any later branch is started.
                            intent.putExtra("tagString",additionalData.getString("tag"));

                            startActivity(intent);
                        }
                        if (additionalData.has("image")) {
                            additionalMessage = additionalData.getString("image");
                            Intent intent = new Intent(getApplicationContext(), ContributeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("image",additionalMessage);
                            intent.putExtra("url",additionalData.getString("url"));
                            intent.putExtra("link",additionalData.getString("link_o"));

                            startActivity(intent);
                        }
                        if (additionalData.has("follow")) {
                            additionalMessage = additionalData.getString("follow");
                            // The array stays {0, 0} because no tapped view exists here to measure
                            // a reveal start point from.
                            int reveal_start_location[] = new int[2];

                            Intent intent = new Intent(getApplicationContext(), UserProfileActivity.class);
                            intent.putExtra("reveal_start_location", reveal_start_location);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id",additionalMessage);
                            intent.putExtra("author",additionalData.getString("author"));
                            intent.putExtra("fromnoti",true);

                            startActivity(intent);
                        }

                    }

                    // additionalMessage holds the value of the last matched key among comment,
                    // like, image and follow, since "full" never sets it; it is null if none
                    // matched.
                    Log.d("OneSignalExample", "message:\n"+message+"\nadditionalMessage:\n"+additionalMessage);
                }catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }
}
