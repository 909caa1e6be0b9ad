/*
 * Drives the calendar tab end to end against the stub server. openCalendar seeds two users, their
 * children and five one-day classes, signs the first user in and switches the bottom navigation to
 * the calendar. The tests then read the year list, a month's day cells, and the hosted and
 * appointment containers. month scrolls the year list to an adapter position and returns that
 * month's own RecyclerView, and selectedDays reads the selection from text color alone. The last
 * test bypasses the UI and drives CalendarPresenterImpl directly, through a recording view and a
 * repository whose callback the test holds.
 */
package com.syrato.user.myclassroomproject.ui.calendar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syrato.user.myclassroomproject.AppTestSupport;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonInfo;
import com.syrato.user.myclassroomproject.presenter.calendar.CalendarPresenterImpl;
import com.syrato.user.myclassroomproject.repository.calendar.CalendarCallback;
import com.syrato.user.myclassroomproject.ui.create.CreateClassActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.User;
import stubserver.Wire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CalendarTest extends AppTestSupport {

    /**
     * Text color of a selected day cell, opaque black; selectedDays treats any other color as
     * unselected.
     */
    private static final int SELECTED = 0xFF000000;
    private final LocalDate today = LocalDate.now();
    /**
     * The 15th exists in every month, so the next month's class day and its grid position can be
     * derived without checking month length.
     */
    private final LocalDate nextMonth15 = today.plusMonths(1).withDayOfMonth(15);
    /**
     * Set by openCalendar so the edit-screen test can compare it with the class id the intent
     * carries.
     */
    private LessonInfo painting;

    /** A one-day class of the host on the day, from start to end (minutes), the children attending. */
    private LessonInfo addClass(User host, String name, LocalDate day, int start, int end, Child... attending) {
        // Start and end are minutes from midnight, so 600 to 660 shows as 10:00-11:00.
        LessonInfo lesson = oneTimeClass(name, day, start, end);
        lesson.setAddress(host.fullName() + "'s house");
        // Attendance is written straight into the lesson's attending field before it is stored, so
        // the class reaches the app with these children on it.
        Wire.set(lesson, "attending", new ArrayList<>(Arrays.asList(attending)));
        return server.store().addClass(host, lesson);
    }

    /**
     * Ann hosts Painting today (Bob's daughter Zoe attends) and Chess on the 15th of next month; her son Tom attends Bob's
     * Music today and Bob's Piano on the 15th. Ann signs in and opens the calendar.
     */
    private Activity openCalendar() {
        User ann = server.store().createUser("ann@example.com", "secret", "Ann Lee", "12345");
        User bob = server.store().createUser("bob@example.com", "secret", "Bob Ray", "12345");
        Child tom = server.store().addChild(ann, Wire.fill(new Child(), "fullName", "Tom Lee"));
        Child zoe = server.store().addChild(bob, Wire.fill(new Child(), "fullName", "Zoe Ray"));
        painting = addClass(ann, "Painting", today, 600, 660, zoe);
        addClass(ann, "Chess", nextMonth15, 900, 990);
        addClass(bob, "Music", today, 720, 780, tom);
        addClass(bob, "Piano", nextMonth15, 1020, 1080, tom);
        // Drawing is today but has no child of the signed-in user attending, so it must not appear
        // in the appointments list the first test asserts.
        addClass(bob, "Drawing", today, 480, 540);
        Activity main = awaitNext(signIn("ann@example.com", "secret"));
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_calendar);
        // Painting appearing in the hosts container is taken as the sign that the day's data has
        // loaded.
        waitFor(() -> texts(main.findViewById(R.id.hosts_container)).contains("Painting"));
        return main;
    }

    /** The day cells of the month at the position, waiting for it to be laid out. */
    private static RecyclerView month(Activity main, int position) {
        RecyclerView year = main.findViewById(R.id.year_recycler_view);
        year.scrollToPosition(position);
        // The view holder exists only once the row is laid out, so the cast below depends on this
        // wait.
        waitFor(() -> year.findViewHolderForAdapterPosition(position) != null);
        // Each row of the year list is itself a RecyclerView of day cells.
        return (RecyclerView) year.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The day numbers the month shows as selected. */
    private static List<String> selectedDays(RecyclerView month) {
        List<String> days = new ArrayList<>();
        for (int i = 0; i < month.getChildCount(); i++) {
            TextView day = month.getChildAt(i).findViewById(R.id.calendar_date_id);
            // Only attached child views are inspected, so a selection in a cell that is not laid
            // out is not counted.
            if (day.getCurrentTextColor() == SELECTED) days.add(day.getText().toString());
        }
        return days;
    }

    @Test
    public void theCalendarOpensOnTodayWithTodaysHostedClassesAndChildrensAppointments() {
        Activity main = openCalendar();
        // 48 months in the year list, with the current month at position 24; positions 24 and 25
        // are this month and the next.
        assertEquals(48, ((RecyclerView) main.findViewById(R.id.year_recycler_view)).getAdapter().getItemCount());
        RecyclerView thisMonth = month(main, 24);
        // 42 cells is six weeks of seven days, the full grid whatever weekday the month starts on.
        assertEquals(42, thisMonth.getAdapter().getItemCount());
        assertEquals(Collections.singletonList(String.valueOf(today.getDayOfMonth())), selectedDays(thisMonth));
        // The trailing "!" is the mark shown because a child attends the hosted Painting class;
        // Chess, on another day, is absent.
        assertEquals(Arrays.asList("Ann Lee", "Painting", "10:00", "10:00-11:00", "Ann Lee's house", "!"),
                texts(main.findViewById(R.id.hosts_container)));
        assertEquals(Arrays.asList("Bob Ray", "Music", "12:00", "12:00-13:00", "Bob Ray's house"),
                texts(main.findViewById(R.id.appointments_container)));
    }

    @Test
    public void pickingADayInAnotherMonthSelectsOnlyItAndShowsItsClasses() {
        Activity main = openCalendar();
        // getValue gives Monday 1 to Sunday 7, and % 7 maps Sunday to 0, matching a grid whose
        // first column is Sunday. Day 1 sits at that index and day 15 fourteen cells later, so a
        // month starting on Wednesday puts day 15 at position 17.
        int firstWeekday = nextMonth15.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        RecyclerView next = month(main, 25);
        waitFor(() -> next.findViewHolderForAdapterPosition(14 + firstWeekday) != null);
        assertTrue(next.findViewHolderForAdapterPosition(14 + firstWeekday).itemView.performClick());
        waitFor(() -> texts(main.findViewById(R.id.hosts_container)).contains("Chess"));
        assertEquals(Arrays.asList("Bob Ray", "Piano", "17:00", "17:00-18:00", "Bob Ray's house"),
                texts(main.findViewById(R.id.appointments_container)));
        // Both months are read again after the click: the 15th must be the only selected cell, and
        // today's cell must have lost its mark.
        assertEquals(Collections.singletonList("15"), selectedDays(month(main, 25)));
        assertEquals(Collections.emptyList(), selectedDays(month(main, 24)));
    }

    @Test
    public void aChildsPhotoShowsOnlyInItsOwnPlaceWhileAClasssChildrenScroll() throws IOException {
        User ann = server.store().createUser("ann@example.com", "secret", "Ann Lee", "12345");
        User bob = server.store().createUser("bob@example.com", "secret", "Bob Ray", "12345");
        Child[] kids = new Child[12];
        for (int i = 0; i < kids.length; i++) kids[i] = server.store().addChild(bob, Wire.fill(new Child(), "fullName", "Kid " + i));
        // Only the first child has a photo, so any other row that shows an image means a recycled
        // row kept it.
        kids[0].setPhoto(storedPhoto());
        addClass(ann, "Painting", today, 600, 660, kids);
        Activity main = awaitNext(signIn("ann@example.com", "secret"));
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_calendar);
        waitFor(() -> texts(main.findViewById(R.id.hosts_container)).contains("Painting"));
        RecyclerView children = main.findViewById(R.id.hosts_container).findViewById(R.id.participant_kids_recycler_view);
        waitFor(() -> children.findViewHolderForAdapterPosition(0) != null);
        Drawable first = loadedImage(children.findViewHolderForAdapterPosition(0).itemView, R.id.avatar_child_image_view);
        // Scrolls the twelve-child list and expects the first child's drawable only on the row at
        // position 0.
        scrollShowingOnlyAt(children, 0, R.id.avatar_child_image_view, first);
    }

    @Test
    public void aHostedClassOpensItsEditScreenAndTheAddButtonTheCreateScreen() {
        Activity main = openCalendar();
        // The edit control belongs to Painting, the only class the signed-in user hosts today.
        assertTrue(main.findViewById(R.id.edit_button_layout).performClick());
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateClassActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(painting.getClassId(), edit.getStringExtra("id"));
        assertTrue(main.findViewById(R.id.add_event_fab).performClick());
        Intent create = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateClassActivity.class.getName(), create.getComponent().getClassName());
        // The absence of an id extra is what marks the create screen as a new class rather than an
        // edit.
        assertNull(create.getStringExtra("id"));
    }

    @Test
    public void theMarkOnAHostedClasssChildOpensTheConfirmChildDialog() {
        Activity main = openCalendar();
        // The notification image view inside the hosts container is the "!" mark for the attending
        // child.
        assertTrue(main.findViewById(R.id.hosts_container).findViewById(R.id.notification_image_view).performClick());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Confirm this child for the class?"));
    }

    @Test
    public void theMonthsLoadingDialogStaysUntilTheMonthsArrive() {
        List<String> calls = new ArrayList<>();
        CalendarCallback[] pending = new CalendarCallback[1];
        // The repository is a lambda that only stores the callback, so the months arrive only when
        // the test invokes it.
        CalendarPresenterImpl presenter = new CalendarPresenterImpl(callback -> pending[0] = callback);
        // A dynamic proxy implements CalendarView by appending each invoked method's name to calls
        // and returning null, so the order of view calls can be asserted.
        presenter.onViewAttach((CalendarView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CalendarView.class}, (proxy, method, args) -> calls.add(method.getName()) ? null : null));
        presenter.loadCalendar();
        // Until the callback fires, the loading dialog is the only thing the view has been asked
        // to do.
        assertEquals(Collections.singletonList("showLoadingDialog"), calls);
        pending[0].onCalendarLoaded(new ArrayList<>());
        // An empty list is enough to end loading: the dialog is hidden before the months are
        // handed to the view.
        assertEquals(Arrays.asList("showLoadingDialog", "hideLoadingDialog", "loadCalendar"), calls);
    }
}
