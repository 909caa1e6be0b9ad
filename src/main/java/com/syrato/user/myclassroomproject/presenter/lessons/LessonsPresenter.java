/*
 * Declares what the lessons screen's presenter offers its LessonView: loading own, friends' and
 * community lessons, switching lists by tab position, and turning list clicks into detail
 * requests.
 */
package com.syrato.user.myclassroomproject.presenter.lessons;

import com.syrato.user.myclassroomproject.presenter.BasePresenter;
import com.syrato.user.myclassroomproject.ui.lessons.LessonView;

public interface LessonsPresenter extends BasePresenter<LessonView> {

    void loadAllEvents();
    void loadFriendsEvents(boolean refresh);
    void loadCommunityEvents(boolean refresh);

    void updateEvents(int position, boolean refresh);
    void onCommunityEventClick(int groupPosition, int childPosition);
    void onFriendsEventClick(int groupPosition, int childPosition);
    void onMyEventClick(int position);

    }
