/*
 * Checks the upload and feedback forms under Robolectric. Each test fills the form's EditTexts
 * through type(), taps add, and then reads the written records. The upload test then opens a tag
 * feed and a tag grid to find the upload there.
 */
package com.solmefen.teenfashion.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.TestData;
import com.solmefen.teenfashion.ui.activity.FeedbackActivity;
import com.solmefen.teenfashion.ui.activity.MainActivityads;
import com.solmefen.teenfashion.ui.activity.TagActivity;
import com.solmefen.teenfashion.ui.activity.UploadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Uploading a style, and sending feedback. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest extends TestData {

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills in the image url, a fixed shop link and the note, then submits; the toolbar title is
     * checked first.
     */
    private UploadActivity upload(String url, String note) {
        UploadActivity activity = TestData.start(UploadActivity.class, new Intent());
        assertTrue(TestData.shows(activity.findViewById(R.id.toolbar), "Upload a Style"));
        type(activity, R.id.url, url);
        type(activity, R.id.link, "https://shop.example/a");
        type(activity, R.id.note, note);
        TestData.click(activity, R.id.add);
        return activity;
    }

    @Test
    public void anUploadedStyleIsFoundInItsTagsFeedAndGrid() {
        TestData.signIn("Ann");
        assertTrue(upload("https://img.example/a.jpg", "Red dress #party #boho").isFinishing());
        // Only one image exists, so the first value under images is the upload.
        Map<?, ?> images = (Map<?, ?>) TestData.value("images");
        Map<?, ?> image = (Map<?, ?>) images.values().iterator().next();
        // Author comes from the signed-in user's name, and a new style starts at 0 likes.
        assertEquals("Ann", image.get("author"));
        assertEquals(0L, image.get("likes"));

        // The note's two hashtags file the one image under both tags: the boho feed and the party
        // grid each show one item.
        MainActivityads feed = TestData.start(MainActivityads.class, new Intent().putExtra("tag", "boho"));
        assertEquals(1, ((RecyclerView) feed.findViewById(R.id.rvFeed)).getAdapter().getItemCount());
        TagActivity grid = TestData.start(TagActivity.class, new Intent().putExtra("tag", "party"));
        assertEquals(1, ((RecyclerView) grid.findViewById(R.id.rvUserProfile)).getAdapter().getItemCount());
    }

    @Test
    public void feedbackIsSent() {
        String uid = TestData.signIn("Ann");
        FeedbackActivity activity = TestData.start(FeedbackActivity.class, new Intent());
        assertTrue(TestData.shows(activity.findViewById(R.id.toolbar), "Feedback"));
        type(activity, R.id.note, "Love it");
        TestData.click(activity, R.id.add);
        // The test does not know the entry's key, so it reads the single value under feedback.
        Map<?, ?> feedback = (Map<?, ?>) ((Map<?, ?>) TestData.value("feedback")).values().iterator().next();
        assertEquals("Love it", feedback.get("feedback"));
        assertEquals(uid, feedback.get("userId"));
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
