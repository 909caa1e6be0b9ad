/*
 * Chat screen presenter contract: load a conversation by id, page in further messages, and add,
 * preview or delete messages in the held conversation, which getConversation exposes and
 * setConversation can seed.
 */
package com.syrato.user.myclassroomproject.presenter.chat;

import com.syrato.user.myclassroomproject.data.model.chat.ConversationViewModel;
import com.syrato.user.myclassroomproject.data.model.chat.MessageViewModel;
import com.syrato.user.myclassroomproject.presenter.BasePresenter;
import com.syrato.user.myclassroomproject.ui.chat.ChatView;

public interface ChatPresenter extends BasePresenter<ChatView> {

    void loadChat(String id);

    void loadMore();

    void deleteMessage(int pos);

    ConversationViewModel getConversation();

    void addMessage(MessageViewModel message);

    void addMessagePreview(MessageViewModel message);

    void setConversation(ConversationViewModel conversation);
}
