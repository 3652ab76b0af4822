// Stand-in for AndroidSwipeLayout's SwipeLayout (com.daimajia.swipe, not served by Maven
// Central): a FrameLayout whose last child (the surface) slides aside on a horizontal swipe to
// show the view added for that edge, with the members the app calls.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.EnumMap;
import java.util.Map;

public class SwipeLayout extends FrameLayout {

    public enum ShowMode { LayDown, PullOut }

    public enum DragEdge { Left, Right, Top, Bottom }

    public enum Status { Middle, Open, Close }

    private final Map<DragEdge, View> dragViews = new EnumMap<>(DragEdge.class);
    private ShowMode showMode = ShowMode.PullOut;
    private boolean swipeEnabled = true;
    private boolean rightSwipeEnabled = true;
    private Status status = Status.Close;
    private float downX;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Inflated from a layout: the view before the surface is uncovered from the right edge. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            dragViews.put(DragEdge.Right, getChildAt(getChildCount() - 2));
        }
    }

    public void setShowMode(ShowMode mode) {
        // The mode is stored but never read, so only the surface moves and the edge view always
        // stays in place, unlike the library, where PullOut slides the edge view in along with the
        // surface.
        showMode = mode;
    }

    public void addDrag(DragEdge edge, View child) {
        dragViews.put(edge, child);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
    }

    public Status getOpenStatus() {
        return status;
    }

    /**
     * The surface snaps back at once, while the library's close() animates it back by default.
     */
    public void close() {
        View surface = getSurfaceView();
        if (surface != null) {
            surface.setTranslationX(0);
        }
        status = Status.Close;
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** The edge a swipe of the given direction uncovers, or null when it is not allowed. */
    private DragEdge edgeFor(float dx) {
        // Only horizontal swipes are read, so a view added for Top or Bottom is never uncovered,
        // unlike the library.
        DragEdge edge = dx > 0 ? DragEdge.Left : DragEdge.Right;
        if (!swipeEnabled || !dragViews.containsKey(edge) || (edge == DragEdge.Right && !rightSwipeEnabled)) {
            return null;
        }
        return edge;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && edgeFor(ev.getX() - downX) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = getSurfaceView();
        float dx = ev.getX() - downX;
        DragEdge edge = edgeFor(dx);
        if (surface == null || edge == null) {
            return super.onTouchEvent(ev);
        }
        int width = dragViews.get(edge).getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                surface.setTranslationX(Math.max(-width, Math.min(width, dx)));
                status = Status.Middle;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(dx) > width / 2f) {
                    surface.setTranslationX(dx > 0 ? width : -width);
                    status = Status.Open;
                } else {
                    close();
                }
                return true;
            default:
                return true;
        }
    }
}
