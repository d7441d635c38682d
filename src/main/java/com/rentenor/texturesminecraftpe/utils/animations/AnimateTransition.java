package com.rentenor.texturesminecraftpe.utils.animations;

import android.app.Activity;
import android.content.Context;

/** Screen transitions of the settings screen; SettingsFragment only creates it. */
public class AnimateTransition {
    public AnimateTransition(Activity activity, Context context) {
    }
}
