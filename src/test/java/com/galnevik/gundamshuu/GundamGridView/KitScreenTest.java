/*
 * Covers the kit screen, GundamGridViewActivity, against the test site: thumbnails, image quality,
 * the details switch, the menu, a failing page and banners. openKit builds the screen from the
 * same key and filter_arg extras that the category grid sends, then waits for the grid. links
 * reduces each cell to its file name so expectations stay short. switchDetails clicks the menu
 * item and waits for the next page. Requests recorded by site.getRequests() tell thumbnail loads
 * from full-image loads.
 */
package com.galnevik.gundamshuu.GundamGridView;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.galnevik.gundamshuu.MainActivity;
import com.galnevik.gundamshuu.R;
import com.galnevik.gundamshuu.SiteTest;
import com.galnevik.gundamshuu.WebviewActivity;
import com.galnevik.gundamshuu.GundamZoomView.ZoomViewPagerActivity;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class KitScreenTest extends SiteTest {

    static final String ZAKU = REVIEW + "mg/zaku/zaku.htm";
    static final String UNICORN = REVIEW + "pg/unicorn/unicorn.htm";

    /**
     * The category travels in filter_arg. It decides which stages the details switch cycles
     * through.
     */
    static GundamGridViewActivity openKit(String url, String category) throws InterruptedException {
        Intent intent = new Intent().putExtra("key", url).putExtra("filter_arg", category);
        GundamGridViewActivity kit = Robolectric.buildActivity(GundamGridViewActivity.class, intent).setup().get();
        loadedGrid(kit, R.id.activity_gundam_grid);
        return kit;
    }

    static List<String> links(GundamGridViewActivity kit) {
        List<String> links = new ArrayList<>();
        ListAdapter adapter = ((GridView) kit.findViewById(R.id.activity_gundam_grid)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            String link = ((GundamGridItem) adapter.getItem(i)).getGundamUrl();
            // Keeps only what follows the last '/': REVIEW + "mg/zaku/zaku1.jpg" gives
            // "zaku1.jpg". A URL with no '/' stays whole, since lastIndexOf gives -1 and
            // substring(0) returns everything.
            links.add(link.substring(link.lastIndexOf('/') + 1));
        }
        return links;
    }

    /** Picks switchDetails and returns the images of the page it loads. */
    static List<String> switchDetails(final GundamGridViewActivity kit, final String firstImage) throws InterruptedException {
        // Taken before the click, so the next assert can prove the old cells stay up while the
        // next page loads.
        List<String> shown = links(kit);
        shadowOf(kit).clickMenuItem(R.id.switchDetails);
        // the grid keeps its page until the next one is ready
        assertEquals(shown, links(kit));
        // Waiting on the first image, not on a changed count, tells apart pages of equal size;
        // parts and review both have two images.
        waitFor(() -> ((GridView) kit.findViewById(R.id.activity_gundam_grid)).getAdapter().getCount() > 0
                && links(kit).get(0).equals(firstImage));
        return links(kit);
    }

    @Test
    public void tappingAKitOpensItsJpgImagesInTheChosenColumnsAsThumbnails() throws Exception {
        // numColumnPref sets the kit grid's columns, which are checked after the screen is built.
        prefs().edit().putString("numColumnPref", "3").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView category = loadedGrid(main, R.id.activity_gridview_gv);
        // Cell 0 of the Master Grade list is the Zaku, so the intent carries ZAKU and the category
        // name.
        category.performItemClick(category.getChildAt(0), 0, 0);
        Intent intent = nextStarted();
        assertEquals(GundamGridViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ZAKU, intent.getStringExtra("key"));
        assertEquals("Master Grade", intent.getStringExtra("filter_arg"));

        GundamGridViewActivity kit = Robolectric.buildActivity(GundamGridViewActivity.class, intent).setup().get();
        GridView grid = loadedGrid(kit, R.id.activity_gundam_grid);
        // the link without an image is no cell
        assertEquals(asList("zaku1.jpg", "zaku2.jpg", "zaku3.jpg"), links(kit));
        assertEquals(3, grid.getNumColumns());
        // the image covers its cell from the top edge down
        ImageView cell = (ImageView) grid.getChildAt(0);
        float[] matrix = new float[9];
        cell.getImageMatrix().getValues(matrix);
        // A zero y translation puts the image's top edge at the cell's top, since ImageViewTopCrop
        // sets only a scale.
        assertEquals(0, matrix[Matrix.MTRANS_Y], 0);
        // The scaled height must reach the cell height less its padding. Here 2 * top padding
        // stands for top plus bottom, so equal padding is assumed.
        assertTrue(matrix[Matrix.MSCALE_Y] * cell.getDrawable().getIntrinsicHeight() >= cell.getHeight() - 2 * cell.getPaddingTop());
        assertTrue(matrix[Matrix.MSCALE_X] * cell.getDrawable().getIntrinsicWidth() >= cell.getWidth() - 2 * cell.getPaddingLeft());
        // With no imgQualityPref the grid asks only for the _s thumbnail, not for the full
        // zaku3.jpg.
        waitFor(() -> site.getRequests().contains("kitreviews.example/review/mg/zaku/zaku3_s.jpg"));
        assertFalse(site.getRequests().contains("kitreviews.example/review/mg/zaku/zaku3.jpg"));
    }

    @Test
    public void highImageQualityLoadsTheFullImages() throws Exception {
        // High reverses this: the full unicorn2.jpg is fetched and the _s one is not.
        prefs().edit().putString("imgQualityPref", "High").commit();
        openKit(UNICORN, "Perfect Grade");

        waitFor(() -> site.getRequests().contains("kitreviews.example/review/pg/unicorn/unicorn2.jpg"));
        assertFalse(site.getRequests().contains("kitreviews.example/review/pg/unicorn/unicorn2_s.jpg"));
    }

    @Test
    public void switchDetailsGoesToPartsThenConstructionForPerfectGradeOrReviewAndRound() throws Exception {
        GundamGridViewActivity kit = openKit(ZAKU, "Master Grade");
        // Master Grade has two stages: parts, then review, then back to parts.
        assertEquals(asList("zakuparts1.jpg", "zakuparts2.jpg"), switchDetails(kit, "zakuparts1.jpg"));
        assertEquals(asList("zakureview1.jpg", "zakureview2.jpg"), switchDetails(kit, "zakureview1.jpg"));
        assertEquals(asList("zakuparts1.jpg", "zakuparts2.jpg"), switchDetails(kit, "zakuparts1.jpg"));

        // Perfect Grade adds a build stage before the review: parts, build, review, then parts
        // again.
        kit = openKit(UNICORN, "Perfect Grade");
        switchDetails(kit, "unicornparts1.jpg");
        switchDetails(kit, "unicornbuild1.jpg");
        switchDetails(kit, "unicornreview1.jpg");
        switchDetails(kit, "unicornparts1.jpg");
    }

    @Test
    public void menuOpensTheWebPageSharesTheLinkAndGoesUp() throws Exception {
        GundamGridViewActivity kit = openKit(ZAKU, "Master Grade");

        shadowOf(kit).clickMenuItem(R.id.web);
        Intent web = nextStarted();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, web).setup().get();
        // WebviewActivity sets the WebView as its content view, so it is child 0 of
        // android.R.id.content.
        WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(ZAKU, shadowOf(view).getLastLoadedUrl());

        // Even after a details switch, the shared text still carries ZAKU set off by spaces.
        switchDetails(kit, "zakuparts1.jpg");
        shadowOf(kit).clickMenuItem(R.id.menu_item_share);
        assertTrue(sharedText(nextStarted()).contains(" " + ZAKU + " "));

        shadowOf(kit).clickMenuItem(android.R.id.home);
        assertTrue(kit.isFinishing());
    }

    @Test
    public void aPageThatAnswers404EndsTheLoadingSaysSoAndLeavesTheGridEmpty() throws Exception {
        // The rx78 kit page is the one that fails, and this intent has no filter_arg.
        Intent intent = new Intent().putExtra("key", REVIEW + "mg/rx78/rx78.htm");
        GundamGridViewActivity kit = Robolectric.buildActivity(GundamGridViewActivity.class, intent).setup().get();
        waitFor(() -> withText(kit.getWindow().getDecorView(), LOAD_FAILED) != null);

        // The loading dialog must be dismissed and no adapter set.
        assertFalse(kit.dialog.isShowing());
        assertNull(((GridView) kit.findViewById(R.id.activity_gundam_grid)).getAdapter());
    }

    @Test
    public void bannersLoadOnlyWhenAdsAreEnabled() throws Exception {
        GundamGridViewActivity kit = openKit(ZAKU, "Master Grade");
        // Ads are off by default, so the banner starts no load.
        assertFalse(((AdView) kit.findViewById(R.id.adView)).isLoading());

        prefs().edit().putString("adEnabled", "Enable").commit();
        kit = openKit(ZAKU, "Master Grade");
        assertTrue(((AdView) kit.findViewById(R.id.adView)).isLoading());
        ((GridView) kit.findViewById(R.id.activity_gundam_grid)).getChildAt(0).performClick();
        ZoomViewPagerActivity zoom = Robolectric.buildActivity(ZoomViewPagerActivity.class, nextStarted()).setup().get();
        assertTrue(((AdView) zoom.findViewById(R.id.adView)).isLoading());
    }
}
