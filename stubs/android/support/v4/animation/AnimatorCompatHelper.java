/*
 * Stand-in for a support-library class that the served advrecyclerview 0.10.2 calls but that the
 * support library 28 used here no longer has: only the member it calls (its item animators reset
 * a row's animation interpolator with it).
 */
package android.support.v4.animation;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorCompatHelper {

    private AnimatorCompatHelper() {
    }

    /** Puts the view's property animator back on the default interpolator. */
    public static void clearInterpolator(View view) {
        view.animate().setInterpolator(new ValueAnimator().getInterpolator());
    }
}
