// Part of the stand-in for the app's backend server: conversations and the chat hub. The hub is
// reached the way the SignalR client stand-in does it: GET /signalr/connect holds one
// server-sent-events stream per connection token, POST /signalr/send runs one hub call
// {"H":"ChatHub","M":method,"A":[arguments]}, POST /signalr/abort ends a connection. Hub requests
// name the user by "Bearer=<access token>" in their query string.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrato.user.myclassroomproject.data.model.chat.ConversationViewModel;
import com.syrato.user.myclassroomproject.data.model.chat.MessageViewModel;
import com.syrato.user.myclassroomproject.data.model.chat.ParticipantViewModel;
import com.syrato.user.myclassroomproject.network.response.MoreMessagesResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class ChatRoutes {

    /** The chat endpoint answers the newest page of this size; the app asks for the next from page 1. */
    private static final int PAGE = 50;
    /** Put in a connection's queue to end its stream. */
    private static final String END = "";

    private ChatRoutes() {
    }

    public static void register(StubServer server) {
        server.get("/Conversation", ChatRoutes::conversations);
        server.get("/Conversation/chat", ChatRoutes::chat);
        server.get("/Conversation/messanger", ChatRoutes::messages);
        server.stream("/signalr/connect", ChatRoutes::connect);
        server.post("/signalr/send", ChatRoutes::send);
        server.post("/signalr/abort", call -> {
            BlockingQueue<String> pushes = hubUser(call).hubConnections.remove(call.query("connectionToken"));
            if (pushes != null) pushes.add(END);
            call.ok();
        });
    }

    private static void conversations(Call call) throws IOException {
        User user = call.user();
        List<ConversationViewModel> found = new ArrayList<>();
        for (Store.Conversation c : call.store().conversationsOf(user)) {
            found.add(view(call.store(), c, user, null));
        }
        call.json(found);
    }

    /** The conversation with the user of the query and its newest messages; 204 when there is none. */
    private static void chat(Call call) throws IOException {
        User user = call.user();
        Store.Conversation c = call.store().conversationOf(new HashSet<>(Arrays.asList(user.id, call.query("userId"))));
        if (c == null) {
            call.send(204, null);
            return;
        }
        call.json(view(call.store(), c, user, page(c, 0, PAGE)));
    }

    private static void messages(Call call) throws IOException {
        Store.Conversation c = member(call.store(), call.query("conversationId"), call.user());
        List<MessageViewModel> result = page(c, call.queryInt("page", 0), call.queryInt("amount", PAGE));
        call.json(Wire.set(new MoreMessagesResponse(), "result", result));
    }

    /** Holds the stream open and writes each call pushed to this connection, until it is aborted. */
    private static void connect(Call call) throws IOException {
        User user = hubUser(call);
        String token = call.query("connectionToken");
        BlockingQueue<String> pushes = new LinkedBlockingQueue<>();
        user.hubConnections.put(token, pushes);
        try (OutputStream out = call.eventStream()) {
            String data = "initialized";
            while (!data.equals(END)) {
                out.write(("data: " + data + "\n\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                data = pushes.take();
            }
        } catch (InterruptedException e) {
            // the server is stopping
        } finally {
            user.hubConnections.remove(token);
        }
    }

    private static void send(Call call) throws IOException {
        User user = hubUser(call);
        Store store = call.store();
        JsonObject hubCall = call.body(JsonObject.class);
        JsonArray args = hubCall.getAsJsonArray("A");
        String method = hubCall.get("M").getAsString();
        switch (method) {
            case "sendMessage": {
                MessageViewModel message = call.gson().fromJson(args.get(0), MessageViewModel.class);
                Store.Conversation c = member(store, message.getConversationId(), user);
                // The message goes back as sent, so the sender finds its preview by the localId.
                store.addMessage(c, user, message);
                for (User participant : store.usersByIds(c.userIds)) {
                    push(call, participant, "addMessage", message);
                }
                break;
            }
            case "addConversation": {
                ConversationViewModel asked = call.gson().fromJson(args.get(0), ConversationViewModel.class);
                Set<String> userIds = new HashSet<>();
                userIds.add(user.id);
                for (ParticipantViewModel p : asked.getParticipants()) {
                    if (store.userById(p.getId()) == null) {
                        throw new StubServer.Failure("There is no user with the id '" + p.getId() + "'.");
                    }
                    userIds.add(p.getId());
                }
                Store.Conversation c = store.startConversation(userIds);
                for (User participant : store.usersByIds(c.userIds)) {
                    push(call, participant, "addConversation", view(store, c, participant, null));
                }
                break;
            }
            case "deleteMessage": {
                String messageId = call.gson().fromJson(args.get(0), String.class);
                Store.Conversation c = member(store, call.gson().fromJson(args.get(1), String.class), user);
                if (!c.messages.removeIf(m -> m.getId().equals(messageId) && m.getUserId().equals(user.id))) {
                    throw new StubServer.Failure("You have no message with the id '" + messageId + "'.");
                }
                for (Set<String> unseen : c.unseen.values()) {
                    unseen.remove(messageId);
                }
                break;
            }
            case "markMessagesAsSeen":
                member(store, call.gson().fromJson(args.get(0), String.class), user).unseen.remove(user.id);
                break;
            default:
                throw new StubServer.Failure("ChatHub has no method '" + method + "'.");
        }
        call.ok();
    }

    /** The user whose access token is the query's "Bearer" value; HTTP 401 otherwise. */
    private static User hubUser(Call call) {
        User user = call.store().userByAccessToken(call.query("Bearer"));
        if (user == null) throw new StubServer.Unauthorized();
        return user;
    }

    private static Store.Conversation member(Store store, String conversationId, User user) {
        Store.Conversation c = store.conversationById(conversationId);
        if (c == null || !c.userIds.contains(user.id)) {
            throw new StubServer.Failure("There is no conversation with the id '" + conversationId + "'.");
        }
        return c;
    }

    /** Queues {"H":"ChatHub","M":method,"A":[argument]} on each of the user's hub connections. */
    private static void push(Call call, User user, String method, Object argument) {
        JsonArray args = new JsonArray();
        args.add(call.gson().toJsonTree(argument));
        JsonObject pushed = new JsonObject();
        pushed.addProperty("H", "ChatHub");
        pushed.addProperty("M", method);
        pushed.add("A", args);
        for (BlockingQueue<String> pushes : user.hubConnections.values()) {
            pushes.add(call.gson().toJson(pushed));
        }
    }

    /** The conversation as the viewer sees it: named after the other user, with the viewer's unread count. */
    private static ConversationViewModel view(Store store, Store.Conversation c, User viewer, List<MessageViewModel> messages) {
        List<ParticipantViewModel> participants = new ArrayList<>();
        String name = null;
        for (User user : store.usersByIds(c.userIds)) {
            ParticipantViewModel p = new ParticipantViewModel();
            p.setId(user.id);
            p.setFullName(user.fullName());
            Wire.set(p, "image", user.profile.getPhoto());
            participants.add(p);
            if (!user.id.equals(viewer.id)) name = user.fullName();
        }
        MessageViewModel last = c.messages.isEmpty() ? null : c.messages.get(0);
        Set<String> unseen = c.unseen.get(viewer.id);
        ConversationViewModel model = Wire.fill(new ConversationViewModel(),
                "id", c.id,
                "name", name,
                "snapshot", last == null ? null : last.getText(),
                "lastUpdated", last == null ? null : last.getDateCreated(),
                "unreadMessages", unseen == null ? 0 : unseen.size());
        model.setParticipants(participants);
        model.setMessages(messages);
        return model;
    }

    private static List<MessageViewModel> page(Store.Conversation c, int page, int amount) {
        int from = Math.min(page * amount, c.messages.size());
        return new ArrayList<>(c.messages.subList(from, Math.min(from + amount, c.messages.size())));
    }
}
