// Stand-in for DragFlowLayout (com.heaven7.android.dragflowlayout, not served): a layout that shows
// one view per item of its DragAdapter, left to right in wrapping rows. Its item manager adds and
// removes items (and their views) and lists the items in view order. Dragging is not done here.
package com.heaven7.android.dragflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DragFlowLayout extends ViewGroup {

    public static final int DRAG_STATE_IDLE = 1;

    private final DragItemManager itemManager = new DragItemManager();
    private DragAdapter adapter;
    private boolean draggable = true;

    public DragFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragAdapter(DragAdapter adapter) {
        this.adapter = adapter;
    }

    public void setDraggable(boolean draggable) {
        // The flag is stored but never read, and there is no touch handling at all, so items are
        // never dragged or reordered, unlike the library, where a draggable layout lets items be
        // picked up and moved.
        this.draggable = draggable;
    }

    public DragItemManager getDragItemManager() {
        return itemManager;
    }

    public class DragItemManager {

        @SuppressWarnings("unchecked")
        public void addItem(Object item) {
            View view = LayoutInflater.from(getContext()).inflate(adapter.getItemLayoutId(), DragFlowLayout.this, false);
            adapter.onBindData(view, DRAG_STATE_IDLE, item);
            addView(view);
        }

        public void addItems(List<?> items) {
            for (Object item : items) {
                addItem(item);
            }
        }

        public void removeItem(View view) {
            removeView(view);
        }

        public void removeItem(Object item) {
            for (int i = 0; i < getChildCount(); i++) {
                if (item.equals(adapter.getData(getChildAt(i)))) {
                    removeViewAt(i);
                    return;
                }
            }
        }

        public void clearItems() {
            removeAllViews();
        }

        @SuppressWarnings("unchecked")
        public <T> List<T> getItems() {
            List<T> items = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                items.add((T) adapter.getData(getChildAt(i)));
            }
            return items;
        }

        public int getItemCount() {
            return getChildCount();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0, y = 0, rowHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            width = Math.max(width, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
