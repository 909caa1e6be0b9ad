/*
 * Shows the detail screen for one lesson. The fragment reads a lesson id and a host id from its
 * arguments, asks the presenter to load the lesson on every resume, and fills the header,
 * schedule, seats, address, participants and a map marker in showEventDetail. Whether the host id
 * matches the signed-in user from RealmController decides the controls. The host gets an edit
 * button and a pending-requests link, with no call, message or connect buttons. Other users get
 * dial, chat, route and connect actions. Kids are added through the presenter, a child-pick dialog
 * and onButtonAddClick.
 */
package com.syrato.user.myclassroomproject.ui.lessons.detail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonInfo;
import com.syrato.user.myclassroomproject.data.model.participant.Participant;
import com.syrato.user.myclassroomproject.database.RealmController;
import com.syrato.user.myclassroomproject.presenter.lessons.detail.LessonDetailPresenter;
import com.syrato.user.myclassroomproject.presenter.lessons.detail.LessonDetailPresenterImpl;
import com.syrato.user.myclassroomproject.ui.adapter.participants.ParticipantsAdapter;
import com.syrato.user.myclassroomproject.ui.base.BaseFragment;
import com.syrato.user.myclassroomproject.ui.chat.ChatActivity;
import com.syrato.user.myclassroomproject.ui.create.CreateClassActivity;
import com.syrato.user.myclassroomproject.ui.custom.MeasuredRecyclerView;
import com.syrato.user.myclassroomproject.ui.dialog.ChildPickDialog;
import com.syrato.user.myclassroomproject.ui.lessons.requests.LessonRequestsFragment;
import com.syrato.user.myclassroomproject.ui.route.RouteActivity;
import com.syrato.user.myclassroomproject.util.DateUtil;
import com.syrato.user.myclassroomproject.util.MapUtils;
import com.syrato.user.myclassroomproject.util.TimeUtils;

import java.util.List;
import java.util.Objects;

public class LessonDetailFragment extends BaseFragment<LessonDetailPresenter, LessonDetailView> implements LessonDetailView, ChildPickDialog.OnChildDialogClickListener {

    private static final String TAG = "LessonDetailFragment";

    /**
     * Argument key for the lesson id; onCreateView, onResume and the requests link all read the
     * lesson id back from it.
     */
    private static final String KEY_EVENT_DETAIL = "id_event";
    /**
     * Argument key for the host's user id, used until the loaded lesson supplies its own host id.
     */
    private static final String KEY_LECTURE_ID = "lecture_id";
    /**
     * Request code sent with the location permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    private ImageView callIv;
    private ImageView messageIv;
    private ImageView mapIv;
    private ImageView classIv;
    private TextView nameEventTv;
    private TextView timeEventTv;
    private TextView seatsTv;
    private TextView descriptionTv;
    private TextView locationTv;
    private TextView participantsTv;
    private Button requestBn;
    private View participantsLayout;
    private MeasuredRecyclerView participantsRv;
    private RelativeLayout addParticipantLayout;
    private RelativeLayout backContainer;

    private SupportMapFragment mapFragment;
    private GoogleMap mMap;

    /**
     * Starts as the argument value and is replaced by the loaded lesson's host id. Each comparison
     * with the current user's id decides whether the screen runs in host mode.
     */
    private String lectureId;
    private CollapsingToolbarLayout toolbarLayout;
    /**
     * Stays null until a lesson has loaded, so the dial button shows an error before then.
     */
    private String phone;
    private RelativeLayout requestOfSeatsLayout;
    private TextView numberOfRequests;
    private String lessonId;

    /**
     * Puts both ids into the arguments Bundle. Building the fragment any other way leaves
     * getArguments() null, and onCreateView would then fail.
     */
    public static LessonDetailFragment newInstance(String id, String lectureId) {
        LessonDetailFragment fragment = new LessonDetailFragment();

        Bundle arguments = new Bundle();
        arguments.putString(KEY_EVENT_DETAIL, id);
        arguments.putString(KEY_LECTURE_ID, lectureId);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected LessonDetailPresenter buildPresenter() {
        return new LessonDetailPresenterImpl();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_event_detail, container, false);

        requestBn = root.findViewById(R.id.send_request_bn);

        callIv = root.findViewById(R.id.call_image_view);
        messageIv = root.findViewById(R.id.message_image_view);
        mapIv = root.findViewById(R.id.map_image_view);
        classIv = root.findViewById(R.id.class_image_view);
        participantsLayout = root.findViewById(R.id.participants_container);

        nameEventTv = root.findViewById(R.id.name_event_text_view);
        timeEventTv = root.findViewById(R.id.time_text_view);
        seatsTv = root.findViewById(R.id.seats_text_view);
        descriptionTv = root.findViewById(R.id.description_text_view);
        locationTv = root.findViewById(R.id.address_text_view);
        Toolbar toolbar = root.findViewById(R.id.main_toolbar);
        toolbarLayout = root.findViewById(R.id.main_collapsing);
        backContainer = root.findViewById(R.id.back_container);
        requestOfSeatsLayout = root.findViewById(R.id.request_for_seats_layout);
        numberOfRequests = root.findViewById(R.id.number_of_requests);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        // lectureId must not be null, because the owner check just below calls equals on it.
        lectureId = getArguments().getString(KEY_LECTURE_ID);
        lessonId = getArguments().getString(KEY_EVENT_DETAIL);

        // Participants scroll horizontally in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        participantsRv = participantsLayout.findViewById(R.id.participants_recycler_view);
        participantsRv.setLayoutManager(linearLayoutManager);
        participantsTv = participantsLayout.findViewById(R.id.participants_name_text_view);
        addParticipantLayout = (participantsLayout.findViewById(R.id.add_button_container));

        //if user his own, then hide buttons
        if (lectureId.equals(RealmController.with().getUserInfo().getId())) {
            callIv.setVisibility(View.INVISIBLE);
            // In host mode the map button shows an edit icon instead. Its click handler repeats
            // the same owner check to open the edit screen rather than the route.
            mapIv.setBackgroundResource(R.drawable.ic_edit_icon);
            messageIv.setVisibility(View.INVISIBLE);
            requestBn.setVisibility(View.GONE);
        }

        initClickListeners();
        initMap();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the lesson is fetched again whenever the user comes back from
        // the edit, route, chat or requests screens.
        presenter.loadEvent(getArguments().getString(KEY_EVENT_DETAIL));
    }

    private void initMap() {
        // The field outlives the view, for example when this fragment comes back from the back
        // stack. The existing map fragment is then put into the new container instead of a new one
        // being built.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            mapFragment.getMapAsync(googleMap -> {
                mMap = googleMap;
                // The map cannot zoom out past level 13.
                mMap.setMinZoomPreference(13.f);
                mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(Objects.requireNonNull(getContext()), R.raw.purple_google_map));
            });
        }
        // replace() puts the map fragment into the R.id.map_fragment container of the current
        // view, whether the map fragment is new or reused.
        getChildFragmentManager().beginTransaction().replace(R.id.map_fragment, mapFragment).commit();
    }

    /**
     * SphericalUtil.computeOffset measures distance in meters. The corners lie about 2.404 m (1.7
     * × 1.414) from the center at headings 225° and 45°. That puts each corner 1.7 m south and
     * west, or north and east, of the center, giving a box about 3.4 m square.
     */
    private LatLngBounds toBounds(LatLng center) {
        double distanceFromCenterToCorner = 1.7 * Math.sqrt(2.0);
        LatLng southwestCorner =
                SphericalUtil.computeOffset(center, distanceFromCenterToCorner, 225.0);
        LatLng northeastCorner =
                SphericalUtil.computeOffset(center, distanceFromCenterToCorner, 45.0);
        return new LatLngBounds(southwestCorner, northeastCorner);
    }

    private void initClickListeners() {

        callIv.setOnClickListener(v -> {
            // A null or empty phone number shows an error instead of opening the dialer.
            if (phone != null && phone.length() != 0) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)));
            } else showError("Lecture does not have phone number");
        });
        messageIv.setOnClickListener(v -> {
            // The host's name titles the chat; it is known once the lesson has loaded.
            ChatActivity.start(getContext(), lectureId, presenter.getLessonInfo() == null ? "" : presenter.getLessonInfo().getHostFullName());
        });
        mapIv.setOnClickListener(v -> {
            // The host opens the lesson in the create/edit screen; any other user is sent to the
            // route screen.
            if (lectureId.equals(RealmController.with().getUserInfo().getId())) {
                CreateClassActivity.start(getContext(), lessonId);
            } else {
                // Without fine location permission, the request goes out first. If permission is
                // granted, the route screen is then opened from onRequestPermissionsResult, not
                // from here.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                } else {
                    // Passes the lesson's coordinates, host name and address as extras, taken from
                    // the lesson the presenter last loaded.
                    Intent intent = new Intent(getActivity(), RouteActivity.class);
                    intent.putExtra("latitude", presenter.getLessonInfo().getLatitude());
                    intent.putExtra("longitude", presenter.getLessonInfo().getLongitude());
                    intent.putExtra("user_name", presenter.getLessonInfo().getHostFullName());
                    intent.putExtra("address", presenter.getLessonInfo().getAddress());
                    startActivity(intent);

                }
            }
        });
        backContainer.setOnClickListener(v -> {
            Log.i(TAG, "button back clicked");
            getActivity().onBackPressed();
        });
        requestOfSeatsLayout.setOnClickListener(v -> {
            // Opens the seat-request list for the same lesson in R.id.frame_layout. The
            // transaction goes on the back stack, so pressing back returns to this screen, which
            // then reloads in onResume.
            LessonRequestsFragment fragment = LessonRequestsFragment.newInstance(getArguments().getString(KEY_EVENT_DETAIL));
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame_layout, fragment);
            fragmentTransaction.addToBackStack("");
            fragmentTransaction.commit();
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showEventDetail(LessonInfo lessonInfo) {
        // From here on, the host id of the loaded lesson decides host mode, for this method and
        // for later clicks.
        lectureId = lessonInfo.getHostId();
        // The image is loaded only when the lesson has an image with an original; otherwise the
        // current picture stays.
        if (lessonInfo.getImage() != null && lessonInfo.getImage().getOrigin() != null) {
            Glide.with(this).load(lessonInfo.getImage().getOrigin().getPath()).into(classIv);
        }
        toolbarLayout.setTitle(lessonInfo.getHostFullName());
        nameEventTv.setText(lessonInfo.getName());
        phone = lessonInfo.getPhoneNumber();

        StringBuilder dateTime = new StringBuilder();

        // The text depends on frequency. A frequency other than 0, 1 or 2 leaves the text empty.
        switch (lessonInfo.getFrequency()) {
            case 0: {

                // Frequency 0 shows the end date, then the start and end times from the first slot
                // of the first schedule entry.
                dateTime = new StringBuilder(DateUtil.getDate(lessonInfo.getEndDate()) + "\n" +
                        TimeUtils.convertTimeFromInt(lessonInfo.getWeekSchedule().get(0).getValue().get(0).getStartTime()) +
                        " - " +
                        TimeUtils.convertTimeFromInt(lessonInfo.getWeekSchedule().get(0).getValue().get(0).getEndTime()));


                break;
            }
            case 1: {
                // Frequency 1 shows the start and end dates. The start time comes from the first
                // schedule entry and the end time from the second, so it needs at least two
                // entries.
                dateTime = new StringBuilder(DateUtil.getDate(lessonInfo.getStartDate()) + '-' + DateUtil.getDate(lessonInfo.getEndDate()) + "\n" +
                        TimeUtils.convertTimeFromInt(lessonInfo.getWeekSchedule().get(0).getValue().get(0).getStartTime()) +
                        " - " +
                        TimeUtils.convertTimeFromInt(lessonInfo.getWeekSchedule().get(1).getValue().get(0).getEndTime()));
                break;
            }
            case 2: {
                // Frequency 2 shows one line with the date range, then one line per schedule entry
                // as "day: start - end", using each entry's first slot. Two entries give three
                // lines.
                dateTime = new StringBuilder(DateUtil.getDate(lessonInfo.getStartDate())).append('-').append(DateUtil.getDate(lessonInfo.getEndDate()));
                for (LessonInfo.WeekSchedule weekSchedule : lessonInfo.getWeekSchedule()) {
                    dateTime.append("\n");

                    dateTime.append(presenter.getDayOfWeek(weekSchedule.getKey())).append(": ")
                            .append(TimeUtils.convertTimeFromInt(weekSchedule.getValue().get(0).getStartTime())).append(" - ")
                            .append(TimeUtils.convertTimeFromInt(weekSchedule.getValue().get(0).getEndTime()));
                }

                break;
            }
        }

        timeEventTv.setText(dateTime.toString());
        descriptionTv.setText(lessonInfo.getAbout());
        locationTv.setText(lessonInfo.getAddress());
        seatsTv.setText("Chem " + lessonInfo.getNumberOfSeats() + " seat max");

        // Non-friends see a connect button that sends a friend request to the host, and the
        // participant list is hidden.
        if (!lessonInfo.isFriends()) {
            requestBn.setOnClickListener(v -> presenter.sendFriendRequest(lectureId));
            participantsLayout.setVisibility(View.GONE);
            requestBn.setVisibility(View.VISIBLE);

            requestBn.setText("request to connect");
        } else {
            participantsLayout.setVisibility(View.VISIBLE);
            requestBn.setVisibility(View.GONE);
            showParticipantsList(presenter.getParticipantsList());
        }

        // This host check runs after the friends branch and overrides it. The host always sees the
        // participants and never sees the request button, whatever the friends flag is.
        if (lectureId.equals(RealmController.with().getUserInfo().getId())) {
            // The request link and its count appear only when at least one request is pending.
            if (lessonInfo.getRequestsAmount() > 0) {
                requestOfSeatsLayout.setVisibility(View.VISIBLE);
                numberOfRequests.setText(String.valueOf(lessonInfo.getRequestsAmount()));
            } else {
                requestOfSeatsLayout.setVisibility(View.GONE);
            }
            participantsLayout.setVisibility(View.VISIBLE);
            participantsRv.setMeasure(1);
            showParticipantsList(presenter.getParticipantsList());

            requestBn.setVisibility(View.GONE);

        }
        // The lesson may load before the map is ready, so the marker waits for the map.
        if (lessonInfo.getLatitude() != null && lessonInfo.getLongitude() != null) {

            // Moves the camera onto the marker, then locks the camera target to the small box from
            // toBounds. A reload replaces the marker of the location shown before.
            LatLng position = new LatLng(lessonInfo.getLatitude(), lessonInfo.getLongitude());
            BitmapDescriptor markerIconFromDrawable = MapUtils.getMarkerIconFromDrawable(getResources().getDrawable(R.drawable.ic_location_icon));
            MarkerOptions markerOptions = new MarkerOptions().position(position).icon(markerIconFromDrawable);
            mapFragment.getMapAsync(googleMap -> {
                googleMap.clear();
                googleMap.addMarker(markerOptions);
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(position));
                LatLngBounds latLngBounds = toBounds(position);
                googleMap.setLatLngBoundsForCameraTarget(latLngBounds);
            });
        }


    }

    /**
     * Favorite state is not shown on this screen.
     */
    @Override
    public void showFavorite(boolean isFavorite) {
    }

    @Override
    public void showParticipantsList(List<Participant> participants) {
        // Makes the participant container visible again, even if the friends branch hid it
        // earlier.
        participantsLayout.setVisibility(View.VISIBLE);
        participantsTv.setText("Participants");
        // Each time, a new adapter is built with the list passed in. A tap forwards the position
        // to the presenter and shows a toast with that position.
        participantsRv.setAdapter(new ParticipantsAdapter(getContext(), participants, position -> {
            presenter.onParticipantClick(position);
            Toast.makeText(getContext(), "position clicked" + position, Toast.LENGTH_SHORT).show();
        }));
        // The host cannot add kids. For everyone else, the add button asks the presenter to load
        // the user's kids.
        if (lectureId.equals(RealmController.with().getUserInfo().getId())) {
            addParticipantLayout.setVisibility(View.GONE);
        } else {
            addParticipantLayout.setOnClickListener(v -> presenter.loadKids());
        }

    }

    @Override
    public void showKidsPickDialog(List<Child> kids) {
        // Sets this fragment as the dialog's target. The fragment implements the dialog's click
        // listener, whose onButtonAddClick passes the chosen kids to the presenter.
        DialogFragment dialogFragment = ChildPickDialog.newInstance(kids);
        dialogFragment.setTargetFragment(this, 0);
        dialogFragment.show(getFragmentManager(), "dialog");
    }

    @Override
    public void onButtonAddClick(List<Child> allSelectedKids) {
        presenter.addKids(allSelectedKids);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only one permission is requested, so only the first result is checked. A denied or
        // cancelled request, which gives empty results, does nothing.
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(getActivity(), RouteActivity.class);
            intent.putExtra("latitude", presenter.getLessonInfo().getLatitude());
            intent.putExtra("longitude", presenter.getLessonInfo().getLongitude());
            intent.putExtra("user_name", presenter.getLessonInfo().getHostFullName());
            intent.putExtra("address", presenter.getLessonInfo().getAddress());
            startActivity(intent);

        }
    }
}
