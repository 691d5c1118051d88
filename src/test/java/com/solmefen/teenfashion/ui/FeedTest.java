/*
 * Checks the tag feed's list. It covers which entries of tags/party are shown and in what order,
 * both at start and under each of the four filters. It also covers switching to a three-column
 * grid and back, along with the ad timers this starts, loading the next page at the end of the
 * list, and filling in an entry that only has a count from images. notes() reads every row, so it
 * expects all rows to be laid out.
 */
package com.solmefen.teenfashion.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.TextView;

import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.TestData;
import com.solmefen.teenfashion.ui.activity.MainActivityads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The feed of one tag (MainActivityads). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class FeedTest extends TestData {

    private MainActivityads open() {
        return TestData.start(MainActivityads.class, new Intent().putExtra("tag", "party"));
    }

    private List<String> notes(MainActivityads activity) {
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rvFeed);
        List<String> notes = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            notes.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.note)).getText().toString());
        }
        return notes;
    }

    /** Opens the filter dialog and picks a filter, or Cancel for a negative one. */
    private void filter(MainActivityads activity, int which) {
        // The options item action_inbox opens the filter dialog; the latest dialog is taken, and a
        // row is picked by position or the negative button is pressed.
        shadowOf(activity).clickMenuItem(R.id.action_inbox);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (which < 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        } else {
            dialog.getListView().performItemClick(null, which, which);
        }
        TestData.idle();
    }

    @Test
    public void listsTheTagsEntriesByFilterAndKeepsThePushId() {
        String uid = TestData.signIn("Ann");
        // a has 5 likes, 1234 views and updatedAt 3; b has 9, 10 and 1; c has 1, 20 and 2; d's
        // note only tags other; e has nothing but an id.
        TestData.set("tags/party/a", TestData.image("a", "a #party", 5, 1234, 3));
        TestData.set("tags/party/b", TestData.image("b", "b #party", 9, 10, 1));
        TestData.set("tags/party/c", TestData.image("c", "c #party", 1, 20, 2));
        TestData.set("tags/party/d", TestData.image("d", "d #other", 7, 40, 4));
        TestData.set("tags/party/e/id", "e");

        MainActivityads activity = open();
        // d and e are not listed, and a, c, b follow updatedAt from newest down (3, 2, 1).
        assertEquals(java.util.Arrays.asList("a #party", "c #party", "b #party"), notes(activity));
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rvFeed);
        // A view count of 1234 shows as 1.2k+, with Views on the next line.
        assertEquals("1.2k+\n Views", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewstext)).getText().toString());
        // Opening the feed stores a push player id for the user, as a string.
        assertEquals(String.class, TestData.value("user/" + uid + "/player").getClass());

        // Filter 1 gives b, a, c, the order of likes 9, 5, 1, and filter 2 repeats the opening
        // order.
        String[] expected = {"b #party|a #party|c #party", "a #party|c #party|b #party", "c #party|b #party|a #party", "a #party|b #party|c #party"};
        for (int filter = 1; filter <= 4; filter++) {
            filter(activity, filter);
            assertEquals(expected[filter - 1], String.join("|", notes(activity)));
        }
    }

    /** The running threads of java.util.Timer, such as the feed's ad refresh. */
    private static long timers() {
        // java.util.Timer names its threads Timer-N by default, so this counts the live timer
        // threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void gridButtonSwitchesToThreeColumnsAndBack() throws InterruptedException {
        // The count taken before the test lets the end check ignore timers started outside it.
        long timers = timers();
        TestData.signIn("Ann");
        TestData.set("tags/party/a", TestData.image("a", "a #party", 5, 30, 3));
        MainActivityads activity = open();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rvFeed);

        TestData.click(activity, R.id.gridbtn);
        filter(activity, 1);
        assertEquals(1, notes(activity).size());
        TestData.click(activity, R.id.gridbtn);
        // After the filter, the next grid tap leaves three spans holding the single entry, and a
        // further tap brings readable notes back.
        assertEquals(3, ((StaggeredGridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(1, rv.getAdapter().getItemCount());
        TestData.click(activity, R.id.gridbtn);
        assertEquals(1, notes(activity).size());

        // Each rebuilt feed had its own ad timer; closing the screen leaves none running.
        closeScreens();
        // A cancelled Timer's thread ends on its own, so the loop waits up to about a second (50
        // times 20 ms) for the count to fall back.
        for (int i = 0; i < 50 && timers() > timers; i++) {
            Thread.sleep(20);
        }
        assertEquals(timers, timers());
    }

    @Test
    public void theEndOfTheListLoadsTheNextLargerPage() {
        TestData.signIn("Ann");
        // Sixty entries, i100 to i159, have likes falling from 60 to 1 while views and updatedAt
        // rise from 0 to 59, so under likes order "#party 0" comes first.
        for (int i = 0; i < 60; i++) {
            TestData.set("tags/party/i" + (100 + i), TestData.image("i" + (100 + i), "#party " + i, 60 - i, i, i));
        }
        MainActivityads activity = open();
        filter(activity, 1);
        filter(activity, -1);
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rvFeed);
        // After filter 1 and a cancelled dialog, the first page holds 50 of the 60 entries.
        assertEquals(50, rv.getAdapter().getItemCount());

        // Scrolling to the last loaded row loads a page large enough for all 60, and the top row
        // is still the entry with the most likes.
        rv.scrollToPosition(49);
        TestData.idle();
        assertEquals(60, rv.getAdapter().getItemCount());
        rv.scrollToPosition(0);
        TestData.idle();
        assertEquals("#party 0", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.note)).getText().toString());
    }

    @Test
    public void anEntryWithoutIdIsFilledInFromImages() {
        TestData.signIn("Ann");
        // Under the tag, x has only a count; its full data lives under images/x.
        TestData.set("tags/party/x/count", 3);
        TestData.set("images/x", TestData.image("x", "x #party", 2, 3, 0));
        open();
        // Opening the feed copies the id and note from images/x into the tag entry.
        assertEquals("x", TestData.value("tags/party/x/id"));
        assertEquals("x #party", TestData.value("tags/party/x/note"));
    }
}
