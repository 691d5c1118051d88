/*
 * Shows one feed entry: a FrameLayout that inflates item_feed into itself and fills it from an
 * Images item. The constructor opens Firebase references for the signed-in user's likes and binds
 * the layout's views. bind sets the like icon from a one-time read of user_likes/<uid>/<image id>.
 * It loads the author and feed images through Picasso or falls back to the default avatar, and
 * sets name and note text with clickable hashtags that open TagActivity. It also shows like and
 * view counts shortened by format. Getters hand out the bound views so the owning list can attach
 * handlers.
 */
package com.solmefen.teenfashion.ui.lib;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.Utils;
import com.solmefen.teenfashion.ui.activity.TagActivity;
import com.solmefen.teenfashion.ui.utils.Images;
import com.volokh.danylo.hashtaghelper.HashTagHelper;

import java.text.DecimalFormat;

@SuppressWarnings("UnusedParameters")
public class RecyclerViewExampleItem extends FrameLayout {
    View view;
    TextView tvText;

    @Bind(R.id.ivFeedCenter) ImageView ivFeedCenter;

    @Bind(R.id.btnComments) ImageButton btnComments;

    @Bind(R.id.shopButton) ImageButton shopButton;

    @Bind(R.id.btnLike) ImageButton btnLike;

    @Bind(R.id.btnMore) ImageButton btnMore;

    @Bind(R.id.vBgLike) View vBgLike;

    @Bind(R.id.ivLike) ImageView ivLike;

    @Bind(R.id.likes) TextView likes;

    @Bind(R.id.viewstext) TextView viewstext;

    @Bind(R.id.ivUserProfile) ImageView ivUserProfile;

    @Bind(R.id.vImageRoot) FrameLayout vImageRoot;

    @Bind(R.id.vname) TextView vname;

    @Bind(R.id.note) TextView note;

    @Bind(R.id.root) LinearLayout root;

    private final Context context;
    private final String userId;
    private final String tagString;
    RecyclerView.ViewHolder holder;
    /**
     * Indexed by the formatted exponent divided by 3: exponent 3 picks k+, 6 picks m+ and 9 picks
     * b+.
     */
    private static String[] suffix = new String[]{"","k+","m+","b+","t+"};
    /**
     * Longest shortened count that format keeps, counting the two-character suffix.
     */
    private static int MAX_LENGTH = 5;
    public FirebaseDatabase database;
    public DatabaseReference user_likes;
    public DatabaseReference tag;
    public DatabaseReference image_count;
    public RecyclerViewExampleItem(Context context,RecyclerView.ViewHolder holder,String tag) {
        super(context);
        // Inflating with this as root attaches item_feed to the item itself, so view is this same
        // FrameLayout.
        view = inflate(context,R.layout.item_feed,this);

        tagString = tag;
        this.context = context;
        this.holder = holder;
        database = FirebaseDatabase.getInstance();
        // Expects a signed-in user, because the uid is read straight from getCurrentUser() and
        // keys user_likes.
        userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        this.user_likes = database.getReference("user_likes").child(userId);
        this.tag = database.getReference("tags");
        this.image_count = database.getReference("image_count");

        // Must follow the inflate above so the bound ids exist in view.
        ButterKnife.bind(this,view);
    }

    public View getView() {
        return view;
    }

    private HashTagHelper mTextHashTagHelper;
    /**
     * Called per position with the item to show; each text and image is set on every call, with
     * empty text or a default image for null fields.
     */
    public void bind(final Images feedItem,final int position) {
        Utils.overrideFonts(context,root);
        // Records the position as root's tag, readable later through getRoot().getTag().
        root.setTag(position);

        if(feedItem.getId()!=null)
        {
            // One-time read: an existing user_likes/<uid>/<id> node means this user liked the
            // image. The icon changes only when the callback arrives, and a cancelled read leaves
            // it as it was.
            user_likes.child(feedItem.getId()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if(dataSnapshot.exists())
                    {
                        btnLike.setImageResource(R.drawable.ic_heart_red);
                        // The drawable id is also kept as the tag, so the current like state can
                        // be read back from the button.
                        btnLike.setTag(R.drawable.ic_heart_red);

                    }
                    else
                    {
                        btnLike.setImageResource(R.drawable.ic_heart_outline_grey);
                        btnLike.setTag(R.drawable.ic_heart_outline_grey);

                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
        else
        {
            btnLike.setImageResource(R.drawable.ic_heart_outline_grey);
            btnLike.setTag(R.drawable.ic_heart_outline_grey);

        }

        if(feedItem.author_img == null)
        {
            profile(ivUserProfile,feedItem.author);
        }
        else {
            Picasso.with(context).load(feedItem.author_img).placeholder(R.drawable.progress_animation).into(ivUserProfile);
        }

        if(feedItem.getUrl()!=null) {
           // Loads the /564x/ variant of the image path in place of /originals/; a URL without
           // /originals/ loads unchanged.
           Picasso.with(context).load(feedItem.getUrl().replace("/originals/","/564x/")).placeholder(R.drawable.progress_animation).into(ivFeedCenter);
        }
        else
            profile(ivFeedCenter,"");



        if(feedItem.getAuthor()!=null) {
            vname.setText(feedItem.getAuthor());
        }
        else
        {
            vname.setText("");
        }
        if(feedItem.getNote()!=null) {
            note.setText(feedItem.getNote());
        }
        else
        {
            note.setText("");
        }
        // A new helper is made on each bind. Hashtags in note are drawn in the btn_send_normal
        // colour, and a tap starts TagActivity with the tag under the extra key tag.
        mTextHashTagHelper = HashTagHelper.Creator.create(context.getResources().getColor(R.color.btn_send_normal), new HashTagHelper.OnHashTagClickListener() {
            @Override
            public void onHashTagClicked(String hashTag) {
                Intent intent = new Intent(context,TagActivity.class);

                intent.putExtra("tag",hashTag);
                context.startActivity(intent);
            }
        });
        mTextHashTagHelper.handle(note);

        // Counts are cast to int before shortening: 999 shows as 999, and larger values get a k+,
        // m+ or b+ suffix.
        likes.setText(format((int) feedItem.getLikes())+" Likes");
        viewstext.setText(format((int)feedItem.getCount())+" Views");
    }
    /**
     * Returns the count in bold followed by a line break; values below 1000 are shown as they are.
     */
    private static Spanned format(int number) {
        if(number >= 1000) {
            suffix[0]="+";

            DecimalFormat df = new DecimalFormat("##0E0");
            String formatted = df.format(number);
            // Replaces E and the exponent digit with the matching suffix; only the exponent's last
            // character is read, which for an int of at least 1000 is 3, 6 or 9.
            formatted = formatted.replaceAll("E[0-9]", suffix[Character.getNumericValue(formatted.charAt(formatted.length() - 1)) / 3]);
            // Removes the character before the two-character suffix until the text is at most
            // MAX_LENGTH characters long and no longer matches digits, a dot, then the suffix.
            while(formatted.length() > MAX_LENGTH || formatted.matches("[0-9]+\\.[a-z]\\+"))
                formatted = formatted.substring(0, formatted.length()-3) + formatted.substring(formatted.length() - 2);
            // The loop above turns 12.34k+ into 12.3k+, then 12.k+, which still matches the
            // pattern, and finally 12k+, which is returned here in bold.
            return Html.fromHtml("<b>"+formatted+"</b><br>");
        }
        else
            return Html.fromHtml("<b>"+number+"</b><br>");
    }
    public ImageButton getBtnLike() {
        return btnLike;
    }

    public TextView getTvText() {
        return tvText;
    }

    public ImageView getIvFeedCenter() {
        return ivFeedCenter;
    }

    public ImageButton getBtnComments() {
        return btnComments;
    }

    public ImageButton getShopButton() {
        return shopButton;
    }

    public ImageButton getBtnMore() {
        return btnMore;
    }

    public View getvBgLike() {
        return vBgLike;
    }

    public ImageView getIvLike() {
        return ivLike;
    }

    public TextView getLikes() {
        return likes;
    }

    public TextView getViewstext() {
        return viewstext;
    }

    public ImageView getIvUserProfile() {
        return ivUserProfile;
    }

    public FrameLayout getvImageRoot() {
        return vImageRoot;
    }

    public TextView getVname() {
        return vname;
    }

    public TextView getNote() {
        return note;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Sets the default avatar whatever author holds; author is not read.
     */
    public static void profile(ImageView ivUserProfile, String author) {

        ivUserProfile.setImageResource(R.drawable.default_avatar);
    }
}
