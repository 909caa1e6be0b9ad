/*
 * Keeps one ConversationViewModel for a ChatView and edits its message list in place. loadChat
 * fetches it; loadMore appends server pages to the end; addMessagePreview and addMessage insert at
 * index 0, where the newest sits. Requests run on the io scheduler, report on the main thread, and
 * are collected in a CompositeDisposable cleared on detach. onViewAttach must run first, since
 * callbacks use the view and getImageUrl needs userId. loadMore, deleteMessage, addMessage and
 * addMessagePreview all expect mConversation to be set already.
 */
package com.syrato.user.myclassroomproject.presenter.chat;

import android.annotation.SuppressLint;

import com.syrato.user.myclassroomproject.data.model.chat.ConversationViewModel;
import com.syrato.user.myclassroomproject.data.model.chat.MessageViewModel;
import com.syrato.user.myclassroomproject.data.model.chat.ParticipantViewModel;
import com.syrato.user.myclassroomproject.database.RealmController;
import com.syrato.user.myclassroomproject.network.HomeService;
import com.syrato.user.myclassroomproject.network.response.MoreMessagesResponse;
import com.syrato.user.myclassroomproject.ui.chat.ChatView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ChatPresenterImpl implements ChatPresenter {

    private ChatView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ConversationViewModel mConversation;
    /**
     * Next page for loadMore; advances only when a page returns messages, so an empty page is
     * asked for again next time. A loaded chat starts over from page 1.
     */
    private int page = 1;
    /**
     * Signed-in user's id, read in loadChat; addMessage compares it to tell own messages from
     * others'.
     */
    private String currentUserId;
    /**
     * The same user id, read in onViewAttach; getImageUrl uses it to skip the user's own
     * participant entry.
     */
    private String userId;

    @SuppressLint("CheckResult")
    @Override
    public void loadChat(String id) {
        currentUserId = RealmController.with().getUserInfo().getId();
        HomeService.getChatDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<ConversationViewModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(ConversationViewModel conversation) {
                        // Replacing the held conversation drops any messages added earlier by
                        // previews or loadMore.
                        mConversation = conversation;
                        page = 1;
                        view.showChatData(mConversation, getImageUrl());
                        view.hideLoading();
                    }

                    // Only an error with exactly this text leads to addConversation, and that
                    // branch leaves the loading state to the view; any other error just hides
                    // loading.
                    @Override
                    public void onError(Throwable e) {
                        // no conversation exists yet
                        if ("Null is not a valid element".equals(e.getMessage()))
                            view.addConversation();
                        else
                            view.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadMore() {
        // Asks for page number page at 50 messages a page; after pages 1 and 2 both return
        // messages, page is 3.
        HomeService.getMoreMessages(mConversation.getId(), page, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<MoreMessagesResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MoreMessagesResponse moreMessagesResponse) {
                        // Results go to the end of the list, behind the messages already held;
                        // showMoreMessages runs even when nothing was added, so the view can end
                        // its loading state.
                        if (moreMessagesResponse != null && moreMessagesResponse.getResult() != null &&
                                moreMessagesResponse.getResult().size() != 0) {
                            mConversation.getMessages().addAll(moreMessagesResponse.getResult());
                            page++;
                        }
                        view.showMoreMessages();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Ends the load, so scrolling asks for the page again.
                        view.showMoreMessages();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void deleteMessage(int pos) {
        // pos indexes the held message list, with index 0 the newest; an out-of-range pos makes
        // List.remove throw.
        mConversation.getMessages().remove(pos);
        view.updateRecycler();
    }

    @Override
    public ConversationViewModel getConversation() {
        return mConversation;
    }

    @Override
    public void addMessage(MessageViewModel message) {
        // Messages for any other conversation are ignored.
        if (message.getConversationId().equals(mConversation.getId())) {
            if (message.getUserId().equals(currentUserId)) {
                // replace the local preview of an own message with the confirmed one
                for (int i = 0; i < mConversation.getMessages().size(); i++)
                    if (mConversation.getMessages().get(i).getLocalId().equals(message.getLocalId())) {
                        mConversation.getMessages().set(i, message);
                        view.updateItem(i);
                        return;
                    }
            }
            // Others' messages, and own ones with no preview here (sent from another device), go
            // to the front, where the newest is kept.
            mConversation.getMessages().add(0, message);
            view.scrollRecycler();
        }
    }

    @Override
    public void addMessagePreview(MessageViewModel message) {
        // Shows an unconfirmed own message at once; addMessage later swaps it for the server copy
        // with the same local id.
        mConversation.getMessages().add(0, message);
        view.scrollRecycler();
    }

    @Override
    public void setConversation(ConversationViewModel conversation) {
        // Seeds a conversation with an empty message list only when none is held; once loadChat or
        // an earlier call has set one, this call does nothing.
        if (mConversation == null){
            mConversation = conversation;
            mConversation.setMessages(new ArrayList<>());
            view.showChatData(mConversation, getImageUrl());
        }
    }

    @Override
    public void onViewAttach(ChatView view) {
        this.view = view;
        userId = RealmController.with().getUserInfo().getId();
    }

    @Override
    public void onViewDetach() {
        // clear disposes pending requests but keeps the container usable, so the presenter can be
        // attached again.
        disposables.clear();
        view = null;
    }


    /**
     * Returns the preview image path of the first participant whose id differs from userId. It
     * returns an empty string when that participant lacks an image or preview, or when every
     * participant matches userId.
     */
    private String getImageUrl(){
        for (ParticipantViewModel participantViewModel : mConversation.getParticipants()){
            if (!participantViewModel.getId().equals(userId)){
                return participantViewModel.getImage() != null &&
                        participantViewModel.getImage().getPreview() != null ?
                        participantViewModel.getImage().getPreview().getPath() : "";
            }
        }
        return "";
    }
}
