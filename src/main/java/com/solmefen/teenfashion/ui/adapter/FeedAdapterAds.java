/*
 * Shows a list of Images in a RecyclerView and turns taps on each row into navigation or Firebase
 * Realtime Database writes. The constructor opens references under images, tags, notification,
 * user_likes/<uid>, image_count and image_likes. onBindViewHolder binds a row and then
 * setupClickableViews attaches listeners that read the row's position from its root view tag.
 * Comment, shop, more and profile taps go to the OnFeedItemClickListener, and image taps open
 * FullScreen. Like taps read the stored count once, write the new count and related flags, and
 * switch the heart icon. The nested CellFeedViewHolder fills a cell from an Images item and reads
 * like state and view counts from the database.
 */
package com.solmefen.teenfashion.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.Utils;
import com.solmefen.teenfashion.ui.activity.FullScreen;
import com.solmefen.teenfashion.ui.activity.MainActivityads;
import com.solmefen.teenfashion.ui.activity.RegisterPopupActivity;
import com.solmefen.teenfashion.ui.activity.TagActivity;
import com.solmefen.teenfashion.ui.lib.RecyclerViewAdapterBase;
import com.solmefen.teenfashion.ui.lib.RecyclerViewExampleItem;
import com.solmefen.teenfashion.ui.lib.ViewWrapper;
import com.solmefen.teenfashion.ui.utils.Images;
import com.volokh.danylo.hashtaghelper.HashTagHelper;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedAdapterAds extends RecyclerViewAdapterBase<Images, RecyclerViewExampleItem> {

    public static final int VIEW_TYPE_DEFAULT = 1;
    public static final int VIEW_TYPE_LOADER = 2;
    /**
     * Static, so the most recently built adapter's context, tag, user_likes, image_count and
     * userId apply to every instance and to CellFeedViewHolder. Each adapter keeps its tagString.
     */
    private static Context context;
    /**
     * Set on every bind and passed to each item view created afterwards; it stays null until the
     * first bind has run.
     */
    RecyclerView.ViewHolder holder;
    public FirebaseDatabase database;
    String tagString;
    /**
     * Indexed by the engineering exponent divided by 3, so E3 selects k+ and E6 selects m+.
     */
    private static String[] suffix = new String[]{"", "k+", "m+", "b+", "t+"};
    /**
     * Longest text, suffix included, that format lets through.
     */
    private static int MAX_LENGTH = 5;

    /**
     * Sent as the notifyItemChanged payload after a like or unlike tap.
     */
    public static final String ACTION_LIKE_BUTTON_CLICKED = "action_like_button_button";
    public static final String ACTION_LIKE_IMAGE_CLICKED = "action_like_image_button";


    public DatabaseReference img;
    public static DatabaseReference tag;
    public DatabaseReference notification;
    public static DatabaseReference user_likes;
    public static DatabaseReference image_count;
    public DatabaseReference imagelikes;
    static String userId;
    /**
     * Both maps are rebuilt on each like tap. like holds the user_likes entry, and childUpdates
     * holds the likes and updatedAt values written to images and tags.
     */
    public Map<String, Object> like;
    public Map<String, Object> childUpdates;
    private boolean showLoadingView = false;

    public List<Images> images;
    private OnFeedItemClickListener onFeedItemClickListener;


    /**
     * A Firebase user must be signed in, because getCurrentUser() is dereferenced for its uid.
     * user_likes is then scoped to that user's node.
     */
    public FeedAdapterAds(Context context, List<Images> images, String tagString) {
        this.context = context;
        this.images = images;
        database = FirebaseDatabase.getInstance();
        img = database.getReference("images");
        this.tag = database.getReference("tags");
        notification = database.getReference("notification");
        userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        user_likes = database.getReference("user_likes").child(userId);
        image_count = database.getReference("image_count");
        this.imagelikes = database.getReference("image_likes");
        this.tagString = tagString;
    }


    @Override
    public void onBindViewHolder(ViewWrapper<RecyclerViewExampleItem> holder, int position) {
        // Kept so that onCreateItemView can hand the most recently bound holder to new items.
        this.holder = holder;
        final RecyclerViewExampleItem item = holder.getView();
        final Images image = getItem(position);
        // bind receives the list position, but the click handlers below index images with the root
        // view's tag instead.
        item.bind(image, position);
        setupClickableViews(item.getView(), item, holder);

    }

    @Override
    protected RecyclerViewExampleItem onCreateItemView(ViewGroup parent, int viewType) {
        // viewType is not read, so every row gets a RecyclerViewExampleItem.
        return new RecyclerViewExampleItem(context, holder, tagString);
    }

    @Override
    public Images getItem(int position) {
        return images.get(position);
    }

    // Shortens counts of 1000 and more to an engineering form with a k+/m+/b+/t+ suffix, in bold.
    private static Spanned format(int value) {


        // Example: for 1500, if the formatter yields 1.5E3, the final digit 3 divided by 3 selects
        // index 1 and the text becomes 1.5k+. Values under 1000 are shown unchanged, also in bold.
        if (value >= 1000) {


            suffix[0] = "+";
            DecimalFormat formatter = new DecimalFormat("##0E0");
            String formatted = formatter.format(value);
            formatted = formatted.replaceAll("E[0-9]", suffix[Character.getNumericValue(formatted.charAt
                    (formatted.length() - 1)) / 3]);
            // Drops the character just before the two-character suffix until the text fits
            // MAX_LENGTH and no longer ends in a dot plus the suffix.
            while (formatted.length() > MAX_LENGTH || formatted.matches("[0-9]+\\.[a-z]\\+")) {
                // Example: a text such as 12.3k+ has six characters, so the 3 is dropped, giving
                // 12.k+. That still matches the dot pattern, so the dot goes as well, leaving
                // 12k+.
                formatted = formatted.substring(0, formatted.length() - 3) + formatted.substring
                        (formatted.length() - 2);
            } return Html.fromHtml("<b>"+formatted+"</b><br>");

        }

        return Html.fromHtml("<b>"+value+"</b><br>");
    }

    /**
     * Inclusive at both ends: inRange(5, 5, 9) is true.
     */
    boolean inRange(int a, int min, int max) {
        return (a >= min && a <= max);
    }

    /**
     * Divides by 10 until one digit is left, so 4721 becomes 472, then 47, then 4. Negative
     * numbers use their absolute value, so -38 gives 3.
     */
    public static int getFirstDigit(int number) {
        int i = Math.abs(number);
        while (i >= 10) {
            i /= 10;
        }
        return Math.abs(i);
    }

    /**
     * Unboxes the root view's tag, so that tag must hold an Integer or the cast fails. Every
     * handler below uses this value as the index into images.
     */
    public int getTag(RecyclerViewExampleItem item) {
        return (Integer) item.getRoot().getTag();

    }

    private void setupClickableViews(final View view, final RecyclerViewExampleItem item, final ViewWrapper<RecyclerViewExampleItem> wrapper) {
        item.getBtnComments().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The adapter position is only printed; the callback receives the tag-based
                // position.
                System.out.println("comment" + wrapper.getAdapterPosition() + " 09");
                System.out.println("comment" + getTag(item) + " tqag");

                // The position, image id and url passed here all come from the same images entry.
                onFeedItemClickListener.onCommentsClick(view, getTag(item), images.get(getTag(item)).getId(), images.get(getTag(item)).getUrl());
            }
        });

        item.getShopButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("shop" + getTag(item));


                onFeedItemClickListener.onLinkClick(view, getTag(item),  images.get(getTag(item)).getId(), images.get(getTag(item)).getOriginal_link(), images.get(getTag(item)).getUrl());
            }
        });


        item.getBtnMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("more" + getTag(item));
                // Unlike the other callbacks, this one receives the tapped button v rather than
                // the row view.
                onFeedItemClickListener.onMoreClick(v, getTag(item));
            }
        });

        item.getIvFeedCenter().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("feed" + getTag(item));
                int position = getTag(item);


                // Raises the in-memory view count only; nothing in this handler writes it to the
                // database.
                images.get(position).setCount(images.get(position).getCount()+1);

                // Starts from the static context, so the activity launches from the latest
                // adapter's context but carries this adapter's tagString.
                Intent i = new Intent(context, FullScreen.class);
                i.putExtra("id", images.get(position).getId());
                i.putExtra("tagString", tagString);
                i.putExtra("url", images.get(position).getUrl());
                context.startActivity(i);
            }

        });


        item.getBtnLike().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                System.out.println("feed" + getTag(item));

                // Anonymous users get the login prompt and nothing is written. This check requires
                // a current user, as the constructor does.
                if (FirebaseAuth.getInstance().getCurrentUser().isAnonymous()) {

                    askToLogin();

                }

                else {


                    like = new HashMap<>();
                    childUpdates = new HashMap<>();


                    int position = getTag(item);


                    // The like state comes from the tag that bindView sets, so this comparison
                    // relies on that read having finished. An outline tag means not yet liked, so
                    // this branch adds a like. The tag itself is never changed here; only the
                    // image changes.
                    if (item.getBtnLike().getTag().equals(R.drawable.ic_heart_outline_grey)) {


                        // Asks the Firebase client to keep this user's likes node cached and in
                        // sync locally.
                        user_likes.keepSynced(true);

                        if (images.get(position).getId() != null) {

                            // Reads the stored count once. For example, a stored 41 is written as
                            // 42, and a missing node is written as 1.
                            img.child(images.get(position).getId()).child("likes").addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    long likes = 1;

                                    if (dataSnapshot.exists()) {
                                        likes = (long) dataSnapshot.getValue();
                                        likes = likes + 1;

                                    }
                                    // The same map is written to images/<id> and to
                                    // tags/<tagString>/<id>, so both copies get the new count and
                                    // a server timestamp.
                                    childUpdates.put("updatedAt", ServerValue.TIMESTAMP);
                                    childUpdates.put("likes", likes);
                                    img.child(images.get(position).getId()).updateChildren(childUpdates);
                                    FeedAdapterAds.tag.child(tagString).child(images.get(position).getId()).updateChildren(childUpdates);


                                    item.getLikes().setText(format((int)likes)+" Likes");


                                    // Sets this user's flag under like, comment and link for the
                                    // image; the unlike path removes the same three flags.
                                    notification.child("like").child(images.get(position).getId()).child(userId).setValue(true);
                                    notification.child("comment").child(images.get(position).getId()).child(userId).setValue(true);
                                    notification.child("link").child(images.get(position).getId()).child(userId).setValue(true);

                                    imagelikes.child(images.get(position).getId()).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(ServerValue.TIMESTAMP);

                                }

                                @Override
                                public void onCancelled(DatabaseError error) {

                                }
                            });

                            // These writes run right away, without waiting for the count read. The
                            // entry at user_likes/<uid>/<id> holds a timestamp keyed by the image
                            // id, plus the tag string.
                            like.put(images.get(position).getId(), ServerValue.TIMESTAMP);
                            like.put("tag", tagString);
                            user_likes.child(images.get(position).getId()).updateChildren(like);


                            // After the row is notified, the icon turns red, and a snackbar
                            // appears if the context is a MainActivityads.
                            notifyItemChanged(position, ACTION_LIKE_BUTTON_CLICKED);
                            item.getBtnLike().setImageResource(R.drawable.ic_heart_red);

                            if (context instanceof MainActivityads)
                                ((MainActivityads) context).showLikedSnackbar();

                        }

                    } else {
                        if (images.get(position).getId() != null) {
                            img.child(images.get(position).getId()).child("likes").addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    // Example: a stored 41 is written as 40, and a missing node is
                                    // written as 0.
                                    long likes = 0;


                                    if (dataSnapshot.exists()) {

                                        likes =(long) dataSnapshot.getValue();
                                        likes = likes -1;

                                    }
                                    childUpdates.put("updatedAt", ServerValue.TIMESTAMP);
                                    childUpdates.put("likes", likes);
                                    img.child(images.get(position).getId()).updateChildren(childUpdates);
                                    FeedAdapterAds.tag.child(tagString).child(images.get(position).getId()).updateChildren(childUpdates);

                                    item.getLikes().setText(format((int)likes)+" Likes");

                                    notification.child("like").child(images.get(position).getId()).child(userId).removeValue();
                                    notification.child("comment").child(images.get(position).getId()).child(userId).removeValue();
                                    notification.child("link").child(images.get(position).getId()).child(userId).removeValue();
                                    imagelikes.child(images.get(position).getId()).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).removeValue();
                                }

                                @Override
                                public void onCancelled(DatabaseError error) {

                                }
                            });

                            // Removes the user's like entry right away, independent of the count
                            // read above.
                            user_likes.child(images.get(position).getId()).removeValue();


                            notifyItemChanged(position, ACTION_LIKE_BUTTON_CLICKED);
                            item.getBtnLike().setImageResource(R.drawable.ic_heart_outline_grey);
                        }


                        // This sits outside the id check, so the snackbar shows even when the
                        // image has no id.
                        if (context instanceof MainActivityads)
                            ((MainActivityads) context).showUnLikedSnackbar();

                    }

                }
            }
        });
        item.getIvUserProfile().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the image's id and author name, with false as the clicked flag.
                onFeedItemClickListener.onProfileClick(view, images.get(getTag(item)).getId(), images.get(getTag(item)).getAuthor(), false);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count comes from images, so positions read from tags must fall within this size.
        return images.size();
    }


    /**
     * Uses the adapter's static context and database references, so an adapter must have been
     * constructed before bindView runs, and its own adapter's tagString.
     */
    public class CellFeedViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ivFeedCenter)
        ImageView ivFeedCenter;
        @Bind(R.id.btnComments)
        ImageButton btnComments;
        @Bind(R.id.shopButton)
        ImageButton shopButton;
        @Bind(R.id.btnLike)
        ImageButton btnLike;
        @Bind(R.id.btnMore)
        ImageButton btnMore;
        @Bind(R.id.vBgLike)
        View vBgLike;
        @Bind(R.id.ivLike)
        ImageView ivLike;
        @Bind(R.id.likes)
        TextView likes;
        @Bind(R.id.viewstext)
        TextView viewstext;
        @Bind(R.id.ivUserProfile)
        ImageView ivUserProfile;
        @Bind(R.id.vImageRoot)
        FrameLayout vImageRoot;
        @Bind(R.id.vname)
        TextView vname;
        @Bind(R.id.note)
        TextView note;
        @Bind(R.id.root)
        LinearLayout root;

        /**
         * Created again on every bindView call.
         */
        private HashTagHelper mTextHashTagHelper;

        public CellFeedViewHolder(View view) {
            super(view);
            // Fills the @Bind fields through the binder written for this class.
            ButterKnife.bind(this, view);

        }

        public void bindView(Images feedItem, int position) {

            // Applies the font override to every view under root.
            Utils.overrideFonts(context, root);


            if (feedItem.getId() != null) {

                // The read is asynchronous, so the heart icon and its tag update only when the
                // result arrives. A present entry shows the red heart; otherwise the grey outline
                // is shown. Items without an id get the outline at once.
                user_likes.child(feedItem.getId()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        if (dataSnapshot.exists()) {
                            btnLike.setImageResource(R.drawable.ic_heart_red);
                            btnLike.setTag(R.drawable.ic_heart_red);
                        } else {
                            btnLike.setImageResource(R.drawable.ic_heart_outline_grey);
                            btnLike.setTag(R.drawable.ic_heart_outline_grey);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });

            }else{
                btnLike.setImageResource(R.drawable.ic_heart_outline_grey);
                btnLike.setTag(R.drawable.ic_heart_outline_grey);
            }
            if (feedItem.author_img==null) {
                // Without an author image, the default avatar is shown; profile does not use the
                // author name.
                profile(ivUserProfile, feedItem.author);}
            else {Picasso.with(context)
                    .load(feedItem.author_img)
                    .placeholder(R.drawable.progress_animation)
                    .into(ivUserProfile);}

            if (feedItem.getUrl() != null) {
                // Loads the address with /564x/ in place of /originals/, showing the animated
                // placeholder while it loads.
                Picasso.with(context)
                        .load(feedItem.getUrl().replace("/originals/", "/564x/"))
                        .placeholder(R.drawable.progress_animation)
                        .into(ivFeedCenter);
            } else {
                profile(ivFeedCenter, "");
            }
            if (feedItem.getAuthor()!= null) {
                vname.setText(feedItem.getAuthor());
            } else {
                vname.setText("");
            }
            if (feedItem.getNote() != null) {
                note.setText(feedItem.getNote());
            }else {
                note.setText("");

            }

            // Tags in the note are coloured with btn_send_normal; tapping one opens TagActivity
            // with that tag.
            mTextHashTagHelper = HashTagHelper.Creator.create(context.getResources().getColor(R.color.btn_send_normal), new HashTagHelper.OnHashTagClickListener() {
                @Override
                public void onHashTagClicked(String hashTag) {

                    Intent intent = new Intent(context, TagActivity.class);
                    intent.putExtra("tag", hashTag);
                    context.startActivity(intent);
                }
            });
            mTextHashTagHelper.handle(note);

            // Shows the counts stored on the item first; the image_count read below may then
            // replace the views text.
            likes.setText(format((int)feedItem.getLikes())+" Likes");
            viewstext.setText(format((int)feedItem.getCount())+" Views");

            if (feedItem.getId() != null) {

                image_count.child(feedItem.getId()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        if (dataSnapshot.exists()) {

                            // The view count is the number of children under image_count/<id>. For
                            // example, three children show "3 Views" and store 3 as count in
                            // tags/<tagString>/<id>.
                            viewstext.setText(format((int)dataSnapshot.getChildrenCount())+" Views");
                            tag.child(tagString).child(feedItem.getId()).child("count").setValue(dataSnapshot.getChildrenCount());


                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });
            }

        }
    }

    public interface OnFeedItemClickListener {
        void onCommentsClick(View v, int position, String id, String url);

        void onMoreClick(View v, int position);

        void onProfileClick(View v, String id, String name, boolean clicked);

        void onLinkClick(View v, int position, String id, String original_link, String url);
    }

    /**
     * Must be called before any comment, shop, more or profile tap, because those handlers call
     * the listener without checking for null.
     */
    public void setOnFeedItemClickListener(OnFeedItemClickListener onFeedItemClickListener) {
        this.onFeedItemClickListener = onFeedItemClickListener;
    }


    /**
     * Sets the flag and asks the RecyclerView to rebind position 0.
     */
    public void showLoadingView() {
        showLoadingView = true;
        notifyItemChanged(0);
    }

    private void askToLogin() {

        // Opens the registration popup and passes the prompt text as the extra "string".
        Intent i = new Intent(context, RegisterPopupActivity.class);
        i.putExtra("string", "Please Login to Add Comment");
        context.startActivity(i);

    }

    /**
     * Shows the default avatar whatever author is passed.
     */
    public static void profile(ImageView ivUserProfile, String author) {
        ivUserProfile.setImageResource(R.drawable.default_avatar);

    }
}
