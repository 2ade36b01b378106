package com.galnevik.gundamshuu.GundamGridView;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.galnevik.gundamshuu.R;

// Generated code from Butter Knife. Do not modify!
public class GundamGridViewActivity$$ViewInjector<T extends GundamGridViewActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.activity_gundam_grid, "field 'activity_gundam_grid'");
    target.activity_gundam_grid = (GridView) finder.castView(view, R.id.activity_gundam_grid, "field 'activity_gundam_grid'");
  }

  /**
   * Drops the view reference so the activity no longer holds the grid.
   */
  @Override public void reset(T target) {
    target.activity_gundam_grid = null;
  }
}
