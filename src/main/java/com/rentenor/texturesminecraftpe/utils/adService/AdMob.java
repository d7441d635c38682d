package com.rentenor.texturesminecraftpe.utils.adService;

import android.content.Context;

/** An ad network of the detail screen; DetailFragment only creates it. */
public class AdMob {
    public AdMob(Context context) {
    }
}
