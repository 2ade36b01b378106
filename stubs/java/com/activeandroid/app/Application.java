package com.activeandroid.app;

import com.activeandroid.Model;

/**
 * Stand-in for ActiveAndroid's Application (not served by any registry): opens the models'
 * database on the application context when the app starts.
 */
public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Model.openDatabase(this);
    }
}
