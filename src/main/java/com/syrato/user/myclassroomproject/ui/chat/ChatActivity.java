/*
 * Runs a one-to-one chat screen whose traffic goes through a bound SignalRService, while a
 * ChatPresenter holds the conversation and its messages. onCreate reads the other user's id,
 * records it as the open chat in ChatPrefManager and listens for connectivity changes. onStart
 * binds the service, and once it connects the presenter is asked to load the chat. The presenter
 * reports back through the ChatView methods, and the activity passes sends, deletes and seen marks
 * on to the service. onStop detaches the service listeners and unbinds, and onDestroy clears the
 * open chat id and unregisters the receiver.
 */
package com.syrato.user.myclassroomproject.ui.chat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.async.AppExecutors;
import com.syrato.user.myclassroomproject.data.model.chat.ConversationViewModel;
import com.syrato.user.myclassroomproject.data.model.chat.MessageViewModel;
import com.syrato.user.myclassroomproject.data.model.chat.ParticipantViewModel;
import com.syrato.user.myclassroomproject.database.RealmController;
import com.syrato.user.myclassroomproject.presenter.chat.ChatPresenter;
import com.syrato.user.myclassroomproject.presenter.chat.ChatPresenterImpl;
import com.syrato.user.myclassroomproject.ui.adapter.chat.ChatAdapter;
import com.syrato.user.myclassroomproject.ui.base.BaseActivity;
import com.syrato.user.myclassroomproject.ui.custom.LoseFocusEditText;
import com.syrato.user.myclassroomproject.util.NetworkStateReceiver;
import com.syrato.user.myclassroomproject.util.SignalRService;
import com.syrato.user.myclassroomproject.util.prefs.ChatPrefManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChatActivity extends BaseActivity<ChatPresenter, ChatView> implements ChatView, NetworkStateReceiver.NetworkStateReceiverListener{

    private LoseFocusEditText messageBodyEt;
    private RecyclerView messagesRv;
    private ChatAdapter adapter;
    private TextView titleTv;
    /**
     * Set from the result of bindService in onStart and again when the service connects; onStop
     * checks it to decide whether to unbind.
     */
    private boolean mBound = false;
    /**
     * Null until onServiceConnected runs; the send, delete and conversation paths expect it to be
     * set by then.
     */
    private SignalRService mService;
    private static final String ID_KEY = "_id_user";
    /**
     * Lets the scroll listener keep only one loadMore request outstanding; showMoreMessages clears
     * it.
     */
    private boolean isLoading = false;
    private ServiceConnection mConnection;
    private AppExecutors appExecutors;
    private NetworkStateReceiver networkStateReceiver;
    private static final String USER_FULL_NAME = "full_name";
    private String userId;

    /**
     * The full name is read back when addConversation builds the other participant; with the
     * two-argument start that extra is absent, so the name reads as null.
     */
    public static void start(final Context context, final String userId, String fullName){
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(ID_KEY,userId);
        intent.putExtra(USER_FULL_NAME,fullName);
        context.startActivity(intent);
    }

    public static void start(final Context context, final String userId){
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(ID_KEY,userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // getExtras() is expected to be non-null, so the activity has to be launched through one
        // of the start methods.
        userId = getIntent().getExtras().getString(ID_KEY);
        // Records this user's chat as the one on screen; onDestroy resets it to an empty string.
        ChatPrefManager.getInstance().setChatId(userId);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.chat_statusbar_color));
        initUI();
    }

    private void initUI() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Reverse layout puts position 0 at the bottom, so scrolling up moves toward higher
        // positions.
        layoutManager.setReverseLayout(true);

        messageBodyEt = findViewById(R.id.message_edit_text);
        messagesRv = findViewById(R.id.messages_recycler_view);
        ImageView backArrowImageView = findViewById(R.id.back_arrow_image_view);
        TextView sendButton = findViewById(R.id.send_button);
        titleTv = findViewById(R.id.chat_title);

        sendButton.setOnClickListener(v -> {
            // Blank or whitespace-only input is ignored.
            if (messageBodyEt.getText().toString().trim().length() != 0) {
                sendMessage();
            }
        });

        messagesRv.setLayoutManager(layoutManager);
        messagesRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A negative dy means the user is scrolling up, toward higher positions. Once
                // there are more than 25 items, reaching within 20 of the end triggers loadMore:
                // with 30 items, a last visible position of 10 or more qualifies.
                if(dy < 0){
                    if(layoutManager.getItemCount() > 25 && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 20)
                        if (!isLoading) {
                            isLoading = true;
                            presenter.loadMore();
                        }
                }
            }
        });

        backArrowImageView.setOnClickListener(v -> finish());
    }

    public void sendMessage() {
        // The message is handed to the service and also shown at once as a local preview. It is
        // marked as loading and tagged with the current time in milliseconds as its local id.
        MessageViewModel model = new MessageViewModel();

        model.setConversationId(presenter.getConversation().getId());
        model.setFullName(RealmController.with().getUserInfo().getFullName());
        model.setText(messageBodyEt.getText().toString().trim());
        model.setUserId(RealmController.with().getUserInfo().getId());
        model.setLocalId(Calendar.getInstance().getTimeInMillis());
        model.setLoading(true);
        mService.sendMessage(model);
        model.setDateCreated(Calendar.getInstance().getTime().toString());
        presenter.addMessagePreview(model);
        messageBodyEt.setText("");
    }

    public void deleteMessage(String messageId, int position) {
        // The server delete is requested first; then the presenter removes the item at that
        // adapter position.
        mService.deleteMessage(messageId, presenter.getConversation().getId());
        presenter.deleteMessage(position);
    }


    @Override
    public void addConversation() {
        // Builds a two-member conversation from the other user, taken from the intent, and the
        // current user. The service reports the created conversation through the listener, which
        // hands it to the presenter.
        ParticipantViewModel participant = new ParticipantViewModel();
        participant.setFullName(getIntent().getExtras().getString(USER_FULL_NAME));
        participant.setId(getIntent().getExtras().getString(ID_KEY));
        ParticipantViewModel currentParticipant = new ParticipantViewModel();
        currentParticipant.setId(RealmController.with().getUserInfo().getId());
        currentParticipant.setFullName(RealmController.with().getUserInfo().getFullName());

        List<ParticipantViewModel> participants = new ArrayList<>();
        participants.add(participant);
        participants.add(currentParticipant);

        ConversationViewModel conversationModel = new ConversationViewModel();
        conversationModel.setParticipants(participants);
        mService.setConversationListener(conversation -> {
            presenter.setConversation(conversation);
        });
        mService.addConversation(conversationModel);

    }

    @Override
    public void showChatData(ConversationViewModel conversation, String currentUserId) {
        // Posted to the main thread because it touches views. It hides the loading indicator,
        // shows the title and messages, marks them seen, and then starts passing incoming messages
        // to the presenter.
        appExecutors.mainThread().execute(() -> {
            hideLoading();
            titleTv.setText(conversation.getName());
            showMessages(conversation.getMessages(), currentUserId);
            mService.markMessagesAsSeen(presenter.getConversation().getId());
            mService.setMessageListener(message -> {
                presenter.addMessage(message);
            });
        });
    }

    @Override
    public void scrollRecycler() {
        appExecutors.mainThread().execute(() -> {
            adapter.notifyDataSetChanged();
            // Position 0 is the bottom of the reversed list; messages are marked seen again after
            // the jump.
            messagesRv.scrollToPosition(0);
            mService.markMessagesAsSeen(presenter.getConversation().getId());
        });
    }


    @Override
    public void showMoreMessages() {
        // Clearing the flag lets the scroll listener ask for the next page.
        this.isLoading = false;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateRecycler() {

        appExecutors.mainThread().execute(() -> {
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void updateItem(int position) {
        appExecutors.mainThread().execute(() -> {
            adapter.notifyItemChanged(position);
        });
    }

    @Override
    protected ChatPresenter buildPresenter() {
        return new ChatPresenterImpl();
    }

    private void showMessages(List<MessageViewModel> messages, String currentUserId) {
        // A long press on one's own message deletes it.
        adapter = new ChatAdapter(this,messages, currentUserId, position -> deleteMessage(messages.get(position).getId(), position));
        messagesRv.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        showLoading();
        // A new AppExecutors is created on each start. Binding is posted to its main-thread
        // executor, and the loading indicator stays up until showChatData hides it.
        appExecutors = new AppExecutors();
        appExecutors.mainThread().execute(() -> {
            initConnection();
            Intent intent = new Intent();
            intent.setClass(this, SignalRService.class);
            mBound = bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        });
    }

    @Override
    protected void onStop() {
        // Only unbinds when bound, even if the service has not connected yet; unbinding an unbound
        // connection throws.
        if(mBound){
            if(mService != null){
                // Clearing both listeners keeps the service from calling into this activity's
                // presenter while the activity is stopped.
                mService.setMessageListener(null);
                mService.setConversationListener(null);
            }
            unbindService(mConnection);
            mBound = false;
        }
        super.onStop();
    }

    private void initConnection() {
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {

                SignalRService.LocalBinder binder = (SignalRService.LocalBinder) service; // get local service object
                mService = binder.getService(); // set service
                mBound = true; // set flag as true
                // Loading starts only once the service is available, using the user id from the
                // launch intent.
                presenter.loadChat(getIntent().getExtras().getString(ID_KEY));
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                mBound = false; // reset service connection flag
            }
        };
    }

    @Override
    public void networkAvailable() {
        // Does nothing until the service has connected; after that it restarts the SignalR
        // connection and reloads the chat for the same user.
        if(mService != null){
            mService.startSignalR();
            presenter.loadChat(userId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the open chat id set in onCreate and stops listening for connectivity changes,
        // pairing the receiver registration made in onCreate.
        ChatPrefManager.getInstance().setChatId("");
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    @Override
    public void networkUnavailable() {

    }
}
