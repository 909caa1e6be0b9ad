/*
 * Callback that reports a tapped event by its list position.
 */
package com.syrato.user.myclassroomproject.ui.adapter.listener;

public interface ByPositionEventClickListener {
    void onPositionEventClick(int position);
}
