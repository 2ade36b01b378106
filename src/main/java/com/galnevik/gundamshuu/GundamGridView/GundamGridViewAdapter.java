/*
 * Turns a list of grid items into image cells for a GridView. For each position, getView picks the
 * thumbnail or the link URL according to the image-quality preference, reuses or inflates the
 * cell, and loads the image with Picasso. It also attaches listeners that open the zoom pager on
 * tap or share the link on long press. The list is held by reference, so the caller's changes to
 * it show after the next redraw.
 */
package com.galnevik.gundamshuu.GundamGridView;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galnevik.gundamshuu.GundamZoomView.ZoomViewPagerActivity;
import com.galnevik.gundamshuu.R;
import com.galnevik.gundamshuu.Utils.ImageViewTopCrop;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

public class GundamGridViewAdapter extends BaseAdapter {

    protected Context mContext;
    private List<GundamGridItem> item;

    public GundamGridViewAdapter(Context context, List<GundamGridItem> item){
        mContext = context; this.item = item;}

    @Override
    public int getCount() {
        return item.size();
    }

    @Override
    public Object getItem(int position) {
        return item.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot, not a particular item, across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordHolder holder;
        View rowView = convertView;
        String url = null;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The setting is read for every cell, so a change applies to cells drawn afterward without
        // a new adapter.
        String imgQuality = sharedPreferences.getString("imgQualityPref", "Low");
        if(item != null) {
            // "Low", also the default, shows the img source; any other value loads the anchor
            // target URL into the cell instead.
            if (imgQuality.equalsIgnoreCase("Low")){
                url = item.get(position).getImageUrl();
            }
            else {
                url = item.get(position).getGundamUrl();
            }
        }

        // Cells are inflated only when the grid has none to recycle; the holder kept in the tag
        // spares a findViewById on reuse.
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            rowView = inflater.inflate(R.layout.gundam_grid_view, parent, false);
            holder = new RecordHolder();
            holder.thumbnail = (ImageViewTopCrop) rowView.findViewById(R.id.gundamInsideImage);
            holder.thumbnail.setScaleType(ImageView.ScaleType.MATRIX);
            rowView.setTag(holder);

        } else {
            holder = (RecordHolder) rowView.getTag();
        }

        // Loading into a reused ImageView replaces Picasso's earlier request for it, so a recycled
        // cell does not keep the previous row's image; the row tag groups requests for pausing or
        // cancelling.
        Picasso.with(mContext).load(url).placeholder(R.drawable.placeholder).
                error(R.drawable.error).tag(rowView).into(holder.thumbnail);
                // Listeners are replaced on every bind, so a recycled cell reports its current
                // position.
                rowView.setOnClickListener(new OnImageClickListener(position));
        rowView.setOnLongClickListener(new OnImageLongClickListener(position, item.get(position).getGundamUrl()));

        return rowView;
    }

    class OnImageLongClickListener implements View.OnLongClickListener{
        public OnImageLongClickListener(int position, String url){
            this.position = position;
            this.url = url;
        }
        int position;
        String url;
        @Override
        public boolean onLongClick(View v) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // Shares the anchor target URL whatever the quality setting.
            intent.putExtra(Intent.EXTRA_TEXT, "I'm checking this out using the Gunpla Viewer app! #gunpla #gundam "+ url +" http://short.example/gunpla-viewer");
            mContext.startActivity(Intent.createChooser(intent, "Share this Gunpla!"));
            // Returning true consumes the long press, so it does not also open the zoom pager.
            return true;
        }
    }

    class OnImageClickListener implements View.OnClickListener{
        public OnImageClickListener(int position){
            this.position = position;
        }
        int position;

        @Override
        public void onClick(View v) {
            Intent i = new Intent(mContext, ZoomViewPagerActivity.class);
            i.putExtra("position", position);
            // The whole list is sent with the position so the pager can page through every image;
            // the cast holds because the activity passes an ArrayList and each item is
            // Serializable.
            i.putExtra("item", (Serializable)item);
            mContext.startActivity(i);
        }
    }

    static class RecordHolder {
        ImageViewTopCrop thumbnail;
    }
}
