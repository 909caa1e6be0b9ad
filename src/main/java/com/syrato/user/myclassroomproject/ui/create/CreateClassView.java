package com.syrato.user.myclassroomproject.ui.create;

import com.syrato.user.myclassroomproject.data.model.FilteredItem;
import com.syrato.user.myclassroomproject.data.model.lessons.DayTimeRange;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonInfo;
import com.syrato.user.myclassroomproject.ui.base.BaseView;

import java.util.List;

/**
 * View contract for the create/edit class screen: the weekday chips, the time range per chosen
 * day, and the lesson loaded for editing.
 */
public interface CreateClassView extends BaseView {

    void showDays(List<FilteredItem> days);

    /**
     * The list is the presenter's own; it changes it in place and then calls
     * updateTimeRangeAdapter.
     */
    void showDayTimeRanges(List<DayTimeRange> days);

    /**
     * Redraws from the list already handed over in showDayTimeRanges, after the presenter has
     * changed it.
     */
    void updateTimeRangeAdapter();

    /**
     * position indexes the list given to showDays; only that chip is redrawn.
     */
    void updateDayItem(int position);

    void setLessonDetails(LessonInfo lessonInfo);

    void finishActivity();
}
