/*
 * A DrawerLayout that decides whether to intercept a touch based on which row of the cart list is
 * under it. When the touched row is a RemovableSwipeLayout that is not closed, the layout declines
 * to intercept, so the row keeps the gesture and the drawer does not react. In every other case it
 * uses the normal drawer logic. The list is looked up by id on first use and cached.
 */
package com.melmetec.app.views;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.melmetec.app.R;
import com.melmetec.icore.utils.RemovableSwipeLayout;

public class CartDrawerLayout extends DrawerLayout{

    private RecyclerView cartRecyclerView;

    public CartDrawerLayout(Context context) {
        super(context);
    }

    public CartDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        RecyclerView cartView = getCartRecyclerView();
        if (cartView != null) {
            // The touch point is passed as this layout reports it; a point with no row under it
            // gives null, and null fails the instanceof check.
            View view = cartView.findChildViewUnder(x, y);
            if(view instanceof RemovableSwipeLayout){ // swipe on item
                RemovableSwipeLayout cartItem = (RemovableSwipeLayout) view;
                // Intercepts only when the row is Close and the drawer itself would intercept; for
                // any other swipe status this returns false.
                return cartItem.getOpenStatus() == SwipeLayout.Status.Close && super.onInterceptTouchEvent(ev); // already open -> prevent drawer
            }
        }

        return super.onInterceptTouchEvent(ev); // normal
    }

    /************************************************************************************** Private **/

    private RecyclerView getCartRecyclerView(){
        // If R.id.list_cart is not in the hierarchy, the field stays null and the lookup is tried
        // again on the next touch event.
        if (cartRecyclerView == null){
            cartRecyclerView = (RecyclerView) findViewById(R.id.list_cart);
        }
        return cartRecyclerView;
    }
}
