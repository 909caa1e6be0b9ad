// Part of the stand-in for the app's backend server: the signed-in user's notifications (listed
// newest first, deleted by id). The server's own events add them through Store.addNotification.
package stubserver;

import com.syrato.user.myclassroomproject.data.model.notifications.Notification;

import java.io.IOException;
import java.util.List;

public final class NotificationRoutes {

    private NotificationRoutes() {
    }

    public static void register(StubServer server) {
        server.get("/api/v1/notifications", NotificationRoutes::list);
        server.delete("/api/v1/notifications", NotificationRoutes::delete);
    }

    /** The page [skip, skip + limit); the notifications it answers count as read. */
    private static void list(Call call) throws IOException {
        User user = call.user();
        List<Notification> page = HomeRoutes.page(user.notifications, call.queryInt("skip", 0), call.queryInt("limit", Integer.MAX_VALUE));
        for (Notification notification : page) user.unreadNotificationIds.remove(notification.getId());
        call.json(page);
    }

    private static void delete(Call call) throws IOException {
        User user = call.user();
        String id = call.query("id");
        if (!user.notifications.removeIf(n -> n.getId().equals(id))) {
            call.error("Notification not found.");
            return;
        }
        user.unreadNotificationIds.remove(id);
        call.ok();
    }
}
