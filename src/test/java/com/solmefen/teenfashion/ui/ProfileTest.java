package com.solmefen.teenfashion.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.TestData;
import com.solmefen.teenfashion.ui.activity.FullScreen;
import com.solmefen.teenfashion.ui.activity.LikeActivity;
import com.solmefen.teenfashion.ui.activity.MainActivityads;
import com.solmefen.teenfashion.ui.activity.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/** A user's profile and the signed-in user's liked styles. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends TestData {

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
        MainActivityads from = Robolectric.buildActivity(MainActivityads.class, new Intent().putExtra("tag", "party")).setup().get();
        UserProfileActivity.startUserProfileFromLocation(new int[]{1, 2}, from, "bob", "Bob", false);
        Intent intent = TestData.started(from);
        UserProfileActivity profile = TestData.start(UserProfileActivity.class, intent);

        assertEquals("Bob", ((TextView) profile.findViewById(R.id.name)).getText().toString());
        RecyclerView grid = (RecyclerView) profile.findViewById(R.id.rvUserProfile);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivPhoto).performClick();
        Intent full = TestData.started(profile);
        assertEquals(FullScreen.class.getName(), full.getComponent().getClassName());
        assertEquals("b", full.getStringExtra("id"));
    }

    @Test
    public void likedStylesAreTheSignedInUsers() {
        String uid = TestData.signIn("Ann");
        likes(uid);
        TestData.set("user_likes/bob/a", 1);
        LikeActivity activity = TestData.start(LikeActivity.class, new Intent());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvUserProfile)).getAdapter().getItemCount());
    }
}
