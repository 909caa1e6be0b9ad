// Part of the stand-in for the app's backend server: classes (lessons) a user hosts: creating and
// editing one, one class by id, and the signed-in user's own classes ("My classes").
package stubserver;

import com.syrato.user.myclassroomproject.data.model.lessons.LessonInfo;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public final class ClassRoutes {

    /** The fields the host sets; an edit replaces them all, and the image when one is sent. */
    private static final String[] EDITABLE = {"name", "about", "address", "zipCode", "latitude", "longitude",
            "numberOfSeats", "frequency", "startDate", "endDate", "startTime", "endTime", "ageRange", "weekSchedule"};

    private ClassRoutes() {
    }

    public static void register(StubServer server) {
        server.post("/api/v1/classes", call -> {
            User host = call.user();
            LessonInfo lesson = check(call.body(LessonInfo.class));
            call.store().addClass(host, lesson);
            call.ok();
        });
        server.put("/api/v1/classes", ClassRoutes::edit);
        server.get("/api/v1/classes/one/{classId}", call -> call.json(view(call, call.user(), find(call, call.param("classId")))));
        server.get("/api/v1/classes/teacher", call -> {
            User user = call.user();
            List<LessonInfo> own = new ArrayList<>();
            for (LessonInfo lesson : call.store().classesHostedBy(user.id)) own.add(view(call, user, lesson));
            call.json(own);
        });
    }

    private static void edit(Call call) throws IOException {
        User user = call.user();
        LessonInfo body = check(call.body(LessonInfo.class));
        LessonInfo stored = find(call, body.getClassId());
        if (!user.id.equals(stored.getHostId())) throw new StubServer.Failure("Only the host can change this class.");
        for (String field : EDITABLE) Wire.set(stored, field, Wire.get(body, field));
        if (body.getImage() != null) stored.setImage(body.getImage());
        call.ok();
    }

    public static LessonInfo find(Call call, String classId) {
        for (LessonInfo lesson : call.store().classes) {
            if (lesson.getClassId().equals(classId)) return lesson;
        }
        throw new StubServer.Failure("Class not found.");
    }

    /** A copy of the class as the viewer reads it: with its host's name and phone, and whether they are friends. */
    private static LessonInfo view(Call call, User viewer, LessonInfo lesson) {
        LessonInfo copy = call.gson().fromJson(call.gson().toJson(lesson), LessonInfo.class);
        User host = call.store().userById(lesson.getHostId());
        if (host != null) {
            Wire.fill(copy, "hostFullName", host.fullName(), "phoneNumber", host.profile.getPhoneNumber(),
                    "isFriends", host.friendIds.contains(viewer.id));
        }
        return copy;
    }

    /**
     * A class needs a name, a seat, ages in order, its dates (a one-time class only its end date)
     * and its times: one entry per weekday (key 0 = Sunday to 6), whose ranges end after they start
     * (a several-day class keeps its start in key 0 and its end in key 1, so only its entries'
     * presence is checked).
     */
    private static LessonInfo check(LessonInfo lesson) {
        if (lesson.getName() == null || lesson.getName().trim().isEmpty()) throw new StubServer.Failure("The class needs a name.");
        if (lesson.getNumberOfSeats() < 1) throw new StubServer.Failure("A class needs at least one seat.");
        LessonInfo.AgeRange ages = lesson.getAgeRange();
        if (ages != null && ages.getLowerRange() != null && ages.getUpperRange() != null
                && ages.getLowerRange() > ages.getUpperRange()) {
            throw new StubServer.Failure("The youngest age is above the oldest.");
        }
        LocalDate start = HomeRoutes.day(lesson.getStartDate());
        LocalDate end = HomeRoutes.day(lesson.getEndDate());
        if (lesson.getFrequency() < 0 || lesson.getFrequency() > 2) throw new StubServer.Failure("Unknown class type.");
        if (lesson.getFrequency() == 0 ? end == null : start == null || end == null) {
            throw new StubServer.Failure("The class needs its dates.");
        }
        if (start != null && end != null && end.isBefore(start)) throw new StubServer.Failure("The class ends before it starts.");
        if (lesson.getWeekSchedule() == null || lesson.getWeekSchedule().isEmpty()) throw new StubServer.Failure("The class needs its times.");
        for (LessonInfo.WeekSchedule slot : lesson.getWeekSchedule()) {
            if (slot.getKey() == null || slot.getKey() < 0 || slot.getKey() > 6) throw new StubServer.Failure("A day of the schedule is not a weekday.");
            if (slot.getValue() == null || slot.getValue().isEmpty()) throw new StubServer.Failure("The class needs its times.");
            for (LessonInfo.Value range : slot.getValue()) {
                if (lesson.getFrequency() != 1 && range.getEndTime() <= range.getStartTime()) {
                    throw new StubServer.Failure("The class ends before it starts.");
                }
            }
        }
        return lesson;
    }
}
