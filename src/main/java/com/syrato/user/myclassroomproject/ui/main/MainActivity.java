/*
 * Sets up the bottom navigation so that each selection builds a new fragment for its entry and
 * replaces the container with it. fragmentFor maps the five menu ids to their fragments; an
 * unknown id gives null, and the listener then reports the item as not selected. On first creation
 * the home entry is selected in code, which runs the same listener. After a recreation the
 * selection is not set again, and the fragment manager's own restored state is left in place.
 */
package com.syrato.user.myclassroomproject.ui.main;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.ui.chat.preview.ChatListFragment;
import com.syrato.user.myclassroomproject.ui.calendar.CalendarFragment;
import com.syrato.user.myclassroomproject.ui.lessons.LessonFragment;
import com.syrato.user.myclassroomproject.ui.home.HomeFragment;
import com.syrato.user.myclassroomproject.ui.friends.FriendsFragment;

/**
 * The main screen: every top-level screen, and every screen they open, is replaced into
 * R.id.frame_layout; the bottom bar switches between the top-level ones.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(item -> {
            Fragment fragment = fragmentFor(item.getItemId());
            if (fragment == null) return false;
            // No back stack entry is added, so switching tabs never stacks screens.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).commit();
            return true;
        });
        // The own profile, the first entry, is the screen the main screen opens on.
        if (savedInstanceState == null) navigation.setSelectedItemId(R.id.navigation_home);
    }

    private Fragment fragmentFor(int itemId) {
        // The own profile opens with 0; the friends screen passes 1 or 2 together with a user id.
        if (itemId == R.id.navigation_home) return HomeFragment.newInstance(0);
        if (itemId == R.id.navigation_chats) return ChatListFragment.newInstance();
        if (itemId == R.id.navigation_calendar) return CalendarFragment.newInstance();
        if (itemId == R.id.navigation_classes) return LessonFragment.newInstance();
        if (itemId == R.id.navigation_friends) return FriendsFragment.newInstance();
        return null;
    }
}
