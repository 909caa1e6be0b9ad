/*
 * Checks the notifications screen for a user created in the server's store before each test.
 * openNotifications signs her in, swaps NotificationsFragment into the main activity's frame
 * layout, and waits until the list shows the expected count with its rows laid out. One test
 * checks that the newest notification comes first, that opening the list leaves no unread ids, and
 * that confirming a row's dialog removes that row on screen and in the store. The other checks
 * that scrolling loads the rest of a longer list.
 */
package com.syrato.user.myclassroomproject.ui.notifications;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.syrato.user.myclassroomproject.AppTestSupport;
import com.syrato.user.myclassroomproject.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NotificationsTest extends AppTestSupport {

    private User ann;

    @Before
    public void createAnn() {
        ann = server.store().createUser("ann@example.com", "secret", "Ann Lee", "12345");
    }

    /** Signs Ann in and opens her notifications in the main screen, as her profile does. */
    private RecyclerView openNotifications(int expected) {
        AppCompatActivity main = (AppCompatActivity) awaitNext(signIn("ann@example.com", "secret"));
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout, NotificationsFragment.newInstance())
                .addToBackStack(null)
                .commit();
        waitFor(() -> main.findViewById(R.id.notifications_recycler_view) != null);
        RecyclerView list = main.findViewById(R.id.notifications_recycler_view);
        // Callers read rows with getChildAt right away, so the wait covers laid-out children as
        // well as the adapter count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == expected
                && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void notificationsShowNewestFirstAndOneCanBeDeleted() {
        server.store().addNotification(ann, "Friend request", "Ben Cole wants to be your friend");
        server.store().addNotification(ann, "Class request", "Ben Cole asks a seat in Clay for Mia");

        RecyclerView list = openNotifications(2);
        // The second notification added comes first; subList keeps only the row's title and body.
        assertEquals(Arrays.asList("Class request", "Ben Cole asks a seat in Clay for Mia"),
                texts(list.getChildAt(0)).subList(0, 2));
        assertEquals("Friend request", texts(list.getChildAt(1)).get(0));
        assertTrue(ann.unreadNotificationIds.isEmpty());

        // performClick returns true only when a listener handled the click; the confirm dialog's
        // positive button then deletes the row.
        assertTrue(list.getChildAt(0).performClick());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        waitFor(() -> "Friend request".equals(texts(list.getChildAt(0)).get(0)));
        assertEquals("Friend request", server.store().userById(ann.id).notifications.get(0).getTitle());
        assertEquals(1, ann.notifications.size());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // With 25 items the first load shows 20, and scrolling to index 19, the last loaded row,
        // must bring in the remaining 5.
        for (int i = 1; i <= 25; i++) server.store().addNotification(ann, "Friend request", "Friend " + i);

        RecyclerView list = openNotifications(20);
        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() == 25);
    }
}
