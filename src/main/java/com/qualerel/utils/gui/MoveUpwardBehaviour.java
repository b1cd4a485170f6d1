/*
 * Coordinator layout behavior that adds bottom padding to its child while a Snackbar is shown, so
 * the snackbar does not cover the child's content. Declaring a dependency on snackbar layouts
 * makes the coordinator call the changed and removed callbacks. When the child is a DrawerLayout,
 * the padding goes to its first child, the content, instead of the drawer itself.
 */
package com.qualerel.utils.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bokon.android.R;
import com.google.android.material.snackbar.Snackbar;

public class MoveUpwardBehaviour extends CoordinatorLayout.Behavior<View> {

    public MoveUpwardBehaviour() {
        super();
    }

    public MoveUpwardBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Only snackbar layouts count as dependencies, so other siblings never trigger padding
        // changes.
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The snackbar height is used only when the parent holds more than one child, meaning at
        // least the child and the snackbar; otherwise the padding is 0.
        int padding = 0;
        if (parent.getChildCount() > 1) {
            padding = (int) parent.getContext().getResources().getDimension(R.dimen.snackbar_height);
        }
        if (child instanceof DrawerLayout) {
            DrawerLayout ld = (DrawerLayout) child;
            if (ld.getChildCount() > 0) {
                View first = ld.getChildAt(0);
                first.setPadding(first.getPaddingLeft(), first.getPaddingTop(), first.getPaddingRight(), padding);
            }
        } else {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), padding);
        }

        // Returning false tells the coordinator that the child's own position and size were not
        // changed, even though its padding was.
        return false;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        // Resets the bottom padding to 0, which also drops any bottom padding set in the layout.
        if (child instanceof DrawerLayout) {
            DrawerLayout ld = (DrawerLayout) child;
            if (ld.getChildCount() > 0) {
                View first = ld.getChildAt(0);
                first.setPadding(first.getPaddingLeft(), first.getPaddingTop(), first.getPaddingRight(), 0);
            }
        } else {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), 0);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target,
                                       int nestedScrollAxes, int type) {
        // Accepts every nested scroll, whatever the axis or type.
        return true;
    }
}
