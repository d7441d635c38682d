/*
 * Each helpCD call builds and shows a new alert, its title and text read from the context's
 * strings; the button has no listener, so OK only closes it, and the activity only hosts it.
 */
package com.rentenor.texturesminecraftpe.dialogs;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.rentenor.texturesminecraftpe.R;

/** Tells how to install a map. */
public class HelpDialog {
    private final Activity activity;
    private final Context context;

    public HelpDialog(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void helpCD() {
        new AlertDialog.Builder(activity)
                .setTitle(context.getString(R.string.help_title))
                .setMessage(context.getString(R.string.help_text))
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
