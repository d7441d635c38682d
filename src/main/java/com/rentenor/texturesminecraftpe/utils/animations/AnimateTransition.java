package com.rentenor.texturesminecraftpe.utils.animations;

import android.app.Activity;
import android.content.Context;

/** Screen transitions of the settings screen; SettingsFragment only creates it. */
public class AnimateTransition {
    private final Activity activity;
    private final Context context;

    public AnimateTransition(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
}
