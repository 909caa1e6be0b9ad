/*
 * RecyclerView that multiplies the height it measures by a settable factor.
 */
package com.syrato.user.myclassroomproject.ui.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView whose measured height is scaled by a factor (1 keeps the height its items need).
 */
public class MeasuredRecyclerView extends RecyclerView {

    private float measure = 1;

    public MeasuredRecyclerView(Context context) {
        super(context);
    }

    public MeasuredRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMeasure(float measure) {
        this.measure = measure;
        // Forces a new measure pass so that the new factor applies at once.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Example: items needing 301 px with a factor of 0.5 give 150.5, which the int cast
        // truncates to 150.
        setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredHeight() * measure));
    }
}
