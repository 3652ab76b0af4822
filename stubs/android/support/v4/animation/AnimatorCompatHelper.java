package android.support.v4.animation;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Stand-in for the support library's AnimatorCompatHelper, which support 26+ dropped and
 * advrecyclerview 0.10.2 still calls when it resets an item's animation: the view's animator
 * gets the default interpolator back.
 */
public final class AnimatorCompatHelper {

    private AnimatorCompatHelper() {
    }

    public static void clearInterpolator(View view) {
        view.animate().setInterpolator(new ValueAnimator().getInterpolator());
    }
}
