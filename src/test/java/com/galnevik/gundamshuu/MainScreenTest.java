/*
 * Drives MainActivity against the test site: start-up, categories, language, search, long-press
 * actions, menu and drawer links, failures and the blog prompt. startMain builds the activity and
 * waits for its grid. open clicks a drawer entry and returns the names the new grid shows.
 * loadingDialog finds the progress dialog by its NO_INTERNET hint. Two tests change the network:
 * one points http.proxyPort at a socket it answers by hand after the screen is destroyed, and one
 * marks the default network inactive.
 */
package com.galnevik.gundamshuu;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.SearchView;
import android.widget.GridView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galnevik.gundamshuu.GundamGridView.GundamGridViewActivity;
import com.galnevik.gundamshuu.Utils.MainGridItem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends SiteTest {

    static final String INTRO = "Hello! First, let me tell you about this app.";
    /**
     * The 6.25% in this text is 1 in 16, which sets the loop bound in the blog test.
     */
    static final String BLOG = "Hello! You have a 6.25% chance to get this message.";
    static final String NO_INTERNET = "Restart the app and check your internet if it takes too long!";

    static MainActivity startMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        loadedGrid(main, R.id.activity_gridview_gv);
        return main;
    }

    /**
     * Picks the first shown dialog whose view contains NO_INTERNET. get() throws if no such dialog
     * was shown.
     */
    static Dialog loadingDialog() {
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> withText(dialog.getWindow().getDecorView(), NO_INTERNET) != null).findFirst().get();
    }

    static List<String> open(MainActivity main, String section) throws InterruptedException {
        withText(drawer(main), section).performClick();
        idle();
        // Waits for the grid again, because a drawer click loads a new page.
        return names(loadedGrid(main, R.id.activity_gridview_gv));
    }

    @Test
    public void startShowsDrawerMasterGradeKitsIntroOnceAndCountsLaunch() throws Exception {
        MainActivity main = startMain();

        // Entries are checked in order, with "|" separators between the groups.
        assertEquals(asList("Master Grade", "Perfect Grade", "Real Grade", "High Grade", "Follow Me!", "Blog",
                "Twitter", "Google+", "|", "Build Fighters", "IBO", "Super Deformed", "Special Master Grade", "|",
                "EX", "SEED", "00", "AGE", "|", "Bandai-ETC", "Kotobukiya", "Tomy", "|", "Dalong's Gallery", "|",
                "Favorites"), drawerEntries(main));
        GridView grid = loadedGrid(main, R.id.activity_gridview_gv);
        // the page's .gif block is no kit
        assertEquals(asList("MG Zaku II Ver.2.0", "MG Gundam RX-78-2 Ver.3.0"), names(grid));
        assertEquals("Master Grade", main.getTitle().toString());
        // The grid has three columns when no column preference is set.
        assertEquals(3, grid.getNumColumns());
        // The intro shows on the first launch only, while the apprater launch_count counts every
        // start.
        assertEquals(1, dialogsWith(INTRO));
        assertEquals(1, main.getSharedPreferences("apprater", Context.MODE_PRIVATE).getLong("launch_count", 0));

        startMain();
        // The second launch leaves the intro count at 1 and raises launch_count to 2.
        assertEquals(1, dialogsWith(INTRO));
        assertEquals(2, main.getSharedPreferences("apprater", Context.MODE_PRIVATE).getLong("launch_count", 0));
    }

    @Test
    public void eachCategoryLoadsItsOwnPage() throws Exception {
        MainActivity main = startMain();

        assertEquals(asList("PG Unicorn Gundam", "PG Gundam Exia"), open(main, "Perfect Grade"));
        assertEquals("Perfect Grade", main.getTitle().toString());
        assertEquals(asList("RG Zaku II", "RG Sazabi"), open(main, "Real Grade"));
        assertEquals(asList("Diorama: Jaburo", "Custom Zeta Gundam"), open(main, "Dalong's Gallery"));
        // IBO reads only the p blocks of its page, the others the div blocks too
        assertEquals(asList("HG Gundam Barbatos"), open(main, "IBO"));
    }

    @Test
    public void koreanLoadsThePagesWithoutE() throws Exception {
        // With Korean, the catalogue request drops the _e that the English page name carries:
        // mg_cata1.htm instead of mg_cata1_e.htm.
        prefs().edit().putString("languagePref", "한국말").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> site.getRequests().contains("kitreviews.example/review/mg/mg_cata1.htm"));

        assertEquals(asList("RG 자쿠 II", "RG 사자비"), open(main, "Real Grade"));
    }

    @Test
    public void searchFiltersByNameIgnoringCaseAndEmptyRestores() throws Exception {
        MainActivity main = startMain();
        GridView grid = loadedGrid(main, R.id.activity_gridview_gv);
        SearchView search = (SearchView) main.findViewById(R.id.search);

        // A mixed-case query still matches "MG Zaku II Ver.2.0". waitFor gives the filter time to
        // finish after setQuery.
        search.setQuery("zAKu", false);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals(asList("MG Zaku II Ver.2.0"), names(grid));

        // An empty query brings back both kits.
        search.setQuery("", false);
        waitFor(() -> grid.getAdapter().getCount() == 2);
    }

    @Test
    public void longPressSavesFavoriteSharesAndSearchesAmazon() throws Exception {
        MainActivity main = startMain();
        GridView grid = loadedGrid(main, R.id.activity_gridview_gv);

        // Favorite stores a MainGridItem with the cell's name and kit URL, and shows a
        // confirmation text.
        longPress(grid, 0, "Favorite");
        List<MainGridItem> saved = MainGridItem.getAll();
        assertEquals(1, saved.size());
        assertEquals("MG Zaku II Ver.2.0", saved.get(0).getImageName());
        assertEquals(REVIEW + "mg/zaku/zaku.htm", saved.get(0).getGundamUrl());
        assertNotNull(withText(main.getWindow().getDecorView(), "Success! Check it out in the Favorites section"));

        longPress(grid, 1, "Share");
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(sharedText(share).endsWith(" " + REVIEW + "mg/rx78/rx78.htm"));

        longPress(grid, 1, "Amazon");
        Intent amazon = nextStarted();
        assertEquals(Intent.ACTION_VIEW, amazon.getAction());
        // Amazon opens a view intent whose search keywords join the words of the name with +.
        assertTrue(amazon.getDataString().endsWith("field-keywords=MG+Gundam+RX-78-2+Ver.3.0"));
    }

    @Test
    public void menuAndDrawerLinks() throws Exception {
        MainActivity main = startMain();

        shadowOf(main).clickMenuItem(R.id.menu_item_share);
        // The app's own share text ends in its short link, not a kit URL.
        assertTrue(sharedText(nextStarted()).endsWith(" http://bit.ly/example"));
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_about);
        assertEquals("com.mikepenz.aboutlibraries.ui.LibsActivity", nextStarted().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_blog);
        assertEquals("http://blog.example", nextStarted().getDataString());
        shadowOf(main).clickMenuItem(R.id.action_help);
        // Help shows the intro again, which makes two.
        assertEquals(2, dialogsWith(INTRO));

        withText(drawer(main), "Blog").performClick();
        // The drawer Blog link has a trailing slash, unlike the menu link.
        assertEquals("http://blog.example/", nextStarted().getDataString());
        withText(drawer(main), "Twitter").performClick();
        assertEquals("http://twitter.com/exampleuser", nextStarted().getDataString());
        withText(drawer(main), "Google+").performClick();
        assertTrue(nextStarted().getDataString().startsWith("https://plus.google.com/"));
        withText(drawer(main), "Favorites").performClick();
        assertEquals(FavoritesActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aboutActivityShowsItsTextsAndOpensTheLibrariesScreen() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        // AboutActivity starts the libraries screen as soon as it is set up.
        assertEquals("com.mikepenz.aboutlibraries.ui.LibsActivity", nextStarted().getComponent().getClassName());
        assertEquals(about.getString(R.string.about_disclaimer), about.disclaimer.getText().toString());
    }

    @Test
    public void aCategoryPageThatFailsEndsTheLoadingAndSaysSo() throws Exception {
        MainActivity main = startMain();
        // The High Grade page fails on the test site, so the failure message must show and the
        // loading dialog must close.
        withText(drawer(main), "High Grade").performClick();
        idle();

        waitFor(() -> withText(main.getWindow().getDecorView(), LOAD_FAILED) != null);
        assertFalse(loadingDialog().isShowing());
    }

    @Test
    public void aPageThatComesAfterTheScreenWasLeftIsDropped() throws Exception {
        // Port 0 picks a free port, and a backlog of 1 on loopback holds the single request.
        try (ServerSocket slowSite = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Requests go through the proxy port, so the screen's page request lands on this
            // socket instead of the site.
            System.setProperty("http.proxyPort", String.valueOf(slowSite.getLocalPort()));
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            // The screen is destroyed while its request waits, so the answer arrives after the
            // screen was left.
            try (Socket request = slowSite.accept()) {
                controller.pause().stop().destroy();
                BufferedReader in = new BufferedReader(new InputStreamReader(request.getInputStream(), UTF_8));
                // Reads up to the blank line that ends the HTTP headers, and only then answers.
                while (!in.readLine().isEmpty()) {
                    // the request's headers
                }
                // A complete 200 response with Connection: close, whose body is the English Master
                // Grade page.
                request.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: text/html\r\nConnection: close\r\n\r\n"
                        + new String(Files.readAllBytes(Paths.get("stubs/site/kitreviews.example/review/mg/mg_cata1_e.htm")), UTF_8)).getBytes(UTF_8));
            }
            // The loading dialog must still close, and idle runs the queued work, so a late result
            // on a destroyed screen has to pass without error.
            waitFor(() -> !loadingDialog().isShowing());
            idle();
        } finally {
            // Points the proxy port back at the test site for the tests that follow.
            System.setProperty("http.proxyPort", String.valueOf(site.getPort()));
        }
    }

    @Test
    public void withoutNetworkTheScreensShowTheMessageAndLoadNothing() throws Exception {
        // A favorite is saved so the favorites screen has something it could load.
        new MainGridItem("i", "Kit", REVIEW + "mg/zaku/zaku.htm").save();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setDefaultNetworkActive(false);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent kit = new Intent().putExtra("key", REVIEW + "mg/zaku/zaku.htm");
        GundamGridViewActivity kitScreen = Robolectric.buildActivity(GundamGridViewActivity.class, kit).setup().get();
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        // Gives background work time to start, then runs the queued main-thread work.
        Thread.sleep(300);
        idle();

        // Each of the three screens shows the message once and sets no adapter.
        assertEquals(3, dialogsWith(NO_INTERNET));
        assertNull(((GridView) main.findViewById(R.id.activity_gridview_gv)).getAdapter());
        assertNull(((GridView) kitScreen.findViewById(R.id.activity_gundam_grid)).getAdapter());
        assertNull(((GridView) favorites.findViewById(R.id.activity_gridview_gv)).getAdapter());
        // No .htm page is requested at all.
        assertTrue(site.getRequests().stream().noneMatch(path -> path.endsWith(".htm")));
    }

    @Test
    public void languageChangeRecreatesTheMainScreen() throws Exception {
        MainActivity main = startMain();

        // A column change leaves the screen alive; only the language change below destroys it.
        prefs().edit().putString("numMColumnPref", "2").commit();
        idle();
        assertFalse(main.isDestroyed());
        prefs().edit().putString("languagePref", "한국말").commit();
        idle();
        assertTrue(main.isDestroyed());
    }

    @Test
    public void blogDialogShowsAtRandomUntilDeclined() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        loadedGrid(controller.get(), R.id.activity_gridview_gv);

        // If each round rolls 1 in 16, all 600 rounds miss with a chance of (15/16)^600, about
        // 1.5e-17. The loop stops at the first dialog.
        for (int i = 0; i < 600 && dialogsWith(BLOG) == 0; i++) {
            controller.pause().resume();
        }
        assertEquals(1, dialogsWith(BLOG));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        idle();
        assertFalse(prefs().getBoolean("stopMessage", true));

        // 300 more rounds must not show the dialog again.
        for (int i = 0; i < 300; i++) {
            controller.pause().resume();
        }
        assertEquals(1, dialogsWith(BLOG));
    }
}
