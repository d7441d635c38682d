package com.rentenor.texturesminecraftpe.utils.animations;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewAnimationUtils;

/** Colour reveals for the search bar (Lollipop and newer). */
public class animateReveal {

    /**
     * Gives the view the colour of colorId, spreading in a circle from x, y over duration ms.
     */
    public void animateRevealColorFromCoordinates(Context context, View view, int colorId, int x, int y, int duration) {
        view.setBackgroundColor(context.getResources().getColor(colorId));
        float radius = (float) Math.hypot(view.getWidth(), view.getHeight());
        Animator animator = ViewAnimationUtils.createCircularReveal(view, x, y, 0, radius);
        animator.setDuration(duration);
        animator.start();
    }
}
