/*
 * Checks one row of the party tag feed. Liking and unliking update the like records, follow flags
 * and like count in the database and in the row, and a guest's like opens the login popup. The
 * row's buttons and hashtags start their screens with the image's extras, and the row menu
 * reports, shares and closes. open() writes image a under both tags/party and images before
 * starting the feed, and row() reads views of row 0 only.
 */
package com.solmefen.teenfashion.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.TestData;
import com.solmefen.teenfashion.ui.activity.CommentsActivity;
import com.solmefen.teenfashion.ui.activity.ContributeActivity;
import com.solmefen.teenfashion.ui.activity.FullScreen;
import com.solmefen.teenfashion.ui.activity.MainActivityads;
import com.solmefen.teenfashion.ui.activity.RegisterPopupActivity;
import com.solmefen.teenfashion.ui.activity.SwipeDeckActivity;
import com.solmefen.teenfashion.ui.activity.TagActivity;
import com.solmefen.teenfashion.ui.activity.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** A row of the tag feed: like, its buttons and links, and its menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class FeedRowTest extends TestData {

    private MainActivityads open() {
        // Image a starts with 4 likes and 7 views; its note has a second hashtag for the tag tap,
        // and original_link is what the shop button hands on.
        Map<String, Object> image = TestData.image("a", "look #party #boho", 4, 7, 1);
        image.put("original_link", "https://shop.example/a");
        TestData.set("tags/party/a", image);
        TestData.set("images/a", image);
        return TestData.start(MainActivityads.class, new Intent().putExtra("tag", "party"));
    }

    private View row(MainActivityads activity, int id) {
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rvFeed);
        // This throws if row 0 has not been laid out, because the holder lookup then gives null.
        return rv.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private void tap(MainActivityads activity, int id) {
        row(activity, id).performClick();
        TestData.idle();
    }

    @Test
    public void likeWritesTheLikeAndASecondTapUndoesIt() {
        String uid = TestData.signIn("Ann");
        MainActivityads activity = open();

        // One tap shows Liked!, writes both like records, follows like, comment and link
        // notifications, and raises the count from 4 to 5; the likes text starts with the number
        // and a line break.
        tap(activity, R.id.btnLike);
        assertTrue(TestData.shows(activity.getWindow().getDecorView(), "Liked!"));
        assertNotNull(TestData.value("user_likes/" + uid + "/a"));
        assertNotNull(TestData.value("image_likes/a/" + uid));
        for (String type : new String[]{"like", "comment", "link"}) {
            assertEquals(true, TestData.value("notification/" + type + "/a/" + uid));
        }
        assertEquals(5L, TestData.value("tags/party/a/likes"));
        assertTrue(((TextView) row(activity, R.id.likes)).getText().toString().startsWith("5\n"));

        // A feed of another tag opened in between leaves this feed's tag as it is.
        TestData.set("tags/boho/b", TestData.image("b", "b #boho", 1, 1, 1));
        // The second feed is only started; the second tap below still goes to the first activity's
        // row.
        TestData.start(MainActivityads.class, new Intent().putExtra("tag", "boho"));
        tap(activity, R.id.btnLike);
        // The second tap undoes the like: the count is back to 4, both like records are gone, and
        // the like follow flag is removed.
        assertEquals(4L, TestData.value("tags/party/a/likes"));
        assertTrue(((TextView) row(activity, R.id.likes)).getText().toString().startsWith("4\n"));
        assertNull(TestData.value("user_likes/" + uid + "/a"));
        assertNull(TestData.value("image_likes/a/" + uid));
        assertNull(TestData.value("notification/like/a/" + uid));
    }

    @Test
    public void aGuestsLikeAsksToLogIn() {
        String uid = TestData.guest();
        MainActivityads activity = open();
        tap(activity, R.id.btnLike);
        assertEquals(RegisterPopupActivity.class.getName(), TestData.started(activity).getComponent().getClassName());
        // Nothing is written under the guest's user_likes.
        assertNull(TestData.value("user_likes/" + uid));
    }

    @Test
    public void theRowsButtonsOpenTheirScreens() {
        TestData.signIn("Ann");
        MainActivityads activity = open();
        // This takes any intent started while the feed opened, so the next one read is the comment
        // screen's.
        TestData.started(activity);

        tap(activity, R.id.btnComments);
        Intent comments = TestData.started(activity);
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("a", comments.getStringExtra("id"));

        tap(activity, R.id.shopButton);
        Intent shop = TestData.started(activity);
        assertEquals(ContributeActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("a", shop.getStringExtra("image"));
        // The shop button passes the image id and its original_link as link.
        assertEquals("https://shop.example/a", shop.getStringExtra("link"));

        tap(activity, R.id.ivFeedCenter);
        Intent full = TestData.started(activity);
        assertEquals(FullScreen.class.getName(), full.getComponent().getClassName());
        // The centre image opens FullScreen with the feed's tag.
        assertEquals("party", full.getStringExtra("tagString"));

        tap(activity, R.id.ivUserProfile);
        Intent profile = TestData.started(activity);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The avatar opens the profile with the author name stored on the image.
        assertEquals("Bea", profile.getStringExtra("author"));

        // Tapping the second hashtag in the note opens TagActivity for that tag.
        TestData.clickTag((TextView) row(activity, R.id.note), "boho");
        Intent tag = TestData.started(activity);
        assertEquals(TagActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("boho", tag.getStringExtra("tag"));
    }

    @Test
    public void theRowMenuReportsSharesAndCloses() {
        String uid = TestData.signIn("Ann");
        // The menu of a first feed is opened before a second feed is started, and the checks below
        // run on the second feed.
        tap(open(), R.id.btnMore);
        MainActivityads activity = open();
        View decor = activity.getWindow().getDecorView();

        tap(activity, R.id.btnMore);
        decor.findViewById(R.id.btnReport).performClick();
        TestData.idle();
        // Report writes the uid under spam/image/a and closes the menu, so its button is no longer
        // in the window.
        assertNotNull(TestData.value("spam/image/a/" + uid));
        assertNull(decor.findViewById(R.id.btnReport));

        tap(activity, R.id.btnMore);
        decor.findViewById(R.id.btnSharePhoto).performClick();
        // Share starts a chooser whose inner intent's text holds the image's resource address.
        Intent chooser = TestData.started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("android.resource://"));

        tap(activity, R.id.btnMore);
        decor.findViewById(R.id.btnCancel).performClick();
        assertNull(decor.findViewById(R.id.btnCancel));

        // After a logout from another screen, Report writes nothing.
        FirebaseAuth.getInstance().signOut();
        tap(activity, R.id.btnMore);
        decor.findViewById(R.id.btnReport).performClick();
        // With nobody signed in, Report adds nothing, so spam/image/a still holds exactly the one
        // earlier entry.
        assertEquals(1, ((Map<?, ?>) TestData.value("spam/image/a")).size());

        // The game button opens SwipeDeckActivity.
        TestData.click(activity, R.id.game);
        assertEquals(SwipeDeckActivity.class.getName(), TestData.started(activity).getComponent().getClassName());
    }
}
