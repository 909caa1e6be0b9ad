// Part of the stand-in for the app's backend server: everything the server holds, in memory.
// Public methods are synchronized; the server runs each request (but a held-open stream) while
// holding this store's lock, so a test reading through these methods sees whole requests.
package stubserver;

import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.data.model.chat.MessageViewModel;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonInfo;
import com.syrato.user.myclassroomproject.data.model.notifications.Notification;
import com.syrato.user.myclassroomproject.data.model.profile.Profile;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Store {

    /** An access token and the refresh token issued with it. */
    public static final class Tokens {
        public final String accessToken;
        public final String refreshToken;

        Tokens(String accessToken, String refreshToken) {
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
        }
    }

    /** A conversation: the ids of its users and its messages, the newest first. */
    public static final class Conversation {
        public final String id;
        public final List<String> userIds;
        public final List<MessageViewModel> messages = new ArrayList<>();
        /** Per user id, the ids of the messages that user has not seen yet. */
        public final Map<String, Set<String>> unseen = new HashMap<>();

        Conversation(String id, Set<String> userIds) {
            this.id = id;
            this.userIds = new ArrayList<>(userIds);
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> byAccessToken = new HashMap<>();
    private final Map<String, User> byRefreshToken = new HashMap<>();
    /** Every class (lesson) of every host, as the app sends and reads them; hostId names the host. */
    public final List<LessonInfo> classes = new ArrayList<>();
    /** Every conversation, the one with the latest message first. */
    public final List<Conversation> conversations = new ArrayList<>();

    /** The current time as the server writes dates: UTC, "yyyy-MM-dd'T'HH:mm:ss'Z'". */
    public static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"));
    }

    /** Uploaded files by the name they are served under (/uploads/{name}). */
    public final Map<String, Upload> uploads = new LinkedHashMap<>();

    /** An uploaded file as it came. */
    public static final class Upload {
        public final String contentType;
        public final byte[] bytes;

        Upload(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public synchronized String newId() {
        return UUID.randomUUID().toString();
    }

    /** A new account; password may be null (social logins). */
    public synchronized User createUser(String email, String password, String fullName, String zipCode) {
        Profile profile = new Profile(email, null, zipCode);
        profile.setFullName(fullName);
        // A new profile is male (gender 0) and public until the user changes it.
        profile.setGender(0);
        profile.setPrivatize(false);
        User user = new User(newId(), profile);
        user.password = password;
        users.put(user.id, user);
        return user;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized User userById(String id) {
        return id == null ? null : users.get(id);
    }

    /** Emails compare without case. */
    public synchronized User userByEmail(String email) {
        for (User u : users.values()) {
            if (u.email() != null && u.email().equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    public synchronized User userByFacebookToken(String token) {
        for (User u : users.values()) {
            if (token != null && token.equals(u.facebookToken)) return u;
        }
        return null;
    }

    public synchronized User userByGoogleAuthCode(String authCode) {
        for (User u : users.values()) {
            if (authCode != null && authCode.equals(u.googleAuthCode)) return u;
        }
        return null;
    }

    public synchronized List<User> usersInZip(String zipCode) {
        List<User> found = new ArrayList<>();
        for (User u : users.values()) {
            if (zipCode.equals(u.zipCode())) found.add(u);
        }
        return found;
    }

    /** New tokens for the user; earlier access tokens stay valid. */
    public synchronized Tokens issueTokens(User user) {
        Tokens tokens = new Tokens(newId(), newId());
        byAccessToken.put(tokens.accessToken, user);
        byRefreshToken.put(tokens.refreshToken, user);
        return tokens;
    }

    public synchronized User userByAccessToken(String accessToken) {
        return byAccessToken.get(accessToken);
    }

    /** The user the refresh token was issued to, using the token up; null if unknown or used. */
    public synchronized User redeemRefreshToken(String refreshToken) {
        return refreshToken == null ? null : byRefreshToken.remove(refreshToken);
    }

    /** Makes the two users friends of each other. */
    public synchronized void befriend(User a, User b) {
        a.friendIds.add(b.id);
        b.friendIds.add(a.id);
    }

    /** Makes guardian one of ward's guardians. */
    public synchronized void addGuardian(User ward, User guardian) {
        ward.guardianIds.add(guardian.id);
    }

    /** Adds the child to the parent's children, giving it a new id; returns it. */
    public synchronized Child addChild(User parent, Child child) {
        Wire.set(child, "id", newId());
        parent.children.add(child);
        return child;
    }

    /** Keeps an uploaded file under a new name ending in the extension; returns the name. */
    public synchronized String addUpload(String extension, String contentType, byte[] bytes) {
        String name = newId() + extension;
        uploads.put(name, new Upload(contentType, bytes));
        return name;
    }

    /** Adds a class hosted by the user, giving it a new id; returns it. */
    public synchronized LessonInfo addClass(User host, LessonInfo lesson) {
        lesson.setClassId(newId());
        Wire.set(lesson, "hostId", host.id);
        classes.add(lesson);
        return lesson;
    }

    public synchronized List<LessonInfo> classesHostedBy(String userId) {
        List<LessonInfo> found = new ArrayList<>();
        for (LessonInfo lesson : classes) {
            if (userId.equals(lesson.getHostId())) found.add(lesson);
        }
        return found;
    }

    /**
     * Tells the user of an event (a friend, guardian or class request, an approval): the newest
     * notification comes first and counts as unread until listed. Created now, in UTC.
     */
    public synchronized Notification addNotification(User user, String title, String snapshot) {
        Notification notification = Wire.fill(new Notification(),
                "id", newId(),
                "title", title,
                "snapshot", snapshot,
                "dateCreated", now());
        user.notifications.add(0, notification);
        user.unreadNotificationIds.add(notification.getId());
        return notification;
    }

    /** The users (by id) in the order of the ids; unknown ids are left out. */
    public synchronized List<User> usersByIds(Iterable<String> ids) {
        List<User> found = new ArrayList<>();
        for (String id : ids) {
            User u = users.get(id);
            if (u != null) found.add(u);
        }
        return found;
    }

    public synchronized Conversation conversationById(String id) {
        for (Conversation c : conversations) {
            if (c.id.equals(id)) return c;
        }
        return null;
    }

    /** The conversation of exactly these users (by id), or null. */
    public synchronized Conversation conversationOf(Set<String> userIds) {
        for (Conversation c : conversations) {
            if (new HashSet<>(c.userIds).equals(userIds)) return c;
        }
        return null;
    }

    /** The conversation of these users, made when they have none yet. */
    public synchronized Conversation startConversation(Set<String> userIds) {
        Conversation c = conversationOf(userIds);
        if (c == null) {
            c = new Conversation(newId(), userIds);
            conversations.add(c);
        }
        return c;
    }

    /** The user's conversations that have messages, the latest first. */
    public synchronized List<Conversation> conversationsOf(User user) {
        List<Conversation> found = new ArrayList<>();
        for (Conversation c : conversations) {
            if (c.userIds.contains(user.id) && !c.messages.isEmpty()) found.add(c);
        }
        return found;
    }

    /**
     * Adds the message from the user as the conversation's newest, with a new id and the time,
     * unseen by the other users; returns it.
     */
    public synchronized MessageViewModel addMessage(Conversation c, User from, MessageViewModel message) {
        Wire.set(message, "id", newId());
        message.setConversationId(c.id);
        message.setUserId(from.id);
        message.setFullName(from.fullName());
        message.setDateCreated(now());
        c.messages.add(0, message);
        for (String userId : c.userIds) {
            if (!userId.equals(from.id)) c.unseen.computeIfAbsent(userId, k -> new HashSet<>()).add(message.getId());
        }
        conversations.remove(c);
        conversations.add(0, c);
        return message;
    }

    /** The children asking to join a class and waiting for its host's answer, by class id. */
    public final Map<String, List<Child>> classRequests = new HashMap<>();
}
