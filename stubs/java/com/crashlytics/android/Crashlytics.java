package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics (not served by any registry): the crash-reporting kit; it reports
 * nothing.
 */
public class Crashlytics extends Kit {
}
