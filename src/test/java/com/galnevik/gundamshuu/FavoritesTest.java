/*
 * Drives the favorites screen against stored MainGridItem rows. Three kits are saved out of order
 * and the screen is built. The grid is then checked for name order, for tap-to-open and for the
 * Share and Amazon long-press actions. Delete is checked both on the grid looked up again and in
 * the database.
 */
package com.galnevik.gundamshuu;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.galnevik.gundamshuu.GundamGridView.GundamGridViewActivity;
import com.galnevik.gundamshuu.Utils.MainGridItem;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FavoritesTest extends SiteTest {

    @Test
    public void favoritesAreSortedOpenTheKitAndLongPressDeletesSharesAndSearches() throws Exception {
        new MainGridItem(REVIEW + "mg/zaku/zaku.jpg", "MG Zaku II", REVIEW + "mg/zaku/zaku.htm").save();
        new MainGridItem(REVIEW + "pg/unicorn/unicorn.jpg", "PG Unicorn Gundam", REVIEW + "pg/unicorn/unicorn.htm").save();
        new MainGridItem(REVIEW + "mg/rx78/rx78.jpg", "MG Gundam", REVIEW + "mg/rx78/rx78.htm").save();
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        GridView grid = loadedGrid(favorites, R.id.activity_gridview_gv);
        idle();

        // The kits were saved as Zaku, Unicorn, Gundam but are shown by name: "MG Gundam" < "MG
        // Zaku II" < "PG Unicorn Gundam".
        assertEquals(asList("MG Gundam", "MG Zaku II", "PG Unicorn Gundam"), names(grid));
        // Position 1 in the sorted grid is the Zaku, so its page URL must arrive as the key extra.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent kit = nextStarted();
        assertEquals(GundamGridViewActivity.class.getName(), kit.getComponent().getClassName());
        assertEquals(REVIEW + "mg/zaku/zaku.htm", kit.getStringExtra("key"));

        longPress(grid, 1, "Share");
        assertTrue(sharedText(nextStarted()).endsWith(" " + REVIEW + "mg/zaku/zaku.htm"));
        longPress(grid, 2, "Amazon");
        // Spaces in the name become + in the Amazon query.
        assertTrue(nextStarted().getDataString().endsWith("field-keywords=PG+Unicorn+Gundam"));

        longPress(grid, 1, "Delete");
        // The grid is looked up again after the delete, and the database count is checked as well.
        grid = loadedGrid(favorites, R.id.activity_gridview_gv);
        assertEquals(asList("MG Gundam", "PG Unicorn Gundam"), names(grid));
        assertEquals(2, MainGridItem.getAll().size());
    }
}
