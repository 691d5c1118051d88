/*
 * Exercises the full-screen image screen under Robolectric. Each test seeds database paths through
 * TestData, starts the activity with an image id and a tag, and then reads its views, the intents
 * it starts and the values it writes back. open() does the shared seeding for three tests: one
 * image stored under images/ and under its tag, four comments, and a kept tag in MyPref that
 * differs from the intent's tag.
 */
package com.solmefen.teenfashion.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.TestData;
import com.solmefen.teenfashion.ui.activity.CommentsActivity;
import com.solmefen.teenfashion.ui.activity.ContributeActivity;
import com.solmefen.teenfashion.ui.activity.FullScreen;
import com.solmefen.teenfashion.ui.activity.RegisterPopupActivity;
import com.solmefen.teenfashion.ui.activity.TagActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** One image full screen, opened from the "party" grid while AllCategory last kept another tag. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenTest extends TestData {

    private FullScreen open() {
        // The kept tag is streetstyle while the intent says party, and every count and like
        // asserted below sits under tags/party, so the screen has to follow the intent extra.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("tagString", "streetstyle").commit();
        // As the asserts read it, 4 is the like count and 7 the view count before this open.
        Map<String, Object> image = TestData.image("a", "look #party #boho", 4, 7, 1);
        TestData.set("images/a", image);
        TestData.set("tags/party/a", image);
        // Comments k1 to k4 are seeded in key order, and the screen shows only the newest three of
        // them.
        for (int i = 1; i <= 4; i++) {
            Map<String, Object> comment = new HashMap<>();
            comment.put("comment", "c" + i);
            comment.put("userId", "u" + i);
            comment.put("username", "User " + i);
            TestData.set("image_comments/a/k" + i, comment);
        }
        return TestData.start(FullScreen.class, new Intent().putExtra("id", "a").putExtra("tagString", "party"));
    }

    private String text(FullScreen activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheImageCountsTheViewAndListsTheLatestComments() {
        TestData.signIn("Ann");
        FullScreen activity = open();
        assertEquals("look #party #boho", text(activity, R.id.note));
        assertEquals("4 Likes", text(activity, R.id.likestext));
        // Opening counts one view: the seeded 7 becomes 8, is written back, and is shown as
        // 8Views.
        assertEquals(8L, TestData.value("tags/party/a/count"));
        assertEquals("8Views", text(activity, R.id.views));
        assertNotNull(TestData.value("tags/party/a/updatedAt"));
        RecyclerView comments = (RecyclerView) activity.findViewById(R.id.rvComments);
        // There are four comments but three rows: c1 is left out, and the rows run oldest first
        // from c2.
        assertEquals(3, comments.getAdapter().getItemCount());
        assertEquals("c2", ((TextView) comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvComment)).getText().toString());

        // Each tap below starts one intent, which is read before the next tap.
        TestData.clickTag((TextView) activity.findViewById(R.id.note), "boho");
        assertEquals(TagActivity.class.getName(), TestData.started(activity).getComponent().getClassName());
        TestData.click(activity, R.id.btnComments);
        assertEquals(CommentsActivity.class.getName(), TestData.started(activity).getComponent().getClassName());
        TestData.click(activity, R.id.shopButton);
        Intent shop = TestData.started(activity);
        assertEquals(ContributeActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("a", shop.getStringExtra("image"));
        TestData.click(activity, R.id.btnShare);
        // The share goes through a chooser, so the real share intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = TestData.started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("android.resource://"));
    }

    @Test
    public void likeUnlikeAndSpam() {
        String uid = TestData.signIn("Ann");
        FullScreen activity = open();

        // The first tap likes: 4 becomes 5, and three records are written, the last one under
        // notification/link.
        TestData.click(activity, R.id.btnLike);
        assertEquals(5L, TestData.value("tags/party/a/likes"));
        assertEquals("party", TestData.value("user_likes/" + uid + "/a/tag"));
        assertNotNull(TestData.value("image_likes/a/" + uid));
        assertEquals(true, TestData.value("notification/link/a/" + uid));

        // The second tap undoes the like: the count drops back to 4, the label follows, and all
        // three records are removed.
        TestData.click(activity, R.id.btnLike);
        assertEquals(4L, TestData.value("tags/party/a/likes"));
        assertEquals("4 Likes", text(activity, R.id.likestext));
        assertNull(TestData.value("user_likes/" + uid + "/a"));
        assertNull(TestData.value("image_likes/a/" + uid));
        assertNull(TestData.value("notification/link/a/" + uid));

        TestData.click(activity, R.id.btnspam);
        assertNotNull(TestData.value("spam/image/a/" + uid));
    }

    @Test
    public void aMissingImageClosesTheScreen() {
        TestData.signIn("Ann");
        // Nothing is seeded under images/gone, so the screen has no image to show and finishes on
        // start.
        FullScreen activity = TestData.start(FullScreen.class, new Intent().putExtra("id", "gone").putExtra("tagString", "party"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGuestsLikeAsksToLogIn() {
        String uid = TestData.guest();
        FullScreen activity = open();
        // This drops the intent, if any, that opening started, so the next read returns the one
        // the like starts.
        TestData.started(activity);
        TestData.click(activity, R.id.btnLike);
        assertEquals(RegisterPopupActivity.class.getName(), TestData.started(activity).getComponent().getClassName());
        // The guest's tap writes no like at all.
        assertNull(TestData.value("user_likes/" + uid));
    }
}
