/*
 * Builds the app's main navigation drawer and handles its action-bar menu. init, called by the
 * MaterialNavigationDrawer base, sets the header image, listens for preference changes and adds
 * the drawer entries. Master Grade gets a plain CategoryGridViewFragment, Favorites starts
 * FavoritesActivity, and the three entries under the subheader open web pages. Every other kit
 * section calls loadFragmentWithFilter with its own title, which becomes the "filter" argument of
 * a new CategoryGridViewFragment shown under that title. A change to languagePref recreates the
 * activity, so init runs again and rebuilds the drawer.
 */
package com.galnevik.gundamshuu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;

import com.mikepenz.aboutlibraries.LibsBuilder;
import com.galnevik.gundamshuu.CategoryGridView.CategoryGridViewFragment;
import com.galnevik.gundamshuu.Utils.MainGridItem;

import it.neokree.materialnavigationdrawer.MaterialNavigationDrawer;
import it.neokree.materialnavigationdrawer.elements.MaterialSection;
import it.neokree.materialnavigationdrawer.elements.listeners.MaterialSectionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends MaterialNavigationDrawer implements SharedPreferences.OnSharedPreferenceChangeListener{

    private Menu menu;
    public List<MainGridItem> item = new ArrayList<>();
    CategoryGridViewFragment grid = null;

    ShareActionProvider mShareActionProvider;

    /**
     * Drawer setup hook of the base class; sections appear in the drawer in the order they are
     * added below.
     */
    @Override
    public void init(Bundle savedInstanceState) {

        Random r = new Random();
        switch (r.nextInt() % 4) {
            case 0:
                setDrawerHeaderImage(R.drawable.header1);
            case 1:
                setDrawerHeaderImage(R.drawable.header2);
            case 2:
                setDrawerHeaderImage(R.drawable.header3);
            case 3:
                setDrawerHeaderImage(R.drawable.header4);
            default:
                break;
        }

       // Test the new header image
        setDrawerHeaderImage(R.drawable.header3);

        // Lets onSharedPreferenceChanged see edits to the default shared preferences; the activity
        // itself is the listener.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);

        // Disables the drawer's "learning pattern"
        disableLearningPattern();

        // Master Grade is added with a fragment that has no filter argument, unlike the sections
        // below, which pass their title as the filter.
        addSection(newSection("Master Grade", new CategoryGridViewFragment()));
        // Each kit listener passes the section's own title, so the label text doubles as the
        // filter value and renaming a section changes what is filtered; tapping Perfect Grade, for
        // example, loads a grid filtered by "Perfect Grade".
        addSection(newSection("Perfect Grade", new MaterialSectionListener() {
            @Override
            public void onClick(MaterialSection section) {
                loadFragmentWithFilter(section.getTitle(), grid);
            }
        }));
        addSection(newSection("Real Grade", new MaterialSectionListener() {
            @Override
            public void onClick(MaterialSection section) {
                loadFragmentWithFilter(section.getTitle(), grid);
            }
        }));
        addSection(newSection("High Grade", new MaterialSectionListener() {
            @Override
            public void onClick(MaterialSection section) {
                loadFragmentWithFilter(section.getTitle(), grid);
            }
        }));

        // Each entry under this subheader opens its page with ACTION_VIEW. If no installed app can
        // handle the URL, startActivity throws ActivityNotFoundException.
        addSubheader("Follow Me!");

        addSection(newSection("Blog", new MaterialSectionListener() {
            @Override
            public void onClick(MaterialSection section) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://blog.example/"));
                startActivity(intent);
            }
        }));
        addSection(newSection("Twitter", new MaterialSectionListener() {
            @Override
            public void onClick(MaterialSection section) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://twitter.com/exampleuser"));
                startActivity(intent);
            }
        }));

        addSection(newSection("Google+", new MaterialSectionListener() {
            @Override
            public void onClick(MaterialSection section) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://plus.google.com/u/0/b/000000000000000000000/000000000000000000000"));
                startActivity(intent);
            }
        }));

        // addDivisor draws a separator between groups of sections.
        addDivisor();

        // create sections
        addSection(newSection("Build Fighters", new MaterialSectionListener() {
            @Override
            public void onClick(MaterialSection section) {
                loadFragmentWithFilter(section.getTitle(),grid);
            }
        }));
        addSection(newSection("IBO", new MaterialSectionListener() {
            @Override
            public void onClick(MaterialSection section) {
                loadFragmentWithFilter(section.getTitle(), grid);
            }
        }));
        addSection(newSection("Super Deformed", new MaterialSectionListener() {
            @Override
            public void onClick(MaterialSection section) {
                loadFragmentWithFilter(section.getTitle(), grid);
            }
        }));
        addSection(newSection("Special Master Grade", new MaterialSectionListener() {
            @Override
            public void onClick(MaterialSection section) {
                loadFragmentWithFilter(section.getTitle(), grid);
            }
        }));

        addDivisor();

        addSection(newSection("EX", new MaterialSectionListener() {
            @Override
            public void onClick(MaterialSection section) {
                loadFragmentWithFilter(section.getTitle(), grid);
            }
        }));
        addSection(newSection("SEED", new MaterialSectionListener() {
            @Override
            public void onClick(MaterialSection section) {
                loadFragmentWithFilter(section.getTitle(), grid);
            }
        }));
        addSection(newSection("00", new MaterialSectionListener() {
            @Override
            public void onClick(MaterialSection section) {
                loadFragmentWithFilter(section.getTitle(), grid);
            }
        }));
        addSection(newSection("AGE", new MaterialSectionListener() {
            @Override
            public void onClick(MaterialSection section) {
                loadFragmentWithFilter(section.getTitle(), grid);
            }
        }));

        addDivisor();

        // These last kit groups take the same title-as-filter path as the grade sections above.
        addSection(newSection("Bandai-ETC", new MaterialSectionListener() {
            @Override
            public void onClick(MaterialSection section) {
                loadFragmentWithFilter(section.getTitle(), grid);
            }
        }));
        addSection(newSection("Kotobukiya", new MaterialSectionListener() {
            @Override
            public void onClick(MaterialSection section) {
                loadFragmentWithFilter(section.getTitle(), grid);
            }
        }));
        addSection(newSection("Tomy", new MaterialSectionListener() {
            @Override
            public void onClick(MaterialSection section) {
                loadFragmentWithFilter(section.getTitle(), grid);
            }
        }));

        addDivisor();

        addSection(newSection("Dalong's Gallery", new MaterialSectionListener() {
            @Override
            public void onClick(MaterialSection section) {
                loadFragmentWithFilter(section.getTitle(), grid);
            }
        }));

        addDivisor();

        // Favorites opens its own activity
        addSection(newSection("Favorites", new Intent(this, FavoritesActivity.class)));

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Recreating the activity rebuilds the drawer and screens after the language preference
        // changes; clearing all preferences gives a null key.
        if ("languagePref".equals(key)) {
            recreate();
        }

    }

    /**
     * Returns true for each item handled here; unknown ids go to the superclass, and its return
     * value is passed back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        boolean result = true;
        switch (item.getItemId()) {
            // This id also appears in FavoritesActivity's context menu, but here it shares a fixed
            // app link instead of a kit URL.
            case R.id.menu_item_share:
                String URL_TO_SHARE = "http://bit.ly/example";
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "I'm viewing gundams on the Gunpla Viewer app! #gunpla #gundam" + " " +
                        URL_TO_SHARE);
                // createChooser shows the system chooser on every share, even if the user has set
                // a default target.
                startActivity(Intent.createChooser(intent, "Share the Gunpla love!"));
                break;
            case R.id.action_settings:
                Intent i = new Intent(this, SettingsActivity.class);
                startActivity(i);
                break;
            case R.id.action_about:
                // now create the FragmentBuilder and supply your configuration
                new LibsBuilder()
                        .withFields(R.string.class.getFields())
                        .start(this);
                break;
            case R.id.action_blog:
                // Opens the same site as the Blog drawer section.
                Intent j = new Intent();
                j.setAction(Intent.ACTION_VIEW);
                j.setData(Uri.parse("http://blog.example"));
                startActivity(j);
                break;
            case R.id.action_help:
                // Help shows the firstTime dialog listing the first_time_message items.
                Messages.firstTime(this);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;

    }

    //This is used for the category/grid view that goes along with the drawer
    public void loadFragmentWithFilter(String category, CategoryGridViewFragment grid) {
        // Every call builds a fresh fragment with its own Bundle and stores the category under the
        // key "filter"; setFragment then shows the fragment with the category as its title.
        Bundle args = new Bundle();
        args.putString("filter", category);
        grid = new CategoryGridViewFragment();
        grid.setArguments(args);
        this.setFragment(grid, category);
    }
}
