/*
 * Shows the images linked on one kit page as an animated grid, and switches among that page's
 * sub-pages from the menu. onCreate reads the page URL and grade filter from the launching Intent,
 * checks connectivity and calls fillGrid. fillGrid fetches and parses the page with Jsoup on a
 * worker thread and hands the found items to the main thread through handler. The menu's switch
 * item advances itemSwitch and switchStep, then calls fillGrid again, which rebuilds the URL from
 * itemSwitch. The other menu items open the base page in a web view, share it, or close the
 * screen.
 */
package com.galnevik.gundamshuu.GundamGridView;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galnevik.gundamshuu.GridFiller;
import com.galnevik.gundamshuu.Messages;
import com.galnevik.gundamshuu.NetworkChecker;
import com.galnevik.gundamshuu.PreferencesStorage;
import com.galnevik.gundamshuu.R;
import com.galnevik.gundamshuu.WebviewActivity;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class GundamGridViewActivity extends AppCompatActivity implements NetworkChecker, GridFiller {

    @InjectView(R.id.activity_gundam_grid)
    GridView activity_gundam_grid;

    /**
     * Backing list shared by reference with the current adapter; it is only changed on the main
     * thread, where it is cleared and refilled after each successful load.
     */
    public List<GundamGridItem> item = new ArrayList<>();
    private GundamGridViewAdapter adapter;
    String gundamURL;
    /**
     * Selects which sub-page fillGrid loads: "parts", "review" or "construction"; any other value,
     * including the empty start value, loads the base page.
     */
    String itemSwitch;
    Intent intent;
    Handler handler = new Handler();
    MaterialDialog dialog;
    /**
     * Position in the menu's sub-page cycle: at 0 the next press selects parts, at 1 construction
     * or review depending on grade, at 2 review, then it wraps back to 0.
     */
    int switchStep = 0;

    String filter_arg;
    PreferencesStorage preferences;
    private static final int DELAY = 300;
    /**
     * The kit page's base URL, before any page suffix, so sharing always links the main page, also
     * when nothing was downloaded.
     */
    String saveURL;

    /**
     * Returns true on the first network whose state is CONNECTED, logging each state it checks; a
     * missing service, a null array or no connected network gives false.
     */
    @Override
    public boolean isNetworkAvailable(Context context){
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(manager != null){
            NetworkInfo[] ninfo = manager.getAllNetworkInfo();
            if(ninfo != null) {
                for (int i = 0; i < ninfo.length; i++) {
                    Log.i("Class", ninfo[i].getState().toString());
                    if (ninfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gundam_view);
        ButterKnife.inject(this);
        Random r = new Random();
        // nextInt may be negative, but remainders from -7 to 7 still leave zero for about one
        // value in eight, so the donation prompt shows on roughly one launch in eight.
        if(r.nextInt() % 8 == 0){
            Messages.donationMessage(this);
        }
        intent = getIntent();
        saveURL = intent.getStringExtra("key");
        filter_arg = intent.getStringExtra("filter_arg");
        // Without this extra the screen behaves as Master Grade, so the menu cycle never reaches
        // the construction page.
        if(filter_arg == null){
            filter_arg = "Master Grade";
        }
        if(itemSwitch == null)
            itemSwitch = "";

        preferences = new PreferencesStorage(this);
        // The column count is stored as a string and parsed here; with no setting the grid has 2
        // columns.
        activity_gundam_grid.setNumColumns(Integer.parseInt(PreferencesStorage.getSharedPreference("numColumnPref", "2")));
        String adEnable = PreferencesStorage.getSharedPreference("adEnabled","");
        if(!isNetworkAvailable(this)){
            Messages.noInternetMessage(this);
        }else{
            fillGrid();
            // matches needs the whole string to equal "Enable", so the empty default leaves ads
            // off; ads are only requested when a network was found.
            if(adEnable.matches("Enable")){
                AdView mAdView = (AdView) findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }

        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Starts one asynchronous load of the page chosen by itemSwitch and returns at once; the grid
     * changes only when the worker posts its result.
     */
    @Override
    public void fillGrid() {
        gundamURL = intent.getStringExtra("key");
        // The dialog is shown while loading and dismissed from the worker once parsing ends or
        // fails.
        dialog = Messages.visitOnWebMessage(this, gundamURL);
        Thread downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String gundamURL = intent.getStringExtra("key");
                    saveURL = gundamURL;
                    // The last four characters, ".htm", are replaced, so "kit.htm" becomes "kiti.htm",
                    // "kitp.htm" or "kitc.htm". Any other value loads the base URL as is.
                    if (itemSwitch.matches("parts"))
                        gundamURL = gundamURL.substring(0, gundamURL.length() - 4) + "i.htm";
                    else if (itemSwitch.matches("review"))
                        gundamURL = gundamURL.substring(0, gundamURL.length() - 4) + "p.htm";
                    else if (itemSwitch.matches("construction"))
                        gundamURL = gundamURL.substring(0, gundamURL.length() - 4) + "c.htm";
                    // The fetch and parse block until the page arrives, which is why they run off
                    // the main thread; network or HTTP failures arrive as the IOException caught
                    // below.
                    Document doc = Jsoup.connect(gundamURL).get();
                    Elements gundamItem = doc.select("a");
                    // Collected apart and put in item on the main thread, so the grid shown keeps
                    // its list until the new page is ready.
                    final List<GundamGridItem> found = new ArrayList<>();

                    for (int i = 0; i < gundamItem.size(); i++) {
                        // Only the first img inside each anchor counts, with its src made absolute
                        // against the page URL. The lowercase test accepts .JPG as well, anchors
                        // without an image are skipped, and page order is kept.
                        if (gundamItem.get(i).select("img").attr("abs:src").toLowerCase().endsWith(".jpg")) {
                            found.add(new GundamGridItem(gundamItem.get(i).select("img").attr("abs:src"), gundamItem.get(i).attr("abs:href")));
                        }
                    }
                    dialog.dismiss();
                    // handler was created with the activity on the main thread, so this Runnable
                    // runs there, where the list and the grid may be touched.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            item.clear();
                            item.addAll(found);
                            // A new adapter is built for every load and wrapped for the swing-in
                            // animation; the wrapper must be given the grid before its animator is
                            // used.
                            adapter = new GundamGridViewAdapter(GundamGridViewActivity.this, item);
                            SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
                            swingBottomInAnimationAdapter.setAbsListView(activity_gundam_grid);
                            assert swingBottomInAnimationAdapter.getViewAnimator() != null;
                            // Cells wait 300 ms before the first one swings in.
                            swingBottomInAnimationAdapter.getViewAnimator().setInitialDelayMillis(DELAY);
                            activity_gundam_grid.setAdapter(swingBottomInAnimationAdapter);
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                    // A page that fails ends the loading and says so.
                    dialog.dismiss();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Messages.loadFailedMessage(GundamGridViewActivity.this);
                        }
                    });
                }
            }
        });
        downloadThread.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_gundam_view, menu);
        return true;
    }

    /**
     * The local intent shadows the field, so the launching Intent stays available to fillGrid.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent();
        switch (item.getItemId()){
            case R.id.switchDetails:
                // Example: for a Master Grade kit, presses give parts, review, parts, review; for
                // a Perfect Grade kit they give parts, construction, review, then start over.
                switch (switchStep) {
                    case 0:
                        itemSwitch = "parts";
                        switchStep++;
                        break;

                    case 1:
                        if(filter_arg.matches("Perfect Grade")){
                            itemSwitch = "construction";
                            switchStep++;
                        }else{
                            switchStep = 0;
                            itemSwitch = "review";
                        }
                        break;
                    case 2:
                        itemSwitch = "review";
                        switchStep = 0;
                        break;

                    default:
                        itemSwitch = "review";
                        break;
                }
                // A null adapter means no load has completed yet, so the cycle is overridden and
                // the review page is loaded. Otherwise the grid is redrawn from the current list
                // while the new page loads.
                if (adapter == null)
                    itemSwitch = "review";
                else
                    adapter.notifyDataSetChanged();

                fillGrid();
                break;
            case R.id.web:
                intent = new Intent(this, WebviewActivity.class);
                // gundamURL is the base URL set by the last fillGrid call, not the sub-page shown,
                // and is null if no load was started because no network was found.
                intent.putExtra("key", gundamURL);
                startActivity(intent);
                break;
            case android.R.id.home:
                finish();
                break;

            case R.id.menu_item_share:
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "I'm viewing gundams on the Gunpla Viewer app! #gunpla #gundam "+ saveURL +" http://short.example/gunpla-viewer");
                startActivity(Intent.createChooser(intent, "Share the Gunpla love!"));
                break;
            default:
                return super.onOptionsItemSelected(item);
        }


        return true;
    }
}
