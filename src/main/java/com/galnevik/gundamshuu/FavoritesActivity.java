/*
 * Shows the favorites stored in the local database as an animated grid, where a tap opens the
 * kit's gunpla screen and a long press offers delete, share or a shop search. onCreate reads the
 * column count from preferences and registers the grid for a context menu. It calls fillGrid only
 * when some network is connected. fillGrid sets the adapter field that both the tap listener and
 * onContextItemSelected use to look up the touched entry.
 */
package com.galnevik.gundamshuu;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.activeandroid.query.Delete;
import com.galnevik.gundamshuu.CategoryGridView.CategoryGridViewAdapter;
import com.galnevik.gundamshuu.GundamGridView.GundamGridViewActivity;
import com.galnevik.gundamshuu.Utils.MainGridItem;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FavoritesActivity extends AppCompatActivity implements NetworkChecker, GridFiller {

    /**
     * Milliseconds before the first grid cell starts its swing-in animation.
     */
    private static final int DELAY = 300;

    public List<MainGridItem> item = new ArrayList<>();
    private CategoryGridViewAdapter adapter;
    String filter_arg;

    /**
     * Returns true as soon as any network reported by the connectivity service is CONNECTED,
     * logging each state it checks on the way; a missing service or a null list gives false.
     */
    @Override
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    Log.i("Class", info[i].getState().toString());
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @InjectView(R.id.activity_gridview_gv)
    GridView activity_gridview_gv;

    PreferencesStorage preferences;

    SwingBottomInAnimationAdapter swingBottomInAnimationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_grid_view);
        ButterKnife.inject(this);

        // Show the donation message at random
        Random r = new Random();
        // nextInt can be negative, but the remainder is still zero about once in 13 calls; for
        // example -26 % 13 and 39 % 13 are both 0, so the message shows.
        if (r.nextInt() % 13 == 0) {
            Messages.donationMessage(this);
        }

        // Initialize the shared preferences storage
        preferences = new PreferencesStorage(this);

        // The PreferencesStorage constructor above fills the static settings that
        // getSharedPreference reads, so it must run first. With nothing stored the grid gets 3
        // columns, and a non-numeric stored value makes parseInt throw NumberFormatException.
        activity_gridview_gv.setNumColumns(Integer.parseInt(PreferencesStorage.getSharedPreference("numMColumnPref", "3")));

        // Long presses on the grid then open the menu built in onCreateContextMenu.
        registerForContextMenu(activity_gridview_gv);

        if (!isNetworkAvailable(this)) {
            Messages.noInternetMessage(this);
        } else {
            fillGrid();
        }

        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void fillGrid() {

        // Replaces the list with what MainGridItem.getAll returns, so a later call rebuilds the
        // grid from the current database contents.
        item = MainGridItem.getAll();

        adapter = new CategoryGridViewAdapter(this, item);

        swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
        // The assert below expects the view animator to exist once the grid is attached here.
        swingBottomInAnimationAdapter.setAbsListView(activity_gridview_gv);

        assert swingBottomInAnimationAdapter.getViewAnimator() != null;
        swingBottomInAnimationAdapter.getViewAnimator().setInitialDelayMillis(DELAY);

        activity_gridview_gv.setAdapter(swingBottomInAnimationAdapter);
        activity_gridview_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MainGridItem filteredItem = (MainGridItem) adapter.getItem(position);

                String gundamUrl = filteredItem.getGundamUrl();

                // The tapped entry's URL goes to the gundam grid screen under the extra "key",
                // together with filter_arg.
                Intent i = new Intent(FavoritesActivity.this, GundamGridViewActivity.class);
                i.putExtra("key", gundamUrl);
                i.putExtra("filter_arg", filter_arg);
                startActivity(i);
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        if (v.getId() == R.id.activity_gridview_gv) {
            getMenuInflater().inflate(R.menu.menu_favoritelongclick, menu);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;
        // The menu was registered on the grid, so its info is adapter info whose position picks
        // the long-pressed entry.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        MainGridItem filteredItem = (MainGridItem) adapter.getItem(info.position);

        final String gundamUrl = filteredItem.getGundamUrl();

        Intent intent = new Intent();

        switch (item.getItemId()) {
            case R.id.delete:
                // Delete data from favorite database
                new Delete()
                        .from(MainGridItem.class)
                        .where("URL = ?", gundamUrl)
                        .execute();

                adapter.notifyDataSetChanged();
                // Rebuilding the adapter from the database is what removes the deleted entry from
                // the screen. The delete matches on URL, so every row with that URL is removed,
                // duplicates included.
                fillGrid();
                break;
            case R.id.menu_item_share:
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "I'm viewing gundams on the Gunpla Viewer app! #gunpla #gundam" + " " +
                        gundamUrl);
                startActivity(Intent.createChooser(intent, "Share the Gunpla love!"));
                break;
            case R.id.amazon:
                try {
                    // Encoding turns spaces into plus signs, so "RX 78" becomes "RX+78" before it
                    // is appended to the search query.
                    String encodedName = URLEncoder.encode(filteredItem.getImageName(),"UTF-8");
                    String amznLink = "http://www.amazon.com/s/ref=nb_sb_noss_2?url=search-" +
                            "alias%3Daps&tag=YOUR_ASSOCIATE_TAG&field-keywords=" + encodedName;
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(amznLink));
                    startActivity(intent);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                break;

            default:
                result = super.onContextItemSelected(item);
                break;
        }
        return result;
    }

}
