/*
 * Shows a feed of images in a RecyclerView and records likes in Firebase Realtime Database. The
 * constructor resolves references for images, tags, notification, user_likes/<uid> and
 * image_likes. Each bound row loads pictures with Picasso, reads the user's like state into the
 * like button's tag and formats the like and view counts. A like tap branches on that tag: it
 * updates the local count, user_likes and notification entries, then starts an AsyncTask that runs
 * a transaction on tags/<tagString>/<id>/likes and stamps updatedAt when it completes. Other taps
 * go to the OnFeedItemClickListener, which must be set first, or start FullScreen, TagActivity or
 * RegisterPopupActivity.
 */
package com.solmefen.teenfashion.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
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
import com.google.firebase.database.MutableData;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.Utils;
import com.solmefen.teenfashion.ui.activity.FullScreen;
import com.solmefen.teenfashion.ui.activity.MainActivityads;
import com.solmefen.teenfashion.ui.activity.RegisterPopupActivity;
import com.solmefen.teenfashion.ui.activity.TagActivity;
import com.solmefen.teenfashion.ui.utils.Images;
import com.solmefen.teenfashion.ui.view.LoadingFeedItemView;
import com.volokh.danylo.hashtaghelper.HashTagHelper;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one row per Images entry. The fields context, user_likes, tag and userId are static, so the
 * adapter constructed most recently sets them for every instance and for the static view holders;
 * each adapter keeps its own tagString.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Rows are of the default type except row 0 while showLoadingView is true, which gets
     * VIEW_TYPE_LOADER.
     */
    public static final int VIEW_TYPE_DEFAULT = 1;
    public static final int VIEW_TYPE_LOADER = 2;
    private static  Context context;
    /**
     * Indexed by exponent / 3 in format: 1 for thousands, 2 for millions, 3 for billions; format
     * overwrites entry 0 with "+".
     */
    private static String[] suffix = new String[]{"","k+","m+","b+","t+"};
    /**
     * Upper bound on the length of a shortened count, suffix included, enforced by the loop in
     * format.
     */
    private static int MAX_LENGTH = 5;
    public List<Images> images;
    /**
     * Holds the value written by the most recent transaction in incrementCounterlikes.
     */
    private long count;
    public static final String ACTION_LIKE_IMAGE_CLICKED = "action_like_image_button";
    /**
     * Passed as the payload of notifyItemChanged after a like or unlike.
     */
    public static final String ACTION_LIKE_BUTTON_CLICKED = "action_like_button_button";
    public static DatabaseReference user_likes;
    public DatabaseReference imagelikes;
    /**
     * Set by showLoadingView and cleared when the loader view reports it has finished.
     */
    private boolean showLoadingView = false;
    public static DatabaseReference tag;
    public DatabaseReference notification;
    private OnFeedItemClickListener onFeedItemClickListener;

    /**
     * Recreated as a new map on every like tap and passed to updateChildren on images/<id> and
     * tags/<tagString>/<id>.
     */
    public Map<String, Object> childUpdates;
    public FirebaseDatabase database;
    public DatabaseReference img;
    /**
     * Recreated on every like tap; becomes {<imageId>: server timestamp, tag: tagString} under
     * user_likes/<uid>/<imageId>.
     */
    public Map<String, Object> like;
    static String userId;
    String tagString;
    /**
     * A user must be signed in here, because getCurrentUser() is dereferenced. tagString becomes the
     * tags/<tagString> node that like counts are written to.
     */
    public FeedAdapter(Context context, List<Images> images,String tagString) {
        this.context = context;
        this.images = images;
        database = FirebaseDatabase.getInstance();
        img = database.getReference("images");
        tag = database.getReference("tags");
        notification = database.getReference("notification");
        userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Bound to the uid signed in at construction, so like state read and written by this
        // adapter belongs to that user until a new adapter is made.
        user_likes = database.getReference("user_likes").child(userId);
        imagelikes = database.getReference("image_likes");
        this.tagString = tagString;
    }


    /**
     * Inflates item_feed for default rows and builds a LoadingFeedItemView in code for the loader;
     * any other viewType returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        if(viewType == VIEW_TYPE_DEFAULT) {
            // attachToRoot is false because RecyclerView adds the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_feed, parent, false);
            final CellFeedViewHolder cellFeedViewHolder = new CellFeedViewHolder(view);
            // Listeners are attached once per holder and read getAdapterPosition at tap time, so
            // they follow the holder as it is recycled to other positions.
            setupClickableViews(view, cellFeedViewHolder);
            viewHolder = cellFeedViewHolder;
        } else if(viewType == VIEW_TYPE_LOADER) {
            LoadingFeedItemView loadingFeedItemView = new LoadingFeedItemView(context);
            loadingFeedItemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder =  new LoadingCellFeedViewHolder(loadingFeedItemView);
        }
        return viewHolder;
    }
    /**
     * Shortens counts of 1000 or more into engineering notation with a letter suffix and wraps the
     * result in bold HTML; smaller counts are shown as plain digits.
     */
    private static Spanned
    format(int viewcount){
        String unitString = "";
        Spanned formattedString;
        if(viewcount >=1000) {
            suffix[0] = "+";
            // The pattern keeps the exponent a multiple of 3, so the exponent maps straight to a
            // thousands unit.
            DecimalFormat decimalFormat = new DecimalFormat("##0E0");
            unitString = decimalFormat.format(viewcount);
            // The last character is the exponent digit; e.g. E3 gives 3 / 3 = 1 ("k+") and E6
            // gives 2 ("m+").
            int uindex = Character.getNumericValue(unitString.charAt(unitString.length() - 1))/3;
            // e.g. a formatted string 12.3E3 becomes 12.3k+, six characters; the loop below trims
            // it to 12.k+ and then, since that matches digits-dot-letter-plus, to 12k+.
            unitString = unitString.replaceAll("E[0-9]", suffix[uindex]);
            //if there are characters than allowed MAX_LENGTH try to use at least one digit after the decimal point
            while (unitString.length() > MAX_LENGTH || unitString.matches("[0-9]+\\.[a-z]\\+")) {
                // Each pass drops the character before the two-character suffix and keeps it.
                unitString = unitString.substring(0, unitString.length() - 3) + unitString.substring(unitString.length() - 2);
            }
            formattedString = Html.fromHtml("<b>" + unitString + "</b><br>");
        }
        else{
            formattedString = Html.fromHtml("<b>" + String.valueOf(viewcount) + "</b><br>");
        }

        return formattedString;
    }
    private void setupClickableViews(final View view,final CellFeedViewHolder cellFeedViewHolder) {
        cellFeedViewHolder.btnComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comments callback gets the row's root view, position, image id and image
                // url.
                onFeedItemClickListener.onCommentsClick(view, cellFeedViewHolder.getAdapterPosition(),images.get(cellFeedViewHolder.getAdapterPosition()).getId(), images.get(cellFeedViewHolder.getAdapterPosition()).getUrl());
            }
        });
        cellFeedViewHolder.shopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onLinkClick(view, cellFeedViewHolder.getAdapterPosition(),images.get(cellFeedViewHolder.getAdapterPosition()).getId(), images.get(cellFeedViewHolder.getAdapterPosition()).getOriginal_link(), images.get(cellFeedViewHolder.getAdapterPosition()).getUrl());
            }
        });
        cellFeedViewHolder.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedItemClickListener.onMoreClick(v, cellFeedViewHolder.getAdapterPosition());
            }
        });
        cellFeedViewHolder.ivFeedCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view count is raised only on the local Images object before FullScreen
                // opens; nothing here writes it to the database.
                int pos =cellFeedViewHolder.getAdapterPosition();
                images.get(pos).setCount(images.get(pos).getCount()+1);
                Intent intent = new Intent(context,FullScreen.class);
                intent.putExtra("id", images.get(pos).getId());
                intent.putExtra("tagString", tagString);
                intent.putExtra("url",images.get(pos).getUrl());

                context.startActivity(intent);


            }
        });
        cellFeedViewHolder.btnLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               // getCurrentUser is dereferenced, so a signed-in (possibly anonymous) user is
               // required; anonymous users are sent to the login prompt instead.
               if(FirebaseAuth.getInstance().getCurrentUser().isAnonymous()){
                   askToLogin();
               }else {

                   like = new HashMap<>();
                   childUpdates = new HashMap<>();
                   int adapterPosition = cellFeedViewHolder.getAdapterPosition();
                   // The tag is set only by bindView, either at once for a null id or after the
                   // user_likes read returns, so a tap before then does nothing.
                   if (cellFeedViewHolder.btnLike.getTag() != null) {

                       // Compares the Integer tag with the autoboxed drawable id; the grey outline
                       // means not yet liked, so this is the like path.
                       if (cellFeedViewHolder.btnLike.getTag().equals(R.drawable.ic_heart_outline_grey)) {
                           user_likes.keepSynced(true);
                           if(images.get(adapterPosition).getId() != null){
                               // The snapshot of the read is not used; its callback just runs the
                               // writes below after one round trip.
                               img.child(images.get(adapterPosition).getId()).child("likes").addListenerForSingleValueEvent(new ValueEventListener() {
                                   @Override
                                   public void onDataChange(DataSnapshot snapshot) {
                                       // The increment runs on the AsyncTask through the
                                       // tags/<tagString>/<id>/likes transaction. The row shows
                                       // the image's own count, raised at the tap.
                                       new likes().execute(images.get(adapterPosition).getId(), "1");
                                       img.child(images.get(adapterPosition).getId()).updateChildren(childUpdates);
                                       tag.child(tagString).child(images.get(adapterPosition).getId()).updateChildren(childUpdates);
                                       cellFeedViewHolder.likes.setText(format((int) images.get(adapterPosition).getLikes())+" Likes");
                                       notification.child("like").child(images.get(adapterPosition).getId()).child(userId).setValue(true);
                                       notification.child("comment").child(images.get(adapterPosition).getId()).child(userId).setValue(true);
                                       notification.child("link").child(images.get(adapterPosition).getId()).child(userId).setValue(true);
                                       imagelikes.child(images.get(adapterPosition).getId()).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(ServerValue.TIMESTAMP);
                                   }

                                   @Override
                                   public void onCancelled(DatabaseError firebaseError) {

                                   }
                               });
                               // Raised before the read returns, so the count shown by the
                               // callback already includes this like.
                               images.get(adapterPosition).likes += 1;
                               like.put(images.get(adapterPosition).getId(), ServerValue.TIMESTAMP);
                               like.put("tag", tagString);
                               // Writes the like map under user_likes/<uid>/<imageId>, which
                               // bindView later reads to show the red heart.
                               user_likes.child(images.get(adapterPosition).getId()).updateChildren(like);
                               // Rebinds the row; the red heart set next stays in place until the
                               // rebind's user_likes read sets the icon again.
                               notifyItemChanged(adapterPosition, ACTION_LIKE_BUTTON_CLICKED);
                               cellFeedViewHolder.btnLike.setImageResource(R.drawable.ic_heart_red);
                               // The snackbar is shown only when the adapter's context is a
                               // MainActivityads.
                               if (context instanceof MainActivityads) {
                                   ((MainActivityads) context).showLikedSnackbar();
                               }
                           }
                       }
                       else {
                           // Unlike path: mirrors the like path and takes the like off the
                           // counter.
                           if(images.get(adapterPosition).getId() != null){
                               // Lowered before the read, so the callback shows the count without
                               // this like.
                               images.get(adapterPosition).likes -= 1;
                               img.child(images.get(adapterPosition).getId()).child("likes").addListenerForSingleValueEvent(new ValueEventListener() {
                                   @Override
                                   public void onDataChange(DataSnapshot snapshot) {
                                       new likes().execute(images.get(adapterPosition).getId(), "-1");
                                       img.child(images.get(adapterPosition).getId()).updateChildren(childUpdates);
                                       tag.child(tagString).child(images.get(adapterPosition).getId()).updateChildren(childUpdates);
                                       cellFeedViewHolder.likes.setText(format((int) images.get(adapterPosition).getLikes())+" Likes");
                                       notification.child("like").child(images.get(adapterPosition).getId()).child(userId).removeValue();
                                       notification.child("comment").child(images.get(adapterPosition).getId()).child(userId).removeValue();
                                       notification.child("link").child(images.get(adapterPosition).getId()).child(userId).removeValue();
                                       imagelikes.child(images.get(adapterPosition).getId()).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).removeValue();
                                   }

                                   @Override
                                   public void onCancelled(DatabaseError firebaseError) {

                                   }
                               });
                               // Removes the whole user_likes entry, so later binds show the grey
                               // outline.
                               user_likes.child(images.get(adapterPosition).getId()).removeValue();
                               notifyItemChanged(adapterPosition, ACTION_LIKE_BUTTON_CLICKED);
                               cellFeedViewHolder.btnLike.setImageResource(R.drawable.ic_heart_outline_grey);
                               if (context instanceof MainActivityads) {
                                   ((MainActivityads) context).showUnLikedSnackbar();
                               }
                           }
                       }
                   }

               }
           }
        });
        cellFeedViewHolder.ivUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the image id and author with clicked set to false.
                onFeedItemClickListener.onProfileClick(view, images.get(cellFeedViewHolder.getAdapterPosition()).getId(), images.get(cellFeedViewHolder.getAdapterPosition()).getAuthor(), false);
            }
        });

    }



    /**
     * Every holder is cast to CellFeedViewHolder, which the loader holder extends, so bindView
     * runs for the loader row too before its animation starts.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CellFeedViewHolder cellFeedViewHolder = (CellFeedViewHolder) viewHolder;
        cellFeedViewHolder.bindView(images.get(position),position);
        int viewType = getItemViewType(position);
        if(viewType==VIEW_TYPE_LOADER) {
            bindLoadingFeedItem((LoadingCellFeedViewHolder) viewHolder);
        }

    }

    /**
     * When loading finishes the flag is cleared and row 0 is rebound, now as a default row.
     */
    private void bindLoadingFeedItem(final LoadingCellFeedViewHolder holder) {
        holder.loadingFeedItemView.setOnLoadingFinishedListener(new LoadingFeedItemView.OnLoadingFinishedListener() {
            @Override
            public void onLoadingFinished() {
                showLoadingView = false;
                notifyItemChanged(0);
            }
        });
        holder.loadingFeedItemView.startLoading();
    }

    @Override
    public int getItemViewType(int position) {
        return showLoadingView && position == 0 ? VIEW_TYPE_LOADER : VIEW_TYPE_DEFAULT;
    }

    @Override
    public int getItemCount() {
        // The loader takes the place of row 0 rather than adding a row, so the count is just the
        // number of images.
        return images.size();
    }

    public void setOnFeedItemClickListener(OnFeedItemClickListener onFeedItemClickListener) {
        this.onFeedItemClickListener = onFeedItemClickListener;
    }

    /**
     * Turns row 0 into the loader row; its animation starts when the row is bound.
     */
    public void showLoadingView() {
        showLoadingView = true;
        notifyItemChanged(0);
    }

    public interface OnFeedItemClickListener {
        public void onCommentsClick(View v, int position, String id, String url);

        public void onLinkClick(View v, int position, String id, String original_link, String url);

        public void onMoreClick(View v, int itemPosition);

        public void onProfileClick(View v, String id, String author, boolean clicked);
    }
    /**
     * Opens RegisterPopupActivity with the prompt text passed as the "string" extra.
     */
    private void askToLogin(){

        Intent i = new Intent(context, RegisterPopupActivity.class);
        i.putExtra("string","Please Login to Like/Unlike");
        context.startActivity(i);



    }

      /**
       * Holds the views of one feed row and fills them from an Images entry in bindView; it reads
       * the adapter's static context and user_likes.
       */
      public static class CellFeedViewHolder extends RecyclerView.ViewHolder {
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
         * Replaced with a new helper on every bind, attached to the note text.
         */
        private HashTagHelper mTextHashTagHelper;

        public CellFeedViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }


        public void bindView(Images feedItem, int pos) {
            Utils.overrideFonts(context, root);
            // The root tag records which image the row shows, so the async like-state callback can
            // tell whether the row was recycled meanwhile.
            root.setTag(feedItem.getId());
            if(feedItem.getId() != null){

                // The like icon and its tag are set asynchronously from this user's user_likes
                // entry, unless the row shows another image by then. The tag is the resource id
                // that the like click compares against.
                user_likes.child(feedItem.getId()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The holder may have been rebound to another image before the read
                        // returned; then its result is dropped.
                        if (!feedItem.getId().equals(root.getTag())) {
                            return;
                        }
                        if (dataSnapshot.exists()) {
                            btnLike.setImageResource(R.drawable.ic_heart_red);
                            btnLike.setTag(R.drawable.ic_heart_red);
                        } else {
                            btnLike.setImageResource(R.drawable.ic_heart_outline_grey);
                            btnLike.setTag(R.drawable.ic_heart_outline_grey);
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }else{
                btnLike.setImageResource(R.drawable.ic_heart_outline_grey);
                btnLike.setTag(R.drawable.ic_heart_outline_grey);
            }


            // With no author image the default avatar is shown.
            if(feedItem.author_img == null){

                profile(ivUserProfile,feedItem.author);

            }else{
                Picasso.with(context).load(feedItem.author_img).placeholder(R.drawable.progress_animation).into(ivUserProfile);
            }
            if(feedItem.getUrl() != null) {
                // The image URL is loaded with its /originals/ segment swapped for /564x/, with an
                // animated placeholder until it arrives.
                Picasso.with(context).load(feedItem.getUrl().replace("/originals/","/564x/")).placeholder(R.drawable.progress_animation).into(ivFeedCenter);

            }else{
                // With no URL the feed image gets the default avatar drawable.
                profile(ivFeedCenter,"");
            }

            if(feedItem.getAuthor() != null)
                vname.setText(feedItem.getAuthor());
            else
                vname.setText("");
            if(feedItem.getNote() != null){

                note.setText(feedItem.getNote());
            }else
                note.setText("");


            // Tags in the note are colored with btn_send_normal; a tap on one opens TagActivity
            // with the tag text.
            mTextHashTagHelper = HashTagHelper.Creator.create(context.getResources().getColor(R.color.btn_send_normal), new HashTagHelper.OnHashTagClickListener() {
                @Override
                public void onHashTagClicked(String hashTag) {
                    Intent intent =new Intent(context,TagActivity.class);
                    intent.putExtra("tag",hashTag);
                    context.startActivity(intent);
                }
            });
            mTextHashTagHelper.handle(note);
            // Both counts are cast from long to int before being formatted.
            likes.setText(format((int) feedItem.getLikes())  + " Likes");
            viewstext.setText(format((int) feedItem.getCount()) + " Views");
        }


    }




    /**
     * Row holder for the loading animation; it keeps the LoadingFeedItemView so the adapter can
     * start it and listen for its end.
     */
    public static class LoadingCellFeedViewHolder extends CellFeedViewHolder {

        LoadingFeedItemView loadingFeedItemView;

        public LoadingCellFeedViewHolder(LoadingFeedItemView view) {
            // The super constructor runs ButterKnife.bind on this view, so it must hold every id
            // the binder requires.
            super(view);
            this.loadingFeedItemView = view;
        }

        @Override
        public void bindView(Images feedItem, int pos) {
            super.bindView(feedItem, pos);


        }
    }
    /**
     * Runs incrementCounterlikes for the image id passed as the first argument, with the step
     * passed as the second.
     */
    class likes extends AsyncTask<String, Void, Void> {

        /**
         * args[0] is the image id and args[1] the step as text, "1" or "-1", parsed as a long.
         */
        @Override
        protected Void doInBackground(String... args) {


            incrementCounterlikes(args[0], Long.parseLong(args[1]));

            return null;

        }}


    /**
     * Shows the default avatar drawable in the given ImageView.
     */
    public static void profile(final ImageView ivUserProfile, final String author) {

        ivUserProfile.setImageResource(R.drawable.default_avatar);

    }


    /**
     * The like count lives under tags/<tagString>/<imageId>/likes. step is 1 for a like and -1 for an unlike.
     */
    public void incrementCounterlikes(final String imageId, final long step){
        // The transaction reads and writes the counter atomically on the server, so concurrent
        // likes from other users are not lost.
        tag.child(this.tagString).child(imageId).child("likes").runTransaction(new com.google.firebase.database.Transaction.Handler() {
            @Override
            public  Transaction.Result doTransaction(MutableData curData) {
                // A missing counter starts at 1 on a like and 0 on an unlike. Otherwise the stored
                // value is read as a Long and stepped. The database client may call this handler
                // more than once if the data changed on the server.
                if (curData.getValue() == null) {
                    curData.setValue(Math.max(step, 0));
                } else {
                    // e.g. a stored 7 with step -1 becomes 6; the stored value must be a Long for
                    // the cast to work.
                    count = ((long)curData.getValue()+step);
                    curData.setValue(count);
                }


                return Transaction.success(curData);
            }


            @Override
            public void onComplete(DatabaseError firebaseError, boolean committed,
                                   DataSnapshot currentData) {
                //This method will be called once with the results of the transaction.
                if(!imageId.isEmpty() && imageId!= null){
                    tag.child(tagString).child(imageId).child("updatedAt").setValue(ServerValue.TIMESTAMP);
                }

            }
        });
    }


}
