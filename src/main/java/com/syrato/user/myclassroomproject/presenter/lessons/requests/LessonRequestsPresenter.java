/*
 * Presenter contract that loads a lesson's requests and accepts or declines one by its position in
 * the loaded list.
 */
package com.syrato.user.myclassroomproject.presenter.lessons.requests;

import com.syrato.user.myclassroomproject.presenter.BasePresenter;
import com.syrato.user.myclassroomproject.ui.lessons.requests.LessonRequestsView;

public interface LessonRequestsPresenter extends BasePresenter<LessonRequestsView> {

    void loadRequests();

    void acceptParticipant(int position);

    void declineParticipant(int position);

}
