/*
 * Declares the operations a lesson-editing screen drives: toggling weekdays, picking start and end
 * times per selected day, loading an existing lesson, building its week schedule, and saving it as
 * new or updated with an optional image.
 */
package com.syrato.user.myclassroomproject.presenter.create;

import com.syrato.user.myclassroomproject.data.model.lessons.LessonInfo;
import com.syrato.user.myclassroomproject.presenter.BasePresenter;
import com.syrato.user.myclassroomproject.ui.create.CreateClassView;

import java.util.List;

public interface CreateClassPresenter extends BasePresenter<CreateClassView> {

    void onDayClick(int position);

    void onStartTimePicked(int dayNum, int hourOfDay, int minute);

    void onEndTimePicked(int dayNum, int hourOfDay, int minute);

    void loadDays();

    void loadDaysTimeRanges();

    void loadLesson(String id);

    void setRepeating(List<LessonInfo.WeekSchedule> list);

    void setWeekSchedule(LessonInfo lessonInfo, boolean isRepeated);

    void createLesson(LessonInfo lessonInfo, String imagePath, boolean isRepeated);

    void updateLesson(LessonInfo lessonInfo, String imagePath, boolean isRepeated);
}
