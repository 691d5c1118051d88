/*
 * Checks three screens: the category list, the login prompt and the tag grid. Each test starts its
 * activity under Robolectric and checks what it shows, the intents it starts and whether it
 * finishes. The category test also reads back the tag kept in MyPref, the same key the full-screen
 * and swipe-deck tests seed.
 */
package com.solmefen.teenfashion.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.TestData;
import com.solmefen.teenfashion.ui.activity.AllCategory;
import com.solmefen.teenfashion.ui.activity.FullScreen;
import com.solmefen.teenfashion.ui.activity.GoogleSignInActivity;
import com.solmefen.teenfashion.ui.activity.MainActivityads;
import com.solmefen.teenfashion.ui.activity.RegisterPopupActivity;
import com.solmefen.teenfashion.ui.activity.TagActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Categories, the login prompt and the tag grid. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends TestData {

    @Test
    public void aCategoryTapKeepsItsTagAndOpensItsFeed() {
        TestData.signIn("Ann");
        AllCategory activity = TestData.start(AllCategory.class, new Intent());
        ListView list = (ListView) activity.findViewById(R.id.cb_listview);
        assertEquals(14, list.getAdapter().getCount());

        // Tapping position 2 picks vintage. It is passed to the feed as the tag extra and also
        // kept in MyPref under tagString.
        list.performItemClick(null, 2, 2);
        Intent feed = TestData.started(activity);
        assertEquals(MainActivityads.class.getName(), feed.getComponent().getClassName());
        assertEquals("vintage", feed.getStringExtra("tag"));
        assertEquals("vintage", activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("tagString", null));
    }

    @Test
    public void theLoginPromptShowsItsTextAndLogsInOrCloses() {
        RegisterPopupActivity popup = TestData.start(RegisterPopupActivity.class, new Intent().putExtra("string", "Please Login to Add Link"));
        assertEquals("Please Login to Add Link", ((TextView) popup.findViewById(R.id.note)).getText().toString());

        // Login starts sign-in with reg set and closes the prompt at once.
        TestData.click(popup, R.id.login);
        Intent login = TestData.started(popup);
        assertEquals(GoogleSignInActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("reg", false));
        assertTrue(popup.isFinishing());

        RegisterPopupActivity other = TestData.start(RegisterPopupActivity.class, new Intent().putExtra("string", "x"));
        // Cancel closes the prompt and is not checked for starting anything.
        TestData.click(other, R.id.cancle);
        assertTrue(other.isFinishing());
    }

    @Test
    public void theTagGridShowsTheTagsImagesAndOpensOne() {
        TestData.signIn("Ann");
        for (String id : new String[]{"a", "b"}) {
            Map<String, Object> tile = new HashMap<>();
            tile.put("id", id);
            // Each tile carries only an id and a url; the url names a drawable bundled with the
            // app.
            tile.put("url", "android.resource://com.solmefen.teenfashion/drawable/progress_animation");
            TestData.set("tags/all/boho/" + id, tile);
        }
        TagActivity activity = TestData.start(TagActivity.class, new Intent().putExtra("tag", "boho"));
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rvUserProfile);
        assertEquals(2, grid.getAdapter().getItemCount());

        // Tiles keep key order, so position 1 is b. The tap is made on the photo view inside the
        // row.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivPhoto).performClick();
        Intent full = TestData.started(activity);
        assertEquals(FullScreen.class.getName(), full.getComponent().getClassName());
        assertEquals("b", full.getStringExtra("id"));
    }
}
