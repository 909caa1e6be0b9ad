// Part of the stand-in for the app's backend server: friendship. Following a public profile, or
// one who already asked, makes friends at once; following a private profile asks it (a friend
// request it answers). Unfollowing ends the friendship and drops a request either way.
package stubserver;

import java.io.IOException;

public final class FriendRoutes {

    private FriendRoutes() {
    }

    public static void register(StubServer server) {
        server.post("/api/v1/friends/follow", FriendRoutes::follow);
        server.post("/api/v1/friends/unfollow", FriendRoutes::unfollow);
    }

    private static void follow(Call call) throws IOException {
        User user = call.user();
        User followed = other(call, user);
        if (user.friendRequestIds.remove(followed.id) || !Boolean.TRUE.equals(followed.profile.getPrivatize())) {
            call.store().befriend(user, followed);
            call.store().addNotification(followed, "New friend", user.fullName() + " is now your friend");
        } else {
            followed.friendRequestIds.add(user.id);
            call.store().addNotification(followed, "Friend request", user.fullName() + " wants to be your friend");
        }
        call.ok();
    }

    private static void unfollow(Call call) throws IOException {
        User user = call.user();
        User other = other(call, user);
        user.friendIds.remove(other.id);
        other.friendIds.remove(user.id);
        user.friendRequestIds.remove(other.id);
        other.friendRequestIds.remove(user.id);
        call.ok();
    }

    /** The user named by followedId, who must be another user. */
    private static User other(Call call, User user) {
        User other = HomeRoutes.known(call, call.query("followedId"));
        if (other == user) throw new StubServer.Failure("User not found.");
        return other;
    }
}
