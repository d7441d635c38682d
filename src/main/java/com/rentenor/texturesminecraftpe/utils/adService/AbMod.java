package com.rentenor.texturesminecraftpe.utils.adService;

import android.content.Context;

/** An ad network of the detail screen; DetailFragment only creates it. */
public class AbMod {
    private final Context context;

    public AbMod(Context context) {
        this.context = context;
    }
}
