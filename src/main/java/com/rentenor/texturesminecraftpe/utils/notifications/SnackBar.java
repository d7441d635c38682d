package com.rentenor.texturesminecraftpe.utils.notifications;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** Snackbars over a screen's view; DetailFragment only creates it. */
public class SnackBar {
    public SnackBar(Activity activity, Context context, View view) {
    }
}
