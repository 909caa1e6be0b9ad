// Part of the stand-in for the app's backend server: the calendar of a day. The signed-in user's
// hosted classes on a day (/calendar/teacher/date) are answered by HomeRoutes, which the home
// load shares; this file answers the classes the user's children attend on a day.
package stubserver;

import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CalendarRoutes {

    private CalendarRoutes() {
    }

    public static void register(StubServer server) {
        server.get("/api/v1/calendar/children/date", CalendarRoutes::childrenCalendar);
    }

    /** The classes, on dateTime ("y-M-d"), that any of the signed-in user's children attends. */
    private static void childrenCalendar(Call call) throws IOException {
        User user = call.user();
        Set<String> childIds = new HashSet<>();
        for (Child child : user.children) childIds.add(child.getId());
        List<LessonInfo> attended = new ArrayList<>();
        for (LessonInfo lesson : call.store().classes) {
            if (lesson.getAttending() == null) continue;
            for (Child child : lesson.getAttending()) {
                if (childIds.contains(child.getId())) {
                    attended.add(lesson);
                    break;
                }
            }
        }
        call.json(HomeRoutes.lessonsOn(call.store(), attended, HomeRoutes.day(call.query("dateTime"))));
    }
}
