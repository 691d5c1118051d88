package com.solmefen.teenfashion.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
        SwipeDeckActivity activity = open(3);
        assertEquals("i102", info(activity));

        TestData.click(activity, R.id.like);
        assertEquals(4L, TestData.value("tags/party/i102/likes"));
        assertNotNull(TestData.value("user_likes/" + uid + "/i102"));
        assertEquals(true, TestData.value("notification/like/i102/" + uid));
        assertEquals(1, ((Map<?, ?>) TestData.value("image_count/i102")).size());
        assertEquals("i101", info(activity));

        TestData.set("user_likes/" + uid + "/i101", 1);
        TestData.click(activity, R.id.dislike);
        assertEquals(2L, TestData.value("tags/party/i101/likes"));
        assertNull(TestData.value("user_likes/" + uid + "/i101"));
        assertEquals(1, ((Map<?, ?>) TestData.value("image_count/i101")).size());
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
        assertEquals("i104", info(activity));
    }

    @Test
    public void aGuestsFirstSwipeShowsTheLoginDialog() {
        TestData.guest();
        SwipeDeckActivity activity = open(2);
        TestData.click(activity, R.id.like);
        assertEquals("Login", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }
}
