package com.rentenor.texturesminecraftpe.utils.shadesPreferences;

import android.content.Context;

/** Int flags kept in SharedPreferences files: sound state and purchases. */
public class ShadesPreferencesControl {
    private final Context context;

    public ShadesPreferencesControl(Context context) {
        this.context = context;
    }

    /** The int stored under key in the preferences named file, 0 when there is none. */
    public int ShadesReadInt(String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public void ShadesWrite(String file, String key, int value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
