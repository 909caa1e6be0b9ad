/*
 * Reports taps on a friend row's avatar or delete control by position.
 */
package com.syrato.user.myclassroomproject.ui.adapter.listener;

public interface OnFriendClickListener {
    void onAvatarClick(int position);
    void onDeleteClick(int position);
}
