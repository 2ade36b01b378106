/*
 * Supplies ViewPager pages, one per GundamGridItem in the list. Each page inflates the
 * single-image zoom layout, has Picasso load that item's URL into it, and makes it zoomable once
 * the load succeeds. The inflated layout is both the view added to the container and the key
 * object returned, so isViewFromObject compares them by identity and destroyItem removes it
 * directly.
 */
package com.galnevik.gundamshuu.GundamZoomView;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.galnevik.gundamshuu.GundamGridView.GundamGridItem;
import com.galnevik.gundamshuu.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class GundamZoomViewAdapter extends PagerAdapter {

    // Tools
    private Activity mActivity;
    /**
     * Looked up again from the activity on each instantiateItem call.
     */
    private LayoutInflater inflater;

    
    private List<GundamGridItem> item;

    // Layout view
    ImageView zoomView;

    public GundamZoomViewAdapter(Activity activity, List<GundamGridItem> item) {
        this.mActivity = activity;
        this.item = item;
    }

    @Override
    public int getCount() {
        // One page per list entry; an empty list gives an empty pager.
        return item.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        
        String url = item.get(position).getGundamUrl();
        inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching to the container, because addView below attaches it with
        // full-size layout params.
        View viewLayout = inflater.inflate(R.layout.activity_gundam_zoom_view, container,
                false);

        // The cast requires the layout's zoomView to be a PhotoView.
        zoomView = (PhotoView) viewLayout.findViewById(R.id.zoomView);
        final ImageView pageView = zoomView;

        // Captures this page's view, so a load finishing late acts on its own page.
        Callback imageLoadedCallback = new Callback() {
            /**
             * This page's own: its first successful load creates the attacher, and a later one
             * just calls update() on it.
             */
            PhotoViewAttacher mAttacher;

            @Override
            public void onSuccess() {
                if (mAttacher != null) mAttacher.update();
                else {
                    mAttacher = new PhotoViewAttacher(pageView);
                }
            }

            @Override
            public void onError() {

            }
        };

        // The request is tagged with its page layout, so Picasso can pause or cancel it by that
        // tag.
        Picasso.with(mActivity).load(url).placeholder(R.drawable.placeholder).error(R.drawable.error).tag(viewLayout).into(zoomView, imageLoadedCallback);

        container.addView(viewLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
