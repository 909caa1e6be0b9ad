/*
 * Adds a connect tap to the avatar and delete callbacks, each by position.
 */
package com.syrato.user.myclassroomproject.ui.adapter.listener;

public interface OnFriendRequestClickListener extends OnFriendClickListener {
    void onConnectClick(int position);
}
