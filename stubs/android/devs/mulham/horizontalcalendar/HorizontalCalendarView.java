// Stand-in for HorizontalCalendar's (devs.mulham.horizontalcalendar 1.3.x) view: the horizontal
// strip of dates that HorizontalCalendar fills, on the support library's RecyclerView.
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class HorizontalCalendarView extends RecyclerView {

    public HorizontalCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
