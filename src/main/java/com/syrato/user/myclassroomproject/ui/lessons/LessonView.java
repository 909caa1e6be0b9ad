/*
 * Callbacks a lessons screen implements for whoever drives it. They render one tab's list or the
 * whole model, control the loading and refresh indicators, and open an event's details by its id
 * and creator id.
 */
package com.syrato.user.myclassroomproject.ui.lessons;

import com.syrato.user.myclassroomproject.data.model.lessons.LessonInfo;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonItem;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonsViewModel;
import com.syrato.user.myclassroomproject.ui.base.BaseView;

import java.util.List;

public interface LessonView extends BaseView {

    void showCommunityEvents(List<LessonItem> events);
    void showFriendsEvents(List<LessonItem> events);
    void showMyClasses(List<LessonInfo> events);
    void showEvents(LessonsViewModel events);
    void showLoadingDialog();
    void hideLoadingDialog();
    void hideSwipeIcon();
    void showEventDetails(String id,String creatorId);

}
