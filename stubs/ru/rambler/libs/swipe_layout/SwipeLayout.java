/*
 * Inherits all measuring and drawing from FrameLayout unchanged.
 */
package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the swipe layout library, which no registry serves: the list editor's rows only
 * use it as their root, so it is a plain layout with no swiping.
 */
public class SwipeLayout extends FrameLayout {
    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
