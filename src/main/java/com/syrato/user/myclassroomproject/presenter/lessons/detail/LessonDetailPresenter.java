/*
 * Declares what the lesson detail screen's presenter offers: loading one lesson by class id,
 * picking and enrolling children, following a user, and giving the view the loaded lesson, its
 * participants and weekday labels.
 */
package com.syrato.user.myclassroomproject.presenter.lessons.detail;

import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonInfo;
import com.syrato.user.myclassroomproject.data.model.participant.Participant;
import com.syrato.user.myclassroomproject.presenter.BasePresenter;
import com.syrato.user.myclassroomproject.ui.lessons.detail.LessonDetailView;

import java.util.List;

public interface LessonDetailPresenter extends BasePresenter<LessonDetailView> {

    void loadEvent(String classId);

    void loadKids();

    void addKids(List<Child> kids);

    void showFavorite();

    void onParticipantClick(int position);

    void sendFriendRequest(String userId);

    LessonInfo getLessonInfo();

    /**
     * Turns a day number into a short weekday label.
     */
    String getDayOfWeek(int day);

    List<Participant> getParticipantsList();
}
