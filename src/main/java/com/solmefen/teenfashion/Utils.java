/*
 * Holds static helpers that the screens share. They apply a bundled font across a view tree, read
 * a saved tag from shared preferences, convert dp to pixels and fan out notifications for an
 * image. The font is loaded on first need and cached in a static field for every later call. push
 * reads the subscribers stored for a type and id once. For each subscriber other than the sender,
 * it reads their user record, writes an in-app notification entry and, if they have a player id,
 * posts a OneSignal push.
 */
package com.solmefen.teenfashion;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.onesignal.OneSignal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers shared by the screens: the app's font, the chosen tag, dp to pixels, and notifying the
 * users who follow an image.
 */
public class Utils {

    /**
     * Stays null until a TextView is first reached, then is loaded once from assets and reused by
     * every later call in the process.
     */
    private static Typeface font;

    /**
     * Gives every TextView under v, v itself included, the app's font.
     */
    public static void overrideFonts(Context context, View v) {
        // ViewGroups are only walked, never given the font themselves, so the recursion sets the
        // font on TextView leaves alone.
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                overrideFonts(context, group.getChildAt(i));
            }
        } else if (v instanceof TextView) {
            if (font == null) {
                font = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
            }
            ((TextView) v).setTypeface(font);
        }
    }

    /**
     * The tag that AllCategory stored when a category was picked.
     */
    public static String getTagString(Context context) {
        // Returns null when nothing has been stored under "tagString".
        return context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("tagString", null);
    }

    public static int dpToPx(int dp) {
        // Uses the system density, so no Context is needed. For example, 3 dp at density 1.5 gives
        // 4.5, which Math.round turns into 5 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Tells each user subscribed under notification/<type>/<id>, but the sender, unless their
     * <type>_notification setting is false: an entry under notification/users/<uid>, and a push
     * carrying the three key/value pairs as its data, with url as its picture.
     */
    public static void push(final String type, final String id, final String message,
                            final String key1, final String value1, final String url,
                            final String key2, final String value2, final String key3, final String value3) {
        // push expects a signed-in user, because both callbacks below read sender's uid, name and
        // photo.
        final FirebaseUser sender = FirebaseAuth.getInstance().getCurrentUser();
        final DatabaseReference database = FirebaseDatabase.getInstance().getReference();
        // A single read: the subscriber list is taken as it is now, and anyone who subscribes
        // later is not reached by this call.
        database.child("notification").child(type).child(id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot subscribers) {
                for (DataSnapshot subscriber : subscribers.getChildren()) {
                    final String uid = subscriber.getKey();
                    // Skipping the sender keeps a user from being notified about their own comment
                    // or action.
                    if (uid.equals(sender.getUid())) {
                        continue;
                    }
                    // Each subscriber's record is read by its own request, so subscribers are
                    // handled in whatever order these reads return.
                    database.child("user").child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot user) {
                            // A missing setting counts as on, as in SettingsActivity.
                            if (Boolean.FALSE.equals(user.child(type + "_notification").getValue())) {
                                return;
                            }
                            // push() makes a new chronological key, and the key is also stored in
                            // the entry under "key" so a reader can find the entry's own path.
                            DatabaseReference entry = database.child("notification").child("users").child(uid).push();
                            Map<String, Object> notification = new HashMap<>();
                            notification.put("id", id);
                            if (sender.getPhotoUrl() != null) {
                                notification.put("url", sender.getPhotoUrl().toString());
                            }
                            notification.put("type", type);
                            // The server fills in this timestamp on write, so device clocks do not
                            // affect ordering.
                            notification.put("createdAt", ServerValue.TIMESTAMP);
                            notification.put("userid", sender.getUid());
                            notification.put("username", sender.getDisplayName());
                            notification.put("key", entry.getKey());
                            // Every new entry starts with status false.
                            notification.put("status", false);
                            entry.setValue(notification);
                            // The in-app entry is already written at this point, so a user without
                            // a stored player id still sees the notification in the list, just
                            // with no device push.
                            if (user.child("player").exists()) {
                                try {
                                    // In org.json a null value leaves its key out, and when two
                                    // keys are equal the later put wins.
                                    JSONObject data = new JSONObject().put(key1, value1).put(key2, value2).put(key3, value3);
                                    // The push goes to exactly one player id, with the message as
                                    // English content and url as the large picture.
                                    OneSignal.postNotification(new JSONObject()
                                            .put("contents", new JSONObject().put("en", message))
                                            .put("data", data)
                                            .put("big_picture", url)
                                            .put("include_player_ids", new JSONArray().put(user.child("player").getValue())));
                                } catch (JSONException e) {
                                    // A JSON failure only skips the device push, because the
                                    // database entry above has already been saved.
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                }
            }

            // If the subscriber read fails, nothing is written and nobody is notified.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
