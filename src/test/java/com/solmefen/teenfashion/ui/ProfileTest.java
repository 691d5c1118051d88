/*
 * Checks the profile screen and the liked-styles screen. Both count the same user_likes entries,
 * which likes() seeds in two shapes.
 */
package com.solmefen.teenfashion.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.TestData;
import com.solmefen.teenfashion.ui.activity.LikeActivity;
import com.solmefen.teenfashion.ui.activity.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A user's profile and the signed-in user's liked styles. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends TestData {

    /**
     * Seeds two liked images for uid in two shapes the lists must both accept: a map holding the
     * tag, and a bare number.
     */
    private void likes(String uid) {
        TestData.set("images/a", TestData.image("a", "#party", 0, 0, 0));
        TestData.set("images/b", TestData.image("b", "#party", 0, 0, 0));
        TestData.set("user_likes/" + uid + "/a/tag", "party");
        TestData.set("user_likes/" + uid + "/b", 5);
    }

    @Test
    public void aProfileShowsTheUsersNameAndLikedStyles() {
        TestData.signIn("Ann");
        likes("bob");
        UserProfileActivity profile = TestData.start(UserProfileActivity.class, new Intent()
                .putExtra(UserProfileActivity.ARG_REVEAL_START_LOCATION, new int[]{1, 2}).putExtra("id", "bob").putExtra("author", "Bob"));

        assertEquals("Bob", ((TextView) profile.findViewById(R.id.name)).getText().toString());
        // Both like shapes count, giving 2 styles.
        assertEquals(2, ((RecyclerView) profile.findViewById(R.id.rvUserProfile)).getAdapter().getItemCount());

        // Without the author extra, the name is read from user/bob/name, which is set here to
        // Bobby; this start also omits the reveal location.
        TestData.set("user/bob/name", "Bobby");
        UserProfileActivity unnamed = TestData.start(UserProfileActivity.class, new Intent().putExtra("id", "bob"));
        assertEquals("Bobby", ((TextView) unnamed.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void likedStylesAreTheSignedInUsers() {
        String uid = TestData.signIn("Ann");
        likes(uid);
        TestData.set("user_likes/bob/a", 1);
        LikeActivity activity = TestData.start(LikeActivity.class, new Intent());
        // bob's like on a is not counted: the 2 are the signed-in user's a and b.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvUserProfile)).getAdapter().getItemCount());
    }
}
