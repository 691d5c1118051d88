/*
 * Checks an image's comment screen and its shop-link list through their RecyclerViews and the
 * database. A signed-in user's comment is written, listed after the existing ones, recorded in
 * engage, followed and pushed to a follower, while a guest gets the login popup. Rows rebound to
 * another entry show only that entry's name, and the link list hands its extras on to
 * AddLinkActivity. Data is always written after sign-in, since sign-in empties the database, and
 * before the screen starts.
 */
package com.solmefen.teenfashion.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.onesignal.OneSignal;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.TestData;
import com.solmefen.teenfashion.ui.activity.AddLinkActivity;
import com.solmefen.teenfashion.ui.activity.CommentsActivity;
import com.solmefen.teenfashion.ui.activity.ContributeActivity;
import com.solmefen.teenfashion.ui.activity.RegisterPopupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The comments and the shop links of an image. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends TestData {

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so this only
     * reads visible rows; the link list uses the same view id for its description.
     */
    private String rowText(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvComment)).getText().toString();
    }

    /**
     * click idles the main looper, so the write and the list update have run by the time this
     * returns.
     */
    private void send(CommentsActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.etComment)).setText(text);
        TestData.click(activity, R.id.btnSendComment);
    }

    @Test
    public void anAddedCommentIsWrittenListedAndPushed() throws Exception {
        // The follower has a push id, and an older comment under key -0 is seeded so that the new
        // comment must be listed after it.
        String ann = TestData.signIn("Ann");
        TestData.set("notification/comment/a/bob", true);
        TestData.set("user/bob/player", "push-bob");
        Map<String, Object> old = new HashMap<>();
        old.put("comment", "first");
        old.put("userId", "bob");
        old.put("username", "Bob");
        TestData.set("image_comments/a/-0", old);
        OneSignal.getSentNotifications().clear();
        CommentsActivity activity = TestData.start(CommentsActivity.class, new Intent().putExtra("id", "a").putExtra("url", "u"));

        send(activity, "So nice");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvComments);
        // Rows keep database order: the seeded comment first, the new one second.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("first", rowText(list, 0));
        assertEquals("So nice", rowText(list, 1));

        Map<?, ?> comments = (Map<?, ?>) TestData.value("image_comments/a");
        // Dropping the seeded key leaves only the generated key of the new comment.
        comments.remove("-0");
        String key = (String) comments.keySet().iterator().next();
        assertEquals(ann, ((Map<?, ?>) comments.get(key)).get("userId"));
        assertEquals("a", TestData.value("engage/" + ann + "/comment/" + key + "/imageId"));
        assertEquals(true, TestData.value("notification/comment/a/" + ann));
        // The follower's notification entry is typed comment, and the push data carries the image
        // id under comment.
        assertEquals("comment", ((Map<?, ?>) ((Map<?, ?>) TestData.value("notification/users/bob")).values().iterator().next()).get("type"));
        assertEquals("a", OneSignal.getSentNotifications().get(0).getJSONObject("data").get("comment"));
    }

    @Test
    public void aGuestIsAskedToLogIn() {
        TestData.guest();
        CommentsActivity activity = TestData.start(CommentsActivity.class, new Intent().putExtra("id", "a"));
        send(activity, "Hi");
        Intent popup = TestData.started(activity);
        assertEquals(RegisterPopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals("Please Login to Add Comment", popup.getStringExtra("string"));
        assertNull(TestData.value("image_comments/a"));
    }

    /** Binds row 0's holder to another entry, as a scroll that reuses it does; gives its name. */
    private String reuse(RecyclerView list, int position) {
        // The holder of position 0 is rebound in place, so its name view shows whatever the latest
        // bind set.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        list.getAdapter().onBindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void aReusedRowShowsOnlyTheNameOfItsOwnCommentOrLink() {
        TestData.signIn("Ann");
        TestData.set("user/cid/name", "Cid");
        // The first entry carries its own username, the second only has a name stored under
        // user/cid, and the third has no name anywhere.
        String[][] entries = {{"bob", "Bob"}, {"cid", null}, {"dan", null}};
        for (int i = 0; i < 3; i++) {
            Map<String, Object> entry = new HashMap<>();
            entry.put("comment", "c" + i);
            entry.put("descrition", "d" + i);
            entry.put("userId", entries[i][0]);
            entry.put("username", entries[i][1]);
            TestData.set("image_comments/a/-" + i, entry);
            TestData.set("links/a/-" + i, entry);
        }
        RecyclerView comments = (RecyclerView) TestData.start(CommentsActivity.class, new Intent().putExtra("id", "a")).findViewById(R.id.rvComments);
        RecyclerView links = (RecyclerView) TestData.start(ContributeActivity.class, new Intent().putExtra("image", "a")).findViewById(R.id.rvList);
        for (RecyclerView list : new RecyclerView[]{comments, links}) {
            // Dan has no name; Cid's name read returns after the row went back to Bob's entry.
            assertEquals("", reuse(list, 2));
            reuse(list, 1);
            // Rebinding to position 0 must show that entry's own username at once.
            assertEquals("Bob", reuse(list, 0));
            // Idling lets the pending name read deliver; the row must still show the first entry's
            // name afterwards, so a late result for an earlier binding must not overwrite it.
            TestData.idle();
            assertEquals("Bob", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
        }
    }

    @Test
    public void theLinksOfAnImageAreListedAndAddLinkHandsOnItsExtras() {
        TestData.signIn("Ann");
        Map<String, Object> link = new HashMap<>();
        link.put("link", "https://shop.example/b");
        link.put("descrition", "Same dress");
        link.put("userId", "bob");
        link.put("username", "Bob");
        TestData.set("links/a/k1", link);
        ContributeActivity activity = TestData.start(ContributeActivity.class, new Intent().putExtra("image", "a")
                .putExtra("url", "https://img.example/a.jpg").putExtra("link", "https://shop.example/a"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rvList);
        assertEquals("Same dress", rowText(list, 0));

        // Add starts AddLinkActivity with the image id, picture URL and original link taken from
        // this screen's own extras.
        TestData.click(activity, R.id.add);
        Intent add = TestData.started(activity);
        assertEquals(AddLinkActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("a", add.getStringExtra("image"));
        assertEquals("https://img.example/a.jpg", add.getStringExtra("url"));
        assertEquals("https://shop.example/a", add.getStringExtra("link"));
    }
}
