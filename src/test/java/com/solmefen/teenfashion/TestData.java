package com.solmefen.teenfashion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The base of the app's tests: puts the signed-in user and data into the stand-ins, reads the
 * database back, drives screens.
 */
public class TestData {

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Ends the screens a test started, with their database listeners, as the end of a process would. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    public static void fresh() {
        FirebaseDatabase.getInstance().getReference().removeValue();
    }

    /** Starts from an empty database and a Google user of that name; gives the uid. */
    public static String signIn(String name) {
        fresh();
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(
                new GoogleSignInAccount(name.toLowerCase(), name, name.toLowerCase() + "@example.com", null)));
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** Starts from an empty database and a guest; gives the uid. */
    public static String guest() {
        fresh();
        FirebaseAuth.getInstance().signInAnonymously();
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** A tags/<tag>/<id> entry, as the feed reads it. */
    public static Map<String, Object> image(String id, String note, long likes, long count, long updatedAt) {
        Map<String, Object> image = new HashMap<>();
        image.put("id", id);
        image.put("url", "android.resource://com.solmefen.teenfashion/drawable/progress_animation");
        image.put("note", note);
        image.put("author", "Bea");
        image.put("likes", likes);
        image.put("count", count);
        image.put("updatedAt", updatedAt);
        return image;
    }

    public static void set(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    public static Object value(String path) {
        final Object[] found = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                found[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return found[0];
    }

    /** Runs what is due on the main thread, then lets time pass for animations and delays. */
    public static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            try {
                // Background work (AsyncTasks, the splash's thread) hands back to the main thread.
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Whether a TextView under the view shows exactly this text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the #tag in a TextView that HashTagHelper handled. */
    public static void clickTag(TextView view, String tag) {
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf("#" + tag);
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(view);
        idle();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** The activity that the given one started last, with its extras. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Saves a picture of the screen under target/screens/ and tells whether it shows anything. */
    public static boolean picture(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < bitmap.getHeight(); y += 8) {
            for (int x = 0; x < bitmap.getWidth(); x += 8) {
                colours.add(bitmap.getPixel(x, y));
            }
        }
        return colours.size() > 2;
    }
}
