/*
 * Contract for the requests screen: showRequests supplies the full list, and updateRecycler
 * redraws every row.
 */
package com.syrato.user.myclassroomproject.ui.lessons.requests;

import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.ui.base.BaseView;

import java.util.List;

public interface LessonRequestsView extends BaseView {

    void showRequests(List<Child> children);
    void updateRecycler();

}
