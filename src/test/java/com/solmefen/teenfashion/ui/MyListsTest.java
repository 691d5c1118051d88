/*
 * Checks the signed-in user's lists: the notification list, and the My Links and My Comments lists
 * built from engage entries. Each test seeds the database through TestData, starts the activity,
 * and reads row text through rowText. The tests also cover rows that point at deleted comments or
 * at images with no entry, and reads that finish after rows have moved.
 */
package com.solmefen.teenfashion.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.TestData;
import com.solmefen.teenfashion.ui.activity.CommentsActivity;
import com.solmefen.teenfashion.ui.activity.FullScreen;
import com.solmefen.teenfashion.ui.activity.MyActivity;
import com.solmefen.teenfashion.ui.activity.NotificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The signed-in user's notifications, links and comments. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest extends TestData {

    private String rowText(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvComment)).getText().toString();
    }

    /**
     * Builds an unread notification (status false) about image a, with key matching the child key
     * it is stored under.
     */
    private Map<String, Object> notification(String key, String type, String username) {
        Map<String, Object> n = new HashMap<>();
        n.put("id", "a");
        n.put("type", type);
        n.put("username", username);
        n.put("key", key);
        n.put("status", false);
        return n;
    }

    @Test
    public void notificationsAreListedNewestFirstAndATapMarksOneRead() {
        String uid = TestData.signIn("Ann");
        TestData.set("images/a", TestData.image("a", "#party", 0, 0, 0));
        TestData.set("notification/users/" + uid + "/k1", notification("k1", "link", "Bob"));
        TestData.set("notification/users/" + uid + "/k2", notification("k2", "comment", "Cid"));
        NotificationActivity activity = TestData.start(NotificationActivity.class, new Intent());
        assertTrue(TestData.shows(activity.findViewById(R.id.toolbar), "Notifications"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvList);
        // k2 is the newer key, so its comment row comes first, and each type gets its own wording.
        assertEquals("Cid added a Comment", rowText(list, 0));
        assertEquals("Bob added a Link, check out!!", rowText(list, 1));

        // A notification that comes in while the tap's read is out moves the rows.
        TestData.set("notification/users/" + uid + "/k3", notification("k3", "like", "Dee"));
        // Position 0 is tapped while k3, newer still, has just arrived; after idle, k2 and not k3
        // must be the one marked read.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestData.idle();
        assertEquals(true, TestData.value("notification/users/" + uid + "/k2/status"));
        Intent comments = TestData.started(activity);
        // A comment notification opens the comments of the image it names.
        assertEquals(CommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("a", comments.getStringExtra("id"));
    }

    @Test
    public void myLinksAndMyCommentsListWhatTheUserAdded() {
        String uid = TestData.signIn("Ann");
        TestData.set("images/a", TestData.image("a", "#party", 0, 0, 0));
        TestData.set("links/a/l1/link", "https://shop.example/b");
        TestData.set("image_comments/a/c1/comment", "So nice");
        // c2 was deleted, and c3's image has no url.
        TestData.set("image_comments/b/c3/comment", "On b");
        // Each engage entry records the image id and the key of the link or comment; c3 points at
        // image b and the others at a.
        for (String[] e : new String[][]{{"link", "l1"}, {"comment", "c1"}, {"comment", "c2"}, {"comment", "c3"}}) {
            TestData.set("engage/" + uid + "/" + e[0] + "/" + e[1] + "/imageId", e[1].equals("c3") ? "b" : "a");
            TestData.set("engage/" + uid + "/" + e[0] + "/" + e[1] + "/key", e[1]);
        }

        MyActivity links = TestData.start(MyActivity.class, new Intent().putExtra("type", "link"));
        assertTrue(TestData.shows(links.findViewById(R.id.toolbar), "My Links"));
        RecyclerView list = (RecyclerView) links.findViewById(R.id.rvList);
        // The link row shows the link text stored under links/a/l1.
        assertEquals("https://shop.example/b", rowText(list, 0));
        MyActivity comments = TestData.start(MyActivity.class, new Intent().putExtra("type", "comment"));
        assertTrue(TestData.shows(comments.findViewById(R.id.toolbar), "My Comments"));
        RecyclerView commentList = (RecyclerView) comments.findViewById(R.id.rvList);
        assertEquals("So nice", rowText(commentList, 0));
        // c2's row still holds position 1 although its comment is gone, so c3 lands at 2 and shows
        // even without an images/b entry.
        assertEquals("On b", rowText(commentList, 2));
        // A read that returns after its row went to another entry leaves that row alone.
        commentList.getAdapter().onBindViewHolder(commentList.findViewHolderForAdapterPosition(0), 2);
        TestData.idle();
        assertEquals("So nice", rowText(commentList, 0));

        // Tapping a comment row opens its image, here a.
        commentList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent full = TestData.started(comments);
        assertEquals(FullScreen.class.getName(), full.getComponent().getClassName());
        assertEquals("a", full.getStringExtra("id"));
    }
}
