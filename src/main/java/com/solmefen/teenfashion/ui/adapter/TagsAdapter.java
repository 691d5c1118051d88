/*
 * Binds a list of Tags to square picture cells a third of the screen wide, loading each URL with
 * Picasso cropped to the cell. A tap opens FullScreen with the item's id and the tagString given
 * at construction. A cell scales in the first time a position higher than any before it is bound,
 * until setLockedAnimations(true) is called. Callers own the public list: they change it directly
 * and then send the matching notify call.
 */
package com.solmefen.teenfashion.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.ui.activity.FullScreen;
import com.solmefen.teenfashion.ui.utils.Tags;

import java.util.List;

/**
 * Square picture cells of a 3-column grid; a tap opens the picture in FullScreen.
 */
public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.PhotoViewHolder> {
    public List<Tags> list;
    private final Context context;
    private final String tagString;
    private final int cellSize;
    private boolean lockedAnimations = false;
    private int lastAnimatedItem = -1;

    public TagsAdapter(Context context, List<Tags> list, String tagString) {
        this.context = context;
        this.list = list;
        this.tagString = tagString;
        // Fixed at construction: on a 1080-pixel-wide screen, each cell is 360 by 360.
        this.cellSize = context.getResources().getDisplayMetrics().widthPixels / 3;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false);
        view.getLayoutParams().height = cellSize;
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        Picasso.with(context)
                .load(list.get(position).getUrl())
                .placeholder(R.drawable.progress_animation)
                .resize(cellSize, cellSize)
                .centerCrop()
                .into(holder.ivPhoto);
        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FullScreen.class);
                // The position is read at tap time, so a cell bound earlier still opens the right
                // item after rows are inserted before it.
                intent.putExtra("id", list.get(holder.getAdapterPosition()).getId());
                intent.putExtra("tagString", tagString);
                context.startActivity(intent);
            }
        });
        // Each cell grows in once, the first time it is shown, until animations are locked.
        if (!lockedAnimations && position > lastAnimatedItem) {
            // lastAnimatedItem only rises, so scrolling back to a position already shown never
            // replays its animation. The delay grows with position: position 20 starts after 600
            // ms and then grows for 200 ms.
            lastAnimatedItem = position;
            holder.ivPhoto.setScaleX(0.f);
            holder.ivPhoto.setScaleY(0.f);
            holder.ivPhoto.animate()
                    .scaleX(1.f).scaleY(1.f)
                    .setStartDelay(30 * position)
                    .setDuration(200)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Locking stops only animations not yet begun; those already running finish.
     */
    public void setLockedAnimations(boolean lockedAnimations) {
        this.lockedAnimations = lockedAnimations;
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivPhoto;

        PhotoViewHolder(View view) {
            super(view);
            ivPhoto = (ImageView) view.findViewById(R.id.ivPhoto);
        }
    }
}
