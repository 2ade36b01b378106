package com.galnevik.gundamshuu.Utils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galnevik.gundamshuu.R;

/**
 * Shows a dialog when a preference changes; listens while the fragment is resumed.
 */
public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.fragment_preference);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and removed in onPause, so changes are heard after a pause.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences pref, String key) {

        // Keys are compared ignoring case; other keys, and the null key of a cleared file, show
        // nothing.
        if("languagePref".equalsIgnoreCase(key)){
            new MaterialDialog.Builder(getActivity())
                    .content("You must restart the app to see changes!")
                    .positiveText("Okay!")
                    .show();
        } else if("numMColumnPref".equalsIgnoreCase(key)) {
            new MaterialDialog.Builder(getActivity())
                    .content("You must restart the app to see changes!")
                    .positiveText("Okay!")
                    .show();
        } else if("adEnabled".equalsIgnoreCase(key)) {
            // The dialog cannot be dismissed by back or outside touch, only through a button.
            new MaterialDialog.Builder(getActivity())
                    .content("Please consider donating first. The link is on the About page!")
                    .positiveText("Okay!")
                    .neutralText(";(")
                    .cancelable(false)
                    .show();
        }

    }
    
    @Override
    public void onPause() {
        super.onPause();
        Log.i("", "PAUSE");
        // Unregistering here stops dialogs being built against a paused activity.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }
    
};
