/*
 * Checks the navigation drawer of the tag feed. The header shows the user's name and opens their
 * own profile, each menu entry starts its screen with the expected extras, and logout goes to
 * GoogleSignInActivity with a logout flag. For a guest, the header shows the name stored under
 * user/<uid>/name and the personal entries open the login popup; with nobody signed in, the header
 * reads Guest. Every check acts, idles, and then takes the next started intent from Robolectric's
 * queue, so it sees the intent of its own action.
 */
package com.solmefen.teenfashion.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.TestData;
import com.solmefen.teenfashion.ui.activity.AllCategory;
import com.solmefen.teenfashion.ui.activity.FeedbackActivity;
import com.solmefen.teenfashion.ui.activity.GoogleSignInActivity;
import com.solmefen.teenfashion.ui.activity.LikeActivity;
import com.solmefen.teenfashion.ui.activity.MainActivityads;
import com.solmefen.teenfashion.ui.activity.MyActivity;
import com.solmefen.teenfashion.ui.activity.NotificationActivity;
import com.solmefen.teenfashion.ui.activity.RegisterPopupActivity;
import com.solmefen.teenfashion.ui.activity.SettingsActivity;
import com.solmefen.teenfashion.ui.activity.UploadActivity;
import com.solmefen.teenfashion.ui.activity.UserProfileActivity;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drawer of BaseDrawerActivity, on the tag feed. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends TestData {

    private MainActivityads open() {
        return TestData.start(MainActivityads.class, new Intent().putExtra("tag", "party"));
    }

    /**
     * performIdentifierAction runs the item's action as a tap would, without opening the drawer.
     */
    private Intent pick(MainActivityads activity, int item) {
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.vNavigation);
        navigation.getMenu().performIdentifierAction(item, 0);
        TestData.idle();
        return TestData.started(activity);
    }

    private TextView headerName(MainActivityads activity) {
        return (TextView) ((NavigationView) activity.findViewById(R.id.vNavigation)).getHeaderView(0).findViewById(R.id.name);
    }

    @Test
    public void eachEntryOpensItsScreenAndTheHeaderTheProfile() {
        String uid = TestData.signIn("Ann");
        MainActivityads activity = open();
        assertEquals("Ann", headerName(activity).getText().toString());

        // The table pairs each menu id with its expected screen; the checks below index into it,
        // so links is 3, comments 5 and terms 9.
        Object[][] entries = {
                {R.id.menu_category, AllCategory.class}, {R.id.menu_notification, NotificationActivity.class},
                {R.id.menu_upload, UploadActivity.class}, {R.id.menu_links, MyActivity.class},
                {R.id.menu_liked, LikeActivity.class}, {R.id.menu_comments, MyActivity.class},
                {R.id.menu_feedback, FeedbackActivity.class}, {R.id.menu_settings, SettingsActivity.class},
                {R.id.menu_about, FinestWebViewActivity.class}, {R.id.menu_terms, FinestWebViewActivity.class}};
        Intent[] intents = new Intent[entries.length];
        for (int i = 0; i < entries.length; i++) {
            intents[i] = pick(activity, (Integer) entries[i][0]);
            assertEquals(((Class<?>) entries[i][1]).getName(), intents[i].getComponent().getClassName());
        }
        // Links and comments both open MyActivity and differ only in the type extra.
        assertEquals("link", intents[3].getStringExtra("type"));
        assertEquals("comment", intents[5].getStringExtra("type"));
        // The terms entry passes its page address in the url extra.
        assertEquals("https://app.example/terms.html", intents[9].getStringExtra("url"));

        ((NavigationView) activity.findViewById(R.id.vNavigation)).getHeaderView(0).findViewById(R.id.vGlobalMenuHeader).performClick();
        TestData.idle();
        Intent profile = TestData.started(activity);
        // The header opens the profile of the signed-in uid.
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(uid, profile.getStringExtra("id"));

        // Logout is picked last because it leaves the signed-in state.
        Intent logout = pick(activity, R.id.menu_logout);
        assertEquals(GoogleSignInActivity.class.getName(), logout.getComponent().getClassName());
        assertTrue(logout.getBooleanExtra("logout", false));
    }

    @Test
    public void aGuestIsAskedToLogInForTheirOwnEntries() {
        String uid = TestData.guest();
        // The name is written after guest(), which empties the database, and before the screen
        // starts, so the header can read it.
        TestData.set("user/" + uid + "/name", "Cleo");
        MainActivityads activity = open();
        assertEquals("Cleo", headerName(activity).getText().toString());

        // These entries concern the user's own data; category, liked, feedback and the web pages
        // are not part of this check.
        for (int item : new int[]{R.id.menu_notification, R.id.menu_upload, R.id.menu_links, R.id.menu_comments, R.id.menu_settings}) {
            assertEquals(RegisterPopupActivity.class.getName(), pick(activity, item).getComponent().getClassName());
        }
    }

    @Test
    public void theHeaderShowsGuestWhenNobodyIsSignedIn() {
        TestData.signIn("Ann");
        // Signing in and then out leaves no current user, which the header shows as Guest.
        FirebaseAuth.getInstance().signOut();
        MainActivityads activity = open();
        assertEquals("Guest", headerName(activity).getText().toString());
    }
}
