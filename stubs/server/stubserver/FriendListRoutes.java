// Part of the stand-in for the app's backend server: the friends screen's lists (all other users by
// name, the friend and guardian requests waiting for the signed-in user) and the answers to those
// requests. The friends themselves, paged and searched, are HomeRoutes' /friends.
package stubserver;

import com.syrato.user.myclassroomproject.data.model.friends.Friend;
import com.syrato.user.myclassroomproject.data.model.friends.FriendRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class FriendListRoutes {

    private FriendListRoutes() {
    }

    public static void register(StubServer server) {
        server.get("/api/v1/friends/all", FriendListRoutes::all);
        server.get("/api/v1/friends/requests", call -> call.json(requests(call, call.user().friendRequestIds)));
        server.put("/api/v1/friends/approverequest", FriendListRoutes::approve);
        server.get("/api/v1/friends/guardian/requests", call -> call.json(requests(call, call.user().guardianRequestIds)));
        server.put("/api/v1/friends/guardian/approve", FriendListRoutes::approveGuardian);
        server.put("/api/v1/friends/guardian/decline", FriendListRoutes::declineGuardian);
    }

    /** The users, but the signed-in one and the friends, whose names hold search. */
    private static void all(Call call) throws IOException {
        User user = call.user();
        List<User> others = call.store().users();
        others.removeIf(u -> u == user || user.friendIds.contains(u.id));
        call.json(HomeRoutes.named(call, others));
    }

    /** The askers as request rows: id, name and their photo's preview path. */
    private static List<FriendRequest> requests(Call call, Set<String> ids) {
        List<FriendRequest> rows = new ArrayList<>();
        for (User u : call.store().usersByIds(ids)) {
            Friend f = u.asFriend();
            String path = f.getPhoto() == null || f.getPhoto().getPreview() == null ? null : f.getPhoto().getPreview().getPath();
            rows.add(Wire.fill(new FriendRequest(), "id", u.id, "fullName", u.fullName(), "photo", path));
        }
        return rows;
    }

    private static void approve(Call call) throws IOException {
        User user = call.user();
        User asker = asker(call, user.friendRequestIds, "approvedUserId", "No friend request from this user.");
        call.store().befriend(user, asker);
        call.store().addNotification(asker, "New friend", user.fullName() + " accepted your friend request");
        call.ok();
    }

    /** The asker becomes a ward of the signed-in user. */
    private static void approveGuardian(Call call) throws IOException {
        User user = call.user();
        User ward = asker(call, user.guardianRequestIds, "approvedId", "No guardian request from this user.");
        call.store().addGuardian(ward, user);
        call.store().addNotification(ward, "New guardian", user.fullName() + " is now your guardian");
        call.ok();
    }

    private static void declineGuardian(Call call) throws IOException {
        asker(call, call.user().guardianRequestIds, "userId", "No guardian request from this user.");
        call.ok();
    }

    /** Takes the asker named by the query value out of the waiting ids; fails if not there. */
    private static User asker(Call call, Set<String> waiting, String name, String failure) {
        User asker = call.store().userById(call.query(name));
        if (asker == null || !waiting.remove(asker.id)) throw new StubServer.Failure(failure);
        return asker;
    }
}
