/*
 * Shows one kit category as a grid that is scraped from a catalogue web page. onCreateView reads
 * the preferences and, when a network is connected, calls fillGrid. fillGrid downloads and parses
 * the category page on a worker thread, then posts the results to the main thread, where a
 * filtering adapter wrapped in a swing-in animation is built and attached. The `adapter` field
 * stays null until that post has run: the search listener skips filtering until then.
 * Long-pressing an item offers a store search, sharing its link, or saving it as a favourite.
 * onResume sometimes shows a blog dialog unless the user has declined it.
 */
package com.galnevik.gundamshuu.CategoryGridView;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.galnevik.gundamshuu.GridFiller;
import com.galnevik.gundamshuu.GundamGridView.GundamGridViewActivity;
import com.galnevik.gundamshuu.Messages;
import com.galnevik.gundamshuu.NetworkChecker;
import com.galnevik.gundamshuu.PreferencesStorage;
import com.galnevik.gundamshuu.R;
import com.galnevik.gundamshuu.Utils.MainGridItem;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.codechimp.apprater.AppRater;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class CategoryGridViewFragment extends Fragment implements NetworkChecker, GridFiller {

    /**
     * Set by ButterKnife.inject in onCreateView.
     */
    @InjectView(R.id.activity_gridview_gv) GridView activity_gridview_gv;
    /**
     * Handed to each new adapter by reference, so this is the adapter's full list.
     */
    public List<MainGridItem> item = new ArrayList<>();
    View view;
    /**
     * `filter` first holds the category name and is then overwritten with the page URL.
     * `filter_arg` keeps the name for the detail screen.
     */
    String filter, filter_arg;
    private CategoryGridViewAdapter adapter;
    /**
     * A Handler built without a looper posts to the thread that constructed the fragment; fillGrid
     * uses it to return to the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Milliseconds the grid animation waits before its first row swings in.
     */
    private static final int DELAY = 300;
    SwingBottomInAnimationAdapter swingBottomInAnimationAdapter;
    MaterialDialog dialog;
    PreferencesStorage preferences;
    /**
     * Read with a default of true, so the blog dialog stays possible until the user declines it.
     */
    Boolean stopMessage;
    SharedPreferences prefs;


    // Checks for network connection
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                // Each network's state is logged, and the first one found CONNECTED ends the
                // search. A null service, a null array or no connected network all give false.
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

    // Enables the options menu and starts Crashlytics
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Fabric.with(getActivity(), new Crashlytics());
    }

    // Inflate the layout for this fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_grid_view, container, false);
        ButterKnife.inject(this, view);
        registerForContextMenu(activity_gridview_gv);

        // Sets the number of columns based on user preference
        preferences = new PreferencesStorage(getActivity());
        // The column preference is stored as text and parsed, so a stored "4" gives four columns
        // and a missing value gives three.
        activity_gridview_gv.setNumColumns(Integer.parseInt(PreferencesStorage.getSharedPreference("numMColumnPref", "3")));

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Gets the preference for the message dialogs and sets the one for first time use
        stopMessage = prefs.getBoolean("stopMessage", true);
        // The flag defaults to false, so the first-use message shows once and then never again
        // after the flag is written as true.
        if (!prefs.getBoolean("firstTime", false)) {
            Messages.firstTime(getActivity());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("firstTime", true);
            editor.apply();
        }

        // With no network, only the message is shown: the grid stays empty, `adapter` stays null,
        // and the rater is not called.
        if (!isNetworkAvailable(getActivity())) {
            Messages.noInternetMessage(getActivity());
        } else {
            fillGrid();
            AppRater.app_launched(getActivity());
        }

        return view;
    }
    // Fills the GridView and starts the animations
    @Override
    public void fillGrid() {
        // The loading dialog is dismissed on both the success path and the IOException path below.
        dialog = Messages.loadingMessage(getActivity());
        // The fetch runs off the main thread, because Android does not allow network calls on the
        // UI thread.
        Thread downloadThread = new Thread(new Runnable() {
            String select;  // This is used for the CSS Selector for the JSoup library
            @Override
            public void run() {

                try {
                    // Retrieves Bundle data
                    Bundle args = getArguments();
                    // With no arguments, `filter` is "" and falls to the default page below, while
                    // the detail screen is told "Master Grade".
                    if (args != null) {
                        filter = args.getString("filter");
                        filter_arg = filter;
                    } else {
                        filter = "";
                        filter_arg = "Master Grade";
                    }

                    // Sets the URL based on the selected category
                    switch (filter) {
                        case "Real Grade":
                            filter = "http://kitreviews.example/review/rg/rg_cata_e.htm";
                            select = "p[align=center],div[align=center]";
                            break;
                        case "Perfect Grade":
                            filter = "http://kitreviews.example/review/pg/pg_cata_e.htm";
                            select = "p[align=center],div[align=center]";
                            break;
                        case "High Grade":
                            filter = "http://kitreviews.example/review/hg/hg_cata_e.htm";
                            select = "p[align=center],div[align=center]";
                            break;
                        case "Super Deformed":
                            filter = "http://kitreviews.example/review/sd/sd_cata_e.htm";
                            select = "p[align=center],div[align=center]";
                            break;
                        case "Special Master Grade":
                            filter = "http://kitreviews.example/review/mg/mg_cata2_e.htm";
                            select = "p[align=center],div[align=center]";
                            break;
                        case "EX":
                            filter = "http://kitreviews.example/review/ex/ex_cata.htm";
                            select = "p[align=center],div[align=center]";
                            break;
                        case "SEED":
                            filter = "http://kitreviews.example/review/seed/seed_cata.htm";
                            select = "p[align=center],div[align=center]";
                            break;
                        case "00":
                            filter = "http://kitreviews.example/review/00/00_cata_e.htm";
                            select = "p[align=center],div[align=center]";
                            break;
                        case "AGE":
                            filter = "http://kitreviews.example/review/age/age_cata_e.htm";
                            select = "p[align=center],div[align=center]";
                            break;
                        case "Bandai-ETC":
                            filter = "http://kitreviews.example/review/etc/etc_cata_e.htm";
                            select = "p[align=center],div[align=center]";
                            break;
                        case "Kotobukiya":
                            filter = "http://kitreviews.example/review/kotobukiya/kotobukiya_cata_e.htm";
                            select = "p[align=center],div[align=center]";
                            break;
                        case "Tomy":
                            filter = "http://kitreviews.example/review/tomy/tomy_cata_e.htm";
                            select = "p[align=center],div[align=center]";
                            break;
                        case "Dalong's Gallery":
                            filter = "http://kitreviews.example/review/sp/gal/gal.htm";
                            select = "p[align=center],div[align=center]";
                            break;
                        case "Build Fighters":
                            filter = "http://kitreviews.example/review/bf/bf_cata_e.htm";
                            select = "p[align=center],div[align=center]";
                            break;
                        case "IBO":
                            filter = "http://kitreviews.example/review/ib/ib_cata_e.htm";
                            select = "p[align=center]";
                            break;
                        default:
                            filter = "http://kitreviews.example/review/mg/mg_cata1_e.htm";
                            select = "p[align=center],div[align=center]";
                            break;
                    }

                    // Uses the Korean pages by removing the _e from the website URL
                    if (PreferencesStorage.getSharedPreference("languagePref", "").equalsIgnoreCase("\ud55c\uad6d\ub9d0")) {
                        filter = filter.replace("_e", "");
                    }

                    // Retrieves data from the webpage
                    Document doc = Jsoup.connect(filter).get();
                    Elements gundamItem = doc.select(select);
                    // Collected apart and put in item on the main thread, so the list an adapter
                    // holds only changes there.
                    final List<MainGridItem> found = new ArrayList<>();
                    for ( int i = 0; i < gundamItem.size(); i++) {
                        // Elements.attr gives the first matching img's source, resolved to an
                        // absolute URL by "abs:". Only names ending ".jpg" in any case are kept,
                        // so a block with no image (empty string) or a PNG is skipped.
                        if (gundamItem.get(i).select("img").attr("abs:src").toLowerCase().endsWith(".jpg")) {
                            // The caption collapses each whitespace run to a single character and
                            // trims the ends, so "RX-78   Gundam " becomes "RX-78 Gundam". The
                            // link comes from the a elements that are last among their siblings.
                            found.add(new MainGridItem(gundamItem.get(i).select("img").attr("abs:src"),
                                    gundamItem.get(i).text().replaceAll("(\\s)+", "$1").trim(),
                                    gundamItem.get(i).select("a:last-of-type").attr("abs:href")));
                        }
                    }

                    // Dismisses the MaterialDialog and puts the item in the GridView
                    dialog.dismiss();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A fragment left before its page came has no activity to show it.
                            if (getActivity() == null) return;
                            // Clearing and refilling the same list lets a repeated load replace
                            // the entries rather than add to them.
                            item.clear();
                            item.addAll(found);
                            // Each load builds a new adapter on the application context, and the
                            // search and context-menu code uses this field from then on.
                            adapter = new CategoryGridViewAdapter(CategoryGridViewFragment.this.getActivity().getApplicationContext(), item);
                            swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(adapter);
                            // The grid is attached to the animation wrapper before the wrapper's
                            // animator is configured.
                            swingBottomInAnimationAdapter.setAbsListView(activity_gridview_gv);

                            assert swingBottomInAnimationAdapter.getViewAnimator() != null;
                            swingBottomInAnimationAdapter.getViewAnimator().setInitialDelayMillis(DELAY);

                            // Sets the GridView, then it brings up data from the item on user click
                            activity_gridview_gv.setAdapter(swingBottomInAnimationAdapter);
                            activity_gridview_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                    // adapter.getItem reads the filtered list, so during a search
                                    // the position points to the entry shown, not to the one at
                                    // that index in the full list.
                                    MainGridItem filteredItem = (MainGridItem) adapter.getItem(position);
                                    String gundamUrl = filteredItem.getGundamUrl();

                                    // Puts the user into the GundamGridViewActivity followed by the press on user click.
                                    Intent i = new Intent(CategoryGridViewFragment.this.getActivity().getApplicationContext(), GundamGridViewActivity.class);
                                    // The detail screen gets the item's page URL under "key" and
                                    // the category name, not the URL, under "filter_arg".
                                    i.putExtra("key", gundamUrl);
                                    i.putExtra("filter_arg", filter_arg);
                                    startActivity(i);
                                }
                            });
                        }
                    });

                } catch (IOException e) {
                    // Only IOException is caught here. The failure message is posted to the UI
                    // thread and shown only while the fragment still has an activity.
                    e.printStackTrace();
                    // A page that fails ends the loading and says so, and the drawer can be used
                    // again.
                    dialog.dismiss();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null) Messages.loadFailedMessage(getActivity());
                        }
                    });
                }
            }
        });

        // fillGrid returns at once; the grid is filled later, from the posted runnable.
        downloadThread.start();

    }

    // Creation of the Context Menu on longclick
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The long-click menu is added only for the grid, because that is the only view registered
        // for a context menu.
        if (v.getId() == R.id.activity_gridview_gv) {
            getActivity().getMenuInflater().inflate(R.menu.menu_longclick, menu);
        }
    }

    /// Actions from the Context Menu
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The menu info gives the position of the long-pressed cell in the grid.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        MainGridItem filteredItem = (MainGridItem) adapter.getItem(info.position);
        String gundamUrl = filteredItem.getGundamUrl();

        Intent intent = new Intent();
        switch (item.getItemId()) {
            case R.id.amazon:
                try {
                    // The name is URL-encoded into the search query, so "Zaku II" becomes
                    // "Zaku+II". UTF-8 is a charset every Java platform must support.
                    String encodedName = URLEncoder.encode(filteredItem.getImageName(), "UTF-8");
                    String amznLink = "http://www.amazon.com/s/ref=nb_sb_noss_2?url=search-alias%3Daps&tag=AFFILIATE_TAG&field-keywords=" + encodedName;
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(amznLink));
                    startActivity(intent);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The item counts as handled even when the catch branch ran.
                return true;
            case R.id.share:
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "I'm viewing gundams on the Gunpla Viewer app! #gunpla #gundam " + gundamUrl);
                startActivity(Intent.createChooser(intent, "Share the Gunpla love!"));
                return true;

            case R.id.favorite:
                // A new MainGridItem is built from the selected entry's image URL, name and page
                // URL, and that new object is saved.
                MainGridItem favoriteItem = new MainGridItem(filteredItem.getImageUrl(), filteredItem.getImageName(), filteredItem.getGundamUrl());
                favoriteItem.save();
                Messages.favoriteSuccess(getActivity());
                return true;

            default:
                return super.onContextItemSelected(item);
        }
    }

    // Creates the search menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView search = (SearchView) searchItem.getActionView();
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false on submit leaves submit handling to the SearchView, since
                // filtering already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Before the first load finishes, `adapter` is null and typing has no effect.
                if (adapter != null) {
                    // Filtering runs asynchronously, and publishResults refreshes the grid itself
                    // when it ends. The following notify call runs at once, while the old list is
                    // still in place.
                    adapter.getFilter().filter(query);
                    adapter.notifyDataSetChanged();

                }
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Random check for the blog dialog, unless the user declined it
        Random r = new Random();
        // nextInt spans the whole int range, so about one roll in fifteen passes the test below.
        int roll = r.nextInt();
        // Java's % keeps the sign, so negative rolls can also be divisible by 15.
        if (roll % 15 == 0 && stopMessage) {
            visitBlog(getActivity());
        }

    }

    /**
     * Builds and shows the dialog, then returns it. The positive button opens the blog page as a
     * VIEW intent.
     */
    public MaterialDialog visitBlog(Activity activity) {
        String message = "I also have a blog about gunpla, games, and gadgets. Be sure to check out <a href=\"http://www.modelnook.example\">ModelNook</a>!";
        return new MaterialDialog.Builder(activity)
                .title("Hello! You have a 6.25% chance to get this message.")
                .content(Html.fromHtml(message))
                .positiveText("Okay")
                .negativeText("Don't show this again")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        Intent j = new Intent();
                        j.setAction(Intent.ACTION_VIEW);
                        j.setData(Uri.parse("http://modelnook.example"));
                        startActivity(j);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        // Declining sets stopMessage false, for this screen and for later loads.
                        stopMessage = false;
                        prefs.edit().putBoolean("stopMessage", false).apply();
                    }
                })
                .show();
    }


}
