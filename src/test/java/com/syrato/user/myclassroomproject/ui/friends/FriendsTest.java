/*
 * Drives the friends tab of the main screen against the stub server. Each test seeds Ann's
 * friends, requests and other users in the store, then signs her in and selects the tab.
 * Afterwards it checks the shown rows and the store's friend, request and guardian id lists.
 * Helpers wait for a list to reach an exact row count and for a row's view holder to exist before
 * reading or tapping it. Tests cover paging, disconnecting, friend and guardian requests, search
 * and a profile opened from it, server errors, the cache, and leaving the tab while calls are
 * held.
 */
package com.syrato.user.myclassroomproject.ui.friends;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrato.user.myclassroomproject.AppTestSupport;
import com.syrato.user.myclassroomproject.R;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class FriendsTest extends AppTestSupport {

    private User ann;

    @Before
    public void createAnn() {
        // Only created here; tests seed the store before openFriends signs her in.
        ann = server.store().createUser("ann@example.com", "secret", "Ann Lee", "12345");
    }

    private User user(String name) {
        return server.store().createUser(name.replace(" ", ".") + "@example.com", "secret", name, "12345");
    }

    /** Ann signs in and opens the friends tab; returns the main screen once her friends show. */
    private Activity openFriends(int friendRows) {
        // Sign-in happens after seeding so that the first load already sees the seeded data.
        Activity main = awaitNext(signIn("ann@example.com", "secret"));
        showFriendsTab(main, friendRows);
        return main;
    }

    private static void showFriendsTab(Activity main, int friendRows) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_friends);
        // The wait is for an exact count; shown() gives -1 until an adapter is attached, so even 0
        // rows needs the list to have loaded.
        waitFor(() -> shown(main.findViewById(R.id.friends_recycler_view)) == friendRows);
    }

    /** The number of rows the list shows, or -1 before it has any. */
    private static int shown(RecyclerView list) {
        // -1 keeps "not loaded yet" apart from a loaded empty list.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View row(Activity main, int list, int position) {
        RecyclerView recyclerView = main.findViewById(list);
        // Rows are laid out after data arrives, so this polls until the holder at the position
        // exists.
        waitFor(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(Activity main, int list, int position, int target) {
        // performClick returns true only when a click listener ran, so a target with no handler
        // fails here.
        assertTrue(row(main, list, position).findViewById(target).performClick());
    }

    @Test
    public void friendsShowTenThenMoreOnScrollingAndOneIsDisconnected() {
        User first = user("Friend 10");
        server.store().befriend(ann, first);
        // Adds Friend 11 to Friend 21, so Ann has 12 friends in all, two more than the first page
        // of 10.
        for (int i = 11; i < 22; i++) server.store().befriend(ann, user("Friend " + i));
        Activity main = openFriends(10);
        RecyclerView friends = main.findViewById(R.id.friends_recycler_view);
        // A large scroll reaches the end of the first page so that the next page is asked for.
        friends.scrollBy(0, 10000);
        waitFor(() -> shown(friends) == 12);
        friends.scrollToPosition(11);
        // The last row holds the friend added last.
        assertEquals("Friend 21", texts(row(main, R.id.friends_recycler_view, 11)).get(0));

        friends.scrollToPosition(0);
        tap(main, R.id.friends_recycler_view, 0, R.id.disconnect_title_text_view);
        waitFor(() -> shown(friends) == 11);
        // Friend 11 moves into the row that held the disconnected Friend 10.
        assertEquals(Arrays.asList("Friend 11", "Disconnect"), texts(row(main, R.id.friends_recycler_view, 0)));
        assertFalse(ann.friendIds.contains(first.id));
        // Disconnecting removes the link on both sides in the store.
        assertFalse(first.friendIds.contains(ann.id));
    }

    @Test
    public void aPhotoShowsOnlyOnItsOwnersRowWhenTheRowsAreBoundAgain() throws IOException {
        User bob = user("Bob Ray");
        bob.profile.setPhoto(storedPhoto());
        server.store().befriend(ann, bob);
        server.store().befriend(ann, user("Carl Orr"));
        user("Dan 10").profile.setPhoto(storedPhoto());
        // Dan 10 to Dan 29 make 20 matches for the search below, and only Dan 10 has a photo.
        for (int i = 11; i < 30; i++) user("Dan " + i);
        Activity main = openFriends(2);
        Drawable bobs = loadedImage(row(main, R.id.friends_recycler_view, 0), R.id.user_photo_image_view);

        // Carl moves up into Bob's row once Bob is disconnected.
        tap(main, R.id.friends_recycler_view, 0, R.id.disconnect_title_text_view);
        waitFor(() -> shown(main.findViewById(R.id.friends_recycler_view)) == 1);
        assertEquals("Carl Orr", texts(row(main, R.id.friends_recycler_view, 0)).get(0));
        // The rebound row must not keep the drawable loaded for Bob.
        assertNotSame(bobs, image(row(main, R.id.friends_recycler_view, 0), R.id.user_photo_image_view));

        type(main, R.id.search_edit_text, "dan");
        waitFor(() -> shown(main.findViewById(R.id.global_search_recycler_view)) == 20);
        assertEquals("Dan 10", texts(row(main, R.id.global_search_recycler_view, 0)).get(0));
        Drawable dans = loadedImage(row(main, R.id.global_search_recycler_view, 0), R.id.user_photo_image_view);
        // Dan 10 is the only Dan with a photo, so his drawable belongs on row 0 alone while the
        // list scrolls.
        scrollShowingOnlyAt(main.findViewById(R.id.global_search_recycler_view), 0, R.id.user_photo_image_view, dans);
    }

    @Test
    public void oneFriendRequestIsAcceptedAndAnotherDeleted() {
        User bob = user("Bob Ray");
        User carl = user("Carl Orr");
        // Seeded straight into the store; Bob's request is shown first.
        ann.friendRequestIds.addAll(Arrays.asList(bob.id, carl.id));
        Activity main = openFriends(0);
        assertEquals(Arrays.asList("Bob Ray", "Connect", "Delete"), texts(row(main, R.id.friend_requests_recycler_view, 0)));

        tap(main, R.id.friend_requests_recycler_view, 0, R.id.connect_text_view);
        // Accepting moves Bob from the requests into the friends list.
        waitFor(() -> shown(main.findViewById(R.id.friends_recycler_view)) == 1);
        assertEquals("Bob Ray", texts(row(main, R.id.friends_recycler_view, 0)).get(0));
        assertTrue(bob.friendIds.contains(ann.id));

        // Carl now holds the first request row.
        assertEquals("Carl Orr", texts(row(main, R.id.friend_requests_recycler_view, 0)).get(0));
        tap(main, R.id.friend_requests_recycler_view, 0, R.id.delete_text_view);
        // The section's title hides once no request is left.
        waitFor(() -> main.findViewById(R.id.friend_requests_title).getVisibility() == View.GONE);
        assertTrue(ann.friendRequestIds.isEmpty());
        assertFalse(ann.friendIds.contains(carl.id));
    }

    @Test
    public void guardianRequestsAreAcceptedAndDeclined() {
        User dan = user("Dan Poe");
        User eve = user("Eve Kim");
        ann.guardianRequestIds.addAll(Arrays.asList(dan.id, eve.id));
        Activity main = openFriends(0);

        tap(main, R.id.guardian_requests_recycler_view, 0, R.id.connect_text_view);
        waitFor(() -> shown(main.findViewById(R.id.guardian_requests_recycler_view)) == 1);
        // Accepting makes Ann one of Dan's guardians.
        assertTrue(dan.guardianIds.contains(ann.id));
        assertEquals("Eve Kim", texts(row(main, R.id.guardian_requests_recycler_view, 0)).get(0));

        tap(main, R.id.guardian_requests_recycler_view, 0, R.id.delete_text_view);
        waitFor(() -> main.findViewById(R.id.guardian_requests_title).getVisibility() == View.GONE);
        assertTrue(eve.guardianIds.isEmpty());
        assertTrue(ann.guardianRequestIds.isEmpty());
    }

    @Test
    public void searchShowsMatchingFriendsAndOtherPeopleAndAFoundOneIsConnectedFromTheirProfile() {
        server.store().befriend(ann, user("Bob Ray"));
        User bobby = user("Bobby Tan");
        user("Carl Orr");
        Activity main = openFriends(1);
        // Upper-case "BOB" still matches Bob Ray and Bobby Tan, so the search ignores case.
        type(main, R.id.search_edit_text, "BOB");
        // Bob is already a friend, so only Bobby is among the other people; Carl does not match.
        waitFor(() -> shown(main.findViewById(R.id.global_search_recycler_view)) == 1);
        // The normal lists hide while a search shows.
        assertEquals(View.GONE, main.findViewById(R.id.lists_layout).getVisibility());
        assertEquals("Bob Ray", texts(row(main, R.id.search_friends_recycler_view, 0)).get(0));
        assertEquals(Arrays.asList("Bobby Tan"), texts(row(main, R.id.global_search_recycler_view, 0)));

        tap(main, R.id.global_search_recycler_view, 0, R.id.user_photo_image_view);
        waitFor(() -> main.findViewById(R.id.disconnect_user_button) != null);
        TextView button = main.findViewById(R.id.disconnect_user_button);
        // The profile's button reads Connect for someone who is not a friend.
        waitFor(() -> "Connect".equals(button.getText().toString()));
        button.performClick();
        waitFor(() -> "Disconnect".equals(button.getText().toString()));
        assertTrue(ann.friendIds.contains(bobby.id));

        // Back on the friends screen, the search is run again: Bobby is among the friends now.
        main.onBackPressed();
        // Both counts are checked together, since the two lists may refresh in either order.
        waitFor(() -> shown(main.findViewById(R.id.search_friends_recycler_view)) == 2
                && shown(main.findViewById(R.id.global_search_recycler_view)) == 0);
    }

    @Test
    public void aFriendDisconnectedInASearchIsGoneFromTheListsOnceTheSearchIsCleared() {
        User bob = user("Bob Ray");
        server.store().befriend(ann, bob);
        Activity main = openFriends(1);
        type(main, R.id.search_edit_text, "bob");
        waitFor(() -> shown(main.findViewById(R.id.search_friends_recycler_view)) == 1);
        tap(main, R.id.search_friends_recycler_view, 0, R.id.disconnect_title_text_view);
        // The disconnected friend leaves the search results at once.
        waitFor(() -> shown(main.findViewById(R.id.search_friends_recycler_view)) == 0);
        assertFalse(ann.friendIds.contains(bob.id));

        type(main, R.id.search_edit_text, "");
        // With the search cleared, the friends list shows no rows, so the disconnected Bob is gone
        // from it too.
        waitFor(() -> shown(main.findViewById(R.id.friends_recycler_view)) == 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lists_layout).getVisibility());
    }

    @Test
    public void approvingARequestWithdrawnMeanwhileShowsTheServersErrorAndKeepsTheRow() {
        User bob = user("Bob Ray");
        ann.friendRequestIds.add(bob.id);
        Activity main = openFriends(0);
        // Withdrawn after the list loaded, so the row still shows but the server no longer holds
        // the request.
        ann.friendRequestIds.remove(bob.id);

        tap(main, R.id.friend_requests_recycler_view, 0, R.id.connect_text_view);
        waitFor(() -> "No friend request from this user.".equals(lastToast()));
        // The row stays after the refusal, and no friendship was made.
        assertEquals(1, shown(main.findViewById(R.id.friend_requests_recycler_view)));
        assertFalse(ann.friendIds.contains(bob.id));
    }

    @Test
    public void withTheServerDownTheListsLoadedLastShowFromTheCache() {
        server.store().befriend(ann, user("Bob Ray"));
        Activity main = openFriends(1);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_chats);
        // The friends were loaded once before the server stopped.
        server.stop();

        showFriendsTab(main, 1);
        // Bob's row comes from the last loaded list, not from the stopped server.
        assertEquals("Bob Ray", texts(row(main, R.id.friends_recycler_view, 0)).get(0));
        // The failed refresh still ends in an "error" toast.
        waitFor(() -> "error".equals(lastToast()));
    }

    @Test
    public void leavingFriendsWhileTheyLoadEndsEveryCallOfTheirs() {
        server.store().befriend(ann, user("Bob Ray"));
        Activity main = openFriends(1);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_chats);
        waitFor(() -> shown(main.findViewById(R.id.chats_recycler_view)) == 0);
        // The chats come back after the friends' calls.
        assertEquals(Collections.emptyList(), crashesWhile(() -> {
            synchronized (server.store()) {
                // The cached friend shows, and the list's first layout asks for more.
                showFriendsTab(main, 1);
                row(main, R.id.friends_recycler_view, 0);
                // The tab is left while the friends' calls are held unanswered.
                navigation.setSelectedItemId(R.id.navigation_chats);
            }
            // Once the monitor is released the held calls answer; the chats showing again with no
            // crashes means they ended quietly.
            waitFor(() -> shown(main.findViewById(R.id.chats_recycler_view)) == 0);
        }));
    }
}
