/*
 * Fills item_comment rows from a list of Comments. Each bind sets the comment text and formatted
 * time. It takes the author name and avatar URL from the entry, or, when either is null, reads it
 * once from the user node in Firebase and checks on answer that the holder still shows the same
 * position. Tapping an avatar starts UserProfileActivity with the tap point, user id and author.
 * The list is the caller's own, so refillAdapter and cleanUp change it in place. Entry animations
 * share lastAnimatedPosition and animationsLocked: each position slides in at most once, and the
 * first animation to end stops later ones until setAnimationsLocked(false).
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.ui.activity.UserProfileActivity;
import com.solmefen.teenfashion.ui.utils.Comments;
import com.solmefen.teenfashion.ui.utils.RoundedTransformation;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Held by reference, not copied: refillAdapter appends to it, cleanUp empties it, and
   * getItemCount reads its size.
   */
  private List<Comments> commentsList;
  private Context context;
  private int avatarSize;
  /**
   * Read only by updateItems and addItem; getItemCount ignores it and uses the list size.
   */
  private int itemsCount = 0;
  /**
   * Highest position that has started its entry animation; starting at -1 lets position 0 animate.
   */
  private int lastAnimatedPosition = -1;
  private boolean animationsLocked = false;
  private boolean delayEnterAnimation = true;
  FirebaseDatabase database ;
  DatabaseReference myRef;

  public CommentsAdapter(Context context, List<Comments> comments) {
    this.context = context;
    avatarSize = context.getResources().getDimensionPixelSize(R.dimen.comment_avatar_size);
    this.commentsList = comments;
    database = FirebaseDatabase.getInstance();
    // Root for the per-user reads in onBindViewHolder, which go to user/<userId>/name and
    // user/<userId>/purl.
    myRef = database.getReference("user");
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context)
        .inflate(R.layout.item_comment, parent, false);
    return new CommentViewHolder(view);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
    runEnterAnimation(viewHolder.itemView, position);
    final CommentViewHolder holder = (CommentViewHolder) viewHolder;

    // The listener looks up the row with getAdapterPosition at click time. A recycled holder
    // therefore opens the profile of the comment it shows now, not the one from the bind that set
    // the listener.
    holder.ivUserAvatar.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        int[] startingLocation = new int[2];
        v.getLocationOnScreen(startingLocation);
        // Moves x to the avatar's horizontal centre while y stays at its top edge; an avatar at
        // x=40 with width 60 gives 70.
        startingLocation[0] += v.getWidth() / 2;
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("reveal_start_location", startingLocation);
        intent.putExtra("id",commentsList.get(holder.getAdapterPosition()).getUserId());
        intent.putExtra("author",commentsList.get(holder.getAdapterPosition()).getUsername());
        context.startActivity(intent);
      }
    });

    holder.tvComment.setText(commentsList.get(position).getComment());

    // Reads user/<userId>/name once. The name stays empty if the node does not exist or the read
    // is cancelled, and an answer that comes after the row went to another position is dropped.
    if (commentsList.get(position).getUsername()==null){
      // Cleared before the read so a recycled row does not keep the previous comment's author
      // while the lookup runs.
      holder.name.setText("");
      myRef.child(commentsList.get(position).getUserId()).child("name").addListenerForSingleValueEvent(new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
         if (dataSnapshot.exists() && holder.getAdapterPosition() == position){
           holder.name.setText(dataSnapshot.getValue().toString());
         }

        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
      });
    }else {
      holder.name.setText(commentsList.get(position).getUsername());

    }

    holder.time.setText(convertTime(commentsList.get(position).getCreatedAt()));


    // Reads user/<userId>/purl once. If the node is absent, the default avatar is shown. If the
    // read is cancelled, or the row went to another position by then, the view is left as it is.
    if (commentsList.get(position).getUserimg() == null) {
      myRef.child(commentsList.get(position).getUserId()).child("purl").addListenerForSingleValueEvent(new ValueEventListener() {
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
            profile(holder.ivUserAvatar,commentsList.get(position).getUsername());
          }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
      });
    } else {
      Picasso.with(context).load(commentsList.get(position).getUserimg())
          .centerCrop()
          .resize(avatarSize, avatarSize)
          .transform(new RoundedTransformation())
          .into(holder.ivUserAvatar);
    }


  }

  /**
   * Sets the default_avatar drawable whatever author is passed.
   */
  public static void profile(ImageView ivUserProfile,String author) {
    ivUserProfile.setImageResource(R.drawable.default_avatar);
  }

  /**
   * Animates a row only when unlocked and when its position is beyond lastAnimatedPosition. The
   * row starts 100 px lower and transparent, then rises and fades in over 300 ms on a decelerating
   * curve. With delayEnterAnimation the start waits 20 ms per position, so position 5 waits 100
   * ms; otherwise it starts at once.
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
   * Appends to the shared list and reports the insert at the new last index (size 3 becomes 4, so
   * the insert is at 3), then also asks for a full rebind.
   */
  public void refillAdapter(Comments comment) {
    commentsList.add(comment);
    notifyItemInserted(getItemCount() - 1);
    notifyDataSetChanged();

  }
  /**
   * Empties the shared list without notifying the view, so the caller has to follow with a notify
   * call such as updateItems.
   */
  public void cleanUp() {
    commentsList.clear();
  }
  @Override public int getItemCount() {
    return commentsList.size();
  }

  public void updateItems() {
    itemsCount = commentsList.size();
    notifyDataSetChanged();
  }

  /**
   * Counts one more item and reports an insert at its index: itemsCount 4 becomes 5 and position 4
   * is inserted. The entry must already be in the list, since getItemCount reads the list size.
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

  /**
   * Formats epoch milliseconds in the default time zone and locale. The result gives the 12-hour
   * hour and minutes, the AM/PM marker, the short month name, the day and a two-digit year.
   */
  public String convertTime(long time){
    Date date = new Date(time);
    Format format = new SimpleDateFormat("hh:mm a MMM d-yy");
    return format.format(date);
  }


  /**
   * ButterKnife.bind in the constructor fills the views. The fields are package-private so the
   * binder class in this package can assign them.
   */
  public static class CommentViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.ivUserAvatar)
    ImageView ivUserAvatar;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.tvComment)
    TextView tvComment;

    public CommentViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

}
