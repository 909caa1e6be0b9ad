/*
 * Robolectric UI tests for the home profile screen, run against the stub server's store from
 * AppTestSupport. createPeople seeds three users, friendships, a guardian link, children, a
 * notification and one lesson each today and tomorrow for Ann and for Ben. Each test then signs
 * Ann in through openOwnProfile and drives the HomeFragment held in the frame layout. The helpers
 * read the visible texts (screen), tap list items by text (tap), click views inside the fragment's
 * layouts (clickIn) and read the next started activity (nextActivity); all of them need main,
 * which openOwnProfile sets. Friends' profiles are opened either by tapping a friend or by calling
 * openOtherUserData.
 */
package com.syrato.user.myclassroomproject.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrato.user.myclassroomproject.AppTestSupport;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.data.model.home.HomeModel;
import com.syrato.user.myclassroomproject.database.RealmController;
import com.syrato.user.myclassroomproject.ui.child.AddChildActivity;
import com.syrato.user.myclassroomproject.ui.edit.EditProfileActivity;
import com.syrato.user.myclassroomproject.ui.chat.ChatActivity;
import com.syrato.user.myclassroomproject.ui.notifications.NotificationsFragment;
import com.syrato.user.myclassroomproject.ui.route.RouteActivity;
import com.syrato.user.myclassroomproject.ui.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.User;
import stubserver.Wire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestSupport {

    /**
     * Computed once when the class loads, so the seeded lessons, pickTomorrow and the expected
     * date text all work from the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();
    private User ann;
    private User ben;
    private User cy;
    /**
     * Set only by openOwnProfile, so screen, home, clickIn and nextActivity can run only after it.
     */
    private AppCompatActivity main;

    @Before
    public void createPeople() {
        ann = server.store().createUser("ann@example.com", "secret", "Ann Lee", "12345");
        ben = server.store().createUser("ben@example.com", "secret", "Ben Cole", "12345");
        cy = server.store().createUser("cy@example.com", "secret", "Cy Park", "12345");
        ann.profile.setAbout("I teach clay");
        ann.profile.setAddress("1 Main St");
        ann.profile.setLanguages(Arrays.asList(0, 1));
        ann.profile.setSpecialities(Arrays.asList(0, 1));
        ben.profile.setPhoneNumber("5550101");
        ben.profile.setLatitude(42.8);
        ben.profile.setLongitude(-73.9);
        // Ann is friends with Ben and Cy, and Ben is also made her guardian, which is why the
        // guardians dialog later offers only Cy.
        server.store().befriend(ann, ben);
        server.store().befriend(ann, cy);
        server.store().addGuardian(ann, ben);
        // Each child shows only on its parent's profile (Mia on Ann's, Leo on Ben's), which lets
        // the tests tell the two profiles apart.
        server.store().addChild(ann, Wire.fill(new Child(), "fullName", "Mia"));
        server.store().addChild(ben, Wire.fill(new Child(), "fullName", "Leo"));
        server.store().addNotification(ann, "New friend", "Cy Park is now your friend");
        // Every lesson runs from 600 to 660, which the screen shows as "10:00-11:00". With one
        // lesson per host today and one tomorrow, picking tomorrow swaps Clay for Paint on Ann's
        // profile and Drums for Violin on Ben's.
        lesson(ann, "Clay", TODAY);
        lesson(ann, "Paint", TODAY.plusDays(1));
        lesson(ben, "Drums", TODAY);
        lesson(ben, "Violin", TODAY.plusDays(1));
    }

    private void lesson(User host, String name, LocalDate day) {
        server.store().addClass(host, oneTimeClass(name, day, 600, 660));
    }

    private List<String> screen() {
        // Collects the texts under the frame layout, which holds whichever fragment is current, so
        // both the own profile and a friend's profile are read through it.
        return texts(main.findViewById(R.id.frame_layout));
    }

    private HomeFragment home() {
        // Only valid while the frame layout holds a HomeFragment; any other fragment there makes
        // the cast throw ClassCastException.
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private void openOwnProfile() {
        Activity signIn = signIn("ann@example.com", "secret");
        // The profile shows the model cached at sign-in, then the one its refresh caches.
        waitFor(() -> RealmController.with().getHomeModelFromDb() != null);
        // Keeps this instance so that the next wait can tell, by identity, when the refresh has
        // stored a different model.
        HomeModel signedIn = RealmController.with().getHomeModelFromDb();
        main = (AppCompatActivity) awaitNext(signIn);
        // Both conditions are needed: a new model alone does not mean the list has drawn, and
        // "Clay" alone could come from the sign-in model.
        waitFor(() -> RealmController.with().getHomeModelFromDb() != signedIn && screen().contains("Clay"));
    }

    /** Taps the first item under the list whose texts contain the text. */
    private static void tap(View list, String text) {
        // The lambda is false while no matching child is laid out, so the wait also covers items
        // that appear late; once a child matches, its performClick result ends the check.
        waitFor(() -> {
            ViewGroup group = (ViewGroup) list;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are scanned in layout order and texts are compared as whole list
                // elements, so with duplicate texts the earlier child is the one clicked.
                if (texts(group.getChildAt(i)).contains(text)) return group.getChildAt(i).performClick();
            }
            return false;
        });
    }

    private void pickTomorrow() {
        // Calendar cells are matched by the two-digit day of the month: a tomorrow on the 7th is
        // looked up as "07", on the 23rd as "23".
        tap(home().getView().findViewById(R.id.calendarView), String.format("%02d", TODAY.plusDays(1).getDayOfMonth()));
    }

    private void clickIn(int layout, int id) {
        // The search stays inside the given layout, so an id used in several sections, such as
        // add_button_container, reaches the right view; performClick is true only if a click
        // listener ran.
        assertTrue(home().getView().findViewById(layout).findViewById(id).performClick());
    }

    private String nextActivity() {
        // Robolectric returns and removes the next recorded start intent, so consecutive calls
        // each see the following activity.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void ownProfileShowsAllAndAPickedDateItsLessons() {
        openOwnProfile();
        assertEquals("Ann Lee", ((CollapsingToolbarLayout) main.findViewById(R.id.main_collapsing)).getTitle());
        assertTrue(screen().containsAll(Arrays.asList("I teach clay", "English", "Spanish", "...", "Kids", "Mia",
                "Guardians", "Ben Cole", "Community friends", "Cy Park", "10:00-11:00", "1 Main St",
                "- 2 Students", "- 2 Host Families", "1")));
        // Before the "..." entry is tapped, only the seeded languages and specialities show, so
        // Business is absent at this point.
        assertFalse(screen().contains("Business"));
        // The own profile hides the disconnect button; on a friend's profile it reads Disconnect.
        assertEquals(View.GONE, main.findViewById(R.id.disconnect_user_button).getVisibility());

        tap(main.findViewById(R.id.classes_filter), "...");
        waitFor(() -> screen().containsAll(Arrays.asList("ArtsAndCrafts", "Business")));

        pickTomorrow();
        // Waiting for Clay to disappear as well shows that the day's list was replaced rather than
        // appended to.
        waitFor(() -> screen().contains("Paint") && !screen().contains("Clay"));

        tap(main.findViewById(R.id.calendar_events_rv), "Paint");
        waitFor(() -> main.findViewById(R.id.name_event_text_view) != null
                && "Paint".equals(((TextView) main.findViewById(R.id.name_event_text_view)).getText().toString()));
        // Locale.US fixes the month abbreviation, so the expected text does not depend on the
        // machine's locale.
        assertEquals(TODAY.plusDays(1).format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US)) + "\n10:00 - 11:00",
                ((TextView) main.findViewById(R.id.time_text_view)).getText().toString());
    }

    @Test
    public void aPictureShowsOnlyOnItsOwnRowWhileTheProfilesListsScroll() throws IOException {
        // The first stored class is Clay from createPeople, so Clay's row is the only lesson row
        // with an image.
        server.store().classes.get(0).setImage(storedPhoto());
        // Five more lessons today make the list long enough that scrolling reuses row views.
        for (int i = 1; i < 6; i++) lesson(ann, "Yoga " + i, TODAY);
        cy.profile.setPhoto(storedPhoto());
        // Nine extra friends, added to Ben and Cy, make the friends list scroll; of them, only Cy
        // has a photo.
        for (int i = 1; i < 10; i++) {
            server.store().befriend(ann, server.store().createUser("dee" + i + "@example.com", "secret", "Dee " + i, "12345"));
        }
        openOwnProfile();
        RecyclerView lessons = main.findViewById(R.id.calendar_events_rv);
        waitFor(() -> lessons.findViewHolderForAdapterPosition(1) != null);
        // Position 1 holds Clay, as this assertion checks, so the drawable read from that row
        // belongs to Clay.
        assertEquals("Clay", texts(lessons.findViewHolderForAdapterPosition(1).itemView).get(0));
        Drawable clays = loadedImage(lessons.findViewHolderForAdapterPosition(1).itemView, R.id.image_event_item);
        scrollShowingOnlyAt(lessons, 1, R.id.image_event_item, clays);

        RecyclerView friends = openGuardiansDialog().findViewById(R.id.guardians_recycler_view);
        waitFor(() -> friends.findViewHolderForAdapterPosition(0) != null);
        // Ben is already a guardian, so the dialog's first row is Cy, the friend with the photo.
        assertEquals("Cy Park", texts(friends.findViewHolderForAdapterPosition(0).itemView).get(0));
        Drawable cys = loadedImage(friends.findViewHolderForAdapterPosition(0).itemView, R.id.user_photo_image_view);
        scrollShowingOnlyAt(friends, 0, R.id.user_photo_image_view, cys);
    }

    @Test
    public void ownProfileOpensSettingsEditNotificationsAddKidAndVideo() {
        openOwnProfile();
        clickIn(R.id.fabs_layout, R.id.top_fab);
        assertEquals(SettingsActivity.class.getName(), nextActivity());
        clickIn(R.id.fabs_layout, R.id.middle_fab);
        assertEquals(EditProfileActivity.class.getName(), nextActivity());
        clickIn(R.id.childrens_layout, R.id.add_button_container);
        assertEquals(AddChildActivity.class.getName(), nextActivity());
        click(main, R.id.video_play_fab);
        assertEquals("You do not have video", lastToast());
        clickIn(R.id.fabs_layout, R.id.bottom_fab);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof NotificationsFragment);
    }

    private Dialog openGuardiansDialog() {
        // Clearing the latest dialog first means the wait below can only be met by a dialog that
        // this click opens.
        ShadowDialog.reset();
        clickIn(R.id.guardians_layout, R.id.add_button_container);
        // Waiting for the recycler view as well ensures that the returned dialog is the guardians
        // one, with its content in place.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.guardians_recycler_view) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aFriendIsAskedToBeAGuardian() {
        openOwnProfile();
        Dialog dialog = openGuardiansDialog();
        RecyclerView friends = dialog.findViewById(R.id.guardians_recycler_view);
        // Only Cy is offered, because Ben is already Ann's guardian.
        waitFor(() -> friends.getChildCount() == 1);
        // Clicking add with no friend picked only shows a toast.
        assertTrue(dialog.findViewById(R.id.add_button).performClick());
        assertEquals("Please select friend", lastToast());

        tap(friends, "Cy Park");
        assertTrue(dialog.findViewById(R.id.add_button).performClick());
        waitFor(() -> "Guardian request sent".equals(lastToast()));
        // The stub server records the request on Cy's side, keyed by Ann's id.
        assertTrue(cy.guardianRequestIds.contains(ann.id));

        // Asked friends (and guardians) are no longer offered.
        RecyclerView again = openGuardiansDialog().findViewById(R.id.guardians_recycler_view);
        // Requiring an adapter with zero items, rather than a missing adapter, shows that the
        // reopened list did load and is empty now that Cy has been asked.
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theGuardiansDialogStillAddsAfterTheScreenIsRecreated() {
        openOwnProfile();
        openGuardiansDialog();
        // Resetting after the first open means the following wait passes only for a dialog shown
        // again by the recreated screen.
        ShadowDialog.reset();
        main.recreate();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.guardians_recycler_view) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.guardians_recycler_view), "Cy Park");
        assertTrue(dialog.findViewById(R.id.add_button).performClick());
        waitFor(() -> "Guardian request sent".equals(lastToast()));
        assertTrue(cy.guardianRequestIds.contains(ann.id));
    }

    @Test
    public void aFriendsProfileShowsTheirListsAndLessonsAndOffersRouteCallAndMessage() {
        openOwnProfile();
        // Ben is tapped in the list inside the community friends section, which opens his profile
        // in place of Ann's.
        tap(home().getView().findViewById(R.id.community_friends_layout).findViewById(R.id.participants_recycler_view), "Ben Cole");
        // Leo and Drums appear only on Ben's profile, and Disconnect marks a friend's profile.
        waitFor(() -> screen().containsAll(Arrays.asList("Leo", "Drums", "Disconnect")));
        assertFalse(screen().contains("Clay"));
        pickTomorrow();
        waitFor(() -> screen().contains("Violin"));

        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        clickIn(R.id.fabs_layout, R.id.top_fab);
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        // 42.8 is Ben's latitude from createPeople, so the route points to the friend rather than
        // to Ann.
        assertEquals(42.8, route.getDoubleExtra("latitude", 0), 0);
        clickIn(R.id.fabs_layout, R.id.middle_fab);
        // The middle fab dials Ben's stored phone number as a tel: URI.
        assertEquals("tel:5550101", shadowOf(main).getNextStartedActivity().getDataString());
        clickIn(R.id.fabs_layout, R.id.bottom_fab);
        assertEquals(ChatActivity.class.getName(), nextActivity());

        // Back on the own profile there is still one calendar.
        main.getSupportFragmentManager().popBackStackImmediate();
        waitFor(() -> screen().contains("Clay"));
        // Coming back must not add a second calendar beside the one already in the container.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.calendar_container)).getChildCount());
    }

    @Test
    public void leavingAFriendsProfileWhileItsLessonsLoadEndsEveryCall() {
        openOwnProfile();
        // Opens Ben's profile directly, then runs the pending transaction so the fragment is in
        // place before the wait.
        home().openOtherUserData(ben.id);
        main.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> screen().contains("Drums"));
        assertEquals(Collections.emptyList(), crashesWhile(() -> {
            // While this thread holds the store's monitor, any stub-server code that locks the
            // same store cannot answer, so both date picks and the back navigation happen while
            // Ben's lesson calls are still pending.
            synchronized (server.store()) {
                pickTomorrow();
                tap(home().getView().findViewById(R.id.calendarView), String.format("%02d", TODAY.getDayOfMonth()));
                main.getSupportFragmentManager().popBackStackImmediate();
            }
            // After the lock is released, the late answers arrive for a profile that has been
            // left; crashesWhile must collect none, and Ann's own calendar must still load
            // tomorrow's Paint.
            pickTomorrow();
            waitFor(() -> screen().contains("Paint"));
        }));
    }

    @Test
    public void aStrangerIsConnectedAndDisconnected() {
        User dan = server.store().createUser("dan@example.com", "secret", "Dan Roe", "12345");
        server.store().addChild(dan, Wire.fill(new Child(), "fullName", "Zoe"));
        openOwnProfile();
        home().openOtherUserData(dan.id);
        main.getSupportFragmentManager().executePendingTransactions();
        TextView button = main.findViewById(R.id.disconnect_user_button);
        waitFor(() -> "Connect".equals(button.getText().toString()));
        // A stranger's children stay hidden until Ann connects.
        assertFalse(screen().contains("Kids"));

        button.performClick();
        waitFor(() -> screen().containsAll(Arrays.asList("Disconnect", "Kids", "Zoe")));
        // Connecting adds Dan to Ann's friend ids on the stub server.
        assertTrue(ann.friendIds.contains(dan.id));
        // Unlike Ben, Dan has no coordinates set, and here the route button answers with a toast.
        clickIn(R.id.fabs_layout, R.id.top_fab);
        assertEquals("User does not have home, he is homeless", lastToast());

        button.performClick();
        // Disconnecting turns the button back to Connect and hides the Kids section again.
        waitFor(() -> "Connect".equals(button.getText().toString()) && !screen().contains("Kids"));
        assertFalse(ann.friendIds.contains(dan.id));
    }

    @Test
    public void aFriendsProfileShowsNoBlankButtonBesideDisconnect() {
        openOwnProfile();
        home().openOtherUserData(ben.id);
        main.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> screen().contains("Disconnect"));
        assertEquals(View.GONE, main.findViewById(R.id.request_button).getVisibility());
    }
}
