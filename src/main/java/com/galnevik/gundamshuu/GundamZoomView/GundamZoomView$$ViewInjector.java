/*
 * Binds the zoomView field of a GundamZoomView to the view with id zoomView found in the source,
 * and sets it back to null on reset.
 */
package com.galnevik.gundamshuu.GundamZoomView;

import android.view.View;

import butterknife.ButterKnife;

import com.galnevik.gundamshuu.R;

public class GundamZoomView$$ViewInjector<T extends GundamZoomView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The string names the field in the error ButterKnife raises when the id is missing.
    view = finder.findRequiredView(source, R.id.zoomView, "field 'zoomView'");
    target.zoomView = finder.castView(view, R.id.zoomView, "field 'zoomView'");
  }

  @Override public void reset(T target) {
    target.zoomView = null;
  }
}
