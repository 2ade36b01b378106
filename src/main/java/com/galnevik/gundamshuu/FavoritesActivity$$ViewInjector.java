/*
 * Binds the favorites GridView to its field by view id, failing when the id is missing, and reset
 * clears that field again.
 */
package com.galnevik.gundamshuu;

import android.view.View;

import butterknife.ButterKnife;

public class FavoritesActivity$$ViewInjector<T extends FavoritesActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activity_gridview_gv, "field 'activity_gridview_gv'");
        target.activity_gridview_gv = finder.castView(view, R.id.activity_gridview_gv, "field 'activity_gridview_gv'");
    }

    @Override public void reset(T target) {
        target.activity_gridview_gv = null;
    }
}
