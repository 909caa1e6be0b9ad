// Part of the stand-in for the app's backend server: the calls of the home load (full profile,
// area info, friends, children, unread count, guardians, a host's lessons on a date, reviews).
package stubserver;

import com.syrato.user.myclassroomproject.data.model.area.AreaStudentsInfo;
import com.syrato.user.myclassroomproject.data.model.area.ZipCodeResponse;
import com.syrato.user.myclassroomproject.data.model.friends.Friend;
import com.syrato.user.myclassroomproject.data.model.lessons.CalendarLessonItem;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonInfo;

import java.io.IOException;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HomeRoutes {

    private static final Pattern DATE = Pattern.compile("^\\s*(\\d{1,4})-(\\d{1,2})-(\\d{1,2})");

    private HomeRoutes() {
    }

    public static void register(StubServer server) {
        server.get("/api/v1/profile/full", call -> call.json(call.user().profile));
        server.get("/api/v1/users/areainfo/{zipCode}", HomeRoutes::areaInfo);
        server.get("/api/v1/friends", HomeRoutes::friends);
        server.get("/api/v1/childrens", call -> call.json(userOrSelf(call, call.query("userId")).children));
        server.get("/api/v1/notifications/unreadcount", call -> call.json(call.user().unreadNotificationIds.size()));
        server.get("/api/v1/friends/guardian", HomeRoutes::guardians);
        server.get("/api/v1/calendar/teacher/date", HomeRoutes::teacherCalendar);
        server.get("/api/v1/rating/user/{userId}", call -> {
            call.user();
            call.json(known(call, call.param("userId")).reviews);
        });
    }

    /**
     * Counts for a zip code: students are the children of its users, host families its users who
     * host a class, community seats the seats of the classes held in it. Needs no sign-in.
     */
    private static void areaInfo(Call call) throws IOException {
        String zipCode = call.param("zipCode");
        Store store = call.store();
        int students = 0;
        int hostFamilies = 0;
        for (User user : store.usersInZip(zipCode)) {
            students += user.children.size();
            if (!store.classesHostedBy(user.id).isEmpty()) hostFamilies++;
        }
        int seats = 0;
        for (LessonInfo lesson : store.classes) {
            if (zipCode.equals(Wire.get(lesson, "zipCode"))) seats += lesson.getNumberOfSeats();
        }
        call.json(Wire.fill(new ZipCodeResponse(),
                "areaStudentsInfo", Wire.fill(new AreaStudentsInfo(), "studentsCount", students),
                "hostFamilies", hostFamilies,
                "communitySeats", seats));
    }

    /** The signed-in user's friends whose name contains search, from skip, at most limit. */
    private static void friends(Call call) throws IOException {
        List<Friend> found = named(call, call.store().usersByIds(call.user().friendIds));
        call.json(page(found, call.queryInt("skip", 0), call.queryInt("limit", Integer.MAX_VALUE)));
    }

    /** The users whose name contains the call's search (in any case), as list entries. */
    public static List<Friend> named(Call call, List<User> users) {
        String search = call.query("search") == null ? "" : call.query("search").toLowerCase(Locale.ROOT);
        List<Friend> found = new ArrayList<>();
        for (User user : users) {
            String name = user.fullName() == null ? "" : user.fullName().toLowerCase(Locale.ROOT);
            if (name.contains(search)) found.add(user.asFriend());
        }
        return found;
    }

    private static void guardians(Call call) throws IOException {
        User user = userOrSelf(call, call.query("userId"));
        List<Friend> guardians = new ArrayList<>();
        for (User guardian : call.store().usersByIds(user.guardianIds)) guardians.add(guardian.asFriend());
        call.json(guardians);
    }

    /** The lessons the teacher (the signed-in user when teacherId is empty) holds on dateTime. */
    private static void teacherCalendar(Call call) throws IOException {
        User teacher = userOrSelf(call, call.query("teacherId"));
        call.json(lessonsOn(call.store(), call.store().classesHostedBy(teacher.id), day(call.query("dateTime"))));
    }

    /** The offset page [skip, skip + limit) of the list. */
    public static <T> List<T> page(List<T> list, int skip, int limit) {
        int from = Math.min(Math.max(skip, 0), list.size());
        int to = (int) Math.min((long) from + Math.max(limit, 0), list.size());
        return new ArrayList<>(list.subList(from, to));
    }

    /** The user named by id, or the signed-in user when id is null or empty. Needs a sign-in. */
    public static User userOrSelf(Call call, String id) {
        User self = call.user();
        return id == null || id.isEmpty() ? self : known(call, id);
    }

    /** The user with this id; an unknown id answers an error. */
    public static User known(Call call, String id) {
        User user = call.store().userById(id);
        if (user == null) throw new StubServer.Failure("User not found.");
        return user;
    }

    /** A date written "y-M-d" (no padding, as the app writes it); null when it is not one. */
    public static LocalDate day(String text) {
        if (text == null) return null;
        Matcher m = DATE.matcher(text);
        if (!m.find()) return null;
        try {
            return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        } catch (DateTimeException e) {
            return null;
        }
    }

    /**
     * The lessons that take place on the date, as calendar entries. Frequency 0 is one day (the
     * end date), 1 every day from the start to the end date, 2 the weekdays of weekSchedule
     * (key 0 = Sunday) between the two dates.
     */
    public static List<CalendarLessonItem> lessonsOn(Store store, List<LessonInfo> lessons, LocalDate date) {
        List<CalendarLessonItem> items = new ArrayList<>();
        if (date == null) return items;
        int weekday = date.getDayOfWeek().getValue() % 7;
        for (LessonInfo lesson : lessons) {
            LocalDate start = day(lesson.getStartDate());
            LocalDate end = day(lesson.getEndDate());
            Integer startTime = lesson.getStartTime();
            Integer endTime = lesson.getEndTime();
            boolean on;
            if (lesson.getFrequency() == 0) {
                on = date.equals(end != null ? end : start);
            } else {
                on = start != null && end != null && !date.isBefore(start) && !date.isAfter(end);
            }
            if (on && lesson.getFrequency() == 2) {
                on = false;
                if (lesson.getWeekSchedule() != null) {
                    for (LessonInfo.WeekSchedule slot : lesson.getWeekSchedule()) {
                        if (slot.getKey() != null && slot.getKey() == weekday) {
                            on = true;
                            if (slot.getValue() != null && !slot.getValue().isEmpty()) {
                                startTime = slot.getValue().get(0).getStartTime();
                                endTime = slot.getValue().get(0).getEndTime();
                            }
                        }
                    }
                }
            }
            if (!on) continue;
            User host = store.userById(lesson.getHostId());
            CalendarLessonItem item = new CalendarLessonItem();
            item.setClassId(lesson.getClassId());
            item.setHostId(lesson.getHostId());
            item.setClassName(lesson.getName());
            item.setDate(date.getYear() + "-" + date.getMonthValue() + "-" + date.getDayOfMonth());
            item.setDayOfWeek(weekday);
            item.setStartTime(startTime);
            item.setEndTime(endTime);
            item.setStudents(lesson.getAttending() == null ? Collections.emptyList() : lesson.getAttending());
            item.setHostName(host != null ? host.fullName() : lesson.getHostFullName());
            item.setHostAddress(lesson.getAddress());
            item.setPhoto(lesson.getImage());
            items.add(item);
        }
        return items;
    }
}
