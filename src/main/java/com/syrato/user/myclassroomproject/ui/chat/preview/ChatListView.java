/*
 * Callbacks that drive the chat list screen: showing the loaded conversations and opening one of
 * them by its id.
 */
package com.syrato.user.myclassroomproject.ui.chat.preview;

import com.syrato.user.myclassroomproject.data.model.chat.ConversationViewModel;
import com.syrato.user.myclassroomproject.ui.base.BaseView;

import java.util.List;

public interface ChatListView extends BaseView {
    void showChats(List<ConversationViewModel> chats);
    void showChatDetail(String chatId);
}
