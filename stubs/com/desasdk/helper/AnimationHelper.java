// Stand-in for the maker's SDK com.desasdk: small view animations.
package com.desasdk.helper;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

public class AnimationHelper {

    /** A short press-like scale down and back. */
    public static void setAnimationClick(View view) {
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(80));
    }

    public static void startAnimation(Context context, View view, int animRes) {
        view.startAnimation(AnimationUtils.loadAnimation(context, animRes));
    }

    public static void stopAnimation(View view) {
        view.clearAnimation();
    }
}
