// Part of the stand-in for the app's backend server: everything the server holds, in memory.
// Public methods are synchronized; the server runs each request while holding this store's lock,
// so a test reading through these methods sees whole requests.
package stubserver;

import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonInfo;
import com.syrato.user.myclassroomproject.data.model.profile.Profile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> byAccessToken = new HashMap<>();
    private final Map<String, User> byRefreshToken = new HashMap<>();
    /** Every class (lesson) of every host, as the app sends and reads them; hostId names the host. */
    public final List<LessonInfo> classes = new ArrayList<>();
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

    /** The users (by id) in the order of the ids; unknown ids are left out. */
    public synchronized List<User> usersByIds(Iterable<String> ids) {
        List<User> found = new ArrayList<>();
        for (String id : ids) {
            User u = users.get(id);
            if (u != null) found.add(u);
        }
        return found;
    }
}
