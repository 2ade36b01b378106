/*
 * Walks SettingsActivity through its preference keys, the dialogs some changes raise, and the
 * reset menu item. Each value is set directly on the fragment's ListPreference, then idle lets the
 * change handling show the dialog that dialogsWith counts. The main screen is started in between
 * to see the column setting take effect. A pause and resume checks that changes are still handled
 * afterwards.
 */
package com.galnevik.gundamshuu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.widget.GridView;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SettingsTest extends SiteTest {

    static final String RESTART = "You must restart the app to see changes!";

    @Test
    public void settingsChangeWithDialogsAlsoAfterResumeAndResetToDefault() throws Exception {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        PreferenceFragment settings = (PreferenceFragment) controller.get().getFragmentManager().findFragmentById(android.R.id.content);
        // Each key listed here must exist in the fragment.
        for (String key : new String[]{"languagePref", "numMColumnPref", "numColumnPref", "imgQualityPref", "adEnabled"}) {
            assertNotNull(key, settings.findPreference(key));
        }

        ((ListPreference) settings.findPreference("numMColumnPref")).setValue("2");
        idle();
        assertEquals(1, dialogsWith(RESTART));
        // numMColumnPref sets the main grid's columns, here 2.
        MainActivity main = MainScreenTest.startMain();
        assertEquals(2, ((GridView) main.findViewById(R.id.activity_gridview_gv)).getNumColumns());
        controller.pause().resume();
        ((ListPreference) settings.findPreference("languagePref")).setValue("한국말");
        idle();
        assertEquals(2, dialogsWith(RESTART));
        ((ListPreference) settings.findPreference("adEnabled")).setValue("Enable");
        idle();
        assertEquals(1, dialogsWith("Please consider donating first. The link is on the About page!"));

        // the Korean main page is not on the site: its message would go first
        Crouton.cancelAllCroutons();
        // Item 1 is RESET. After it, every stored preference is gone and the reset message is
        // shown.
        shadowOf(controller.get()).clickMenuItem(1);
        idle();
        assertTrue(prefs().getAll().isEmpty());
        assertNotNull(withText(controller.get().getWindow().getDecorView(), "Settings have been reset to default!"));
    }
}
