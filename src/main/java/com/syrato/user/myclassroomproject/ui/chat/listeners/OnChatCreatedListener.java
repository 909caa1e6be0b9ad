/*
 * Callback that hands a newly created conversation to the code registered for it.
 */
package com.syrato.user.myclassroomproject.ui.chat.listeners;

import com.syrato.user.myclassroomproject.data.model.chat.ConversationViewModel;

public interface OnChatCreatedListener {
    void onChatCreated(ConversationViewModel conversation);
}
