package com.melmetec.app.views;

import android.content.Context;
import android.view.View;

/**
 * Animates the stepper's content from one stage to the next: the content fades out, the listener
 * switches the stage while nothing shows, and the new content fades in.
 */
public class PinPadTransactionAnimationHelper {

    /**
     * Told when the content is hidden, to put the next (or the previous) stage in place.
     */
    public interface PidPadResultAnimationListener {
        void moveToNextAnimationEnd();

        void moveToPreviousAnimationEnd();
    }

    private final PidPadResultAnimationListener listener;
    private final long duration;

    public PinPadTransactionAnimationHelper(Context context, PidPadResultAnimationListener listener) {
        this.listener = listener;
        this.duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    public void moveToNextAnimation(final View content) {
        content.animate().cancel();
        content.animate()
                .alpha(0f)
                .setDuration(duration)
                .withEndAction(() -> {
                    listener.moveToNextAnimationEnd();
                    content.animate().alpha(1f).setDuration(duration).start();
                })
                .start();
    }
}
