/*
 * Callbacks the chat presenter uses to drive the chat screen: showing loaded data, creating a
 * conversation, refreshing, scrolling and paging the message list.
 */
package com.syrato.user.myclassroomproject.ui.chat;

import com.syrato.user.myclassroomproject.data.model.chat.ConversationViewModel;
import com.syrato.user.myclassroomproject.ui.base.BaseView;

public interface ChatView extends BaseView {
    void showChatData(ConversationViewModel conversationModel, String currentUserId);
    void addConversation();
    void updateRecycler();
    void scrollRecycler();
    void showMoreMessages();
    void updateItem(int position);
}
