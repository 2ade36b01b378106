/*
 * Supplies the grid rows for a list of MainGridItem entries and narrows that list by a name
 * search. It keeps two list references: `item` is the full list it was given, and `filteredItem`
 * is what the grid shows. Both start as the same list object. getView reads only `filteredItem`:
 * it takes the caption from the entry and has Picasso load the entry's image URL. GundamFilter
 * builds a new matching list from `item`, and its publishResults swaps that list into
 * `filteredItem` and refreshes the grid.
 */
package com.galnevik.gundamshuu.CategoryGridView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnevik.gundamshuu.R;
import com.galnevik.gundamshuu.Utils.ImageViewTopCrop;
import com.galnevik.gundamshuu.Utils.MainGridItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CategoryGridViewAdapter extends BaseAdapter implements Filterable {

    /**
     * `item` is never reassigned, so a search always starts from the full list. `filteredItem` is
     * replaced on each published filter result.
     */
    private List<MainGridItem> item, filteredItem;
    protected Context mContext;
    private GundamFilter gundamFilter;

    public CategoryGridViewAdapter(Context c, List<MainGridItem> results) {
        mContext = c;
        // The caller's list is stored as is, so later changes made to it by the caller show
        // through both fields.
        this.item = results;
        this.filteredItem = results;
    }

    @Override
    public int getCount() {
        return filteredItem.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the current filtered list, so the same entry can get a
        // different id after a search.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordHolder holder = null;

        // A recycled row keeps its RecordHolder as the view tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_grid_view, parent, false);
            holder = new RecordHolder();
            holder.title = (TextView) convertView.findViewById(R.id.gundamName);
            holder.thumbnail = (ImageViewTopCrop) convertView.findViewById(R.id.gundamImage);
            // MATRIX scaling leaves image placement to the view's image matrix rather than to a
            // fixed fit mode.
            holder.thumbnail.setScaleType(ImageView.ScaleType.MATRIX);

            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }

		String url = filteredItem.get(position).getImageUrl();
		// The request is tagged with the row view, and the placeholder or error drawable fills the
		// thumbnail until the image arrives or the load fails.
		Picasso.with(mContext)
                .load(url)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.error)
                .tag(convertView)
                .into(holder.thumbnail);

        holder.title.setText(filteredItem.get(position).getImageName());

        return convertView;
    }


    static class RecordHolder {
        TextView title;
        ImageViewTopCrop thumbnail;
    }

    // This filters the grid when searching for Gundams by name
    @Override
    public Filter getFilter() {
        if (gundamFilter == null) {
            gundamFilter = new GundamFilter();

        }
        return gundamFilter;
    }

    private class GundamFilter extends Filter {

        // Actual filtering of results
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query publishes the full `item` list itself rather than a copy.
            if (constraint != null && constraint.length() > 0) {
                List<MainGridItem> tempList = new ArrayList<>();

                // Search filter
                for (MainGridItem i : item) {
                    // The match is a case-insensitive substring test, so a query of "zaku" keeps a
                    // name such as "MS-06 Zaku II".
                    if (i.getImageName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        tempList.add(i);
                    }
                }
                filterResults.count = tempList.size();
                filterResults.values = tempList;
            } else {
                filterResults.count = item.size();
                filterResults.values = item;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the UI thread after performFiltering ends, so `filteredItem`
            // is changed only there.
            filteredItem = (List<MainGridItem>) results.values;
            notifyDataSetChanged();
        }

    }

}
