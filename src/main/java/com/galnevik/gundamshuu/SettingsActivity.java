/*
 * Hosts SettingsFragment as the whole screen content, with an up arrow and a single options item.
 * Up finishes the activity, and the item with id RESET wipes the stored preferences through
 * PreferencesStorage.
 */
package com.galnevik.gundamshuu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.galnevik.gundamshuu.Utils.SettingsFragment;

/**
 * Shows the preferences, and resets them to default from its menu.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Menu item id for the reset entry. It only has to differ from android.R.id.home, and
     * SettingsTest clicks item 1 to reach it.
     */
    private static final int RESET = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replacing android.R.id.content makes the fragment the entire view, so no layout file is
        // inflated.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();

        assert getSupportActionBar() != null;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, RESET, Menu.NONE, "Reset to default");
        // Returning true makes the one added item show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case RESET:
                // The confirmation is shown over the context PreferencesStorage holds, so it is
                // this activity.
                new PreferencesStorage(this);
                // SettingsTest expects every stored preference to be gone and "Settings have been
                // reset to default!" to show after this call.
                PreferencesStorage.clearPreferences();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
