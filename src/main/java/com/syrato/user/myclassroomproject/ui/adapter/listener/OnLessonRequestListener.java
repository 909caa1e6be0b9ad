/*
 * Accept and decline taps from LessonRequestsAdapter, each by the row's position.
 */
package com.syrato.user.myclassroomproject.ui.adapter.listener;

public interface OnLessonRequestListener {
    void onAcceptClick(int position);
    void onDeclineClick(int position);
}
