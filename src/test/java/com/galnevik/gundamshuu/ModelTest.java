/*
 * Stores two GundamObject kits and one GundamImageObjects row through ActiveAndroid, then reads
 * them back. It checks that getModelList filters by type and keeps both names and the favorite
 * flag. It also checks that an image row leads back to its kit.
 */
package com.galnevik.gundamshuu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.activeandroid.query.Select;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs on plain Robolectric without the test site, since only the database is used.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    @Test
    public void kitsAreListedByTypeAndImagesKeepTheirKit() {
        // Saved first, so that the image row below can refer to it.
        GundamObject zaku = new GundamObject("zaku.jpg", "Zaku II", "자쿠 II", "MG", "zaku_e.htm", true);
        zaku.save();
        new GundamObject("unicorn.jpg", "Unicorn", "유니콘", "PG", "unicorn_e.htm", false).save();
        new GundamImageObjects(zaku, "zaku1_s.jpg", "zaku1.jpg").save();

        List<GundamObject> mg = GundamObject.getModelList("MG");
        assertEquals(1, mg.size());
        assertEquals("Zaku II", mg.get(0).getGundamObjectEnglishName());
        assertEquals("자쿠 II", mg.get(0).getGundamObjectKoreanName());
        assertTrue(mg.get(0).isFavorite());
        // A type with no kits gives an empty list.
        assertEquals(0, GundamObject.getModelList("HG").size());

        List<GundamImageObjects> images = new Select().from(GundamImageObjects.class).execute();
        assertEquals("zaku1_s.jpg", images.get(0).getThumbURL());
        // The image row's kit reference resolves to the saved Zaku.
        assertEquals("Zaku II", images.get(0).getGundamObject().getGundamObjectEnglishName());
    }
}
