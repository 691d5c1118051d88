/*
 * Checks which screen a tap on a push opens, by calling the handler registered with OneSignal and
 * reading the activity it starts. Each data key selects a screen and carries its extras. Nothing
 * starts when the app was active.
 */
package com.solmefen.teenfashion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.onesignal.OneSignal;
import com.solmefen.teenfashion.ui.activity.CommentsActivity;
import com.solmefen.teenfashion.ui.activity.ContributeActivity;
import com.solmefen.teenfashion.ui.activity.FullScreen;
import com.solmefen.teenfashion.ui.activity.SplashScreenActivity;
import com.solmefen.teenfashion.ui.activity.UserProfileActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tap on a push, through the handler that InstaMaterialApplication registers. */
@RunWith(RobolectricTestRunner.class)
public class PushOpenedTest extends TestData {

    private Intent open(String data, boolean isActive) throws Exception {
        // Passes "m" as the message, with the data object and the active flag.
        // getNextStartedActivity takes the next started intent off the queue, or gives null when
        // none was started.
        OneSignal.getNotificationOpenedHandler().notificationOpened("m", new JSONObject(data), isActive);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eachDataKeyOpensItsScreenWhenTheAppWasNotInFront() throws Exception {
        Intent comment = open("{comment: 'a'}", false);
        assertEquals(CommentsActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("a", comment.getStringExtra("id"));

        // Only the presence of a full key matters here: 1 is passed, and only the screen is
        // checked.
        assertEquals(SplashScreenActivity.class.getName(), open("{full: 1}", false).getComponent().getClassName());

        // The tag's value arrives as the tagString extra.
        Intent like = open("{like: 'a', tag: 'party'}", false);
        assertEquals(FullScreen.class.getName(), like.getComponent().getClassName());
        assertEquals("party", like.getStringExtra("tagString"));

        // The value of link_o arrives under the link extra.
        Intent image = open("{image: 'a', url: 'u', link_o: 'l'}", false);
        assertEquals(ContributeActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("u", image.getStringExtra("url"));
        assertEquals("l", image.getStringExtra("link"));

        // A follow opens the profile with the fromnoti flag set and a reveal location of two
        // zeros, which is the value of an untouched int[2].
        Intent follow = open("{follow: 'bob', author: 'Bob'}", false);
        assertEquals(UserProfileActivity.class.getName(), follow.getComponent().getClassName());
        assertEquals("Bob", follow.getStringExtra("author"));
        assertTrue(follow.getBooleanExtra("fromnoti", false));
        assertArrayEquals(new int[2], follow.getIntArrayExtra("reveal_start_location"));
    }

    @Test
    public void nothingOpensWhenTheAppWasInFront() throws Exception {
        assertNull(open("{comment: 'a'}", true));
    }
}
