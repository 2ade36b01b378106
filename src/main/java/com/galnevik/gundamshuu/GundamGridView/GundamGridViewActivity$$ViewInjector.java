/*
 * Binds the activity's grid field to its view. inject finds the view by id in the given source,
 * casts it and stores it on the target, and reset sets the field back to null. inject must run
 * after the content view is set.
 */
package com.galnevik.gundamshuu.GundamGridView;

import android.view.View;

import butterknife.ButterKnife;

import com.galnevik.gundamshuu.R;

/**
 * Binds the grid view of GundamGridViewActivity; findRequiredView fails if the layout lacks it.
 */
public class GundamGridViewActivity$$ViewInjector<T extends GundamGridViewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_gundam_grid, "field 'activity_gundam_grid'");
    target.activity_gundam_grid = finder.castView(view, R.id.activity_gundam_grid, "field 'activity_gundam_grid'");
  }

  @Override public void reset(T target) {
    target.activity_gundam_grid = null;
  }
}
