/*
 * Binds the three TextViews of AboutActivity's layout to its fields by view id. findRequiredView
 * fails when an id is missing from the source. castView converts each view to the type of its
 * field. reset nulls the fields again.
 */
package com.galnevik.gundamshuu;

import android.view.View;

import butterknife.ButterKnife;

public class AboutActivity$$ViewInjector<T extends AboutActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.disclaimer, "field 'disclaimer'");
        target.disclaimer = finder.castView(view, R.id.disclaimer, "field 'disclaimer'");
        view = finder.findRequiredView(source, R.id.libraries, "field 'libraries'");
        target.libraries = finder.castView(view, R.id.libraries, "field 'libraries'");
        view = finder.findRequiredView(source, R.id.about, "field 'about'");
        target.about = finder.castView(view, R.id.about, "field 'about'");
    }

    @Override public void reset(T target) {
        target.disclaimer = null;
        target.libraries = null;
        target.about = null;
    }
}
