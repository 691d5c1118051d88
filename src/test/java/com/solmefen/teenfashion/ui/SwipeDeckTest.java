/*
 * Checks the swipe deck for the tag kept in MyPref. open() seeds #party images whose last image()
 * argument orders them, along with one newer #boho entry under the same tag. info() reads the id
 * of the top card through the info button. The tests check like and dislike writes, paging after
 * the deck empties, reaching past non-matching entries, and the guest dialog.
 */
package com.solmefen.teenfashion.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.daprlabs.cardstack.SwipeDeck;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.TestData;
import com.solmefen.teenfashion.ui.activity.FullScreen;
import com.solmefen.teenfashion.ui.activity.SwipeDeckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** The swipe deck of the tag kept by AllCategory. */
@RunWith(RobolectricTestRunner.class)
public class SwipeDeckTest extends TestData {

    /**
     * Seeds i100 upward with 3 likes and order values of 1000 plus the index, so the highest index
     * is newest. It also adds a newer #boho entry (9999) that the deck must skip.
     */
    private SwipeDeckActivity open(int images) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("tagString", "party").commit();
        for (int i = 0; i < images; i++) {
            String id = "i" + (100 + i);
            TestData.set("tags/party/" + id, TestData.image(id, "#party", 3, 0, 1000 + i));
        }
        TestData.set("tags/party/other", TestData.image("other", "#boho", 3, 0, 9999));
        return TestData.start(SwipeDeckActivity.class, new Intent());
    }

    private String info(SwipeDeckActivity activity) {
        TestData.click(activity, R.id.info);
        Intent full = TestData.started(activity);
        assertEquals(FullScreen.class.getName(), full.getComponent().getClassName());
        return full.getStringExtra("id");
    }

    @Test
    public void swipesLikeAndUnlikeTheNewestFirst() {
        String uid = TestData.signIn("Ann");
        TestData.set("user_likes/" + uid + "/i101", 1);
        TestData.set("user_likes/" + uid + "/i100", 1);
        SwipeDeckActivity activity = open(4);
        // i103 has the highest order value among the #party entries, so it is on top.
        assertEquals("i103", info(activity));

        TestData.click(activity, R.id.like);
        assertEquals(4L, TestData.value("tags/party/i103/likes"));
        assertNotNull(TestData.value("user_likes/" + uid + "/i103"));
        assertEquals(true, TestData.value("notification/like/i103/" + uid));
        // The like also leaves exactly one entry under image_count/i103.
        assertEquals(1, ((Map<?, ?>) TestData.value("image_count/i103")).size());
        assertEquals("i102", info(activity));

        // Only a like that the user had is taken back, and only one they had not is added.
        TestData.click(activity, R.id.dislike);
        // i102 was not liked, so dislike leaves it at 3.
        assertEquals(3L, TestData.value("tags/party/i102/likes"));
        TestData.click(activity, R.id.dislike);
        // i101 was liked, so 3 drops to 2.
        assertEquals(2L, TestData.value("tags/party/i101/likes"));
        assertNull(TestData.value("user_likes/" + uid + "/i101"));
        assertEquals(1, ((Map<?, ?>) TestData.value("image_count/i101")).size());
        // i100 was already liked, so this like leaves it at 3.
        TestData.click(activity, R.id.like);
        assertEquals(3L, TestData.value("tags/party/i100/likes"));
    }

    @Test
    public void anEmptiedDeckDealsTheNextPage() {
        TestData.signIn("Ann");
        SwipeDeckActivity activity = open(40);
        SwipeDeck deck = (SwipeDeck) activity.findViewById(R.id.swipe_deck);
        // The first page holds the 34 of the 35 newest entries that carry #party.
        for (int i = 0; i < 34; i++) {
            deck.swipeTopCardLeft(10);
            TestData.idle();
        }
        // With 40 images the first page is i139 down to i106. The last swiped card, i106, now has
        // an updatedAt above the seeded maximum 9999, and the next page starts at i105.
        assertTrue((Long) TestData.value("tags/party/i106/updatedAt") > 9999);
        assertEquals("i105", info(activity));
    }

    @Test
    public void aDeckFindsOlderMatchesBeyondTheFirstWindowAndStopsAtTheOldest() {
        TestData.signIn("Ann");
        // Forty #boho entries ordered 2000 to 2039, plus other at 9999, are all newer than i100
        // and i101 (1000 and 1001), so no #party entry is among the newest 35.
        for (int i = 0; i < 40; i++) {
            TestData.set("tags/party/b" + i, TestData.image("b" + i, "#boho", 3, 0, 2000 + i));
        }
        SwipeDeckActivity activity = open(2);
        // The deck still reaches past them to i101.
        assertEquals("i101", info(activity));

        TestData.click(activity, R.id.like);
        TestData.click(activity, R.id.like);
        // Once i101 and i100 are liked the deck is empty, so info starts nothing.
        TestData.click(activity, R.id.info);
        assertNull(TestData.started(activity));
    }

    @Test
    public void aGuestsFirstSwipeShowsTheLoginDialog() {
        TestData.guest();
        SwipeDeckActivity activity = open(2);
        // A guest's first swipe is stopped by a dialog whose negative button offers Login.
        TestData.click(activity, R.id.like);
        assertEquals("Login", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }
}
