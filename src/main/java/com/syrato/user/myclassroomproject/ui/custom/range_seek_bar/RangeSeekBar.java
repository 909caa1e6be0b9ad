/*
 * Draws a track with two round thumbs and turns touches into a selected sub-range of the values
 * given to setRangeValues. The selection is held as two shares of the range, 0 to 1, and every
 * setter and drag keeps the min share at or below the max share. The getters turn the shares back
 * into whole numbers by rounding, and onDraw and onTouchEvent map shares to and from x positions
 * inset by one thumb radius at each end. setRangeValues has to be called before the getters and
 * setters, which read both range values; drawing and touch wait for it on their own.
 */
package com.syrato.user.myclassroomproject.ui.custom.range_seek_bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syrato.user.myclassroomproject.R;

/**
 * A bar with two thumbs that pick a range of whole numbers between the range values: a touch
 * moves the thumb nearer to it, and each thumb shows its value above it.
 */
public class RangeSeekBar<T extends Number> extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private T absoluteMin;
    private T absoluteMax;
    /** The selected values as shares of the range, 0 to 1. */
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;
    /** The thumb being dragged: min, max or none. */
    private Boolean draggingMin;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRangeValues(T min, T max) {
        absoluteMin = min;
        absoluteMax = max;
        invalidate();
    }

    public T getSelectedMinValue() {
        return valueOf(normalizedMin);
    }

    public T getSelectedMaxValue() {
        return valueOf(normalizedMax);
    }

    public void setSelectedMinValue(T value) {
        // Clamped to the max thumb so the two thumbs never cross; the max setter below clamps the
        // other way.
        normalizedMin = Math.min(normalize(value), normalizedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        normalizedMax = Math.max(normalize(value), normalizedMin);
        invalidate();
    }

    @SuppressWarnings("unchecked")
    private T valueOf(double normalized) {
        double min = absoluteMin.doubleValue();
        // Scales the share back onto the range and rounds to the nearest whole number, building an
        // Integer; e.g. with a range of 0 to 100, a share of 0.255 gives 25.5, which rounds to 26.
        return (T) Integer.valueOf((int) Math.round(min + normalized * (absoluteMax.doubleValue() - min)));
    }

    private double normalize(T value) {
        double span = absoluteMax.doubleValue() - absoluteMin.doubleValue();
        // A range of zero width maps every value to 0; otherwise the share is clamped, so with a
        // range of 10 to 20 a value of 25 gives 1 and a value of 15 gives 0.5.
        return span == 0 ? 0 : Math.max(0, Math.min(1, (value.doubleValue() - absoluteMin.doubleValue()) / span));
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float toX(double normalized) {
        // The track runs from one thumb radius in from the left edge to one radius in from the
        // right, so a thumb at either end is drawn whole; e.g. a width of 300 px at density 2
        // (radius 20) puts share 0.5 at 20 + 0.5 * 260 = 150.
        return (float) (thumbRadius() + normalized * (getWidth() - 2 * thumbRadius()));
    }

    private double toNormalized(float x) {
        double width = getWidth() - 2 * thumbRadius();
        // This is the inverse of toX; a view narrower than two thumbs maps every touch to 0, and
        // touches past either end clamp to 0 or 1.
        return width <= 0 ? 0 : Math.max(0, Math.min(1, (x - thumbRadius()) / width));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever width the parent offers and a fixed height of 56 dp, which leaves room
        // for the value labels above the thumbs.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (56 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (absoluteMin == null) return;
        // The track and thumbs sit one radius plus 4 dp above the bottom edge, and each label is
        // drawn two radii above its thumb's centre.
        float y = getHeight() - thumbRadius() - 4 * density;
        paint.setColor(0xFFE0E0E0);
        paint.setStrokeWidth(4 * density);
        canvas.drawLine(toX(0), y, toX(1), y, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        canvas.drawLine(toX(normalizedMin), y, toX(normalizedMax), y, paint);
        for (double thumb : new double[]{normalizedMin, normalizedMax}) {
            canvas.drawCircle(toX(thumb), y, thumbRadius(), paint);
            canvas.drawText(String.valueOf(valueOf(thumb)), toX(thumb), y - 2 * thumbRadius(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || absoluteMin == null) return false;
        double touched = toNormalized(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is picked; when both sit on the same spot, a touch left of them
                // takes the min thumb and any other touch takes the max thumb, so the two can be
                // pulled apart.
                draggingMin = Math.abs(touched - normalizedMin) < Math.abs(touched - normalizedMax)
                        || (normalizedMin == normalizedMax && touched < normalizedMin);
                // A scrolling parent must not take over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                // A move that arrives without a down first (draggingMin still null) is not
                // handled.
                if (draggingMin == null) return false;
                if (draggingMin) {
                    normalizedMin = Math.min(touched, normalizedMax);
                } else {
                    normalizedMax = Math.max(touched, normalizedMin);
                }
                invalidate();
                return true;
            default:
                // Up, cancel and any other action end the drag.
                draggingMin = null;
                return true;
        }
    }
}
