/*
 * Exercises the chat screens against the stub server and its hub. users and say seed a single
 * conversation between the two users through the store, and signIn signs the first user in and
 * binds the SignalR service started at sign-in, so the chat screens use that instance. OtherSide
 * opens a second hub connection as the other user, to receive pushes and to send messages. Tests
 * read the chats list and the message list, where position 0 is the newest message. Some tests
 * hold the store's monitor to freeze the server mid-request, and others send a connectivity
 * broadcast to make the app reconnect and reload.
 */
package com.syrato.user.myclassroomproject.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrato.user.myclassroomproject.AppTestSupport;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.chat.ConversationViewModel;
import com.syrato.user.myclassroomproject.data.model.chat.MessageViewModel;
import com.syrato.user.myclassroomproject.util.SignalRService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport;
import stubserver.Store;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTestSupport {

    /** Bob on the hub from his own device, through the SignalR client stand-in as the app uses it. */
    private static final class OtherSide {
        /**
         * Copy-on-write lists, because hub callbacks add from the connection's threads while the
         * test thread reads sizes and items.
         */
        final List<ConversationViewModel> conversations = new CopyOnWriteArrayList<>();
        final List<MessageViewModel> messages = new CopyOnWriteArrayList<>();
        final HubProxy hub;

        OtherSide(Store store, User user) throws Exception {
            // The SignalR client needs a platform component loaded before any HubConnection is
            // built.
            Platform.loadPlatformComponent(new AndroidPlatformComponent());
            // Authenticates as the given user by putting a freshly issued access token and the
            // user id in the query string; the logger discards everything.
            HubConnection connection = new HubConnection(RuntimeEnvironment.getApplication().getString(R.string.hub_url),
                    "Bearer=" + store.issueTokens(user).accessToken + "&user_id=" + user.id, false, (message, level) -> {
            });
            hub = connection.createHubProxy("ChatHub");
            // Handlers are registered before start so that no push arriving right after connecting
            // is lost.
            hub.on("addConversation", conversations::add, ConversationViewModel.class);
            hub.on("addMessage", messages::add, MessageViewModel.class);
            // get() blocks until the connection is open, so the constructor returns only with a
            // live hub.
            connection.start(new ServerSentEventsTransport(connection.getLogger())).get();
        }

        void send(String conversationId, String text) {
            MessageViewModel message = new MessageViewModel();
            message.setConversationId(conversationId);
            message.setText(text);
            // Every send from this side uses local id 1.
            message.setLocalId(1L);
            // Invoked without waiting for a result; tests observe delivery through the app's
            // message list or through the messages list here.
            hub.invoke("sendMessage", message);
        }
    }

    private User ann;
    private User bob;
    private Store.Conversation annAndBob;

    private void users() {
        ann = server.store().createUser("ann@example.com", "secret", "Ann Lee", "12345");
        bob = server.store().createUser("bob@example.com", "secret", "Bob Ray", "12345");
    }

    private void say(User from, String... texts) {
        // The conversation is created lazily on the first say and reused, so every seeded message
        // lands in one conversation in call order.
        if (annAndBob == null) annAndBob = server.store().startConversation(new HashSet<>(Arrays.asList(ann.id, bob.id)));
        for (String text : texts) {
            MessageViewModel message = new MessageViewModel();
            message.setText(text);
            server.store().addMessage(annAndBob, from, message);
        }
    }

    /** Ann signs in here; the SignalR service that starts then is the one her chat screens bind. */
    private Activity signIn() {
        Activity main = awaitNext(signIn("ann@example.com", "secret"));
        // Sign-in must have started exactly this service; the assertion fails if the next started
        // service is a different one.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SignalRService.class.getName(), started.getComponent().getClassName());
        // The service is built and started by hand, and its binder is registered for its
        // component, so any bindService for it receives this very instance.
        SignalRService service = Robolectric.buildService(SignalRService.class, started).create().startCommand(0, 1).get();
        shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindService(started.getComponent(), service.onBind(started));
        // The service connects in the background; its stream is open before the chats are used.
        waitFor(() -> ann.hubConnections.size() == 1);
        return main;
    }

    private Activity openChatWithBob(Activity main) {
        ChatActivity.start(main, bob.id);
        return followNext(main);
    }

    /** The number of rows the list shows, or -1 before it has any. */
    private static int shown(RecyclerView list) {
        // The -1 lets the waits tell a list that is not built yet from one that is empty.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View row(RecyclerView list, int position) {
        // Waits only until the row is laid out; scrolling to it is left to the caller.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void theChatsListIsEmptyForANewUserThenShowsEachConversationsLastMessage() {
        users();
        Activity main = signIn();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_chats);
        // A new user with no conversations must show an empty list, not the unbuilt state.
        waitFor(() -> shown(main.findViewById(R.id.chats_recycler_view)) == 0);

        say(bob, "Hi Ann", "Are you coming?");
        // Selecting the tab again reloads the chats, which picks up the messages seeded after the
        // first load.
        navigation.setSelectedItemId(R.id.navigation_chats);
        waitFor(() -> shown(main.findViewById(R.id.chats_recycler_view)) == 1);
        List<String> texts = texts(row(main.findViewById(R.id.chats_recycler_view), 0));
        assertTrue(texts.contains("Bob Ray"));
        assertTrue(texts.contains("Are you coming?"));
    }

    @Test
    public void aChatOpenedFromTheListShowsItsMessagesAndMarksThemSeen() {
        users();
        say(ann, "Hello Bob");
        say(bob, "Hi Ann");
        Activity main = signIn();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_chats);
        waitFor(() -> shown(main.findViewById(R.id.chats_recycler_view)) == 1);
        assertTrue(row(main.findViewById(R.id.chats_recycler_view), 0).findViewById(R.id.message_preview_layout).performClick());

        Activity chat = followNext(main);
        RecyclerView messages = chat.findViewById(R.id.messages_recycler_view);
        // Newest first: the other user's later reply is at position 0 and the first message at
        // position 1.
        waitFor(() -> shown(messages) == 2);
        assertEquals("Bob Ray", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
        assertEquals("Hi Ann", text(row(messages, 0)));
        assertEquals("Hello Bob", text(row(messages, 1)));
        // Ann's message starts her run after Bob's, so it shows its time.
        assertEquals(View.VISIBLE, row(messages, 1).findViewById(R.id.time_container).getVisibility());
        // Opening the chat must clear the signed-in user's entry in the conversation's unseen map;
        // the store's monitor is held so the map is read consistently with the server's writes.
        waitFor(() -> {
            synchronized (server.store()) {
                return !annAndBob.unseen.containsKey(ann.id);
            }
        });
    }

    @Test
    public void theFirstMessageToSomeoneNewStartsTheConversationForBoth() throws Exception {
        users();
        Activity main = signIn();
        OtherSide bobs = new OtherSide(server.store(), bob);
        ChatActivity.start(main, bob.id, "Bob Ray");
        Activity chat = followNext(main);
        // Opening a chat with someone new already pushes a conversation to the other side, named
        // after the sender.
        waitFor(() -> "Bob Ray".equals(((TextView) chat.findViewById(R.id.chat_title)).getText().toString())
                && bobs.conversations.size() == 1);
        assertEquals("Ann Lee", bobs.conversations.get(0).getName());
        // Yet the store holds no conversation for either user until a message is actually sent.
        assertTrue(server.store().conversationsOf(bob).isEmpty());

        type(chat, R.id.message_edit_text, "Hi Bob");
        click(chat, R.id.send_button);
        waitFor(() -> bobs.messages.size() == 1);
        assertEquals("Hi Bob", bobs.messages.get(0).getText());
        assertEquals(1, server.store().conversationsOf(bob).size());
        assertEquals(1, server.store().conversationsOf(ann).size());
    }

    @Test
    public void aSentMessageShowsAtOnceThenAsDeliveredAndMessagesArriveLiveOnBothSides() throws Exception {
        users();
        say(bob, "Hi Ann");
        Activity main = signIn();
        OtherSide bobs = new OtherSide(server.store(), bob);
        Activity chat = openChatWithBob(main);
        RecyclerView messages = chat.findViewById(R.id.messages_recycler_view);
        waitFor(() -> shown(messages) == 1);

        // While the server is held, the message is only a preview.
        synchronized (server.store()) {
            type(chat, R.id.message_edit_text, "Hello Bob");
            click(chat, R.id.send_button);
            // The preview is inserted at position 0 before the server answers, with its progress
            // bar showing and the input already cleared.
            assertEquals("Hello Bob", text(row(messages, 0)));
            assertEquals(View.VISIBLE, row(messages, 0).findViewById(R.id.progress_bar).getVisibility());
            assertEquals("", ((TextView) chat.findViewById(R.id.message_edit_text)).getText().toString());
        }
        // Delivery hides the progress bar; a count of two shows the preview was replaced, not
        // added a second time.
        waitFor(() -> row(messages, 0).findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(2, shown(messages));
        waitFor(() -> bobs.messages.size() == 1);
        assertEquals("Hello Bob", bobs.messages.get(0).getText());

        // A message from the other side appears live at position 0.
        bobs.send(annAndBob.id, "See you at four");
        waitFor(() -> shown(messages) == 3);
        assertEquals("See you at four", text(row(messages, 0)));
    }

    @Test
    public void aMessageForAChatThatWasLeftLeavesTheLiveStreamToAChatOpenedLater() throws Exception {
        users();
        say(bob, "Hi Ann");
        Activity main = signIn();
        OtherSide bobs = new OtherSide(server.store(), bob);
        ChatActivity.start(main, bob.id);
        // The chat is built through a controller so the test can run its full teardown after the
        // back arrow is pressed.
        ActivityController<ChatActivity> left = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> shown(left.get().findViewById(R.id.messages_recycler_view)) == 1);
        click(left.get(), R.id.back_arrow_image_view);
        left.pause().stop().destroy();

        bobs.send(annAndBob.id, "Are you there?");
        // The sender's own hub receives the message back, which shows the server has handled it
        // before the chat is reopened.
        waitFor(() -> bobs.messages.size() == 1);
        RecyclerView messages = openChatWithBob(main).findViewById(R.id.messages_recycler_view);
        // The reopened chat loads the message sent while no chat was open, together with the
        // history.
        waitFor(() -> shown(messages) >= 2);
        bobs.send(annAndBob.id, "See you at four");
        // A later live message must reach the reopened chat, not the destroyed one.
        waitFor(() -> "See you at four".equals(text(row(messages, 0))));
    }

    @Test
    public void leavingAChatThatLoadsAgainOnReconnectEndsBothLoads() {
        users();
        say(bob, "Hi Ann");
        Activity main = signIn();
        CountDownLatch slowNetwork = new CountDownLatch(1);
        // The thread that makes the calls in turn is busy until the chat is left.
        assertEquals(Collections.emptyList(), crashesWhile(() -> {
            // The task occupies the single scheduler until the latch is released.
            Schedulers.single().scheduleDirect(() -> {
                try {
                    slowNetwork.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            });
            ChatActivity.start(main, bob.id);
            ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            waitFor(() -> true);
            // The network comes back while the chat loads, so it loads again; then it is left.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            waitFor(() -> true);
            // The chat is destroyed while both loads are still queued behind the blocked task;
            // releasing the latch then lets them finish with the screen already gone.
            chat.pause().stop().destroy();
            slowNetwork.countDown();
            ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_chats);
            // The chats list still loads afterwards, showing the app kept working.
            waitFor(() -> shown(main.findViewById(R.id.chats_recycler_view)) == 1);
        }));
    }

    private void seedSixtyMessages() {
        users();
        // Sixty messages in one conversation: more than one page of 50, fewer than two.
        for (int i = 1; i <= 60; i++) say(bob, "Message " + i);
    }

    private static void scrollToOldest(RecyclerView messages) {
        // A million pixels each way outruns any list here, so the list reaches its far end and
        // comes back; the older page is expected to be requested on the way.
        messages.scrollBy(0, 1000000);
        messages.scrollBy(0, -1000000);
    }

    @Test
    public void olderMessagesLoadPageByPage() {
        seedSixtyMessages();
        Activity chat = openChatWithBob(signIn());
        RecyclerView messages = chat.findViewById(R.id.messages_recycler_view);
        // The first page holds the 50 newest messages, with the newest at position 0.
        waitFor(() -> shown(messages) == 50);
        assertEquals("Message 60", text(row(messages, 0)));

        scrollToOldest(messages);
        waitFor(() -> shown(messages) == 60);
        messages.scrollToPosition(59);
        // After the second page the oldest message is last, at position 59: 50 plus 10 rows.
        assertEquals("Message 1", text(row(messages, 59)));
    }

    @Test
    public void aLongPressDeletesOnesOwnMessageOnly() {
        users();
        say(ann, "Hello Bob");
        say(bob, "Hi Ann");
        Activity chat = openChatWithBob(signIn());
        RecyclerView messages = chat.findViewById(R.id.messages_recycler_view);
        waitFor(() -> shown(messages) == 2);

        // A long press on the other user's message is not handled; on one's own it is, and the
        // message then goes from both the list and the store.
        assertFalse(row(messages, 0).performLongClick());
        assertTrue(row(messages, 1).performLongClick());
        waitFor(() -> shown(messages) == 1);
        waitFor(() -> {
            synchronized (server.store()) {
                return annAndBob.messages.size() == 1;
            }
        });
        assertEquals("Hi Ann", annAndBob.messages.get(0).getText());
    }

    @Test
    public void aFailedPageOrAReconnectDoesNotStopOlderPagesAndPushesComeOnce() throws Exception {
        seedSixtyMessages();
        Activity chat = openChatWithBob(signIn());
        RecyclerView messages = chat.findViewById(R.id.messages_recycler_view);
        waitFor(() -> shown(messages) == 50);

        // The page is asked for at once and fails: the server does not find the conversation.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            synchronized (server.store()) {
                server.store().conversations.remove(annAndBob);
            }
            scrollToOldest(messages);
            waitFor(() -> true);
            synchronized (server.store()) {
                server.store().conversations.add(annAndBob);
            }
        } finally {
            RxJavaPlugins.reset();
        }
        // The failed page adds nothing, and the next scroll still loads the older page.
        assertEquals(50, shown(messages));
        scrollToOldest(messages);
        waitFor(() -> shown(messages) == 60);

        // The network comes back: one hub connection, and the chat pages from the start again.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // After the reconnect the chat is back to the first page of 50, and the user still has one
        // hub connection, not two.
        waitFor(() -> shown(messages) == 50 && ann.hubConnections.size() == 1);
        scrollToOldest(messages);
        waitFor(() -> shown(messages) == 60);

        new OtherSide(server.store(), bob).send(annAndBob.id, "Still there?");
        // 61 and not 62: the pushed message is added once even after the reconnect.
        waitFor(() -> shown(messages) == 61);
        assertEquals("Still there?", text(row(messages, 0)));
    }
}
