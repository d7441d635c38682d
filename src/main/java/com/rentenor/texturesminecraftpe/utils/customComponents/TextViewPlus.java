package com.rentenor.texturesminecraftpe.utils.customComponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The TextView the layouts use for the app's own texts. */
public class TextViewPlus extends TextView {

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
