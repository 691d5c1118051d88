/*
 * Feeds a list view from parallel string lists. catHead sets the row count and each row's heading.
 * catBackground at the same position gives the image URL that Picasso loads blurred behind the
 * heading, so catBackground needs an entry for every heading. Rows are reused through a ViewHolder
 * kept in the view's tag, and the Roboto-Bold typeface is loaded from assets once in the
 * constructor.
 */
package com.solmefen.teenfashion.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solmefen.teenfashion.R;
import com.solmefen.teenfashion.Utils;
import com.solmefen.teenfashion.ui.utils.Blur;

import java.util.ArrayList;

public class CreateBusinessAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> catHead;
    private ArrayList<String> catText;
    private ArrayList<String> catBackground;
    Typeface custom_font;

    public CreateBusinessAdapter(Context context, ArrayList<String> catName, ArrayList<String> catBackground, ArrayList<String> catText) {
        this.context = context;
        this.catHead = catName;
        this.catBackground = catBackground;
        this.catText=catText;
        this.custom_font = Typeface.createFromAsset(context.getAssets(),  "Roboto-Bold.ttf");
    }

    @Override
    public int getCount() {
        return catHead.size();
    }

    @Override
    public Object getItem(int position) {
        return catHead.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh view is inflated and searched. Its holder goes into the tag, so later reuse
        // of the view skips findViewById.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.createbuisnessitem, parent, false);
            holder = new ViewHolder();
            holder.headText = (TextView) convertView.findViewById(R.id.cb_item_head);

            holder.backImage = (ImageView) convertView.findViewById(R.id.cb_item_image);
            holder.frame = (FrameLayout) convertView.findViewById(R.id.frame);
            // Set only on creation, since a reused view keeps its typeface.
            holder.headText.setTypeface(custom_font);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.headText.setText(catHead.get(position));

        // Picasso shows the progress placeholder while loading, and a new into() on a reused
        // ImageView replaces that view's earlier request.
        Picasso.with(context)
                .load(catBackground.get(position)).placeholder(R.drawable.progress_animation)
                .transform(new Blur(context, 10))
                .into(holder.backImage);
        Utils.overrideFonts(context,holder.frame);
        return convertView;
    }
    /**
     * Overwritten on every getView call before use, so it only refers to the holder of the row
     * being built.
     */
    private ViewHolder holder;

    class ViewHolder {
        private TextView headText;
        private TextView subText;
        private ImageView backImage;
        private FrameLayout frame;

    }
}
