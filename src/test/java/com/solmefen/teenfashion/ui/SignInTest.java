/*
 * Drives the sign-in screen under Robolectric by tapping its buttons and feeding back a Google
 * sign-in result. signInWithGoogle replays that result with or without an account, then idles so
 * the follow-up writes and navigation finish before the asserts. The tests check the saved profile
 * on first and repeat sign-in, the failure message, guest sign-in, and the close-only path taken
 * when the login prompt sent the user here.
 */
package com.solmefen.teenfashion.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.TestData;
import com.solmefen.teenfashion.ui.activity.AllCategory;
import com.solmefen.teenfashion.ui.activity.GoogleSignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The sign-in screen: Google, guest, logout, and coming back from the login prompt. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends TestData {

    private GoogleSignInActivity open(Intent intent) {
        TestData.fresh();
        return TestData.start(GoogleSignInActivity.class, intent);
    }

    /** Taps the Google button and hands back what the sign-in answered. */
    private void signInWithGoogle(GoogleSignInActivity activity, GoogleSignInAccount account) {
        TestData.click(activity, R.id.sign_in_button);
        Intent request = TestData.started(activity);
        Intent result = new Intent();
        // A null account leaves the result without EXTRA_ACCOUNT, which is how the failure case is
        // driven.
        if (account != null) {
            result.putExtra(GoogleSignIn.EXTRA_ACCOUNT, account);
        }
        // Hands the OK result back to the activity as if sign-in had returned.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        TestData.idle();
    }

    @Test
    public void aFirstGoogleSignInSavesTheProfileAndLaterOnesUpdateIt() {
        // The logout extra starts from a signed-out state, as the second pass checks.
        GoogleSignInActivity activity = open(new Intent().putExtra("logout", true));
        GoogleSignInAccount account = new GoogleSignInAccount("ann", "Ann", "ann@example.com", "https://img.example/ann.png");
        signInWithGoogle(activity, account);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<?, ?> user = (Map<?, ?>) TestData.value("user/" + uid);
        assertEquals("Ann", user.get("name"));
        assertEquals("ann@example.com", user.get("emailId"));
        assertEquals("https://img.example/ann.png", user.get("purl"));
        // A new profile starts with like notifications on.
        assertEquals(true, user.get("like_notification"));
        assertEquals(AllCategory.class.getName(), TestData.started(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // These three values change before the second sign-in and must come back untouched, so a
        // repeat sign-in does not write over them.
        TestData.set("user/" + uid + "/like_notification", false);
        TestData.set("user/" + uid + "/player", "push-ann");
        TestData.set("user/" + uid + "/createdAt", 1);
        GoogleSignInActivity again = TestData.start(GoogleSignInActivity.class, new Intent().putExtra("logout", true));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        signInWithGoogle(again, account);
        // The same Google account gives the same uid.
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals(false, TestData.value("user/" + uid + "/like_notification"));
        assertEquals("push-ann", TestData.value("user/" + uid + "/player"));
        // The int 1 written above reads back as the long 1L.
        assertEquals(1L, TestData.value("user/" + uid + "/createdAt"));
    }

    @Test
    public void aFailedSignInStaysWithAMessage() {
        FirebaseAuth.getInstance().signOut();
        GoogleSignInActivity activity = open(new Intent());
        // No account in the result counts as a failed sign-in.
        signInWithGoogle(activity, null);
        assertEquals("Google Sign In failed", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void aGuestGoesOnAndTheLoginPromptIsClosedAfterSignIn() {
        GoogleSignInActivity activity = open(new Intent().putExtra("logout", true));
        TestData.click(activity, R.id.guest);
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertEquals(AllCategory.class.getName(), TestData.started(activity).getComponent().getClassName());

        // The reg extra is what the login prompt sends; open() runs fresh() before this second
        // start.
        GoogleSignInActivity prompt = open(new Intent().putExtra("reg", true));
        signInWithGoogle(prompt, new GoogleSignInAccount("bob", "Bob", "bob@example.com", null));
        assertFalse(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertTrue(prompt.isFinishing());
        // After a prompted sign-in the screen only closes and starts nothing.
        assertNull(TestData.started(prompt));
    }
}
