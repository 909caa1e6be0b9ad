// Stand-in for HorizontalCalendar's (devs.mulham.horizontalcalendar 1.3.x) view: the horizontal
// strip of dates that HorizontalCalendar fills, on the support library's RecyclerView.
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class HorizontalCalendarView extends RecyclerView {

    /** How many days share the view's width. */
    int datesOnScreen = 5;

    public HorizontalCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
                child.getLayoutParams().width = getWidth() / datesOnScreen;
                super.measureChildWithMargins(child, widthUsed, heightUsed);
            }
        });
    }
}
