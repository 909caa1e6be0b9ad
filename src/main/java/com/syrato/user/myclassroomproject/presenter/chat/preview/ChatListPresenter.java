/*
 * Declares the chat-list screen's actions: loading the conversations and opening the one at a
 * tapped position.
 */
package com.syrato.user.myclassroomproject.presenter.chat.preview;

import com.syrato.user.myclassroomproject.presenter.BasePresenter;
import com.syrato.user.myclassroomproject.ui.chat.preview.ChatListView;

public interface ChatListPresenter extends BasePresenter<ChatListView> {

    void loadChats();

    void onChatClick(int position);
}
