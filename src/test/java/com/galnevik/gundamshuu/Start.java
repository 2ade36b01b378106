package com.galnevik.gundamshuu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, not part of the test suite: launches the app as the launcher would,
 * against the review-site stand-in, waits for the first grid and prints the drawer's entries and
 * the kits on screen.
 */
public class Start extends SiteTest {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
        GridView grid = loadedGrid(main, R.id.activity_gridview_gv);

        System.out.println("Drawer: " + String.join(", ", drawerEntries(main)));
        System.out.println(main.getTitle() + " kits: " + String.join(", ", names(grid)));
    }
}
