/*
 * Robolectric UI tests for the classes lists, the filter screen and a class's detail, run against
 * the stub server's store from AppTestSupport. users seeds Ann, her friend Bob, the stranger Carl,
 * and Ann's children Tom then Mia. Each test stores classes through lesson and then reaches the
 * screens in one of two ways: classes selects the Classes entry of the bottom navigation, while
 * detail puts a LessonDetailFragment straight into the frame layout. List contents are checked as
 * the flattened texts of the laid-out rows (rows, assertRows), and a selection is checked through
 * the drawable resource its view's background was built from.
 */
package com.syrato.user.myclassroomproject.ui.lessons;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.syrato.user.myclassroomproject.AppTestSupport;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonInfo;
import com.syrato.user.myclassroomproject.ui.chat.ChatActivity;
import com.syrato.user.myclassroomproject.ui.create.CreateClassActivity;
import com.syrato.user.myclassroomproject.ui.lessons.detail.LessonDetailFragment;
import com.syrato.user.myclassroomproject.ui.lessons.filter.FilterLessonsActivity;
import com.syrato.user.myclassroomproject.ui.route.RouteActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.User;
import stubserver.Wire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LessonsTest extends AppTestSupport {

    private User ann;
    private User bob;
    private User carl;
    /**
     * Kept as fields because the tests compare stored requests and attendance against these same
     * Child objects.
     */
    private Child tom;
    private Child mia;

    @Before
    public void users() {
        ann = server.store().createUser("ann@example.com", "secret", "Ann Lee", "12345");
        bob = server.store().createUser("bob@example.com", "secret", "Bob Ray", "12345");
        carl = server.store().createUser("carl@example.com", "secret", "Carl Day", "12345");
        server.store().befriend(ann, bob);
        tom = server.store().addChild(ann, Wire.fill(new Child(), "fullName", "Tom"));
        mia = server.store().addChild(ann, Wire.fill(new Child(), "fullName", "Mia"));
    }

    /** A one-time class for ages 3 to 8 on 20 May 2030, 10:00 - 11:30, at 5 Main St. */
    private LessonInfo lesson(User host, String name, String zipCode, int seats) {
        LessonInfo.Value time = new LessonInfo.Value();
        // Times are in minutes: 600 is 10:00 and 690 is 11:30, which the detail shows as "10:00 -
        // 11:30".
        time.setStartTime(600);
        time.setEndTime(690);
        LessonInfo.WeekSchedule day = new LessonInfo.WeekSchedule();
        day.setKey(1);
        day.setValue(Collections.singletonList(time));
        LessonInfo lesson = new LessonInfo();
        lesson.setName(name);
        lesson.setAbout("All about " + name);
        lesson.setAddress("5 Main St");
        lesson.setZipCode(zipCode);
        // These coordinates are what the map marker, the map camera and the route intent are
        // expected to carry.
        lesson.setLatitude(40.75);
        lesson.setLongitude(-73.99);
        // The seat count feeds the detail's seat text; with 1 seat already taken, the server
        // refuses further approvals.
        lesson.setNumberOfSeats(seats);
        lesson.setAgeRange(new LessonInfo.AgeRange(3, 8));
        lesson.setFrequency(0);
        lesson.setEndDate("2030-5-20");
        lesson.setWeekSchedule(Collections.singletonList(day));
        // Returns the stored class so that tests can pass its class and host ids to the detail and
        // read its attending list and request count.
        return server.store().addClass(host, lesson);
    }

    /** Signs in and opens the Classes entry of the main screen. */
    private static Activity classes(String email) {
        Activity main = awaitNext(signIn(email, "secret"));
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_classes);
        return main;
    }

    /** Signs in and opens the class's detail (as a row of the lists does). */
    private static Activity detail(String email, LessonInfo lesson) {
        Activity main = awaitNext(signIn(email, "secret"));
        ((AppCompatActivity) main).getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout, LessonDetailFragment.newInstance(lesson.getClassId(), lesson.getHostId())).commitNow();
        // Waiting for the loaded name, rather than only for the view, ensures that the class data
        // has arrived.
        waitFor(() -> text(main, R.id.name_event_text_view).equals(lesson.getName()));
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the list's rows to show these texts. */
    private static void assertRows(Activity activity, int listId, String... expected) {
        try {
            // The whole list is compared, so order and extra rows matter; with no expected texts,
            // this asserts that no rows are laid out.
            waitFor(() -> Arrays.asList(expected).equals(rows(activity, listId)));
        } catch (AssertionError timedOut) {
            assertEquals(Arrays.asList(expected), rows(activity, listId));
        }
    }

    private static List<String> rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        // A null list or adapter gives an empty result instead of throwing, so assertRows can keep
        // polling while the screen is still being built.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Positions with no laid-out holder, such as rows scrolled off screen, are skipped, so
            // only visible rows count.
            if (holder != null) texts.addAll(texts(holder.itemView));
        }
        return texts;
    }

    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int background(View row, int id) {
        // Robolectric's drawable shadow reports the resource id the background was inflated from,
        // which tells the selected styling apart from the plain one.
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void tab(Activity main, int position) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(position).select();
    }

    @Test
    public void myFriendsAndCommunityClassesShowInTheirTabsAndRefresh() {
        lesson(ann, "Piano", "12345", 4);
        lesson(bob, "Chess", "12345", 4);
        lesson(carl, "Art", "12345", 4);
        // Carl's Swim is the only class with zip 99999, and it is the one class left out of the
        // community tab.
        lesson(carl, "Swim", "99999", 4);
        Activity main = classes("ann@example.com");

        // Ann's own tab shows no host name; in the other tabs, the host name appears once,
        // followed by each of that host's class names and dates.
        assertRows(main, R.id.events_recycler_view, "Piano", "May 20, 2030");
        tab(main, 1);
        assertRows(main, R.id.events_recycler_view, "Bob Ray", "Chess", "May 20, 2030");
        tab(main, 2);
        // The community tab holds both friend Bob and stranger Carl.
        assertRows(main, R.id.events_recycler_view, "Bob Ray", "Chess", "May 20, 2030", "Carl Day", "Art", "May 20, 2030");

        lesson(ann, "Drums", "12345", 4);
        lesson(carl, "Drama", "12345", 4);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swiperefresh);
        ((SwipeRefreshLayout.OnRefreshListener) Wire.get(swipe, "mListener")).onRefresh();
        // Drama joins Carl's existing group instead of starting a new host entry.
        assertRows(main, R.id.events_recycler_view, "Bob Ray", "Chess", "May 20, 2030", "Carl Day", "Art", "May 20, 2030", "Drama", "May 20, 2030");
        tab(main, 0);
        ((SwipeRefreshLayout.OnRefreshListener) Wire.get(swipe, "mListener")).onRefresh();
        assertRows(main, R.id.events_recycler_view, "Piano", "May 20, 2030", "Drums", "May 20, 2030");
        // The spinner must be off once the refresh has completed.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void leavingClassesWhileTheyLoadAndRefreshEndsEveryCallOfTheirs() {
        lesson(ann, "Piano", "12345", 4);
        Activity main = awaitNext(signIn("ann@example.com", "secret"));
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // The chats come back after the classes' calls.
        assertEquals(Collections.emptyList(), crashesWhile(() -> {
            // Holding the store's monitor keeps any server code that locks it waiting, so the
            // classes load and the refresh are both still pending when the Chats tab replaces the
            // screen.
            synchronized (server.store()) {
                navigation.setSelectedItemId(R.id.navigation_classes);
                waitFor(() -> main.findViewById(R.id.swiperefresh) != null);
                SwipeRefreshLayout swipe = main.findViewById(R.id.swiperefresh);
                ((SwipeRefreshLayout.OnRefreshListener) Wire.get(swipe, "mListener")).onRefresh();
                navigation.setSelectedItemId(R.id.navigation_chats);
            }
            // Once the lock is released, those answers arrive after the classes screen has been
            // left; crashesWhile must report none, and the chats list must still get its adapter.
            waitFor(() -> main.findViewById(R.id.chats_recycler_view) != null
                    && ((RecyclerView) main.findViewById(R.id.chats_recycler_view)).getAdapter() != null);
        }));
    }

    @Test
    public void theSearchBarNarrowsTheHostsByTheirOrTheirClassesNamesAndATapOpensTheShownClass() {
        lesson(bob, "Chess", "12345", 4);
        lesson(carl, "Pottery for kids", "12345", 4);
        Activity main = classes("ann@example.com");
        // Ann has no classes of her own, so the empty view on tab 0 shows that the first load has
        // finished before the tab is switched.
        waitFor(() -> main.findViewById(R.id.no_lesson_container).getVisibility() == View.VISIBLE);
        tab(main, 2);
        assertRows(main, R.id.events_recycler_view, "Bob Ray", "Chess", "May 20, 2030", "Carl Day", "Pottery for kids", "May 20, 2030");
        click(main, R.id.search_image_view);
        TextView search = main.findViewById(R.id.search_src_text);
        // Text is typed only once the field is shown and has been measured, that is, once the
        // search view has expanded.
        waitFor(() -> search.isShown() && search.getWidth() > 0);

        // Matching ignores case and includes host names, so "RAY" keeps Bob Ray.
        search.setText("RAY");
        assertRows(main, R.id.events_recycler_view, "Bob Ray", "Chess", "May 20, 2030");
        search.setText("nothing like it");
        assertRows(main, R.id.events_recycler_view);
        search.setText("");
        assertRows(main, R.id.events_recycler_view, "Bob Ray", "Chess", "May 20, 2030", "Carl Day", "Pottery for kids", "May 20, 2030");
        // Class names are searched as well: "pot" keeps Carl through his Pottery class.
        search.setText("pot");
        assertRows(main, R.id.events_recycler_view, "Carl Day", "Pottery for kids", "May 20, 2030");

        // Each host row holds a nested list of that host's classes; clicking its first item opens
        // the detail of the class shown there.
        assertTrue(((RecyclerView) row(main, R.id.events_recycler_view, 0).findViewById(R.id.family_events_recycler_view))
                .findViewHolderForAdapterPosition(0).itemView.performClick());
        waitFor(() -> main.findViewById(R.id.name_event_text_view) != null && text(main, R.id.name_event_text_view).equals("Pottery for kids"));
    }

    @Test
    public void theFilterScreenTakesChoicesAndCompletes() {
        Activity main = classes("ann@example.com");
        waitFor(() -> main.findViewById(R.id.no_lesson_container).getVisibility() == View.VISIBLE);
        click(main, R.id.settings_image_view);
        Activity filter = followNext(main);
        assertTrue(filter instanceof FilterLessonsActivity);

        click(filter, R.id.languages_click_holder);
        assertEquals(View.VISIBLE, filter.findViewById(R.id.languages_recycler_view).getVisibility());
        // Language row 1 is picked through its title and age row 2 through its background layout.
        // Afterwards each shows its selected drawable, while language row 0 keeps the plain one.
        assertTrue(row(filter, R.id.languages_recycler_view, 1).findViewById(R.id.filter_title_text_view).performClick());
        assertTrue(row(filter, R.id.age_recycler_view, 2).findViewById(R.id.background_layout).performClick());
        waitFor(() -> background(row(filter, R.id.languages_recycler_view, 1), R.id.filter_title_text_view) == R.drawable.rounded_item_selected
                && background(row(filter, R.id.age_recycler_view, 2), R.id.background_layout) == R.drawable.item_selected_border);
        assertEquals(R.drawable.rounded_item, background(row(filter, R.id.languages_recycler_view, 0), R.id.filter_title_text_view));
        // A second click on the holder collapses the languages list again.
        click(filter, R.id.languages_click_holder);
        assertEquals(View.GONE, filter.findViewById(R.id.languages_recycler_view).getVisibility());

        click(filter, R.id.complete_button);
        assertTrue(filter.isFinishing());
    }

    @Test
    public void aFriendsClassOpensWithItsScheduleMapHostSeatsAndParticipants() {
        LessonInfo chess = lesson(bob, "Chess", "12345", 4);
        // Zoe is put straight into the stored class's attending list, so the detail shows one
        // participant.
        Wire.set(chess, "attending", new ArrayList<>(Collections.singletonList(Wire.fill(new Child(), "id", "c1", "fullName", "Zoe"))));
        Activity main = classes("ann@example.com");
        waitFor(() -> main.findViewById(R.id.no_lesson_container).getVisibility() == View.VISIBLE);
        tab(main, 1);
        assertTrue(((RecyclerView) row(main, R.id.events_recycler_view, 0).findViewById(R.id.family_events_recycler_view))
                .findViewHolderForAdapterPosition(0).itemView.performClick());
        waitFor(() -> main.findViewById(R.id.name_event_text_view) != null && text(main, R.id.name_event_text_view).equals("Chess"));

        assertEquals("Bob Ray", ((CollapsingToolbarLayout) main.findViewById(R.id.main_collapsing)).getTitle().toString());
        assertEquals("May 20, 2030\n10:00 - 11:30", text(main, R.id.time_text_view));
        assertEquals("Chem 4 seat max", text(main, R.id.seats_text_view));
        assertEquals("All about Chess", text(main, R.id.description_text_view));
        assertEquals("5 Main St", text(main, R.id.address_text_view));
        assertEquals(Arrays.asList("Participants", "Zoe"), texts(main.findViewById(R.id.participants_container)));
        // On a friend's class, the connect request button is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.send_request_bn).getVisibility());
        // A one-element array lets the callback lambda hand the map back, since the lambda cannot
        // reassign a local variable.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((AppCompatActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_layout)
                .getChildFragmentManager().findFragmentById(R.id.map_fragment)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        assertEquals(new LatLng(40.75, -73.99), map[0].getMarkers().get(0).getPosition());
        assertEquals(new LatLng(40.75, -73.99), map[0].getCameraTarget());
    }

    @Test
    public void aParentAsksSeatsForThePickedChildrenAndTheDialogSaysWhenNoneIsPicked() {
        LessonInfo chess = lesson(bob, "Chess", "12345", 4);
        Activity main = detail("ann@example.com", chess);
        click(main, R.id.add_button_container);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.add_button) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.add_button).performClick());
        // With no child picked, the dialog shows a toast and stays open.
        assertEquals("Pick at least one child", lastToast());
        assertTrue(dialog.isShowing());

        RecyclerView kids = dialog.findViewById(R.id.kids_recycler_view);
        waitFor(() -> kids.findViewHolderForAdapterPosition(0) != null);
        // Row 0 is Tom, the first child added in users.
        assertTrue(kids.findViewHolderForAdapterPosition(0).itemView.performClick());
        assertTrue(dialog.findViewById(R.id.add_button).performClick());
        // The returned class's request count is polled until the request reaches the server.
        waitFor(() -> chess.getRequestsAmount() == 1);
        assertEquals(Collections.singletonList(tom), server.store().classRequests.get(chess.getClassId()));
        // A successful request closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tomsPhotoDoesNotShowForMiaWhenTheyArePickedInTurn() throws IOException {
        tom.setPhoto(storedPhoto());
        Activity main = detail("ann@example.com", lesson(bob, "Chess", "12345", 4));
        click(main, R.id.add_button_container);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.add_button) != null);
        RecyclerView kids = ShadowDialog.getLatestDialog().findViewById(R.id.kids_recycler_view);
        waitFor(() -> kids.findViewHolderForAdapterPosition(0) != null);
        // Tom's drawable is captured before any pick, because picking rebinds the rows.
        Drawable toms = loadedImage(kids.findViewHolderForAdapterPosition(0).itemView, R.id.avatar_child_image_view);
        assertTrue(kids.findViewHolderForAdapterPosition(0).itemView.performClick());
        waitFor(() -> !kids.isAnimating());
        // Mia's row is scrolled into view so that the second pick lands on her.
        kids.scrollToPosition(1);
        waitFor(() -> kids.findViewHolderForAdapterPosition(1) != null);
        assertTrue(kids.findViewHolderForAdapterPosition(1).itemView.performClick());
        waitFor(() -> !kids.isAnimating());
        // assertNotSame compares identity: Mia, who has no photo, must not show the very drawable
        // that Tom's row loaded.
        assertNotSame(toms, image(kids.findViewHolderForAdapterPosition(1).itemView, R.id.avatar_child_image_view));
    }

    /** Ann's Tom and Mia ask seats in the class. */
    private void askSeats(LessonInfo lesson) {
        // Writes the requests into the store directly, Tom first, and sets the count the detail
        // shows, so Ann never has to sign in and ask.
        server.store().classRequests.put(lesson.getClassId(), new ArrayList<>(Arrays.asList(tom, mia)));
        Wire.set(lesson, "requestsAmount", 2);
    }

    @Test
    public void theHostApprovesOneRequestAndDeclinesTheOtherAndTheParticipantsFollow() {
        LessonInfo chess = lesson(bob, "Chess", "12345", 4);
        askSeats(chess);
        Activity main = detail("bob@example.com", chess);
        // The badge shows the count set by askSeats, and the participants section holds only its
        // heading.
        assertEquals("2", text(main, R.id.number_of_requests));
        assertEquals(Collections.singletonList("Participants"), texts(main.findViewById(R.id.participants_container)));

        click(main, R.id.request_for_seats_layout);
        // Each request row flattens to the child's name followed by its ACCEPT and DECLINE texts.
        assertRows(main, R.id.class_request_recycler_view, "Tom", "ACCEPT", "DECLINE", "Mia", "ACCEPT", "DECLINE");
        // connect_text_view is ACCEPT and delete_text_view is DECLINE; answering either one
        // removes that row from the list.
        assertTrue(row(main, R.id.class_request_recycler_view, 0).findViewById(R.id.connect_text_view).performClick());
        assertRows(main, R.id.class_request_recycler_view, "Mia", "ACCEPT", "DECLINE");
        assertTrue(row(main, R.id.class_request_recycler_view, 0).findViewById(R.id.delete_text_view).performClick());
        assertRows(main, R.id.class_request_recycler_view);
        // Only the accepted child joins the class.
        assertEquals(Collections.singletonList(tom), chess.getAttending());

        // Leaving the requests view hides its entry now that no requests remain, and the
        // participants list then shows Tom.
        click(main, R.id.back_arrow_image_view);
        waitFor(() -> main.findViewById(R.id.request_for_seats_layout) != null
                && main.findViewById(R.id.request_for_seats_layout).getVisibility() == View.GONE
                && texts(main.findViewById(R.id.participants_container)).equals(Arrays.asList("Participants", "Tom")));
    }

    @Test
    public void twoRequestsAnsweredInQuickSuccessionBothLeaveTheList() {
        LessonInfo chess = lesson(bob, "Chess", "12345", 4);
        askSeats(chess);
        Activity main = detail("bob@example.com", chess);
        click(main, R.id.request_for_seats_layout);
        assertRows(main, R.id.class_request_recycler_view, "Tom", "ACCEPT", "DECLINE", "Mia", "ACCEPT", "DECLINE");
        // One thread makes the calls in turn, so Tom's answer comes before Mia's.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.single());
        try {
            // Under the store's lock neither answer can arrive, so both clicks land while both
            // rows are still listed: Tom's ACCEPT at position 0 and Mia's DECLINE at position 1.
            synchronized (server.store()) {
                assertTrue(row(main, R.id.class_request_recycler_view, 0).findViewById(R.id.connect_text_view).performClick());
                assertTrue(row(main, R.id.class_request_recycler_view, 1).findViewById(R.id.delete_text_view).performClick());
            }
            assertRows(main, R.id.class_request_recycler_view);
        } finally {
            // Reset in finally so that later tests get the default schedulers even if an assertion
            // fails.
            RxJavaPlugins.reset();
        }
        assertEquals(Collections.singletonList(tom), chess.getAttending());
    }

    @Test
    public void miaMovesUpWithoutTomsPhotoWhenTomIsApproved() throws IOException {
        tom.setPhoto(storedPhoto());
        LessonInfo chess = lesson(bob, "Chess", "12345", 4);
        askSeats(chess);
        Activity main = detail("bob@example.com", chess);
        click(main, R.id.request_for_seats_layout);
        assertRows(main, R.id.class_request_recycler_view, "Tom", "ACCEPT", "DECLINE", "Mia", "ACCEPT", "DECLINE");
        // Tom's loaded photo is captured so that, after Mia moves to position 0, possibly in a
        // reused row view, identity can be checked.
        Drawable toms = loadedImage(row(main, R.id.class_request_recycler_view, 0), R.id.user_photo_image_view);
        assertTrue(row(main, R.id.class_request_recycler_view, 0).findViewById(R.id.connect_text_view).performClick());
        assertRows(main, R.id.class_request_recycler_view, "Mia", "ACCEPT", "DECLINE");
        assertNotSame(toms, image(row(main, R.id.class_request_recycler_view, 0), R.id.user_photo_image_view));
    }

    @Test
    public void anApprovalTheServerRefusesKeepsTheRequestAndSaysWhy() {
        // A single seat, taken by Zoe below, so the server refuses the approval of Tom.
        LessonInfo chess = lesson(bob, "Chess", "12345", 1);
        askSeats(chess);
        Wire.set(chess, "attending", new ArrayList<>(Collections.singletonList(Wire.fill(new Child(), "id", "c1", "fullName", "Zoe"))));
        Activity main = detail("bob@example.com", chess);
        click(main, R.id.request_for_seats_layout);
        assertRows(main, R.id.class_request_recycler_view, "Tom", "ACCEPT", "DECLINE", "Mia", "ACCEPT", "DECLINE");
        assertTrue(row(main, R.id.class_request_recycler_view, 0).findViewById(R.id.connect_text_view).performClick());
        waitFor(() -> "No seats left in this class.".equals(lastToast()));
        // After the refusal, both requests stay listed.
        assertRows(main, R.id.class_request_recycler_view, "Tom", "ACCEPT", "DECLINE", "Mia", "ACCEPT", "DECLINE");
    }

    @Test
    public void aGuestConnectsWithTheHostMessagesThemAndAsksTheRoute() {
        LessonInfo art = lesson(carl, "Art", "12345", 4);
        Activity main = detail("ann@example.com", art);
        // Ann is not Carl's friend, so the participants are hidden and the button offers a
        // connection.
        assertEquals(View.GONE, main.findViewById(R.id.participants_container).getVisibility());
        assertEquals("request to connect", text(main, R.id.send_request_bn));
        click(main, R.id.send_request_bn);
        // The connect request adds Ann to Carl's friend ids on the stub server.
        waitFor(() -> carl.friendIds.contains(ann.id));

        click(main, R.id.message_image_view);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened for the class's host, identified by his id and full name.
        assertEquals(carl.id, chat.getStringExtra("_id_user"));
        assertEquals("Carl Day", chat.getStringExtra("full_name"));

        // Fine location is granted before the map button is pressed, and the route intent is
        // expected right away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(main, R.id.map_image_view);
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals(40.75, route.getDoubleExtra("latitude", 0), 0);
        assertEquals(-73.99, route.getDoubleExtra("longitude", 0), 0);
        assertEquals("Carl Day", route.getStringExtra("user_name"));
        // The route carries the class's coordinates and address together with the host's name.
        assertEquals("5 Main St", route.getStringExtra("address"));
    }

    @Test
    public void theHostEditsTheirOwnClassFromItsDetail() {
        LessonInfo chess = lesson(bob, "Chess", "12345", 4);
        Activity main = detail("bob@example.com", chess);
        // For the host's own class, messaging is hidden and the map button opens the class editor,
        // filled with the class's name and description.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.message_image_view).getVisibility());
        click(main, R.id.map_image_view);
        Activity edit = followNext(main);
        assertTrue(edit instanceof CreateClassActivity);
        waitFor(() -> text(edit, R.id.class_name_edit_text).equals("Chess"));
        assertEquals("All about Chess", text(edit, R.id.class_description_edit_text));
    }

    @Test
    public void aPickedChildKeepsItsRowSmallSoTheAddButtonStaysInTheWindow() {
        Activity main = detail("ann@example.com", lesson(bob, "Chess", "12345", 4));
        click(main, R.id.add_button_container);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.add_button) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView kids = dialog.findViewById(R.id.kids_recycler_view);
        waitFor(() -> kids.findViewHolderForAdapterPosition(0) != null);
        assertTrue(kids.findViewHolderForAdapterPosition(0).itemView.performClick());
        View add = dialog.findViewById(R.id.add_button);
        int[] at = new int[2];
        // Waits until no layout is pending, so the size and position reflect the dialog after the
        // pick.
        waitFor(() -> !add.isLayoutRequested());
        add.getLocationInWindow(at);
        // The button's bottom edge, its window y plus its height, must lie within the decor view's
        // height.
        assertTrue(add.getHeight() > 0 && at[1] + add.getHeight() <= dialog.getWindow().getDecorView().getHeight());
    }
}
