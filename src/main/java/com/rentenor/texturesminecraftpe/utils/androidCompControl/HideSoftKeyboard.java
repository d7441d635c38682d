/*
 * Asks the activity's input method manager to hide any keyboard bound to the view's window; the
 * view only supplies the window token, and flags 0 hide it however it was shown.
 */
package com.rentenor.texturesminecraftpe.utils.androidCompControl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Hides the soft keyboard shown for the window of a view. */
public class HideSoftKeyboard {
    private final Activity activity;
    private final View view;

    public HideSoftKeyboard(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void hideKey() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
