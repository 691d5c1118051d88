/*
 * Shows the current user's notifications as rows. Each row has a sentence built from the sender's
 * name and the notification type, a formatted time, an avatar loaded from the notification's url,
 * and a grey background while unread. Tapping a row marks it read, both on screen and under the
 * user's node in notification/users. It then reads the related entry under images and opens the
 * screen for the notification's type: comments, full-screen image, contribute with the image's url
 * and link, or a user profile. Rows animate in on first appearance until the first animation ends.
 */
package com.solmefen.teenfashion.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.Utils;
import com.solmefen.teenfashion.ui.activity.CommentsActivity;
import com.solmefen.teenfashion.ui.activity.ContributeActivity;
import com.solmefen.teenfashion.ui.activity.FullScreen;
import com.solmefen.teenfashion.ui.activity.UserProfileActivity;
import com.solmefen.teenfashion.ui.utils.Comments;
import com.solmefen.teenfashion.ui.utils.Images;
import com.solmefen.teenfashion.ui.utils.Notification;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Notification> notifications;
    private Context context;
    /**
     * Counter moved only by updateItems and addItem; getItemCount reads notifications instead.
     */
    private int itemsCount = 0;
    private int lastAnimatedPosition = -1;
    private boolean animationsLocked = false;
    private boolean delayEnterAnimation = true;
    FirebaseDatabase database;
    DatabaseReference image;
    DatabaseReference myRef;
    private int avatarSize;
    /**
     * Scratch value for the row being bound: it is overwritten at the start of each bind and read
     * only within it.
     */
    private String name;

    public NotificationAdapter(Context context, List<Notification> notifications) {
        this.context = context;
        this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.comment_avatar_size);
        this.notifications = notifications;
        database = FirebaseDatabase.getInstance();
        // Requires a signed-in user: getCurrentUser() returns null otherwise and getUid() then
        // throws. Each user's notifications live under notification/users/<uid>.
        this.myRef = database.getReference("notification").child("users").child(FirebaseAuth.getInstance()
                .getCurrentUser().getUid());

        this.image = database.getReference("images");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.item_notification, parent, false);

        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {


        runEnterAnimation(viewHolder.itemView, position);

        final CommentViewHolder holder = (CommentViewHolder) viewHolder;
        Utils.overrideFonts(context, holder.root);
        // A missing username shows as "Someone".
        if (notifications.get(position).getUsername() != null) {
            name = notifications.get(position).getUsername();
        } else {
            name = "Someone";
        }
        // getType() must be non-null. Only comment, like, link and follow set the text, so a
        // recycled row with another type keeps its previous sentence.
        if (notifications.get(position).getType().equals("comment")) {
            holder.tvComment.setText(name + " added a Comment");
        }

        if (notifications.get(position).getType().equals("like")) {
            holder.tvComment.setText(name + " Liked similar style");
        }
        if (notifications.get(position).getType().equals("link")) {
            holder.tvComment.setText(name + " added a Link, check out!!");
        }

        if (notifications.get(position).getType().equals("follow")) {
            holder.tvComment.setText(name + " Started Following You!!");
        }
        holder.time.setText(convertTime(notifications.get(position).getCreatedAt()));

        // Both branches set a background, so a recycled row does not keep the previous row's
        // shade: grey_300 for unread, white once status is true.
        if (!notifications.get(holder.getAdapterPosition()).getStatus()) {
            holder.root.setBackgroundResource(R.color.grey_300);
        } else {
            holder.root.setBackgroundColor(Color.WHITE);
        }


        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The position is read at click time through getAdapterPosition(), so it follows
                // moves made after binding. The tapped notification is kept for the fetch below,
                // which can return after the row was moved or reused.
                final Notification tapped = notifications.get(holder.getAdapterPosition());
                // Writes status true under this notification's key in the user's node; the row
                // turns white right away, without waiting for the write.
                myRef.child(notifications.get(holder.getAdapterPosition()).getKey()).child("status")
                        .setValue(true);

                holder.root.setBackgroundColor(Color.WHITE);



                // Reads the images entry whose key is the notification's id; the branches below
                // run when it arrives, and only the link branch uses its content.
                image.child(notifications.get(holder.getAdapterPosition()).getId()).addListenerForSingleValueEvent
                        (new ValueEventListener() {


                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // getValue gives null when no entry exists under that id.
                        Images tappedImage = dataSnapshot.getValue(Images.class);

                        // Each type opens its own screen; a type matching none of the four starts
                        // nothing.
                        if (tapped.getType().equals("comment")) {
                            Intent intent = new Intent(context,
                                    CommentsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", tapped.getId());
                            context.startActivity(intent);
                        }

                        if (tapped.getType().equals("like")) {
                            Intent intent = new Intent(context, FullScreen.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", tapped.getId());
                            intent.putExtra("tagString", Utils.getTagString(context));
                            context.startActivity(intent);
                        }

                        if (tapped.getType().equals("link")) {
                            Intent intent = new Intent(context, ContributeActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("image", tapped.getId());
                            intent.putExtra("url", tappedImage.getUrl());
                            intent.putExtra("link", tappedImage.getOriginal_link());
                            context.startActivity(intent);
                        }

                        if (tapped.getType().equals("follow")) {
                            // The reveal starts at the row's horizontal centre and top edge: a row
                            // at screen x 0 that is 1080 px wide gives x = 540, with y unchanged.
                            int[] startingLocation = new int[2];
                            v.getLocationOnScreen(startingLocation);
                            startingLocation[0] += v.getWidth() / 2;

                            Intent intent = new Intent(context,
                                    UserProfileActivity.class);
                            intent.putExtra("reveal_start_location", startingLocation);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("id", tapped.getId());
                            intent.putExtra("author", tapped.getUsername());
                            intent.putExtra("fromnoti", true);
                            context.startActivity(intent);
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });


            }
        });


        // The avatar is requested as an avatarSize square without rounding, unlike the thumbnail
        // in MyAdapter.
        Picasso.with(context).load(
                notifications.get(position).getUrl()).resize(avatarSize, avatarSize)
                .into(holder.ivUserAvatar);

    }

    /**
     * Same letter tile as MyAdapter.profile: the first character of author on a random color with
     * a 4 px border; author must be non-empty.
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
     * Same enter animation as in MyAdapter. Rows at or below lastAnimatedPosition are left as they
     * are, and so is any row once a finished animation has set animationsLocked; position 3 with
     * the delay on waits 60 ms.
     */
    private void runEnterAnimation(View view, int position) {
        if (!animationsLocked && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            view.setTranslationY(100);
            view.setAlpha(0.f);
            view.animate()
                    .translationY(0).alpha(1.f)
                    .setStartDelay(delayEnterAnimation ? 20 * (position) : 0)
                    .setInterpolator(new DecelerateInterpolator(2.f))
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animationsLocked = true;
                        }
                    })
                    .start();
        }
    }

    /**
     * The argument is not used and the list is not changed here, so callers add to notifications
     * before calling.
     */
    public void refillAdapter(Comments comment) {


        // Reports an insert at the last index and then a full change; for a list already grown to
        // 6, index 5 is reported.
        notifyItemInserted(getItemCount() - 1);
        notifyDataSetChanged();
    }

    public void cleanUp() {
        // Clears the shared list without notifying the RecyclerView.
        notifications.clear();
    }


    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public void updateItems() {
        // Syncs itemsCount to the list size and rebinds all rows.
        itemsCount = notifications.size();
        notifyDataSetChanged();
    }

    public void addItem() {
        // Reports an insert at the counter's old value, e.g. 0 becomes 1 and index 0 is reported;
        // notifications itself is not touched.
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
        // time is epoch milliseconds, formatted as a 12-hour time with AM/PM, the short month, the
        // day and a two-digit year, in the default zone and locale.
        Date date = new Date(time);
        Format format = new SimpleDateFormat("hh:mm a MMM d-yy");
        return format.format(date);
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, through
     * NotificationAdapter$CommentViewHolder$$ViewBinder; a layout lacking any of the four ids
     * fails at construction.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ivUserAvatar)
        ImageView ivUserAvatar;
        @Bind(R.id.tvComment)
        TextView tvComment;
        @Bind(R.id.time)
        TextView time;

        @Bind(R.id.root)
        LinearLayout root;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
