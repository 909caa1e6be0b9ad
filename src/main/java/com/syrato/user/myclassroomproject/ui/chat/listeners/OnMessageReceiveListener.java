/*
 * Callback that hands a received message to the code registered for it.
 */
package com.syrato.user.myclassroomproject.ui.chat.listeners;

import com.syrato.user.myclassroomproject.data.model.chat.MessageViewModel;

public interface OnMessageReceiveListener {
    void onMessageReceive(MessageViewModel message);
}
