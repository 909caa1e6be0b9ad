/*
 * Lists lessons under three tabs that share one RecyclerView. tabState holds the selected tab, and
 * each show method checks it, so a result meant for another tab is dropped. Selecting a tab or
 * pulling to refresh asks the presenter to update that tab. onResume reselects the stored tab and
 * asks the presenter to load everything. showEvents then routes the combined model to the method
 * for the current tab. The search icon opens a circular-reveal search bar whose text filters the
 * current Friends or Community adapter. Event taps go to the presenter, which can call back
 * showEventDetails to push a detail screen.
 */
package com.syrato.user.myclassroomproject.ui.lessons;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonInfo;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonItem;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonsViewModel;
import com.syrato.user.myclassroomproject.presenter.lessons.LessonsPresenter;
import com.syrato.user.myclassroomproject.presenter.lessons.LessonsPresenterImpl;
import com.syrato.user.myclassroomproject.ui.adapter.news.FamilyEventsAdapter;
import com.syrato.user.myclassroomproject.ui.adapter.news.MyEventsAdapter;
import com.syrato.user.myclassroomproject.ui.base.BaseFragment;
import com.syrato.user.myclassroomproject.ui.create.CreateClassActivity;
import com.syrato.user.myclassroomproject.ui.lessons.detail.LessonDetailFragment;
import com.syrato.user.myclassroomproject.ui.lessons.filter.FilterLessonsActivity;

import java.lang.reflect.Field;
import java.util.List;

public class LessonFragment extends BaseFragment<LessonsPresenter, LessonView> implements LessonView {

    private static final String TAG = "LessonFragment";

    private RecyclerView eventsRv;
    private ImageView searchIv;
    private ImageView settingsIv;
    private RelativeLayout mainToolBar;
    private LinearLayout searchViewLayout;
    /**
     * True while the search bar is shown. It changes only when an animation ends, so a tap during
     * an animation runs the same branch again.
     */
    private boolean isOpen = false;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Holds only the Friends or Community adapter, which search filters. showMyClasses uses its
     * own local adapter and leaves this field unchanged.
     */
    private FamilyEventsAdapter adapter;
    private TabLayout tabLayout;
    private RelativeLayout noMyLesson;
    //0:My classes; 1:Friends; 2:Community;
    private int tabState=0;

    public LessonFragment() {
    }

    public static LessonFragment newInstance() {
        return new LessonFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_classes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUi must run first, because the later init steps use the views it looks up. The tab
        // listener must exist before onResume selects a tab.
        initUi(view);
        initTabLayout(view);
        initSearchView(view);
        initRefresh();
        initEventsAdapter();

        searchIv.setOnClickListener(v -> showToolbar());
        settingsIv.setOnClickListener(v -> FilterLessonsActivity.start(getContext()));
    }

    private void initEventsAdapter() {
        eventsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is enabled only while the first attached row's top edge is at or
                // below the list's top. For example, once scrolling moves that top to -120,
                // refresh turns off, so a downward drag scrolls the list instead of refreshing.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ?
                        0 : recyclerView.getChildAt(0).getTop();
                refreshLayout.setEnabled(topRowVerticalPosition >= 0);

            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        eventsRv.setLayoutManager(manager);
    }


    private void initRefresh() {
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        refreshLayout.setOnRefreshListener(() -> {
            Log.i(TAG, "refresh in a dialog ");
            // The refresh path passes true; tab selection passes false for the same tab index.
            // hideSwipeIcon later stops the spinner.
            presenter.updateEvents(tabState,true);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reselects the tab kept in tabState. If that tab is already selected, TabLayout reports a
        // reselection, whose handler is empty. loadAllEvents then does the loading.
        tabLayout.getTabAt(tabState).select();
        presenter.loadAllEvents();
    }

    private void initUi(@NonNull View view) {
        eventsRv = view.findViewById(R.id.events_recycler_view);
        searchIv = view.findViewById(R.id.search_image_view);
        settingsIv = view.findViewById(R.id.settings_image_view);
        mainToolBar = view.findViewById(R.id.main_toolbar);
        searchViewLayout = view.findViewById(R.id.search_view_layout);
        refreshLayout = view.findViewById(R.id.swiperefresh);
        noMyLesson=view.findViewById(R.id.no_lesson_container);
        ImageView addLesson=view.findViewById(R.id.add_new_class);
        addLesson.setOnClickListener(v-> CreateClassActivity.start(getContext(),null));
    }

    @Override
    protected LessonsPresenter buildPresenter() {
        return new LessonsPresenterImpl();
    }


    @Override
    public void showCommunityEvents(List<LessonItem> events) {
        // Drops the result if the user has since moved to another tab.
        if (tabState==2) {
            // Replaces the adapter field, so that search filters this list from now on.
            adapter = new FamilyEventsAdapter(events, getContext(), (view, position) -> presenter.onCommunityEventClick(view, position));
            eventsRv.setAdapter(adapter);
            eventsRv.setVisibility(View.VISIBLE);
            noMyLesson.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFriendsEvents(List<LessonItem> events) {
        if (tabState==1) {
            adapter = new FamilyEventsAdapter(events, getContext(), (view, position) -> presenter.onFriendsEventClick(view, position));
            eventsRv.setAdapter(adapter);
            eventsRv.setVisibility(View.VISIBLE);
            noMyLesson.setVisibility(View.GONE);

        }
    }

    @Override
    public void showMyClasses(List<LessonInfo> events) {
        // The adapter is built even when the tab check below discards it.
        MyEventsAdapter adapter = new MyEventsAdapter(getContext(), events, (position) -> presenter.onMyEventClick(position));
        if (tabState==0) {
            // An empty list swaps the list for the no-lessons placeholder.
            if (events.size()==0){
                eventsRv.setVisibility(View.GONE);
                noMyLesson.setVisibility(View.VISIBLE);

            }else {
                eventsRv.setVisibility(View.VISIBLE);
                noMyLesson.setVisibility(View.GONE);
                eventsRv.setAdapter(adapter);
            }
        }
    }

    @Override
    public void showEvents(LessonsViewModel events) {
        // Routes to the method for the visible tab. Any value outside 0 to 2 shows nothing.
        switch (tabState){
            case 0:{
                showMyClasses(events.getMyClasses());
                break;
            }
            case 1:{
                showFriendsEvents(events.getFriendsLessons());
                break;
            }
            case 2:{
                showCommunityEvents(events.getCommunityLessons());
                break;

            }
        }
    }

    @Override
    public void hideSwipeIcon() {
        // Stops the spinner that the pull-to-refresh gesture started.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showEventDetails(String eventId, String creatorId) {
        // Skipped when the fragment is detached from its activity.
        if (getActivity() != null) {
            LessonDetailFragment fragment = LessonDetailFragment.newInstance(eventId, creatorId);
            // Replaces the activity's frame_layout content and adds it to the back stack, so Back
            // returns to this list.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_layout, fragment, "eventFragmentDetail")
                    .addToBackStack("eventDetail").commit();
        }
    }


    private void initTabLayout(View view) {
        tabLayout = view.findViewById(R.id.tabs);
        // Tabs are added in the same order as the tabState indices, so tab.getPosition() can be
        // stored as tabState.
        tabLayout.addTab(tabLayout.newTab().setText("My classes"));
        tabLayout.addTab(tabLayout.newTab().setText("Friends"));
        tabLayout.addTab(tabLayout.newTab().setText("Community"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // tabState is updated before calling the presenter. A result delivered in reaction
                // to this call then passes the tab checks in the show methods.
                tabState=tab.getPosition();
                presenter.updateEvents(tab.getPosition(),false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    public void initSearchView(View view) {
        SearchView searchView = view.findViewById(R.id.search_view);
        ImageView closeIcon = view.findViewById(R.id.close_icon);
        ImageView icon = searchView.findViewById(R.id.search_close_btn);
        // Disables and blanks the SearchView's built-in close button; closeIcon closes the bar
        // instead.
        icon.setEnabled(false);
        icon.setImageDrawable(null);
        searchView.setSubmitButtonEnabled(false);
        closeIcon.setOnClickListener(v -> {
            if (isOpen) {
                showToolbar();
            }

        });

        AutoCompleteTextView searchText = searchView.findViewById(R.id.search_src_text);
        try {
            // Uses reflection to set TextView's private cursor drawable. If the field cannot be
            // found or set, the exception is printed and the default cursor remains.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchText, R.drawable.ic_search);
        } catch (Exception e) {
            e.printStackTrace();
        }


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting filters the list and also takes focus off the field.
                onSearchSpecified(query);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke, so the list follows the typed text.
                onSearchSpecified(newText);
                return true;
            }
        });
    }

    private void showToolbar() {
        // The reveal centre is taken from the search icon's position. The offsets are raw pixels,
        // the units createCircularReveal uses.
        int x = searchIv.getLeft()+22;
        int y = searchIv.getBottom() / 2+12;
        int startRadius = 0;
        // The end radius is the larger toolbar side. For example, a 1080 by 168 toolbar gives
        // 1080.
        int endRadius = Math.max(mainToolBar.getWidth(), mainToolBar.getHeight());

        if (!isOpen) {
            // Opening grows the circle from 0. The search layout is made visible at the start so
            // the reveal can be drawn, and the toolbar is hidden only at the end.
            Animator anim = ViewAnimationUtils.createCircularReveal(searchViewLayout, x, y, startRadius, endRadius);
            anim.setDuration(500);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    searchViewLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mainToolBar.setVisibility(View.GONE);
                    isOpen = true;
                }
            });
            anim.start();
        } else {
            // Closing reverses the radii. The toolbar appears at the start, and the search layout
            // is hidden when the circle finishes shrinking.
            Animator anim =
                    ViewAnimationUtils.createCircularReveal(searchViewLayout, x, y, endRadius, startRadius);
            anim.setDuration(500);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mainToolBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    searchViewLayout.setVisibility(View.GONE);
                    isOpen = false;

                }
            });
            anim.start();
        }

    }

    /**
     * Exposes BaseFragment's loading indicator through the LessonView methods.
     */
    public void showLoadingDialog() {
        super.showLoading();
    }

    public void hideLoadingDialog() {
        super.hideLoading();
    }

    private void onSearchSpecified(String query) {
        Log.i(TAG, "onSearchSpecified: " + query);
        // adapter stays null until a Friends or Community list has been shown; until then, typing
        // filters nothing.
        if (adapter != null)
            adapter.getFilter().filter(query);
    }



    @Override
    public void onStop() {
        super.onStop();
    }
}
