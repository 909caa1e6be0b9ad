// Part of the stand-in for the app's backend server: classes as others see them (a user's friends'
// classes, the classes of a zip code) and joining one: a parent asks seats for some of their
// children, the host sees the requests and approves (while seats are left) or declines each. The
// class keeps its attendees and its count of open requests; the requests wait in Store.classRequests.
package stubserver;

import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonInfo;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class LessonRoutes {

    private LessonRoutes() {
    }

    public static void register(StubServer server) {
        server.get("/api/v1/classes/area/{zipCode}", call -> {
            User user = call.user();
            String zipCode = call.param("zipCode");
            call.json(byHost(call, lesson -> !user.id.equals(lesson.getHostId()) && zipCode.equals(Wire.get(lesson, "zipCode"))));
        });
        server.get("/api/v1/classes/friends", call -> {
            User user = call.user();
            call.json(byHost(call, lesson -> user.friendIds.contains(lesson.getHostId())));
        });
        server.put("/api/v1/classes/addchild", LessonRoutes::addChildren);
        server.get("/api/v1/classes/studentsrequests/{classId}", call ->
                call.json(requests(call, hosted(call, call.param("classId")))));
        server.put("/api/v1/classes/approverequest", call -> answer(call, true));
        server.put("/api/v1/classes/declinerequest", call -> answer(call, false));
    }

    /** The classes that pass the test, one entry per host with that host's classes in it. */
    private static List<LessonItem> byHost(Call call, Predicate<LessonInfo> test) {
        Map<String, List<LessonInfo>> classes = new LinkedHashMap<>();
        for (LessonInfo lesson : call.store().classes) {
            if (test.test(lesson)) classes.computeIfAbsent(lesson.getHostId(), k -> new ArrayList<>()).add(lesson);
        }
        List<LessonItem> items = new ArrayList<>();
        for (Map.Entry<String, List<LessonInfo>> entry : classes.entrySet()) {
            User host = call.store().userById(entry.getKey());
            items.add(Wire.fill(new LessonItem(), "teacherId", entry.getKey(),
                    "teacherName", host == null ? null : host.fullName(), "lessonInfo", entry.getValue()));
        }
        return items;
    }

    /** Body {"childrensId":[...],"classId":...}: the user's children ask the host for seats. */
    private static void addChildren(Call call) throws IOException {
        User user = call.user();
        Map<?, ?> body = call.body(Map.class);
        LessonInfo lesson = ClassRoutes.find(call, (String) body.get("classId"));
        User host = call.store().userById(lesson.getHostId());
        if (host == user) throw new StubServer.Failure("You host this class.");
        if (!user.friendIds.contains(lesson.getHostId())) throw new StubServer.Failure("Only the host's friends can join this class.");
        List<?> ids = (List<?>) body.get("childrensId");
        if (ids == null || ids.isEmpty()) throw new StubServer.Failure("Pick at least one child.");
        List<Child> asked = new ArrayList<>();
        for (Object id : ids) {
            Child child = childOf(user.children, String.valueOf(id));
            if (child == null) throw new StubServer.Failure("That child is not yours.");
            if (childOf(attending(lesson), child.getId()) != null || childOf(requests(call, lesson), child.getId()) != null) {
                throw new StubServer.Failure(child.getFullName() + " already asked to join this class.");
            }
            asked.add(child);
        }
        requests(call, lesson).addAll(asked);
        Wire.set(lesson, "requestsAmount", requests(call, lesson).size());
        call.store().addNotification(host, "Class request", user.fullName() + " asks seats in " + lesson.getName());
        call.ok();
    }

    /** Body {"classId":...,"childId":...}: the host lets a requesting child in, or turns it away. */
    private static void answer(Call call, boolean approve) throws IOException {
        Map<?, ?> body = call.body(Map.class);
        LessonInfo lesson = hosted(call, (String) body.get("classId"));
        Child child = childOf(requests(call, lesson), (String) body.get("childId"));
        if (child == null) throw new StubServer.Failure("No such request.");
        if (approve) {
            if (attending(lesson).size() >= lesson.getNumberOfSeats()) throw new StubServer.Failure("No seats left in this class.");
            attending(lesson).add(child);
            for (User parent : call.store().users()) {
                if (parent.children.contains(child)) {
                    call.store().addNotification(parent, "Class request approved", child.getFullName() + " joins " + lesson.getName());
                }
            }
        }
        requests(call, lesson).remove(child);
        Wire.set(lesson, "requestsAmount", requests(call, lesson).size());
        call.ok();
    }

    /** The class, which the signed-in user must host. */
    private static LessonInfo hosted(Call call, String classId) {
        LessonInfo lesson = ClassRoutes.find(call, classId);
        if (!call.user().id.equals(lesson.getHostId())) throw new StubServer.Failure("Only the host sees and answers requests.");
        return lesson;
    }

    private static List<Child> requests(Call call, LessonInfo lesson) {
        return call.store().classRequests.computeIfAbsent(lesson.getClassId(), k -> new ArrayList<>());
    }

    private static List<Child> attending(LessonInfo lesson) {
        if (lesson.getAttending() == null) Wire.set(lesson, "attending", new ArrayList<Child>());
        return lesson.getAttending();
    }

    private static Child childOf(List<Child> children, String id) {
        for (Child child : children) {
            if (child.getId().equals(id)) return child;
        }
        return null;
    }
}
