/*
 * Runs a SignalR connection to the chat hub inside an Android service. It sends chat actions to
 * the server and passes server pushes on to listeners. A client binds, gets the service through
 * LocalBinder and sets a message listener and a conversation listener. startSignalR runs on bind
 * and on each start command, and builds the connection with the stored access token and user id.
 * Outgoing methods invoke named hub methods on the latest proxy. Incoming "addConversation" and
 * "addMessage" pushes are decoded into view models and handed to whichever listener is set when
 * they arrive.
 */
package com.syrato.user.myclassroomproject.util;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.chat.ConversationViewModel;
import com.syrato.user.myclassroomproject.data.model.chat.MessageViewModel;
import com.syrato.user.myclassroomproject.database.RealmController;
import com.syrato.user.myclassroomproject.ui.chat.listeners.OnChatCreatedListener;
import com.syrato.user.myclassroomproject.ui.chat.listeners.OnMessageReceiveListener;

import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.transport.ClientTransport;
import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport;

public class SignalRService extends Service {

    private HubConnection mHubConnection;
    private HubProxy mHubProxy;
    private OnMessageReceiveListener messageListener;
    private OnChatCreatedListener conversationListener;
    /**
     * One name serves two purposes: it is the server method that addConversation invokes, and the
     * push name whose handler startSignalR registers.
     */
    String SERVER_METHOD_ADD_CONVERSATION = "addConversation";
    private final IBinder mBinder = new LocalBinder();

    /**
     * Returns this service instance, so a client bound in the same process can call the listener
     * setters and send methods directly.
     */
    public class LocalBinder extends Binder {
        public SignalRService getService() {
            return SignalRService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int ret = super.onStartCommand(intent, flags, startId);
        // Each start command restarts the connection and replaces the existing connection and
        // proxy.
        startSignalR();
        return ret;
    }

    @Override
    public void onDestroy() {
        messageListener = null;
        conversationListener = null;
        mHubConnection.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding also restarts the connection, so a service that is both started and bound runs
        // startSignalR twice, and the second connection replaces the first.
        startSignalR();
        return mBinder;
    }

    /**
     * Only one listener of each kind is held; a new one replaces the old, and null stops
     * forwarding.
     */
    public void setMessageListener(OnMessageReceiveListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setConversationListener(OnChatCreatedListener conversationListener) {
        this.conversationListener = conversationListener;
    }

    public void sendMessage(MessageViewModel messageViewModel) {
        // Uses the proxy from the latest startSignalR call; the returned future is not kept, so
        // the caller never sees a failed send.
        mHubProxy.invoke("sendMessage", messageViewModel);
    }

    public void addConversation(ConversationViewModel conversationViewModel) {
        mHubProxy.invoke(SERVER_METHOD_ADD_CONVERSATION, conversationViewModel);
    }

    public void deleteMessage(String messageId, String chatId) {
        // The server method receives the message id first and the chat id second.
        mHubProxy.invoke("deleteMessage", messageId, chatId);
    }

    public void markMessagesAsSeen(String chatId) {
        mHubProxy.invoke("markMessagesAsSeen", chatId);
    }

    /**
     * Each call stops the previous connection and builds a new connection and proxy; both
     * onStartCommand and onBind call this.
     */
    public void startSignalR() {
        if (mHubConnection != null) {
            mHubConnection.stop();
        }
        // Registers the Android HTTP component with the SignalR client before the connection is
        // built.
        Platform.loadPlatformComponent(new AndroidPlatformComponent());
        // For token "abc" and id "42" this gives "Bearer=abc&user_id=42"; both values are appended
        // without URL encoding.
        String queryString = "Bearer=" + RealmController.with().getUserInfo().getAccessToken() + "&user_id=" + RealmController.with().getUserInfo().getId();

        mHubConnection = new HubConnection(getString(R.string.hub_url), queryString, false, (message, logLevel) -> {
            // Levels are matched by their string names: Verbose, Debug and Info go to the debug
            // log, and any other level goes to the error log.
            if (logLevel.toString().equals("Verbose") || logLevel.toString().equals("Debug") || logLevel.toString().equals("Info")) {
                Log.d("SimpleSignalR", message);
            } else {
                Log.e("SimpleSignalR", message);
            }
        });
        // The proxy name must match the hub name on the server, or invokes and pushes will not
        // reach each other.
        mHubProxy = mHubConnection.createHubProxy("ChatHub");

        // The class argument makes the client deserialize each push into a ConversationViewModel
        // before the handler runs.
        mHubProxy.on(SERVER_METHOD_ADD_CONVERSATION,
                message -> {
                    // Listeners are null before a chat screen binds, after it stops and after
                    // onDestroy, so each push is only logged then.
                    if (conversationListener != null) {
                        conversationListener.onChatCreated(message);
                    }
                    Log.d("SimpleSignalR", message.toString());
                },
                ConversationViewModel.class);

        mHubProxy.on("addMessage",
                message -> {
                    if (messageListener != null) {
                        messageListener.onMessageReceive(message);
                    }
                    Log.d("SimpleSignalR", "message response" + message.toString());
                },
                MessageViewModel.class);


        // Logs every raw incoming frame, alongside the typed handlers above.
        mHubConnection.received(json -> Log.d("SimpleSignalR", "response = " + json.getAsJsonObject().toString()));


        // Uses Server-Sent Events instead of letting the client pick a transport, and passes the
        // connection's logger so transport logs reach the same lambda.
        ClientTransport clientTransport = new ServerSentEventsTransport(mHubConnection.getLogger());
        SignalRFuture<Void> signalRFuture = mHubConnection.start(clientTransport);

        // The connection starts in the background, so the calling (main) thread does not wait for
        // the network; failures are only logged, so later invoke calls may run on a connection
        // that never started.
        signalRFuture.onError(e -> Log.e("SimpleSignalR", e.toString()));

    }
}
