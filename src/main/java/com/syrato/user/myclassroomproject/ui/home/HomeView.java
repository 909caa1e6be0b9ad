/*
 * Methods a home screen implements so its caller can render a profile model in one of three
 * relationship modes, replace the shown lessons, and open another user by id.
 */
package com.syrato.user.myclassroomproject.ui.home;

import com.syrato.user.myclassroomproject.data.model.home.HomeModel;
import com.syrato.user.myclassroomproject.data.model.lessons.CalendarLessonItem;
import com.syrato.user.myclassroomproject.ui.base.BaseView;

import java.util.List;

public interface HomeView  extends BaseView{

    void showSelfData(HomeModel model);
    void showFriendData(HomeModel model);
    void showNotFriendData(HomeModel model);
    void updateLessons(List<CalendarLessonItem> lessons);
    void openOtherUserData(String userId);
}
