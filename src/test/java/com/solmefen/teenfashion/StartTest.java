/*
 * Runs the app's start as Android would, for two sign-in states: first the launcher from the
 * manifest, then the screen it starts, saving a picture of each. Fixed qualifiers and native
 * graphics make the pictures real renderings at one screen size.
 */
package com.solmefen.teenfashion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.auth.FirebaseAuth;
import com.solmefen.teenfashion.ui.activity.AllCategory;
import com.solmefen.teenfashion.ui.activity.GoogleSignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The app's start: the manifest's Application and launcher, then the screen the launcher opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends TestData {

    @Test
    public void nobodySignedInGoesToSignIn() throws Exception {
        // Signing out makes the launcher see no user.
        FirebaseAuth.getInstance().signOut();
        assertEquals(GoogleSignInActivity.class.getName(), startApp("signed-out"));
    }

    @Test
    public void signedInUserGoesToCategories() throws Exception {
        TestData.signIn("Ann");
        assertEquals(AllCategory.class.getName(), startApp("signed-in"));
    }

    /** Starts the launcher activity as Android does, then the screen it opens; pictures both. */
    private String startApp(String name) throws Exception {
        // The manifest must name InstaMaterialApplication, so that it is created before the
        // launcher starts.
        assertTrue(RuntimeEnvironment.getApplication() instanceof InstaMaterialApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is read from the intent rather than named, so the test follows
        // whatever the manifest declares.
        Activity splash = TestData.start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        // Pictures are named by case, step and class, for example signed-out-1- followed by the
        // launcher's simple name.
        assertTrue(TestData.picture(splash, name + "-1-" + splash.getClass().getSimpleName()));
        // Waits 1.5 s of real time and then idles, so that work delayed by time has run before the
        // started intent is read.
        Thread.sleep(1500);
        TestData.idle();
        Intent next = TestData.started(splash);
        Activity screen = TestData.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        assertTrue(TestData.picture(screen, name + "-2-" + screen.getClass().getSimpleName()));
        return next.getComponent().getClassName();
    }
}
