/*
 * ScrollView with a flag that, when false, makes it ignore touch scrolling while programmatic
 * scrolls still run.
 */
package com.syrato.user.myclassroomproject.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose touch scrolling can be switched off; scrollTo from code still works.
 */
public class LockableScrollView extends ScrollView {

    private boolean scrollingEnabled = true;

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrolling off, false is returned without calling super, so the drag is not
        // consumed.
        return scrollingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves touches to the child views while locked.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }
}
