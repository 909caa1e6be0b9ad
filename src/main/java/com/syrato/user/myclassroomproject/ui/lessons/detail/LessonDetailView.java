/*
 * The view side of the lesson detail screen, implemented by LessonDetailFragment. It shows a
 * loaded lesson, a favorite flag and the participant list, and opens a dialog for picking kids to
 * add.
 */
package com.syrato.user.myclassroomproject.ui.lessons.detail;

import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonInfo;
import com.syrato.user.myclassroomproject.data.model.participant.Participant;
import com.syrato.user.myclassroomproject.ui.base.BaseView;

import java.util.List;

public interface LessonDetailView extends BaseView {

    void showEventDetail(LessonInfo lessonInfo);

    void showFavorite(boolean isFavorite);

    void showParticipantsList(List<Participant> participants);

    void showKidsPickDialog(List<Child> kids);
}
