/*
 * Covers the full-screen pager opened from a kit grid, and the single-image GundamZoomView.
 * kitGrid opens the Zaku kit, whose three jpg cells become the pager's pages. Each test then taps
 * or long-presses a cell and builds the activity that was started. Image loads are observed
 * through the site's request log. A page counts as ready once its touch listener has been replaced
 * by a new attacher.
 */
package com.galnevik.gundamshuu.GundamZoomView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.galnevik.gundamshuu.R;
import com.galnevik.gundamshuu.SiteTest;
import com.galnevik.gundamshuu.GundamGridView.GundamGridViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ZoomTest extends SiteTest {

    static GridView kitGrid() throws InterruptedException {
        Intent intent = new Intent().putExtra("key", REVIEW + "mg/zaku/zaku.htm");
        return loadedGrid(Robolectric.buildActivity(GundamGridViewActivity.class, intent).setup().get(), R.id.activity_gundam_grid);
    }

    @Test
    public void tappingAnImageOpensThePagerAtItAndPagesThroughAll() throws Exception {
        // Cell 1 is zaku2.jpg, so the pager must open on item 1 of 3.
        kitGrid().getChildAt(1).performClick();
        Intent intent = nextStarted();
        assertEquals(ZoomViewPagerActivity.class.getName(), intent.getComponent().getClassName());

        ZoomViewPagerActivity zoom = Robolectric.buildActivity(ZoomViewPagerActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) zoom.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        // The pager fetches the full image, not the _s thumbnail.
        waitFor(() -> site.getRequests().contains("kitreviews.example/review/mg/zaku/zaku2.jpg"));
        // Moving to 2 and then back past 1 to 0 must load zaku3 and zaku1 as well.
        pager.setCurrentItem(2);
        idle();
        pager.setCurrentItem(0);
        idle();
        waitFor(() -> site.getRequests().contains("kitreviews.example/review/mg/zaku/zaku3.jpg")
                && site.getRequests().contains("kitreviews.example/review/mg/zaku/zaku1.jpg"));
    }

    @Test
    public void eachPageGetsItsOwnAttacherWhenItsImageLoads() throws Exception {
        kitGrid().getChildAt(0).performClick();
        ZoomViewPagerActivity zoom = Robolectric.buildActivity(ZoomViewPagerActivity.class, nextStarted()).setup().get();
        ViewPager pager = (ViewPager) zoom.findViewById(R.id.pager);
        // zoomView is read from the adapter after each move, so each wait targets the view the
        // adapter holds at that moment.
        waitUntilLoaded(((GundamZoomViewAdapter) pager.getAdapter()).zoomView);

        pager.setCurrentItem(2);
        idle();
        waitUntilLoaded(((GundamZoomViewAdapter) pager.getAdapter()).zoomView);
    }

    /** An attacher made for the page takes over its touches. */
    static void waitUntilLoaded(final View page) throws InterruptedException {
        // The listener is compared by identity: any new listener object ends the wait, even one of
        // the same class, while the same instance never does.
        final View.OnTouchListener before = shadowOf(page).getOnTouchListener();
        waitFor(() -> shadowOf(page).getOnTouchListener() != before);
    }

    @Test
    public void longPressingAnImageOnlySharesIt() throws Exception {
        assertTrue(kitGrid().getChildAt(0).performLongClick());

        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The shared text holds the full-image URL, not the thumbnail, set off by spaces.
        assertTrue(sharedText(share).contains(" " + REVIEW + "mg/zaku/zaku1.jpg "));
        // Only the chooser starts; the long press does not also open the pager.
        assertNull(nextStarted());
    }

    @Test
    public void zoomViewShowsTheZoomImage() throws Exception {
        // GundamZoomView is an activity given one image URL in the zoom extra. It is ready once
        // mAttacher is set.
        Intent intent = new Intent().putExtra("zoom", REVIEW + "pg/unicorn/unicornbuild2.jpg");
        final GundamZoomView zoom = Robolectric.buildActivity(GundamZoomView.class, intent).setup().get();

        waitFor(() -> zoom.mAttacher != null);
    }
}
