// Part of the stand-in for the app's backend server: what a profile shows of friendship (another
// user's friends) and guardians asked from the own profile: the friends who may still be asked,
// and the request itself.
package stubserver;

import com.syrato.user.myclassroomproject.data.model.friends.AddGuardianItem;
import com.syrato.user.myclassroomproject.data.model.friends.Friend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ProfileFriendRoutes {

    private ProfileFriendRoutes() {
    }

    public static void register(StubServer server) {
        server.get("/api/v1/friends/otheruser", ProfileFriendRoutes::otherUserFriends);
        server.get("/api/v1/friends/my", ProfileFriendRoutes::askableGuardians);
        server.put("/api/v1/friends/guardian/request", ProfileFriendRoutes::guardianRequest);
    }

    /** Another user's friends, a page of them; shown to their friends, or to all when public. */
    private static void otherUserFriends(Call call) throws IOException {
        User viewer = call.user();
        User other = HomeRoutes.known(call, call.query("otherUserId"));
        if (other != viewer && !other.friendIds.contains(viewer.id) && Boolean.TRUE.equals(other.profile.getPrivatize())) {
            throw new StubServer.Failure("This profile is private.");
        }
        List<Friend> friends = new ArrayList<>();
        for (User friend : call.store().usersByIds(other.friendIds)) friends.add(friend.asFriend());
        call.json(HomeRoutes.page(friends, call.queryInt("skip", 0), call.queryInt("limit", Integer.MAX_VALUE)));
    }

    /** The signed-in user's friends who are not their guardians yet and not asked already. */
    private static void askableGuardians(Call call) throws IOException {
        User user = call.user();
        List<AddGuardianItem> items = new ArrayList<>();
        for (User friend : call.store().usersByIds(user.friendIds)) {
            if (user.guardianIds.contains(friend.id) || friend.guardianRequestIds.contains(user.id)) continue;
            items.add(Wire.fill(new AddGuardianItem(),
                    "userId", friend.id,
                    "fullName", friend.fullName(),
                    "photo", friend.profile.getPhoto()));
        }
        call.json(items);
    }

    /** Asks a friend to be the signed-in user's guardian; they answer it from their requests. */
    private static void guardianRequest(Call call) throws IOException {
        User user = call.user();
        User guardian = HomeRoutes.known(call, call.query("guardianId"));
        if (!user.friendIds.contains(guardian.id)) throw new StubServer.Failure("Only a friend can be your guardian.");
        if (user.guardianIds.contains(guardian.id)) throw new StubServer.Failure("This friend is already your guardian.");
        if (!guardian.guardianRequestIds.add(user.id)) throw new StubServer.Failure("You have already asked this friend.");
        call.store().addNotification(guardian, "Guardian request", user.fullName() + " asks you to be a guardian");
        call.ok();
    }
}
