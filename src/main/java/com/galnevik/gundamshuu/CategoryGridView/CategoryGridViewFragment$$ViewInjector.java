/*
 * Binds the fragment's grid field to the view with the grid id in the given source, failing when
 * that view is absent, and clears the field on reset.
 */
package com.galnevik.gundamshuu.CategoryGridView;

import android.view.View;

import butterknife.ButterKnife;

import com.galnevik.gundamshuu.R;

public class CategoryGridViewFragment$$ViewInjector<T extends CategoryGridViewFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_gridview_gv, "field 'activity_gridview_gv'");
    target.activity_gridview_gv = finder.castView(view, R.id.activity_gridview_gv, "field 'activity_gridview_gv'");
  }

  @Override public void reset(T target) {
    target.activity_gridview_gv = null;
  }
}
