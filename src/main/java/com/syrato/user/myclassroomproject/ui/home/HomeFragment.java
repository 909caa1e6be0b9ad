/*
 * Shows a user's home profile: a header with photo, name and about text, three participant rows, a
 * grid of skill chips that expands and collapses, area counts, a map of the user's zip area, a
 * lesson calendar and reviews. The personState argument decides what initUI asks the presenter to
 * load; the presenter then calls back showSelfData, showFriendData or showNotFriendData, which
 * fill the views found once in initUI. showSelfData must build the adapters through initRecycler
 * before updateSelfData refreshes them, and the skill toggle shares shortList, longList,
 * isExpandedSkills and the two measured heights with expand and collapse. The map is attached
 * shortly after each resume, guarded by the isPaused and isDetached flags.
 */
package com.syrato.user.myclassroomproject.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.async.AppExecutors;
import com.syrato.user.myclassroomproject.data.model.area.ZipCodeResponse;
import com.syrato.user.myclassroomproject.data.model.home.HomeModel;
import com.syrato.user.myclassroomproject.data.model.home.SkillItem;
import com.syrato.user.myclassroomproject.data.model.lessons.CalendarLessonItem;
import com.syrato.user.myclassroomproject.data.model.participant.Participant;
import com.syrato.user.myclassroomproject.data.model.profile.Profile;
import com.syrato.user.myclassroomproject.database.RealmController;
import com.syrato.user.myclassroomproject.presenter.home.HomePresenter;
import com.syrato.user.myclassroomproject.presenter.home.HomePresenterImpl;
import com.syrato.user.myclassroomproject.ui.adapter.home.HomeCategoriesAdapter;
import com.syrato.user.myclassroomproject.ui.adapter.participants.ParticipantsAdapter;
import com.syrato.user.myclassroomproject.ui.base.BaseFragment;
import com.syrato.user.myclassroomproject.ui.chat.ChatActivity;
import com.syrato.user.myclassroomproject.ui.child.AddChildActivity;
import com.syrato.user.myclassroomproject.ui.custom.MeasuredRecyclerView;
import com.syrato.user.myclassroomproject.ui.custom.NpaGridLayoutManager;
import com.syrato.user.myclassroomproject.ui.dialog.EditGuardiansDialog;
import com.syrato.user.myclassroomproject.ui.edit.EditProfileActivity;
import com.syrato.user.myclassroomproject.ui.home.calendar.HomeCalendarFragment;
import com.syrato.user.myclassroomproject.ui.home.reviews.HomeReviewsFragment;
import com.syrato.user.myclassroomproject.ui.lessons.detail.LessonDetailFragment;
import com.syrato.user.myclassroomproject.ui.notifications.NotificationsFragment;
import com.syrato.user.myclassroomproject.ui.route.RouteActivity;
import com.syrato.user.myclassroomproject.ui.settings.SettingsActivity;
import com.syrato.user.myclassroomproject.ui.video.VideoStreamActivity;
import com.syrato.user.myclassroomproject.util.MapUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInDownAnimator;

@SuppressWarnings("ALL")
public class HomeFragment extends BaseFragment<HomePresenter, HomeView> implements HomeView, HomeCalendarFragment.OnCalendarItemClickListener {

    /**
     * Request code passed to requestPermissions for the route button and matched again in
     * onRequestPermissionsResult; the two uses only have to agree.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    /**
     * Argument keys written by the newInstance factories and read in onCreate and initUI.
     */
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_PERSON_STATE = "personState";
    /**
     * Milliseconds used by expand, collapse and the remove animation of the skill grid, so fading
     * chips and the height change run for the same length of time.
     */
    private static final int ANIMATION_DURATION = 600;
    /**
     * Read from the arguments in onCreate and left at 0 when there are none; 0 loads the own
     * profile and refreshes it on each resume, while 1 and 2 both load another user by
     * KEY_USER_ID.
     */
    private int personState;

    private Button requestButton;
    private View fabLayout;
    private RelativeLayout addParticipantsLayout;
    private RelativeLayout addCommunityFriendsLayout;
    private RelativeLayout addKidsLayout;

    private GoogleMap mMap;
    private ImageView profileIV;
    private TextView disconnectButton;

    private Button reviewButtonAdd;
    private RecyclerView classesFilterRv;
    private MeasuredRecyclerView childrenRv;
    private MeasuredRecyclerView guardiansRv;
    private MeasuredRecyclerView communityFriendsRv;
    private View communityFriendsView;
    private View kidsView;
    private View guardiansView;
    private TextView aboutTv;
    private AppExecutors appExecutors;
    /**
     * True while the skill grid shows the long list; toggled by the footer click and checked by
     * the delayed swap in collapse.
     */
    private boolean isExpandedSkills = false;
    /**
     * Measured height of the grid holding only shortList, the height expand starts from.
     */
    private int skillsLayoutHeight = 0;
    /**
     * Measured height of the grid holding the full list; set in initAdaptersClicks and measured
     * again on each collapse.
     */
    private int skillsLayoutHeightExpanded = 0;
    private HomeCalendarFragment homeCalendarFragment;
    private HomeReviewsFragment homeReviewsFragment;
    private RelativeLayout icPlay;
    private TextView studentsTv;
    private TextView hostTv;
    private TextView communityTv;
    private ParticipantsAdapter childrenAdapter;
    private ParticipantsAdapter friendsAdapter;
    private ParticipantsAdapter guardiansAdapter;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private HomeCategoriesAdapter categoriesAdapter;
    /**
     * The list first handed to the categories adapter; when there are more than three skills it
     * becomes longList.
     */
    private ArrayList<SkillItem> filtersItem;
    private TextView locationTitle;
    private SupportMapFragment mapFragment;
    /**
     * Chips shown while collapsed: the first two skills plus a "..." footer item when there are
     * more than three skills, otherwise every skill.
     */
    private ArrayList<SkillItem> shortList;
    /**
     * Every skill plus a "..." footer item, shown while expanded.
     */
    private ArrayList<SkillItem> longList;
    /**
     * Set in onDetach so the delayed map setup from onResume does nothing once the fragment has
     * left its activity.
     */
    private boolean isDetached = false;
    /**
     * True between onPause and onResume; initMap then skips its fragment transaction.
     */
    private boolean isPaused = false;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Stores only the state; with state 1 or 2, initUI would read a missing KEY_USER_ID and pass
     * null to loadOtherUserData.
     */
    public static HomeFragment newInstance(int state) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PERSON_STATE, state);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used for viewing another user: the id is what initUI hands to loadOtherUserData.
     */
    public static HomeFragment newInstance(int state, String userId) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PERSON_STATE, state);
        bundle.putString(KEY_USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            personState = getArguments().getInt(KEY_PERSON_STATE);
        }
    }

    @Override
    protected HomePresenter buildPresenter() {
        return new HomePresenterImpl();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created with each view; onResume and collapse use it to wait on a background thread and
        // then return to the main thread.
        appExecutors = new AppExecutors();
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The calendar is added once as a child fragment so its lifecycle follows this fragment;
        // when this view is made again (back from the back stack) the child manager still holds
        // it and re-creates its view. The reviews fragment is created but not attached here; it
        // only receives data.
        homeCalendarFragment = (HomeCalendarFragment) getChildFragmentManager().findFragmentById(R.id.calendar_container);
        if (homeCalendarFragment == null) {
            homeCalendarFragment = HomeCalendarFragment.newInstance();
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.calendar_container, homeCalendarFragment);
            fragmentTransaction.commit();
        }
        // Calendar clicks reach this fragment as soon as the calendar is shown.
        homeCalendarFragment.setListener(this);
        // A guardians dialog restored with this screen hands its guardian to this presenter too.
        Fragment guardiansDialog = getFragmentManager().findFragmentByTag("dialog");
        if (guardiansDialog instanceof EditGuardiansDialog) {
            ((EditGuardiansDialog) guardiansDialog).setListener(guardian -> presenter.addGuardian(guardian));
        }
        homeReviewsFragment = HomeReviewsFragment.newInstance();
        // initUI starts loading data, and the show methods feed homeCalendarFragment and
        // homeReviewsFragment, so both are assigned before it runs.
        initUI(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again by onPause; cleared here so initMap attaches the map on every return.
        isPaused = false;
        // Only the own profile is reloaded on each return to this screen; other users' data is
        // loaded once from initUI.
        if (personState == 0) {
            presenter.updateData();
        }
        // The map is attached after a 240 ms pause on a background thread; the posted initMap is
        // then skipped if the fragment was detached during the wait.
        appExecutors.backgroundThread().execute(() -> {
            try {
                Thread.sleep(240);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            appExecutors.mainThread().execute(() -> {
                if(!isDetached) {
                    initMap();
                }
            });
        });
    }

    /**
     * Finds every view once and keeps it in fields for the show methods, wires the add buttons,
     * then starts loading according to personState.
     */
    private void initUI(View view) {
        disconnectButton = view.findViewById(R.id.disconnect_user_button);
        kidsView = view.findViewById(R.id.childrens_layout);
        guardiansView = view.findViewById(R.id.guardians_layout);
        communityFriendsView = view.findViewById(R.id.community_friends_layout);
        classesFilterRv = view.findViewById(R.id.classes_filter);
        reviewButtonAdd = view.findViewById(R.id.add_a_review);
        locationTitle = view.findViewById(R.id.location_home_title);
        // The three participant sections reuse one layout, so the recycler, add button and title
        // ids repeat and must be looked up inside each section's container.
        childrenRv = kidsView.findViewById(R.id.participants_recycler_view);
        guardiansRv = guardiansView.findViewById(R.id.participants_recycler_view);
        communityFriendsRv = communityFriendsView.findViewById(R.id.participants_recycler_view);
        requestButton = view.findViewById(R.id.request_button);

        addKidsLayout = kidsView.findViewById(R.id.add_button_container);
        addParticipantsLayout = guardiansView.findViewById(R.id.add_button_container);
        addCommunityFriendsLayout = communityFriendsView.findViewById(R.id.add_button_container);
        fabLayout = view.findViewById(R.id.fabs_layout);
        icPlay = view.findViewById(R.id.video_play_fab);
        profileIV = view.findViewById(R.id.profile_img);
        collapsingToolbarLayout = view.findViewById(R.id.main_collapsing);
        aboutTv = view.findViewById(R.id.description_text);

        ((TextView) kidsView.findViewById(R.id.participants_name_text_view)).setText("Kids");
        ((TextView) guardiansView.findViewById(R.id.participants_name_text_view)).setText("Guardians");
        ((TextView) communityFriendsView.findViewById(R.id.participants_name_text_view)).setText("Community friends");

        addKidsLayout.setOnClickListener(view1 -> {
            AddChildActivity.start(getContext());
        });
        // The dialog is shown with tag "dialog", the same tag onViewCreated searches for to hand a
        // restored dialog its listener again.
        addParticipantsLayout.setOnClickListener(view1 -> {
            EditGuardiansDialog dialog = EditGuardiansDialog.newInstance();
            dialog.setTargetFragment(this, 0);
            dialog.setListener(guardian -> presenter.addGuardian(guardian));
            dialog.show(getFragmentManager(), "dialog");
        });

        studentsTv = view.findViewById(R.id.count_of_students);
        hostTv = view.findViewById(R.id.count_of_host);
        communityTv = view.findViewById(R.id.count_of_community_seats);

        // The community add button is hidden in every state; showFriendData hides it again and no
        // shown code makes it visible.
        addCommunityFriendsLayout.setVisibility(View.GONE);
        // LOAD DATA
        switch (personState) {
            case 0:
                presenter.loadSelfData();
                break;
            case 1:
                presenter.loadOtherUserData(getArguments().getString(KEY_USER_ID));
                break;
            case 2:
                presenter.loadOtherUserData(getArguments().getString(KEY_USER_ID));
                break;
        }

    }

    /**
     * Gives the three participant rows horizontal layout managers and the skill grid three
     * columns, then builds the adapters; each call from a show method replaces the previous
     * managers and adapters.
     */
    private void initRecycler(List<Participant> childrenParticipants, List<Participant> friendsParticipants, List<SkillItem> skillList, List<Participant> guardians) {
        LinearLayoutManager childrenLM = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager friendsLM = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager guardiansLM = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        final NpaGridLayoutManager filterLayManager = new NpaGridLayoutManager(getContext(), 3);

        classesFilterRv.setLayoutManager(filterLayManager);
        childrenRv.setLayoutManager(childrenLM);
        guardiansRv.setLayoutManager(guardiansLM);
        communityFriendsRv.setLayoutManager(friendsLM);
        initAdaptersClicks(childrenParticipants, friendsParticipants, skillList, guardians);
    }

    /**
     * Builds the short and long skill lists, creates the categories adapter on the full list to
     * measure the expanded height, swaps to the short list to measure the collapsed height, then
     * wires the participant adapters.
     */
    private void initAdaptersClicks(List<Participant> childrenParticipants, List<Participant> friendsParticipants, List<SkillItem> skillList, List<Participant> guardians) {
        filtersItem = new ArrayList<>(skillList);
        // Example: skills A, B, C, D, E give shortList A, B, "..." and longList A, B, C, D, E,
        // "...". With three or fewer, shortList is the same object as filtersItem and longList is
        // left unchanged.
        if (skillList.size() > 3) {
            shortList = new ArrayList<>();
            shortList.add(skillList.get(0));
            shortList.add(skillList.get(1));
            shortList.add(new SkillItem("...", true));

            longList = new ArrayList<>(filtersItem);
            longList.add(new SkillItem("...", true));
            filtersItem = longList;
        } else {
            shortList = filtersItem;
        }

        // Removed chips fade over ANIMATION_DURATION, matching the collapse that swaps the long
        // list back to the short one.
        FadeInDownAnimator animator = new FadeInDownAnimator();
        animator.setRemoveDuration(ANIMATION_DURATION);

        classesFilterRv.setItemAnimator(animator);
        // Footer click: when collapsed, show longList and grow to the expanded height; when
        // expanded, take the current height as the expanded height and shrink by its difference
        // from the collapsed height.
        categoriesAdapter = new HomeCategoriesAdapter(filtersItem, () -> {
            if (!isExpandedSkills) {
                categoriesAdapter.updateList(longList, false);
                expand(classesFilterRv, skillsLayoutHeightExpanded);
                isExpandedSkills = true;
            } else {
                isExpandedSkills = false;
                // Measured again because the grid now holds the full list; e.g. 300 expanded and
                // 100 collapsed give a collapse of 200.
                skillsLayoutHeightExpanded = classesFilterRv.getMeasuredHeight();
                collapse(classesFilterRv, skillsLayoutHeightExpanded - skillsLayoutHeight);
            }
        });
        categoriesAdapter.setWithFooter(true);
        classesFilterRv.setAdapter(categoriesAdapter);
        // Exact current width with an unspecified height lets the grid measure to its natural
        // height for the list it holds, first the full list, then the short list after updateList.
        classesFilterRv.measure(View.MeasureSpec.makeMeasureSpec(classesFilterRv.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        skillsLayoutHeightExpanded = classesFilterRv.getMeasuredHeight();
        categoriesAdapter.updateList(shortList, true);
        classesFilterRv.measure(View.MeasureSpec.makeMeasureSpec(classesFilterRv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        skillsLayoutHeight = classesFilterRv.getMeasuredHeight();
        Log.i("HomeFragment ", "skillsLayoutHeight==" + skillsLayoutHeight);
        // Each participant adapter passes only the clicked position; the presenter resolves which
        // person it is.
        childrenAdapter = new ParticipantsAdapter(getContext(), childrenParticipants,
                pos -> {
            presenter.onUserChildrenClick(pos);
        });
        guardiansAdapter = new ParticipantsAdapter(getContext(), guardians,
                pos -> {
                    presenter.onUserGuardiansClick(pos);
        });
        friendsAdapter = new ParticipantsAdapter(getContext(), friendsParticipants,
                pos -> {
            presenter.onUserCommunityFriendsClick(pos);
        });

        childrenRv.setAdapter(childrenAdapter);
        guardiansRv.setAdapter(guardiansAdapter);
        communityFriendsRv.setAdapter(friendsAdapter);
    }

    /**
     * Creates the map fragment once per fragment instance and replaces it into the map container
     * on each call unless paused; configuration happens in the getMapAsync callback.
     */
    @SuppressLint("DefaultLocale")
    private void initMap() {
        if(mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            mapFragment.getMapAsync(googleMap -> {
                // Signing out empties the cache, and with it the area this map shows.
                if (RealmController.with().getHomeModelFromDb() == null) return;
                // Area counts come from the presenter, while the zip code comes from the cached
                // user info.
                ZipCodeResponse responseInfo = presenter.getZipCodeResponse();
                String zipCode = RealmController.with().getUserInfo().getZipCode();
                mMap = googleMap;
                // A zip that MapUtils cannot resolve leaves the map without markers, camera move
                // or bounds; only the style below is still applied.
                if (MapUtils.getLatLngByZip(zipCode, getContext()) != null) {
                    // The label uses the area's student count; 1400 and the response are passed
                    // through to the marker helper unchanged.
                    MapUtils.generateCircleMarkers(zipCode, mMap, String.format("%d Students", responseInfo.getAreaStudentsInfo().getStudentsCount()),
                            1400, responseInfo, getContext());
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(MapUtils.getLatLngByZip(zipCode, getContext())));
                    // The camera target is kept within bounds built around the zip point with 0.7,
                    // and zooming out stops at level 12.
                    mMap.setLatLngBoundsForCameraTarget(MapUtils.toBounds(MapUtils.getLatLngByZip(zipCode, getContext()), 0.7));
                    mMap.setMinZoomPreference(12.0f);
                }
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.purple_google_map));
            });
        }
        // Committing a fragment transaction after the state is saved throws, and the delayed call
        // from onResume can arrive after onPause.
        if(!isPaused) {
            getChildFragmentManager().beginTransaction().replace(R.id.map_fragment, mapFragment).commit();
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void showFriendData(HomeModel responseData) {
        communityFriendsRv.setMeasure(1);
        childrenRv.setMeasure(1);
        guardiansRv.setMeasure(1);
        disconnectButton.setVisibility(View.VISIBLE);
        // Undoes the non-friend view, which the same fragment showed before a connect.
        disconnectButton.setText(R.string.disconnect);
        kidsView.setVisibility(View.VISIBLE);
        guardiansView.setVisibility(View.VISIBLE);
        communityFriendsView.setVisibility(View.VISIBLE);
        reviewButtonAdd.setText("add a review");
        addKidsLayout.setVisibility(View.GONE);
        addCommunityFriendsLayout.setVisibility(View.GONE);
        addParticipantsLayout.setVisibility(View.GONE);
        RelativeLayout upperFabLayout = fabLayout.findViewById(R.id.top_fab);
        RelativeLayout middleFabLayout = fabLayout.findViewById(R.id.middle_fab);
        RelativeLayout bottomFabLayout = fabLayout.findViewById(R.id.bottom_fab);
        fabLayout.setVisibility(View.VISIBLE);
        Profile userInfo = responseData.getProfile();
        upperFabLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_road));
        middleFabLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_call));
        bottomFabLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_message));

        upperFabLayout.setOnClickListener((view) -> {
            // Both coordinates must be present and non-zero; a zero latitude or longitude counts
            // as no home location.
            if (userInfo.getLongitude() != null && userInfo.getLatitude() != null && userInfo.getLongitude() != 0 && userInfo.getLatitude() != 0) {
                // Without location permission the route is not opened here;
                // onRequestPermissionsResult opens it after a grant, using presenter.getProfile()
                // rather than this userInfo.
                if ( ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION ) !=
                        PackageManager.PERMISSION_GRANTED ) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                } else {
                    Intent intent = new Intent(getActivity(), RouteActivity.class);
                    intent.putExtra("latitude", userInfo.getLatitude());
                    intent.putExtra("longitude", userInfo.getLongitude());
                    intent.putExtra("user_name", userInfo.getFullName());
                    intent.putExtra("address", userInfo.getAddress());
                    startActivity(intent);
                }
            } else {
                showError("User does not have home, he is homeless");
            }
        });
        middleFabLayout.setOnClickListener((view) -> {
            if (userInfo.getPhoneNumber() != null && userInfo.getPhoneNumber().length() != 0) {
                // ACTION_DIAL with a tel URI opens the dialer with the number filled in and places
                // no call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", userInfo.getPhoneNumber(), null)));
            } else {
                showError("User does not have phone");
            }
        });
        bottomFabLayout.setOnClickListener(view -> {
            ChatActivity.start(getContext(), userInfo.getId(), userInfo.getFullName());
        });

        // The preview image is loaded here and in updateSelfData, while showNotFriendData loads
        // the original.
        if (userInfo.getPhoto() != null && userInfo.getPhoto().getPreview() != null) {
            Glide.with(this).load(userInfo.getPhoto().getPreview().getPath()).into(profileIV);
        }
        collapsingToolbarLayout.setTitle(userInfo.getFullName());
        aboutTv.setText(userInfo.getAbout());

        disconnectButton.setOnClickListener(v -> presenter.disconnectFriend());

        // Rebuilds the managers and adapters on each call, so the skill grid restarts collapsed
        // with newly measured heights.
        initRecycler(responseData.getChildrenParticipants(), responseData.getFriendsParticipants(), responseData.getSkillList(), responseData.getGuardianParticipants());

        ZipCodeResponse responseLocation = responseData.getZipCodeResponse();
        if (userInfo.getAddress() != null) {
            locationTitle.setText(userInfo.getAddress());
        }

        // %d is formatted with the default locale, which the DefaultLocale suppression allows.
        studentsTv.setText(String.format("- %d Students", responseLocation.getAreaStudentsInfo().getStudentsCount()));
        hostTv.setText(String.format("- %d Host Families", responseLocation.getHostFamilies()));
        communityTv.setText(String.format("- %d Community Seats", responseLocation.getCommunitySeats()));

        icPlay.setOnClickListener(v -> {
            if (responseData.getProfile().getVideo() != null && responseData.getProfile().getVideo().getVideoUrl() != null && responseData.getProfile().getVideo().getVideoUrl().length() != 0) {
                VideoStreamActivity.start(getContext(), responseData.getProfile().getVideo().getVideoUrl());
            } else {
                showError("User does not have video");
            }
        });

        // The calendar and reviews receive this user's lessons and reviews; the calendar was added
        // in onViewCreated.
        homeCalendarFragment.setData(responseData.getLessons());
        homeReviewsFragment.setData(responseData.getReviews());
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void showSelfData(HomeModel responseData) {
        // Order matters: updateSelfData only refreshes adapters, so initRecycler must create them
        // first.
        initRecycler(responseData.getChildrenParticipants(), responseData.getFriendsParticipants(), responseData.getSkillList(), responseData.getGuardianParticipants());
        updateSelfData(responseData);
    }

    /**
     * Refreshes the own-profile views without recreating adapters; it relies on initRecycler
     * having run, since the adapter fields are null before that.
     */
    public void updateSelfData(HomeModel responseData) {
        communityFriendsRv.setMeasure(1);
        childrenAdapter.updateList(responseData.getChildrenParticipants());
        friendsAdapter.updateList(responseData.getFriendsParticipants());
        guardiansAdapter.updateList(responseData.getGuardianParticipants());
        // Only the fields are rebuilt and the adapter is notified; the new lists reach the grid on
        // the next toggle, when the footer click passes longList or collapse passes shortList.
        // With three or fewer skills shortList is a copy here.
        longList = new ArrayList<>(responseData.getSkillList());
        longList.add(new SkillItem("...", true));
        if(responseData.getSkillList().size() > 3) {
            shortList = new ArrayList<>();
            shortList.add(responseData.getSkillList().get(0));
            shortList.add(responseData.getSkillList().get(1));
            shortList.add(new SkillItem("...", true));
        } else {
            shortList = new ArrayList<>(responseData.getSkillList());
        }
        categoriesAdapter.notifyDataSetChanged();
        if (responseData.getProfile().getPhoto() != null && responseData.getProfile().getPhoto().getPreview() != null) {
            Glide.with(this).load(responseData.getProfile().getPhoto().getPreview().getPath()).into(profileIV);
        }
        collapsingToolbarLayout.setTitle(responseData.getProfile().getFullName());
        aboutTv.setText(responseData.getProfile().getAbout());
        disconnectButton.setVisibility(View.GONE);
        requestButton.setVisibility(View.GONE);
        reviewButtonAdd.setVisibility(View.GONE);

        RelativeLayout upperFabLayout = fabLayout.findViewById(R.id.top_fab);
        RelativeLayout middleFabLayout = fabLayout.findViewById(R.id.middle_fab);
        RelativeLayout bottomFabLayout = fabLayout.findViewById(R.id.bottom_fab);
        fabLayout.setVisibility(View.VISIBLE);

        TextView notificationCountTv = fabLayout.findViewById(R.id.notifications_count);
        // Badge rule: 1 to 9 shows the number, 10 or more shows "9+" (e.g. 12 gives "9+"), and 0
        // or less hides it.
        int notificationCount = responseData.getUnreadNotifications();
        if(notificationCount > 0) {
            notificationCountTv.setVisibility(View.VISIBLE);
            if(notificationCount < 10) {
                notificationCountTv.setText(notificationCount + "");
            } else {
                notificationCountTv.setText("9+");
            }
        } else {
            notificationCountTv.setVisibility(View.GONE);
        }

        upperFabLayout.setOnClickListener(view -> SettingsActivity.start(getContext()));
        middleFabLayout.setOnClickListener(view -> EditProfileActivity.start(getContext()));
        // Notifications replace the activity's frame_layout and go on the back stack, so Back
        // returns to this page.
        bottomFabLayout.setOnClickListener(view -> {
            NotificationsFragment fragment = NotificationsFragment.newInstance();
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_layout, fragment, "eventFragmentDetail")
                    .addToBackStack("eventDetail")
                    .commit();
        });


        // The location title keeps its previous text when the profile has no address.
        if (responseData.getProfile().getAddress() != null) {
            locationTitle.setText(responseData.getProfile().getAddress());
        }

        ZipCodeResponse responseLocation = responseData.getZipCodeResponse();
        studentsTv.setText(String.format("- %d Students", responseLocation.getAreaStudentsInfo().getStudentsCount()));
        hostTv.setText(String.format("- %d Host Families", responseLocation.getHostFamilies()));
        communityTv.setText(String.format("- %d Community Seats", responseLocation.getCommunitySeats()));

        // The listener reads responseData when clicked, so it uses the data from the last
        // updateSelfData call.
        icPlay.setOnClickListener(v -> {
            if(responseData.getProfile().getVideo() != null && responseData.getProfile().getVideo().getVideoUrl() != null && responseData.getProfile().getVideo().getVideoUrl().length() != 0) {
                VideoStreamActivity.start(getContext(), responseData.getProfile().getVideo().getVideoUrl());
            } else {
                showError("You do not have video");
            }
        });

        homeCalendarFragment.setData(responseData.getLessons());
        homeReviewsFragment.setData(responseData.getReviews());
    }

    @Override
    public void showNotFriendData(HomeModel responseData) {
        fabLayout.setVisibility(View.GONE);
        disconnectButton.setVisibility(View.VISIBLE);
        disconnectButton.setText("Connect");
        kidsView.setVisibility(View.GONE);
        guardiansView.setVisibility(View.GONE);
        communityFriendsView.setVisibility(View.GONE);
        requestButton.setVisibility(View.GONE);
        requestButton.setText("request to connect");
        reviewButtonAdd.setText("add a review");

        // The original image is loaded here, where the other two views load the preview.
        if (responseData.getProfile().getPhoto() != null && responseData.getProfile().getPhoto().getOrigin() != null) {
            Glide.with(this).load(responseData.getProfile().getPhoto().getOrigin().getPath()).into(profileIV);
        }
        collapsingToolbarLayout.setTitle(responseData.getProfile().getFullName());
        aboutTv.setText(responseData.getProfile().getAbout());

        disconnectButton.setOnClickListener(v -> presenter.disconnectFriend());
        // Area counts are still shown for users who are not connected.
        ZipCodeResponse responseLocation = responseData.getZipCodeResponse();
        studentsTv.setText(String.format("- %d Students", responseLocation.getAreaStudentsInfo().getStudentsCount()));
        hostTv.setText(String.format("- %d Host Families", responseLocation.getHostFamilies()));
        communityTv.setText(String.format("- %d Community Seats", responseLocation.getCommunitySeats()));
    }

    /**
     * Opens another user's page as a fresh HomeFragment in state 1, replacing frame_layout with a
     * back stack entry so Back returns here.
     */
    public void openOtherUserData(String userId) {
        HomeFragment fragment = HomeFragment.newInstance(1, userId);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment);
        fragmentTransaction.addToBackStack("");
        fragmentTransaction.commit();
    }

    @Override
    public void updateLessons(List<CalendarLessonItem> lessons) {
        homeCalendarFragment.updateData(lessons);
    }

    @Override
    public void onCalendarItemClick(Calendar calendar) {
        presenter.loadLessons(calendar);
    }

    @Override
    public void onLessonItemClick(String lessonId, String hostId) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout, LessonDetailFragment.newInstance(lessonId, hostId));
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Grows the view from skillsLayoutHeight: each frame sets height to targetHeight × 0.8 × t +
     * skillsLayoutHeight and the last frame switches to WRAP_CONTENT. Example: collapsed 100 and
     * target 300 give 220 at t = 0.5 and about 340 just before the end.
     */
    public void expand(final View v, final int targetHeight) {
        v.getLayoutParams().height = skillsLayoutHeight;
        v.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight *(interpolatedTime * 0.8) + skillsLayoutHeight);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(animation);
    }

    /**
     * Shrinks the view from its measured height by collapseAmount over the animation: height =
     * initialHeight − collapseAmount × t. Example: 300 and 200 give 200 at t = 0.5 and 100 at the
     * end.
     */
    public void collapse(final View v, final Integer collapseAmount) {
        if (v == null) return;
        final int initialHeight = v.getMeasuredHeight();
        Animation animation = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                Log.d("pye", "collapse collapseAmount: " + String.valueOf(collapseAmount) +
                    " initialHeight: " + initialHeight);
                // The view is hidden only when the collapse removes its whole height, which would
                // leave it at zero.
                if(interpolatedTime == 1 && collapseAmount == initialHeight) {
                    v.setVisibility(View.INVISIBLE);
                }
                v.getLayoutParams().height = initialHeight - (int) (collapseAmount * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(ANIMATION_DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Swap to the short list once the collapse is nearly finished
                appExecutors.backgroundThread().execute(() -> {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    appExecutors.mainThread().execute(() -> {
                        // Skipped if the skills were expanded again in the meantime.
                        if (!isExpandedSkills) categoriesAdapter.updateList(shortList, true);
                    });
                });
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(animation);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(getActivity(), RouteActivity.class);
                    intent.putExtra("longitude", presenter.getProfile().getLongitude());
                    intent.putExtra("latitude", presenter.getProfile().getLatitude());
                    intent.putExtra("user_name", presenter.getProfile().getFullName());
                    intent.putExtra("address", presenter.getProfile().getAddress());
                    startActivity(intent);
                }
            }
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        isDetached = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }
}
