/*
 * Opens a full-screen pager of GundamGridItem images that starts at the "position" extra. It
 * restores the pager's lock state after a recreate, and it loads a banner ad only when the
 * "adEnabled" preference is "Enable".
 */
package com.galnevik.gundamshuu.GundamZoomView;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galnevik.gundamshuu.GundamGridView.GundamGridItem;
import com.galnevik.gundamshuu.R;
import com.galnevik.gundamshuu.Utils.HackyViewPager;

import java.util.List;

public class ZoomViewPagerActivity extends AppCompatActivity {

    // View Pager Layout
    private HackyViewPager viewPager;

    // Adapter
    private GundamZoomViewAdapter adapter;

    // Lock
    private static final String ISLOCKED_ARG = "isLocked";

    private List<GundamGridItem> item;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_view);

        // The action bar can be absent, so it is hidden only when present.
        if(getSupportActionBar() != null) getSupportActionBar().hide();

        // The empty default means a preference that was never set does not enable ads.
        String adEnable = PreferenceManager.getDefaultSharedPreferences(this).getString("adEnabled", "");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        viewPager = (HackyViewPager) findViewById(R.id.pager);

        Bundle extras = getIntent().getExtras();
        // Falls back to the first page when no position is passed.
        int position = extras.getInt("position", 0);
        // Unchecked cast: the "item" extra must be a serializable List of GundamGridItem.
        item = (List<GundamGridItem>)extras.getSerializable("item");

        adapter = new GundamZoomViewAdapter(this, item);
        viewPager.setAdapter(adapter);
        // Called after setAdapter, so the pager already knows the page count for this position.
        viewPager.setCurrentItem(position);



        // Keep if screen rotates
        if (savedInstanceState != null) {
            // Unlocked by default when the saved state has no lock flag.
            boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG, false);
            viewPager.setLocked(isLocked);
        }


        // matches() tests the whole string against the pattern, and "Enable" holds no regex
        // metacharacters, so this is a case-sensitive exact match.
        if(adEnable.matches("Enable")) {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }
    
}
