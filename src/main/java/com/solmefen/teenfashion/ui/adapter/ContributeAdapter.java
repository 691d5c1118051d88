/*
 * Fills item_link rows from a list of Link entries with the same flow as the comment list. Each
 * bind sets the description and formatted time. It takes the author name and avatar URL from the
 * entry, or, when either is null, reads it once from user/<userId> and drops an answer if the
 * holder has moved to another position. The go and spam buttons look up the row's position only
 * when clicked; spam fills the shared report map and pushes it under the imageId fixed at
 * construction. The Link list is the caller's and is changed in place by refillAdapter and
 * cleanUp. Entry animations run once per position until the first one to end locks them.
 */
package com.solmefen.teenfashion.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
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
import com.thefinestartist.finestwebview.FinestWebView;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.ui.utils.Link;
import com.solmefen.teenfashion.ui.utils.RoundedTransformation;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds Link entries to item_link rows. Each row opens its link in a web view, and can also push a
 * spam report under spam/link/<imageId>.
 */
public class ContributeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference: refillAdapter and cleanUp change the caller's list, and getItemCount
     * reads its size.
     */
    private List<Link> links;
    private Context context;
    private int avatarSize;
    private int itemsCount = 0;
    /**
     * Highest position that has started its entry animation; -1 lets position 0 animate first.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Turned on when any entry animation ends, which stops all later ones until
     * setAnimationsLocked(false).
     */
    private boolean animationsLocked = false;
    private boolean delayEnterAnimation = true;
    FirebaseDatabase database ;
    /**
     * myRef is the user root for name and avatar reads; spam is the root that reports are pushed
     * under.
     */
    DatabaseReference myRef,spam;

    /**
     * Child key under spam/link for every report this adapter pushes, so all of its rows report to
     * one node.
     */
    private final String imageId;
    final Date currentDate;
    public ContributeAdapter(Context context, List<Link> links,String imageId) {
        this.context = context;
        avatarSize = context.getResources().getDimensionPixelSize(R.dimen.comment_avatar_size);
        this.links = links;
        database = FirebaseDatabase.getInstance();
        myRef = database.getReference("user");
        spam = database.getReference("spam/link");
        this.imageId =imageId;
        currentDate = Calendar.getInstance().getTime();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_link, parent, false);
        return new CommentViewHolder(view);
    }

    /**
     * Runs the entry animation first, then fills the text, name, time and avatar, and sets the two
     * button listeners last. The listeners are replaced on each bind, so a recycled holder does
     * not keep an earlier row's handlers.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        runEnterAnimation(viewHolder.itemView, position);
        final CommentViewHolder holder = (CommentViewHolder) viewHolder;


        holder.tvComment.setText(links.get(position).getDescrition());

        // Reads user/<userId>/name once. The name stays empty if the node is missing or the read
        // is cancelled, and an answer that comes after the row went to another position is dropped.
        if (links.get(position).getUsername()==null){
            // Cleared before the read so a recycled row does not show the prior link's author
            // while the lookup runs.
            holder.name.setText("");
            myRef.child(links.get(position).getUserId()).child("name").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists() && holder.getAdapterPosition() == position) {
                        holder.name.setText(dataSnapshot.getValue().toString());
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }else {
            holder.name.setText(links.get(position).getUsername());

        }

        holder.time.setText(convertTime(links.get(position).getCreatedAt()));


        // Reads user/<userId>/purl once. A missing node shows the default avatar, and a cancelled
        // read, or one that returns after the row went to another position, leaves the view as it
        // is.
        if (links.get(position).getUserimg() == null) {
            myRef.child(links.get(position).getUserId()).child("purl").addListenerForSingleValueEvent(new ValueEventListener() {

                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (holder.getAdapterPosition() != position) {
                                return;
                            }
                            if (dataSnapshot.exists()) {
                                Picasso.with(context).load(dataSnapshot.getValue().toString())
                                        .centerCrop()
                                        .resize(avatarSize, avatarSize)
                                        .transform(new RoundedTransformation())
                                        .into(holder.ivUserAvatar);
                            }else {
                                profile(holder.ivUserAvatar,links.get(position).getUsername());
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
        } else {
            Picasso.with(context).load(links.get(position).getUserimg())
                    .centerCrop()
                    .resize(avatarSize, avatarSize)
                    .transform(new RoundedTransformation())
                    .into(holder.ivUserAvatar);
        }

        // Opens the link of the row's position at click time, under a fixed default title. A row
        // that is being removed or laid out again has no position and opens nothing.
        holder.go.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
                      if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                          return;
                      }
                      new FinestWebView.Builder(context)
                              .titleDefault("The Finest Artist")

                              .show(links.get(holder.getAdapterPosition()).getLink());
          }
      });
        holder.spam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row that is being removed or laid out again has no position to report.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The same report map serves every click on every row. All four keys are
                // overwritten each time, so a push carries only this row's values.
                report.put("link",links.get(holder.getAdapterPosition()).getLink());
                // Needs a signed-in user, since the reporter's uid comes from the current
                // FirebaseAuth user.
                report.put("userid", FirebaseAuth.getInstance().getCurrentUser().getUid());
                // ServerValue.TIMESTAMP is a placeholder that the database replaces with its own
                // time in milliseconds when the write lands.
                report.put("createdAt",ServerValue.TIMESTAMP);
                report.put("Id",links.get(holder.getAdapterPosition()).getId());
                // push() creates a fresh child key per click, so repeated reports of the same link
                // add separate entries instead of replacing one.
                spam.child(imageId).push().setValue(report);
            }
        });

    }

    /**
     * Sets the default_avatar drawable whatever author is passed.
     */
    public static void profile(ImageView ivUserProfile,String author) {
        ivUserProfile.setImageResource(R.drawable.default_avatar);
    }

    /**
     * Animates a row only when unlocked and when its position is beyond lastAnimatedPosition. The
     * row starts 100 px lower and transparent, then rises and fades in over 300 ms on a
     * decelerating curve. With delayEnterAnimation the start waits 20 ms per position, so position
     * 5 waits 100 ms.
     */
    private void runEnterAnimation(View view, int position) {
        if (!animationsLocked && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;

            view.setTranslationY(100);
            view.setAlpha(0.f);
            view.animate()
                    .translationY(0)
                    .alpha(1.f)
                    .setStartDelay(delayEnterAnimation ? 20 * (position) : 0)
                    .setInterpolator(new DecelerateInterpolator(2.f))
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override public void onAnimationEnd(Animator animation) {
                            animationsLocked = true;
                        }
                    })
                    .start();
        }
    }

    /**
     * Appends to the shared list and reports the insert at the new last index (size 3 becomes 4,
     * so the insert is at 3), then also asks for a full rebind.
     */
    public void refillAdapter(Link link) {
        links.add(link);
        notifyItemInserted(getItemCount() - 1);
        notifyDataSetChanged();

    }
    /**
     * Empties the shared list without notifying the view; a notify call such as updateItems has to
     * follow.
     */
    public void cleanUp() {
        links.clear();
    }
    @Override
    public int getItemCount() {
        return links.size();
    }

    public void updateItems() {
        itemsCount = links.size();
        notifyDataSetChanged();
    }

    /**
     * Counts one more item and reports an insert at its index: itemsCount 4 becomes 5 and position
     * 4 is inserted. The entry must already be in the list, since getItemCount reads the list
     * size.
     */
    public void addItem() {
        itemsCount++;
        notifyItemInserted(itemsCount - 1);
    }

    public void setAnimationsLocked(boolean animationsLocked) {
        this.animationsLocked = animationsLocked;
    }

    public void setDelayEnterAnimation(boolean delayEnterAnimation) {
        this.delayEnterAnimation = delayEnterAnimation;
    }

    Map<String, Object> report = new HashMap<String, Object>();

    /**
     * Splits the gap between the two dates into whole days, hours and minutes by division and
     * remainder, then picks one phrase. A gap of 1 day 3 hours gives Yesterday, 3 days gives 3
     * Days Ago and 5 hours gives 5 Hours Ago. Hours count only above 1, so 1 hour 20 minutes falls
     * through to the minute branch and gives 20 Mins Ago. Gaps under two minutes use the singular,
     * as in 0 Min Ago or 1 Min Ago.
     */
    private String getDifference(Date startDate, Date endDate){

        long different = endDate.getTime() - startDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        String balance = "";

        if (elapsedDays == 1){
            balance = "Yesterday";
        }else if (elapsedDays > 1){
            balance = elapsedDays+" "+"Days"+" "+"Ago";
        }else if (elapsedHours > 1){
            if (elapsedHours == 1){
                balance = elapsedHours+" "+"Hour"+" "+"Ago";
            }else if (elapsedHours > 1){
                balance = elapsedHours+" "+"Hour"+"s "+"Ago";
            }
        }else if (elapsedMinutes <= 1){
            balance = balance + elapsedMinutes+" "+"Min"+" "+"Ago";
        }else if (elapsedMinutes > 1){
            balance = balance + elapsedMinutes+" "+"Min"+"s "+"Ago";
        }
        return balance;
    }


    /**
     * Formats epoch milliseconds in the default time zone and locale as the 12-hour hour and
     * minutes, AM/PM marker, short month name, day and two-digit year. A new formatter is built on
     * each call.
     */
    public String convertTime(long time){
        Date date = new Date(time);
        Format format = new SimpleDateFormat("hh:mm a MMM d-yy");
        return format.format(date);
    }


    /**
     * ButterKnife.bind in the constructor fills all six views, including the go and spam buttons.
     * The fields are package-private so the binder class in this package can assign them.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.spam)
        Button spam;
        @Bind(R.id.ivUserAvatar)
        ImageView ivUserAvatar;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.tvComment)
        TextView tvComment;
        @Bind(R.id.go)
        Button go;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
