/*
 * Shows a list of Engage entries as rows whose content is read from Firebase Realtime Database
 * each time a row is bound. Depending on type, onBindViewHolder reads one link under links or one
 * comment under image_comments, addressed by the entry's image id and key. data then sets the
 * row's text, its time and a click that opens FullScreen for that image, and reads the image's url
 * under images to load a rounded thumbnail. Rows slide and fade in on first appearance until the
 * first animation ends, which locks later ones.
 */
package com.solmefen.teenfashion.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.Utils;
import com.solmefen.teenfashion.ui.activity.FullScreen;
import com.solmefen.teenfashion.ui.utils.Comments;
import com.solmefen.teenfashion.ui.utils.Engage;
import com.solmefen.teenfashion.ui.utils.Link;
import com.solmefen.teenfashion.ui.utils.RoundedTransformation;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String type;
    private List<Engage> entries;
    private Context context;
    /**
     * Counter moved only by updateItems and addItem; getItemCount reads entries instead.
     */
    private int itemsCount = 0;
    /**
     * Highest position that has started an enter animation; starting at -1 lets position 0
     * animate.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Becomes true when any enter animation ends, after which no further rows animate unless
     * setAnimationsLocked(false) is called.
     */
    private boolean animationsLocked = false;
    /**
     * When true, each row's animation waits 20 ms per position before starting.
     */
    private boolean delayEnterAnimation = true;
    FirebaseDatabase database;
    DatabaseReference comment;
    DatabaseReference engage;
    DatabaseReference link;
    DatabaseReference image;

    private int avatarSize;

    public MyAdapter(Context context, List<Engage> entries, String type) {
        this.context = context;
        // Pixel size of the square thumbnail that data asks Picasso to resize to.
        this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.comment_avatar_size);
        this.entries = entries;
        database = FirebaseDatabase.getInstance();
        this.engage = database.getReference("engage");
        this.link = database.getReference("links");
        // type is compared with "link" and "comment" on every bind, so it must not be null; any
        // other value leaves rows unfilled.
        this.type = type;
        this.comment = database.getReference("image_comments");
        this.image = database.getReference("images");
    }

    /**
     * Every row uses item_comment_pic; viewType is not consulted.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.item_comment_pic, parent, false);

        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {


        // The animation starts before the row has data, because the text and thumbnail arrive
        // later from asynchronous reads.
        runEnterAnimation(viewHolder.itemView, position);

        final CommentViewHolder holder = (CommentViewHolder) viewHolder;

        final Engage engage = entries.get(position);


        Utils.overrideFonts(context, holder.root);
        // Each read fires once per bind. Its callback writes into the holder captured here only
        // while that holder still shows this position, and only if the link or comment exists.
        if (type.equals("link")) {

            link.child(engage.getImageId()).child(engage.getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Link linkEntry = dataSnapshot.getValue(Link.class);
                    if (linkEntry != null && holder.getAdapterPosition() == position) {
                        data(holder, linkEntry, engage.getImageId(), null);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });


        }

        if (type.equals("comment")) {

            comment.child(engage.getImageId()).child(engage.getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    Comments comments = dataSnapshot.getValue(Comments.class);
                    if (comments != null && holder.getAdapterPosition() == position) {
                        data(holder, null, engage.getImageId(), comments);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });


        }
    }

    /**
     * Builds a square letter tile from the first character of author, on a color picked at random
     * each call and with a 4 px border, so one author can get different colors on different calls.
     * author must be non-null and non-empty, or substring throws.
     */
    public static void profile(ImageView ivUserProfile, String author) {
        ColorGenerator generator = ColorGenerator.MATERIAL; // or use DEFAULT
// generate random color
        int color = generator.getRandomColor();
        TextDrawable.IBuilder builder = TextDrawable.builder().beginConfig()
                .withBorder(4) /* thickness in px */
                .endConfig()
                .rect();
        TextDrawable drawable = builder.build(author.substring(0, 1), color);
        ivUserProfile.setImageDrawable(drawable);
    }

    /**
     * Fills a row from whichever of link or comments is given: when link is null, comments
     * supplies the text and time; otherwise link does and comments is ignored. The two callers in
     * onBindViewHolder each pass exactly one non-null source.
     */
    public void data(final CommentViewHolder holder, Link link, final String imageId, Comments comments) {

        String comment;
        long createdAt;
        if (link == null) {
            comment = comments.getComment();
            createdAt = comments.getCreatedAt();
        } else {
            comment = link.getLink();
            createdAt = link.getCreatedAt();
        }
        // Each call replaces the click listener, so a reused row opens the image it was last
        // filled for.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context,
                        FullScreen.class);
                intent.putExtra("tagString", Utils.getTagString(context));
                intent.putExtra("id", imageId);
                // NEW_TASK lets the start succeed when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        holder.tvComment.setText(comment);
        holder.time.setText(convertTime(createdAt));


        // The thumbnail comes from the image's url field. It is loaded as an avatarSize square
        // with rounded corners, unless the image has no url or the row shows another image by then.
        holder.image.setTag(imageId);
        image.child(imageId).child("url").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() == null || !imageId.equals(holder.image.getTag())) {
                    return;
                }
                Picasso.with(context).load(dataSnapshot.getValue().toString())
                        .resize(avatarSize, avatarSize)
                        .transform(new RoundedTransformation())
                        .into(holder.image);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


    private void runEnterAnimation(View view, int position) {
        if (!animationsLocked && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            view.setTranslationY(100);
            view.setAlpha(0.f);
            // Rows start 100 px low and transparent, then slide up while fading in over 300 ms.
            // With delayEnterAnimation on, position 5 waits 20 * 5 = 100 ms and position 0 starts
            // at once.
            view.animate()
                    .translationY(0).alpha(1.f)
                    .setStartDelay(delayEnterAnimation ? 20 * (position) : 0)
                    .setInterpolator(new DecelerateInterpolator(2.f))
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The first animation to finish locks all later ones, so only rows
                            // bound before then animate.
                            animationsLocked = true;
                        }
                    })
                    .start();
        }
    }

    /**
     * entries is the list passed to the constructor, so the caller's list grows too.
     */
    public void refillAdapter(Engage entry) {
        entries.add(entry);
        // For a list that has grown from 4 to 5 entries, index 4 is reported; the full refresh
        // that follows rebinds every visible row anyway.
        notifyItemInserted(getItemCount() - 1);
        notifyDataSetChanged();
    }

    public void cleanUp() {
        // No notify call follows, so the RecyclerView learns of the empty list only on its next
        // notify.
        entries.clear();
    }


    @Override
    public int getItemCount() {
        return entries.size();
    }

    public void updateItems() {
        itemsCount = entries.size();
        notifyDataSetChanged();
    }

    public void addItem() {
        // Bumps the counter and reports an insert at its old value, e.g. 3 becomes 4 and index 3
        // is reported; the list itself is not touched.
        itemsCount++;
        notifyItemInserted(itemsCount - 1);
    }

    public void setAnimationsLocked(boolean animationsLocked) {
        this.animationsLocked = animationsLocked;
    }

    public void setDelayEnterAnimation(boolean delayEnterAnimation) {
        this.delayEnterAnimation = delayEnterAnimation;
    }

    public String convertTime(long time) {
        // time is milliseconds since the epoch. The pattern gives a 12-hour time with an AM/PM
        // marker, the short month name, the day and a two-digit year, in the device's default zone
        // and locale.
        Date date = new Date(time);
        Format format = new SimpleDateFormat("hh:mm a MMM d-yy");
        return format.format(date);
    }

    /**
     * The four view fields are filled by ButterKnife.bind in the constructor, through
     * MyAdapter$CommentViewHolder$$ViewBinder.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.root)
        LinearLayout root;
        @Bind(R.id.tvComment)
        TextView tvComment;
        @Bind(R.id.time)
        TextView time;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
