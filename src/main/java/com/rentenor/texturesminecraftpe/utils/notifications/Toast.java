/*
 * Wraps the platform toast: each addToast call shows the text for the short duration through the
 * held context.
 */
package com.rentenor.texturesminecraftpe.utils.notifications;

import android.content.Context;

/** Short toasts. */
public class Toast {
    private final Context context;

    public Toast(Context context) {
        this.context = context;
    }

    public void addToast(String text) {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }
}
