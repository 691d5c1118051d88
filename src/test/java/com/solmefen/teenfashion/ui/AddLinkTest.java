/*
 * Drives AddLinkActivity to check that adding a shop link to image a writes the link, the adder's
 * engage and follow records, and in-app entries and a OneSignal push for followers who keep link
 * notifications on. A guest instead gets the login popup and no link. Each test first empties the
 * database through signIn or guest, then opens the screen with the image id, picture URL and
 * original link as extras. It then checks both the database, read back with TestData.value, and
 * the intents the screen started.
 */
package com.solmefen.teenfashion.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.onesignal.OneSignal;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.TestData;
import com.solmefen.teenfashion.ui.activity.AddLinkActivity;
import com.solmefen.teenfashion.ui.activity.ContributeActivity;
import com.solmefen.teenfashion.ui.activity.RegisterPopupActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Adding a shop link to an image, and telling those who follow the image. */
@RunWith(RobolectricTestRunner.class)
public class AddLinkTest extends TestData {

    /**
     * Both tests expect these three extras to be handed back unchanged to ContributeActivity, so
     * their assertions compare against exactly these values.
     */
    private AddLinkActivity open() {
        return TestData.start(AddLinkActivity.class, new Intent().putExtra("image", "a")
                .putExtra("url", "https://img.example/a.jpg").putExtra("link", "https://shop.example/a"));
    }

    @Test
    public void addWritesTheLinkAndNotifiesTheFollowersWhoWantIt() throws Exception {
        // Signing in empties the database, so the follower records below have to be written after
        // it.
        String ann = TestData.signIn("Ann");
        // The first follower follows the image's links and has a push player id, so it should get
        // both an in-app entry and a push.
        TestData.set("notification/link/a/bob", true);
        TestData.set("user/bob/player", "push-bob");
        // The second follower also follows, but its link_notification flag is false, so no entry
        // is expected for it.
        TestData.set("notification/link/a/cid", true);
        TestData.set("user/cid/link_notification", false);
        // Emptying the list of sent notifications first makes the later size check of 1 count only
        // pushes caused by this add.
        OneSignal.getSentNotifications().clear();
        AddLinkActivity activity = open();
        ((EditText) activity.findViewById(R.id.link)).setText("https://shop.example/b");
        ((EditText) activity.findViewById(R.id.descrition)).setText("Same dress");

        // The link is stored under a generated key, so the test reads links/a back, takes its only
        // key, and expects the stored id to equal that key.
        TestData.click(activity, R.id.add);
        Map<?, ?> links = (Map<?, ?>) TestData.value("links/a");
        String key = (String) links.keySet().iterator().next();
        Map<?, ?> link = (Map<?, ?>) links.get(key);
        assertEquals("https://shop.example/b", link.get("link"));
        assertEquals("Same dress", link.get("descrition"));
        assertEquals(ann, link.get("userId"));
        assertEquals(key, link.get("id"));
        assertEquals("a", TestData.value("engage/" + ann + "/link/" + key + "/imageId"));
        assertEquals(true, TestData.value("notification/link/a/" + ann));

        // The entry key is generated too, so the first value is taken; it names the type, the
        // image and the adder's display name, with status false.
        Map<?, ?> entries = (Map<?, ?>) TestData.value("notification/users/bob");
        Map<?, ?> entry = (Map<?, ?>) entries.values().iterator().next();
        assertEquals("link", entry.get("type"));
        assertEquals("a", entry.get("id"));
        assertEquals("Ann", entry.get("username"));
        assertEquals(false, entry.get("status"));
        // Neither the opted-out follower nor the adder, who is now a follower as well, gets an
        // in-app entry.
        assertNull(TestData.value("notification/users/cid"));
        assertNull(TestData.value("notification/users/" + ann));

        // Exactly one push goes out, to the first follower's player id, carrying the image id,
        // picture URL and original link under image, url and link_o.
        assertEquals(1, OneSignal.getSentNotifications().size());
        JSONObject push = OneSignal.getSentNotifications().get(0);
        assertEquals("push-bob", push.getJSONArray("include_player_ids").get(0));
        JSONObject data = push.getJSONObject("data");
        assertEquals("a", data.get("image"));
        assertEquals("https://img.example/a.jpg", data.get("url"));
        assertEquals("https://shop.example/a", data.get("link_o"));

        // After the add, the screen opens ContributeActivity with the same three extras it was
        // given.
        Intent links2 = TestData.started(activity);
        assertEquals(ContributeActivity.class.getName(), links2.getComponent().getClassName());
        assertEquals("a", links2.getStringExtra("image"));
        assertEquals("https://img.example/a.jpg", links2.getStringExtra("url"));
        assertEquals("https://shop.example/a", links2.getStringExtra("link"));
    }

    @Test
    public void aGuestIsAskedToLogInAndCancelGoesBackToTheImagesLinks() {
        TestData.guest();
        AddLinkActivity activity = open();
        TestData.click(activity, R.id.add);
        assertEquals(RegisterPopupActivity.class.getName(), TestData.started(activity).getComponent().getClassName());
        assertNull(TestData.value("links/a"));

        // Cancel also starts ContributeActivity with the extras the screen was opened with.
        TestData.click(activity, R.id.cancle);
        Intent back = TestData.started(activity);
        assertEquals(ContributeActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("a", back.getStringExtra("image"));
        assertEquals("https://img.example/a.jpg", back.getStringExtra("url"));
        assertEquals("https://shop.example/a", back.getStringExtra("link"));
    }
}
