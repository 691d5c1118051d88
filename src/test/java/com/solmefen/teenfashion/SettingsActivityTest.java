/*
 * Checks that the settings screen sets each notification switch from the user's record, treating
 * an absent value as on and writing that value back. It also checks that flipping a switch stores
 * its new value.
 */
package com.solmefen.teenfashion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Switch;

import com.google.firebase.database.FirebaseDatabase;
import com.solmefen.teenfashion.ui.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends TestData {

    @Test
    public void missingSettingsCountAsOnAndASwitchWritesItsValue() {
        String uid = TestData.signIn("Ann");
        // Only like_notification is stored; the link and comment values are left absent.
        FirebaseDatabase.getInstance().getReference("user").child(uid).child("like_notification").setValue(false);

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Runs queued main-thread work, so the database reads reach the switches before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        Switch like = activity.findViewById(R.id.like);
        Switch link = activity.findViewById(R.id.link);
        Switch comment = activity.findViewById(R.id.comment);
        assertFalse(like.isChecked());
        assertTrue(link.isChecked());
        assertTrue(comment.isChecked());
        // The screen has written the absent link value as true.
        assertEquals(true, TestData.value("user/" + uid + "/link_notification"));

        comment.setChecked(false);
        assertEquals(false, TestData.value("user/" + uid + "/comment_notification"));
    }
}
