/*
 * Starts a local HTTP server over the files in stubs/site once per test class and points the JVM's
 * plain-HTTP proxy settings at it, so the app's requests for the review site reach that server.
 * Before each test the server's request log is cleared. After each test Crouton's queue and
 * Picasso's singleton are reset. The static helpers let subclasses run the main looper, wait for
 * background work within a 15-second limit, and read the drawer, grid items, dialogs and context
 * menus from the view tree.
 */
package com.galnevik.gundamshuu;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevik.gundamshuu.Utils.MainGridItem;
import com.squareup.picasso.Picasso;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kitreviews.ReviewSiteServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app under Robolectric against the review-site stand-in, which the JVM's HTTP proxy
 * setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTest {

    protected static final String REVIEW = "http://kitreviews.example/review/";
    protected static final String LOAD_FAILED = "This page could not be loaded, check your internet and try again!";
    /**
     * Static, so it lives for the whole test class: startSite makes it before the first test and
     * stopSite closes it after the last.
     */
    protected static ReviewSiteServer site;

    @BeforeClass
    public static void startSite() throws Exception {
        // The relative path is resolved against the JVM's working directory, so the tests only
        // find the pages when run from the project root.
        site = new ReviewSiteServer(Paths.get("stubs/site"));
        // http.proxyHost and http.proxyPort apply only to http URLs, not https. The port is the
        // free one that the server picked when it bound to port 0.
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(site.getPort()));
    }

    @AfterClass
    public static void stopSite() {
        // The proxy properties stay set, pointing at a closed port, until the next class's
        // startSite overwrites them.
        site.close();
    }

    @Before
    public void forgetRequests() {
        // The log is the server's live list and would otherwise collect the fetches of every
        // earlier test in the class, so assertions about what one test fetched would see extra
        // entries.
        site.getRequests().clear();
    }

    /**
     * Picasso keeps one instance, with its memory cache, and Crouton one queue for the whole JVM:
     * each test gets its own.
     */
    @After
    public void forgetLibraryState() throws ReflectiveOperationException {
        Crouton.cancelAllCroutons();
        // Picasso.with hands out the instance kept in this private static field. Setting it to
        // null makes the next call build a fresh instance with an empty memory cache. The old
        // value is read first so that it can still be shut down.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        Picasso picasso = (Picasso) singleton.get(null);
        singleton.set(null, null);
        // Null when nothing in the test used Picasso.
        if (picasso != null) {
            picasso.shutdown();
        }
    }

    protected static void idle() {
        // Runs the tasks already due on the main looper without moving its clock, so work posted
        // with a delay stays queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, because background threads do the real work being
        // waited on.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // Fails the test instead of looping forever when the condition never holds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            // moves the clock too, for the delayed messages of background loopers
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    protected static Intent nextStarted() {
        // Each call removes and returns one recorded startActivity intent, oldest first, and
        // returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String sharedText(Intent chooser) {
        // Expects a chooser intent whose EXTRA_INTENT holds the share intent; any other intent
        // throws a NullPointerException here.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The grid with that id in the activity, once its adapter is set. */
    protected static GridView loadedGrid(final android.app.Activity activity, final int id) throws InterruptedException {
        // Both checks are needed: the grid may not be in the view tree yet, and once it is there
        // its adapter can still be set later.
        waitFor(() -> activity.findViewById(id) != null && ((GridView) activity.findViewById(id)).getAdapter() != null);
        return (GridView) activity.findViewById(id);
    }

    /** The drawer's entries in order: section and subheader titles, "|" for a divider. */
    protected static List<String> drawerEntries(android.app.Activity activity) {
        List<String> entries = new ArrayList<>();
        // drawer() gives the scroll view, whose only child is the drawer's column. The loop starts
        // at 1 to skip the header image, and any non-TextView child, which is how a divider is
        // drawn, becomes "|".
        ViewGroup list = (ViewGroup) ((ViewGroup) drawer(activity)).getChildAt(0);
        for (int i = 1; i < list.getChildCount(); i++) {
            View entry = list.getChildAt(i);
            entries.add(entry instanceof TextView ? ((TextView) entry).getText().toString() : "|");
        }
        return entries;
    }

    protected static View drawer(android.app.Activity activity) {
        // The content frame's first child is the view given to setContentView, the DrawerLayout.
        // Child 0 of the DrawerLayout is the content frame and child 1 is the drawer.
        ViewGroup drawerLayout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return drawerLayout.getChildAt(1);
    }

    protected static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every adapter item must be a MainGridItem, or this cast throws.
            names.add(((MainGridItem) adapter.getItem(i)).getImageName());
        }
        return names;
    }

    protected static View withText(View view, String text) {
        // Depth-first search that tests the view itself before its children and returns the first
        // match in child order, or null. contentEquals compares characters, so styled text still
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** How many of the dialogs shown so far hold that text. */
    protected static int dialogsWith(String text) {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Counts each dialog at most once, however many of its views hold the text.
            if (withText(dialog.getWindow().getDecorView(), text) != null) {
                count++;
            }
        }
        return count;
    }

    /** Long-presses a cell and picks the context menu's item with that title. */
    protected static void longPress(AbsListView grid, int position, String title) {
        // getChildAt takes an index among the visible cells, so position equals the adapter
        // position only while the grid is not scrolled.
        grid.getChildAt(position).performLongClick();
        // Assumes that the long press showed its context menu as the newest dialog and that this
        // dialog is an AlertDialog; otherwise the cast fails.
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < menu.getCount(); i++) {
            if (title.equals(menu.getItemAtPosition(i).toString())) {
                // No view is passed to the click, and the id given equals the position.
                menu.performItemClick(null, i, i);
                // Runs the work that the menu click posted before the test goes on.
                idle();
                return;
            }
        }
        fail("no menu item " + title);
    }
}
