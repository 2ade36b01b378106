/*
 * Collects the app's notices to the user: short Crouton banners shown on an activity, and
 * MaterialDialog popups. The dialog methods return the shown dialog so the caller can dismiss it
 * later. loadingMessage and noInternetMessage turn off cancelling, so back presses and outside
 * taps do not close them, and they stay until dismissed.
 */
package com.galnevik.gundamshuu;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class Messages {

    public static void favoriteSuccess(Activity activity) {
        Crouton.makeText(activity, "Success! Check it out in the Favorites section", Style.CONFIRM).show();
    }

    public static void donationMessage(Activity activity) {
        Crouton.makeText(activity, "Please consider donating if you like this app!", Style.INFO).show();
    }

    public static void loadFailedMessage(Activity activity) {
        Crouton.makeText(activity, "This page could not be loaded, check your internet and try again!", Style.ALERT).show();
    }

    public static void defaultMessage(Context context) {
        // Crouton needs an Activity, so the context is cast; any other Context, such as an
        // application context, throws ClassCastException.
        Crouton.makeText((Activity) context, "Settings have been reset to default!", Style.INFO).show();
    }

    public static MaterialDialog loadingMessage(Activity activity) {
        return new MaterialDialog.Builder(activity)
                .title("Loading")
                .content("Restart the app and check your internet if it takes too long!")
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    public static MaterialDialog visitOnWebMessage(Activity activity, String link) {
        // The link is wrapped in an anchor tag and the whole string goes through Html.fromHtml, so
        // the word "here" carries the link. Unlike loadingMessage, this dialog stays cancelable.
        String message = "Restart the app and check your internet if it takes too long! " +
                "If it doesn't go, just visit the link <a href=\"" + link + "\">here</a>~";

        return new MaterialDialog.Builder(activity)
                .title("Loading")
                .content(Html.fromHtml(message))
                .progress(true, 0)
                .show();
    }

    public static MaterialDialog noInternetMessage(Activity activity) {

        return new MaterialDialog.Builder(activity)
            .title("Loading")
            .content("Restart the app and check your internet if it takes too long!")
            .progress(true, 0)
            .cancelable(false)
            .show();
    }

    public static  MaterialDialog firstTime(Activity activity) {
        // autoDismiss(false) stops the Okay button from closing the dialog by itself, which is why
        // onPositive dismisses it explicitly.
        return new MaterialDialog.Builder(activity)
                .title("Hello! First, let me tell you about this app.")
                .items(R.array.first_time_message)
                .positiveText("Okay")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .autoDismiss(false)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        //TODO clicking on the list item does absolutely nothing at the moment
                    }
                })
                .show();
    }
}
