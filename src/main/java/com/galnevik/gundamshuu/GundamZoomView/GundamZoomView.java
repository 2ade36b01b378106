/*
 * Shows one image full screen, loaded by Picasso from the URL in the "zoom" intent extra, and adds
 * pinch-zoom once the image has loaded.
 */
package com.galnevik.gundamshuu.GundamZoomView;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.galnevik.gundamshuu.R;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoViewAttacher;

public class GundamZoomView extends AppCompatActivity {

    @InjectView(R.id.zoomView)
    ImageView zoomView;

    PhotoViewAttacher mAttacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gundam_zoom_view);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must come after setContentView, because injection looks zoomView up in the inflated
        // layout.
        ButterKnife.inject(this);

        String url = getIntent().getStringExtra("zoom");
        com.squareup.picasso.Callback imageLoadedCallback = new com.squareup.picasso.Callback() {

            @Override
            public void onSuccess() {
                // The first successful load creates the attacher on zoomView, and a later one
                // calls update() so it uses the new drawable.
                if (mAttacher != null) mAttacher.update();
                else mAttacher = new PhotoViewAttacher(zoomView);
            }

            @Override
            public void onError() {

            }
        };
        
        // The placeholder shows while loading and the error drawable on failure; onError is empty,
        // so a failed load leaves the image without an attacher.
        Picasso.with(this).load(url).placeholder(R.drawable.placeholder).error(R.drawable.error).into(zoomView, imageLoadedCallback);
    }
}
