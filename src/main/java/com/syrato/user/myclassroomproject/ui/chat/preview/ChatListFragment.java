/*
 * Shows the user's conversations as a vertical list with dividers, and opens a chat when a row is
 * tapped. onCreateView builds the list and puts the screen into its loading state. onResume then
 * asks the presenter to load the chats, and the results come back through showChats, which puts a
 * fresh adapter on the list. A tap sends its list position to the presenter, and showChatDetail
 * takes a chat id and launches ChatActivity for it.
 */
package com.syrato.user.myclassroomproject.ui.chat.preview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.chat.ConversationViewModel;
import com.syrato.user.myclassroomproject.presenter.chat.preview.ChatListPresenter;
import com.syrato.user.myclassroomproject.presenter.chat.preview.ChatListPresenterImpl;
import com.syrato.user.myclassroomproject.ui.adapter.chat.ChatPreviewAdapter;
import com.syrato.user.myclassroomproject.ui.adapter.listener.MessageClickListener;
import com.syrato.user.myclassroomproject.ui.base.BaseFragment;
import com.syrato.user.myclassroomproject.ui.chat.ChatActivity;

import java.util.List;

public class ChatListFragment extends BaseFragment<ChatListPresenter,ChatListView> implements ChatListView {

    private RecyclerView chatsRv;


    public ChatListFragment() {
        // Required empty public constructor

    }



    public static ChatListFragment newInstance() {
        return new ChatListFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_chat_list, container, false);
        initUI(view);
        // The screen starts in the loading state because chats are only requested later, in
        // onResume, not here.
        showLoading();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Chats are reloaded on every resume, not just once, so the list is refreshed when the
        // user comes back from an opened chat.
        presenter.loadChats();
    }

    @Override
    protected ChatListPresenter buildPresenter() {
        return new ChatListPresenterImpl();
    }

    private void initUI(View view) {
        chatsRv=view.findViewById(R.id.chats_recycler_view);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        chatsRv.setLayoutManager(layoutManager);
        // The divider needs a Context, and getContext() is null while the fragment is detached. In
        // that case only the divider is skipped; the layout manager above is still set.
        if(getContext()!=null) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                    DividerItemDecoration.VERTICAL);
            chatsRv.addItemDecoration(dividerItemDecoration);
        }
    }


    @Override
    public void showChats(List<ConversationViewModel> chats) {
        // Each call wraps the given list in a new adapter rather than updating the old one. Only
        // row taps are wired; the detail-tap callback is left empty.
        ChatPreviewAdapter previewAdapter=new ChatPreviewAdapter(getContext(), chats, new MessageClickListener() {
                @Override
                public void onMessageClick(int position) {
                    // Only the position is sent, so it must match the order of the list last
                    // passed to showChats.
                    presenter.onChatClick(position);
                }

                @Override
                public void onMessageDetailClick(int position) {
                }
            });
        chatsRv.setAdapter(previewAdapter);
    }

    @Override
    public void showChatDetail(String chatId) {
        // Opens the chat screen for the given conversation id.
        ChatActivity.start(getContext(),chatId);
    }

}
