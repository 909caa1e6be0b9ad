/*
 * Loads the user's conversations from HomeService on an IO thread and shows them on the main
 * thread. It also turns a tapped row into the id of the other participant for the detail screen.
 * The delivered list is kept in chats so that clicks can be resolved later. The subscription is
 * kept in disposable and cancelled when the view detaches.
 */
package com.syrato.user.myclassroomproject.presenter.chat.preview;

import android.annotation.SuppressLint;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.syrato.user.myclassroomproject.data.model.chat.ConversationViewModel;
import com.syrato.user.myclassroomproject.data.model.chat.ParticipantViewModel;
import com.syrato.user.myclassroomproject.database.RealmController;
import com.syrato.user.myclassroomproject.network.HomeService;
import com.syrato.user.myclassroomproject.ui.chat.preview.ChatListView;
import com.syrato.user.myclassroomproject.util.ErrorUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.ResponseBody;

public class ChatListPresenterImpl implements ChatListPresenter {

    private ChatListView view;
    /**
     * Last list delivered by loadChats; onChatClick indexes into it, so the list must have arrived
     * before any click.
     */
    private List<ConversationViewModel> chats;
    private Disposable disposable;

    @Override
    public void onViewAttach(ChatListView view) {
        this.view = view;
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadChats() {
        HomeService.getConversations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<List<ConversationViewModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<ConversationViewModel> conversationViewModels) {
                        // The list is stored as well as shown so that a later row position maps to
                        // the same conversation.
                        view.showChats(conversationViewModels);
                        chats = conversationViewModels;
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // HTTP failures show the message read from the server's error body; any
                        // other failure shows the fixed text "error".
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            view.showError(ErrorUtil.getErrorMessage(body));
                        } else {
                            view.showError("error");
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onChatClick(int position) {
        view.showChatDetail(getUserId(position));
    }

    private String getUserId(int position) {
        // Returns the first participant whose id differs from the stored user's id; a chat with no
        // participants, or with only the user, gives "".
        for (ParticipantViewModel participant : chats.get(position).getParticipants()) {
            if (!participant.getId().equals(RealmController.with().getUserInfo().getId())) {
                return participant.getId();
            }
        }
        return "";
    }

    @Override
    public void onViewDetach() {
        if (disposable != null) {
            disposable.dispose();
        }
        view = null;
    }
}
