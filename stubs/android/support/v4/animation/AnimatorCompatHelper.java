/*
 * Stand-in for android.support.v4.animation.AnimatorCompatHelper of support-compat 25.x, which
 * advrecyclerview 0.10.2's item animators call and which the served support 28.0.0 no longer has:
 * the one member they call, written from that caller.
 */
package android.support.v4.animation;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorCompatHelper {
    private static final android.animation.TimeInterpolator DEFAULT = new ValueAnimator().getInterpolator();

    private AnimatorCompatHelper() {
    }

    /** Puts the view's property animator back on the default interpolator. */
    public static void clearInterpolator(View view) {
        view.animate().setInterpolator(DEFAULT);
    }
}
