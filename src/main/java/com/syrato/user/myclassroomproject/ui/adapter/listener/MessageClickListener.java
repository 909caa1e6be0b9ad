/*
 * Two callbacks, one for a message row and one for its detail control, each reported by position.
 */
package com.syrato.user.myclassroomproject.ui.adapter.listener;

public interface MessageClickListener {
    void onMessageClick(int position);
    void onMessageDetailClick(int position);
}
