/*
 * Contract for asking, given a context, whether a network connection is available.
 */
package com.galnevik.gundamshuu;

import android.content.Context;

public interface NetworkChecker {
    public boolean isNetworkAvailable(Context context);
}
