// Part of the stand-in for the app's backend server: one account and what the server holds for it.
// Later areas add the fields their endpoints need.
package stubserver;

import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.data.model.Review;
import com.syrato.user.myclassroomproject.data.model.friends.Friend;
import com.syrato.user.myclassroomproject.data.model.notifications.Notification;
import com.syrato.user.myclassroomproject.data.model.profile.Profile;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

public final class User {

    public final String id;
    /** Null for accounts made by a Facebook or Google login. */
    public String password;
    /** The code POST /api/v1/account/forgotpassword "mails" and resetpassword asks for. */
    public String resetCode;
    /** The Facebook access token or Google auth code that identifies a social account. */
    public String facebookToken;
    public String googleAuthCode;
    /** The profile as GET /api/v1/profile/full answers it; it holds email, name and zip code. */
    public final Profile profile;
    public final List<Child> children = new ArrayList<>();
    /** Ids of this user's friends (kept symmetric by Store.befriend). */
    public final Set<String> friendIds = new LinkedHashSet<>();
    /** Ids of the users who asked to be this user's friends and wait for an answer. */
    public final Set<String> friendRequestIds = new LinkedHashSet<>();
    /** Ids of the users who asked this user to be their guardian and wait for an answer. */
    public final Set<String> guardianRequestIds = new LinkedHashSet<>();
    /** Ids of the users who are this user's guardians. */
    public final Set<String> guardianIds = new LinkedHashSet<>();
    /** Reviews written about this user. */
    public final List<Review> reviews = new ArrayList<>();
    public final List<Notification> notifications = new ArrayList<>();
    /** Ids of the notifications the user has not seen yet. */
    public final Set<String> unreadNotificationIds = new LinkedHashSet<>();
    /** The user's open chat hub connections by token, each the queue of calls pushed to it. */
    public final Map<String, BlockingQueue<String>> hubConnections = new ConcurrentHashMap<>();

    User(String id, Profile profile) {
        this.id = id;
        this.profile = profile;
        profile.setId(id);
    }

    public String email() {
        return profile.getEmail();
    }

    public String fullName() {
        return profile.getFullName();
    }

    public String zipCode() {
        return profile.getZipCode();
    }

    /** This user as an entry of a friends or guardians list. */
    public Friend asFriend() {
        Friend friend = new Friend();
        friend.setId(id);
        friend.setFullName(fullName());
        friend.setPhoto(profile.getPhoto());
        return friend;
    }
}
