/*
 * Shows a list of Comments as rows with the comment text, the commenter's name and a rounded
 * avatar loaded from the comment's userimg. Rows are filled only from the list, which is read
 * afresh on each bind.
 */
package com.solmefen.teenfashion.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.ui.utils.Comments;
import com.solmefen.teenfashion.ui.utils.RoundedTransformation;

import java.util.List;

public class PopbusinessAdapter extends RecyclerView.Adapter<PopbusinessAdapter.CompanyObjectHolder> {
    private List<Comments> commentsList;
    private Context context;
    FirebaseDatabase database;
    DatabaseReference myRef;
    private int avatarSize;

    /**
     * comments is kept by reference, so later changes to it show up after a notify call.
     */
    public PopbusinessAdapter(Context context, List<Comments> comments) {
        this.context = context;
        // Avatar edge in pixels, taken from the same dimen the other adapters use.
        this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.comment_avatar_size);
        this.commentsList = comments;
        database = FirebaseDatabase.getInstance();
        this.myRef = database.getReference("user");

    }

    @Override
    public PopbusinessAdapter.CompanyObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Every row uses item_comment; viewType is not consulted.
        View view = LayoutInflater.from(context)
                        .inflate(R.layout.item_comment, parent, false);

        return new PopbusinessAdapter.CompanyObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(PopbusinessAdapter.CompanyObjectHolder holder, final int position) {

        holder.tvComment.setText(commentsList.get(position).getComment());

        holder.name.setText(commentsList.get(position).getUsername());

        // The image is cropped to fill an avatarSize square and then given rounded corners.
        // centerCrop needs the target size from resize, so without the resize call Picasso rejects
        // the request.
        Picasso.with(context).load(commentsList
                .get(position).getUserimg())
                .centerCrop()
                .resize(avatarSize, avatarSize)
                .transform(new RoundedTransformation())
                .into(holder.ivUserAvatar);

    }

    @Override
    public int getItemCount() {
        // Reads the list's current size, so the count follows changes made through the caller's
        // reference.
        return commentsList.size();
    }

    /**
     * Looks up its three views by id once, when the holder is created, so later binds reuse them;
     * findViewById returns null for an id missing from the layout.
     */
    public static class CompanyObjectHolder extends RecyclerView.ViewHolder {
        ImageView ivUserAvatar;
        TextView tvComment;
        TextView name;

        public CompanyObjectHolder(View itemView) {
            super(itemView);
            ivUserAvatar = (ImageView) itemView.findViewById(R.id.ivUserAvatar);
            tvComment = (TextView) itemView.findViewById(R.id.tvComment);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
