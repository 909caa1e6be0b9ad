/*
 * Screen for creating or editing a class. It gathers a name, a description, an address chosen
 * through Google Places autocomplete, a seat count, an age range, a photo and a schedule whose
 * form depends on the frequency spinner, then hands a LessonInfo to the presenter. onCreate binds
 * views, wires listeners, starts the Places client and asks the presenter for day and time-range
 * lists. A non-empty lesson id from the intent turns on edit mode, where the presenter loads the
 * lesson and setLessonDetails fills the form. Pickers, the place callback and the gallery result
 * write shared fields (coordinates, minute-of-day times, filePath), which validation and submit
 * read later.
 */
package com.syrato.user.myclassroomproject.ui.create;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.FilteredItem;
import com.syrato.user.myclassroomproject.data.model.lessons.DayTimeRange;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonInfo;
import com.syrato.user.myclassroomproject.presenter.create.CreateClassPresenter;
import com.syrato.user.myclassroomproject.presenter.create.CreateClassPresenterImpl;
import com.syrato.user.myclassroomproject.ui.adapter.FilterAdapter;
import com.syrato.user.myclassroomproject.ui.adapter.PlaceArrayAdapter;
import com.syrato.user.myclassroomproject.ui.adapter.TimeRangeAdapter;
import com.syrato.user.myclassroomproject.ui.adapter.filter.day.DaysAdapter;
import com.syrato.user.myclassroomproject.ui.base.BaseActivity;
import com.syrato.user.myclassroomproject.ui.custom.range_seek_bar.RangeSeekBar;
import com.syrato.user.myclassroomproject.util.DateUtil;
import com.syrato.user.myclassroomproject.util.TimeUtils;
import com.syrato.user.myclassroomproject.util.ValidationUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts both as the presenter's view, built through buildPresenter, and as the connection listener
 * of the Places client, so it receives presenter callbacks and connection events alike.
 */
public class CreateClassActivity extends BaseActivity<CreateClassPresenter, CreateClassView> implements CreateClassView, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {
    private static final String TAG = "CreateClassActivity";

    /**
     * Bounds handed to the place autocomplete adapter in initListeners.
     */
    private static final LatLngBounds BOUNDS_MOUNTAIN_VIEW = new LatLngBounds(
            new LatLng(37.398160, -122.180831), new LatLng(37.430610, -121.972090));
    /**
     * Id given to enableAutoManage for the single auto-managed client.
     */
    private static final int GOOGLE_API_CLIENT_ID = 0;
    /**
     * Intent extra key under which start passes the lesson id, read back in onCreate.
     */
    private static final String LESSON_ID = "id";


    private NestedScrollView nestedScrollContainer;
    private TextView addTitleImage;
    private ImageView addPhotoNewClass;
    private RelativeLayout addImageLayout;
    private RecyclerView daysRv;
    private RecyclerView timeRangeRv;
    private EditText classNameEt;
    private EditText classDescriptionEt;
    private AutoCompleteTextView classAddressEt;
    private EditText seatsCountEt;
    private Button submitBn;
    private ImageView backArrowIv;
    private Spinner frequencySpinner;
    private RelativeLayout repeatingContainer;
    private EditText startDate;
    private EditText endDate;
    private TextView title;
    private LinearLayout multipleEventContainer;
    private EditText startDateMultipleEdt;
    private EditText startTimeMultipleEdt;
    private EditText endDateMultipleEdt;
    private EditText endTimeMultipleEdt;
    private RelativeLayout oneTimeContainer;
    private EditText startDateOneEdt;
    private EditText startTimeOneEdt;
    private EditText endTimeOneEdt;
    private RangeSeekBar<Integer> ageSeekBar;

    /**
     * Coordinates of the chosen place. Both stay 0.0 until a place is picked or a loaded lesson
     * supplies them, and address validation treats latitude 0 as no place chosen.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Times in minutes since midnight, set by the time pickers; 14:30 gives 14*60+30 = 870. -1
     * means not yet picked, which the one-time and multiple-days checks reject.
     */
    private int startTimeMultipleInt = -1;
    private int endTimeMultipleInt = -1;
    private int startTimeOneInt = -1;
    private int endTimeOneInt = -1;


    //GoogleAPI  variables
    private GoogleApiClient mGoogleApiClient;
    /**
     * Created in initListeners; it gets the client on connect and null on suspension.
     */
    private PlaceArrayAdapter mPlaceArrayAdapter;

    /**
     * Set in showDays and showDayTimeRanges; until then updateTimeRangeAdapter does nothing.
     */
    private FilterAdapter daysAdapter;
    private TimeRangeAdapter timeRangeAdapter;

    /**
     * Request codes matched in onActivityResult and onRequestPermissionsResult.
     */
    private static final int CODE_IMAGE_REQUEST = 101;
    private static final int READ_EXTERNAL_STORAGE_PERMISSION = 111;

    /**
     * Local path of the picked image. It is required for a new class and optional when editing,
     * and it is passed to create or update either way.
     */
    private String filePath;
    /**
     * Non-empty only in edit mode; it also becomes the class id of the submitted lesson.
     */
    private String lessonId;

    /**
     * A null or empty id opens the screen for a new class; any other id opens it to edit that
     * lesson.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CreateClassActivity.class);
        intent.putExtra(LESSON_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_class);
        // Lets the window lay out beyond the screen's system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        lessonId = getIntent().getStringExtra(LESSON_ID);

        // Asked once at start under its own request code. onRequestPermissionsResult acts only on
        // READ_EXTERNAL_STORAGE_PERMISSION, so granting here does not open the gallery, but a
        // later photo tap then finds the permission already held.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1421);

        // initListeners and initGoogleAPI attach to views that initUI binds, so initUI must run
        // first.
        initUI();
        initListeners();
        initGoogleAPI();
        // Day items scroll horizontally and time ranges vertically; showDays and showDayTimeRanges
        // attach the adapters for these lists.
        daysRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        timeRangeRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        presenter.loadDays();
        presenter.loadDaysTimeRanges();


        // Edit mode hides the add-photo title and button container and loads the lesson, whose
        // data arrives through setLessonDetails.
        if (lessonId != null && lessonId.length() != 0) {
            title.setText("Edit class");
            addTitleImage.setVisibility(View.GONE);
            addImageLayout.setVisibility(View.GONE);
            presenter.loadLesson(lessonId);
        }
    }

    private void initUI() {
        nestedScrollContainer = findViewById(R.id.nested_scroll_view_container);
        addTitleImage = findViewById(R.id.add_photo_title);
        addPhotoNewClass = findViewById(R.id.add_photo_new_class);
        addImageLayout = findViewById(R.id.add_image_button_container);
        daysRv = findViewById(R.id.days_recycler_view);
        timeRangeRv = findViewById(R.id.time_range_days_recycler_view);
        classNameEt = findViewById(R.id.class_name_edit_text);
        classDescriptionEt = findViewById(R.id.class_description_edit_text);
        classAddressEt = findViewById(R.id.address_edit_text);
        seatsCountEt = findViewById(R.id.seats_number_edit_text);
        submitBn = findViewById(R.id.complete_button);
        backArrowIv = findViewById(R.id.back_arrow_image_view);
        frequencySpinner = findViewById(R.id.class_type_spinner);
        repeatingContainer = findViewById(R.id.day_container);
        startDate = findViewById(R.id.start_date_edt);
        endDate = findViewById(R.id.end_date_edt);
        title = findViewById(R.id.tv_title);
        multipleEventContainer = findViewById(R.id.multiple_event_container);
        startDateMultipleEdt = findViewById(R.id.start_date_multiple_edt);
        startTimeMultipleEdt = findViewById(R.id.start_time_multiple);
        endDateMultipleEdt = findViewById(R.id.end_date_multiple_edt);
        endTimeMultipleEdt = findViewById(R.id.end_time_multiple);
        oneTimeContainer = findViewById(R.id.one_time_container);
        startDateOneEdt = findViewById(R.id.start_date_one_edt);
        startTimeOneEdt = findViewById(R.id.start_time_one_edt);
        endTimeOneEdt = findViewById(R.id.end_time_one_edt);
        ageSeekBar = findViewById(R.id.range_seekBar);
        // Ages offered by the seek bar run from 0 to 14.
        ageSeekBar.setRangeValues(0, 14);
    }

    private void initGoogleAPI() {
        // enableAutoManage ties connecting and disconnecting to this activity's lifecycle and
        // sends unresolved failures to onConnectionFailed; onConnected then hands the client to
        // the autocomplete adapter.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .enableAutoManage(this, GOOGLE_API_CLIENT_ID, this)
                .addConnectionCallbacks(this)
                .build();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        // Picking a suggestion fetches that place's details, and only then are latitude and
        // longitude set.
        classAddressEt.setOnItemClickListener(mAutocompleteClickListener);
        // The adapter gets no client here; it receives one in onConnected.
        mPlaceArrayAdapter = new PlaceArrayAdapter(this, android.R.layout.simple_list_item_1,
                BOUNDS_MOUNTAIN_VIEW, null);
        classAddressEt.setAdapter(mPlaceArrayAdapter);


        // Runs only when checkAllValidations passes. The spinner position decides which fields
        // feed the LessonInfo and equals the value stored as frequency (0, 1 or 2). A new class
        // also needs a photo, while an edit reuses lessonId as the class id and skips the photo
        // check.
        submitBn.setOnClickListener(view -> {
            if (checkAllValidations()) {

                switch (frequencySpinner.getSelectedItemPosition()) {

                    case 0: {
                        LessonInfo lessonInfo = new LessonInfo();
                        lessonInfo.setName(classNameEt.getText().toString());
                        lessonInfo.setAbout(classDescriptionEt.getText().toString());
                        lessonInfo.setAddress(classAddressEt.getText().toString());
                        lessonInfo.setLatitude(latitude);
                        lessonInfo.setNumberOfSeats(Integer.parseInt(seatsCountEt.getText().toString()));
                        lessonInfo.setLongitude(longitude);
                        lessonInfo.setFrequency(0);
                        // The single date of a one-time class is stored as the end date;
                        // setLessonDetails reads it back from getEndDate into the same field.
                        lessonInfo.setEndDate(startDateOneEdt.getText().toString());
                        lessonInfo.setStartTime(startTimeOneInt);
                        lessonInfo.setEndTime(endTimeOneInt);
                        lessonInfo.setAgeRange(new LessonInfo.AgeRange(ageSeekBar.getSelectedMinValue(), ageSeekBar.getSelectedMaxValue()));

                        if (lessonId != null && lessonId.length() != 0) {
                            lessonInfo.setClassId(lessonId);
                            // The one-time branch passes true to setWeekSchedule before updating
                            // or creating; the multiple-days branch passes false.
                            presenter.setWeekSchedule(lessonInfo, true);
                            presenter.updateLesson(lessonInfo, filePath, false);
                        } else if (checkPhotoValidation()) {
                            presenter.setWeekSchedule(lessonInfo, true);
                            presenter.createLesson(lessonInfo, filePath, false);
                        }
                    }
                    break;
                    case 1: {
                        LessonInfo lessonInfo = new LessonInfo();
                        lessonInfo.setName(classNameEt.getText().toString());
                        lessonInfo.setAbout(classDescriptionEt.getText().toString());
                        lessonInfo.setAddress(classAddressEt.getText().toString());
                        lessonInfo.setLatitude(latitude);
                        lessonInfo.setNumberOfSeats(Integer.parseInt(seatsCountEt.getText().toString()));
                        lessonInfo.setLongitude(longitude);
                        lessonInfo.setFrequency(1);
                        lessonInfo.setStartDate(startDateMultipleEdt.getText().toString());
                        lessonInfo.setStartTime(startTimeMultipleInt);
                        lessonInfo.setEndDate(endDateMultipleEdt.getText().toString());
                        lessonInfo.setEndTime(endTimeMultipleInt);
                        lessonInfo.setAgeRange(new LessonInfo.AgeRange(ageSeekBar.getSelectedMinValue(), ageSeekBar.getSelectedMaxValue()));

                        if (lessonId != null && lessonId.length() != 0) {
                            lessonInfo.setClassId(lessonId);
                            // Same order as the one-time branch: setWeekSchedule first, then
                            // update or create, with false marking multiple days.
                            presenter.setWeekSchedule(lessonInfo, false);
                            presenter.updateLesson(lessonInfo, filePath, false);
                        } else if (checkPhotoValidation()) {
                            presenter.setWeekSchedule(lessonInfo, false);
                            presenter.createLesson(lessonInfo, filePath, false);
                        }
                    }
                    break;
                    case 2: {
                        LessonInfo lessonInfo = new LessonInfo();
                        lessonInfo.setName(classNameEt.getText().toString());
                        lessonInfo.setAbout(classDescriptionEt.getText().toString());
                        lessonInfo.setAddress(classAddressEt.getText().toString());
                        lessonInfo.setLatitude(latitude);
                        lessonInfo.setNumberOfSeats(Integer.parseInt(seatsCountEt.getText().toString()));
                        lessonInfo.setLongitude(longitude);
                        lessonInfo.setFrequency(2);
                        // Repeating classes carry only dates here, with no times, and they make no
                        // setWeekSchedule call. The last argument to create or update is true only
                        // in this branch.
                        lessonInfo.setStartDate(startDate.getText().toString());
                        lessonInfo.setEndDate(endDate.getText().toString());
                        lessonInfo.setAgeRange(new LessonInfo.AgeRange(ageSeekBar.getSelectedMinValue(), ageSeekBar.getSelectedMaxValue()));

                        if (lessonId != null && lessonId.length() != 0) {
                            lessonInfo.setClassId(lessonId);
                            presenter.updateLesson(lessonInfo, filePath, true);
                        } else if (checkPhotoValidation()) {
                            presenter.createLesson(lessonInfo, filePath, true);
                        }
                    }
                    break;


                }

            }

        });

        backArrowIv.setOnClickListener(view -> {
            finish();
        });

        // Without the read permission the tap only asks for it, and onRequestPermissionsResult
        // opens the gallery once it is granted. Otherwise the gallery opens at once and
        // onActivityResult takes the picked image.
        addPhotoNewClass.setOnClickListener(view -> {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        READ_EXTERNAL_STORAGE_PERMISSION);
            } else {

                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, CODE_IMAGE_REQUEST);
            }
        });

        // These four fields are checked when they lose focus and, from then on, as their text
        // changes.
        addFocusChangeListener(classDescriptionEt);
        addFocusChangeListener(classAddressEt);
        addFocusChangeListener(classNameEt);
        addFocusChangeListener(seatsCountEt);

        // After a delay the scroll view moves so the area below the seats field is visible.
        // Returning false leaves the touch to the field itself, so it still takes focus.
        seatsCountEt.setOnTouchListener((view, motionEvent) -> {
            if (view.getId() == R.id.seats_number_edit_text) {
                new Handler().postDelayed(() -> nestedScrollContainer.scrollTo(0, seatsCountEt.getBottom() + 300), 300);
            }
            return false;
        });

        // Shows only the container for the chosen frequency: 0 one-time, 1 multiple days, 2
        // repeating. Submit and checkAllValidations read the same position.
        frequencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0: {
                        repeatingContainer.setVisibility(View.GONE);
                        oneTimeContainer.setVisibility(View.VISIBLE);
                        multipleEventContainer.setVisibility(View.GONE);
                        break;
                    }
                    case 1: {
                        repeatingContainer.setVisibility(View.GONE);
                        oneTimeContainer.setVisibility(View.GONE);
                        multipleEventContainer.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 2: {
                        repeatingContainer.setVisibility(View.VISIBLE);
                        oneTimeContainer.setVisibility(View.GONE);
                        multipleEventContainer.setVisibility(View.GONE);
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        startDate.setOnClickListener(view -> {
            startDatePickerDialog((datePicker, year, month, dayOfMonth) -> {
                // The picker's month is zero-based, hence the +1. Parts are not zero-padded, so
                // single-digit months and days show one digit.
                startDate.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            });
        });
        endDate.setOnClickListener(view -> {
            startDatePickerDialog((datePicker, year, month, dayOfMonth) -> {
                endDate.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            });
        });

        startDateMultipleEdt.setOnClickListener(view -> {
            startDatePickerDialog((datePicker, year, month, dayOfMonth) -> {
                startDateMultipleEdt.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            });
        });
        endDateMultipleEdt.setOnClickListener(view -> {
            startDatePickerDialog((datePicker, year, month, dayOfMonth) -> {
                endDateMultipleEdt.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            });
        });
        // Each time picker stores the 12-hour text for display and the minutes since midnight for
        // submit; the text is never parsed back.
        startTimeMultipleEdt.setOnClickListener(view -> {
            startTimePickDialog("Start time", (timePicker, hour, minute) -> {
                startTimeMultipleEdt.setText(TimeUtils.convertTo12Format(hour, minute));
                startTimeMultipleInt = hour * 60 + minute;
            });
        });

        endTimeMultipleEdt.setOnClickListener(view -> {
            startTimePickDialog("End time", (timePicker, hour, minute) -> {
                endTimeMultipleEdt.setText(TimeUtils.convertTo12Format(hour, minute));
                endTimeMultipleInt = hour * 60 + minute;
            });
        });

        startDateOneEdt.setOnClickListener((view) -> {
            startDatePickerDialog((datePicker, year, month, dayOfMonth) -> {
                startDateOneEdt.setText(year + "-" + (month + 1) + "-" + dayOfMonth);

            });
        });

        startTimeOneEdt.setOnClickListener(view -> {
            startTimePickDialog("Start time", (timePicker, hour, minute) -> {
                startTimeOneEdt.setText(TimeUtils.convertTo12Format(hour, minute));
                startTimeOneInt = hour * 60 + minute;
            });
        });

        endTimeOneEdt.setOnClickListener(view -> {
            startTimePickDialog("End time", (timePicker, hour, minute) -> {
                endTimeOneEdt.setText(TimeUtils.convertTo12Format(hour, minute));
                endTimeOneInt = hour * 60 + minute;
            });

        });
    }

    /**
     * Lets the presenter close the screen.
     */
    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Fills the form in edit mode. Coordinates are copied only when both are present, so a lesson
     * without them keeps latitude 0 and fails address validation until a place is picked. The age
     * range must be non-null. The one-time case reads times from the first schedule entry's first
     * range. The multiple-days case takes its start from entry 0 and its end from entry 1, so it
     * needs at least two entries.
     */
    @Override
    public void setLessonDetails(LessonInfo lessonInfo) {

        classNameEt.setText(lessonInfo.getName());
        classAddressEt.setText(lessonInfo.getAddress());
        if (lessonInfo.getLatitude() != null && lessonInfo.getLongitude() != null) {
            latitude = lessonInfo.getLatitude();
            longitude = lessonInfo.getLongitude();
        }
        classDescriptionEt.setText(lessonInfo.getAbout());
        seatsCountEt.setText(String.valueOf(lessonInfo.getNumberOfSeats()));
        if (lessonInfo.getImage() != null && lessonInfo.getImage().getPreview() != null) {
            Glide.with(this).load(lessonInfo.getImage().getPreview().getPath()).into(addPhotoNewClass);
        }
        ageSeekBar.setSelectedMinValue(lessonInfo.getAgeRange().getLowerRange());
        ageSeekBar.setSelectedMaxValue(lessonInfo.getAgeRange().getUpperRange());
        switch (lessonInfo.getFrequency()) {
            case 0: {
                frequencySpinner.setSelection(0);
                startDateOneEdt.setText(DateUtil.getDateForClass(lessonInfo.getEndDate()));
                // Stored minutes are turned into display text, and the Int fields keep the raw
                // minutes, so an edit with unchanged times resubmits them.
                startTimeOneEdt.setText(TimeUtils.convertTimeFromInt(lessonInfo.getWeekSchedule().get(0).getValue().get(0).getStartTime()));
                startTimeOneInt = lessonInfo.getWeekSchedule().get(0).getValue().get(0).getStartTime();
                endTimeOneEdt.setText(TimeUtils.convertTimeFromInt(lessonInfo.getWeekSchedule().get(0).getValue().get(0).getEndTime()));
                endTimeOneInt = lessonInfo.getWeekSchedule().get(0).getValue().get(0).getEndTime();
            }
            break;
            case 1: {
                frequencySpinner.setSelection(1);
                startDateMultipleEdt.setText(DateUtil.getDateForClass(lessonInfo.getStartDate()));
                endDateMultipleEdt.setText(DateUtil.getDateForClass(lessonInfo.getEndDate()));
                startTimeMultipleInt = lessonInfo.getWeekSchedule().get(0).getValue().get(0).getStartTime();
                endTimeMultipleInt = lessonInfo.getWeekSchedule().get(1).getValue().get(0).getEndTime();
                startTimeMultipleEdt.setText(TimeUtils.convertTimeFromInt(lessonInfo.getWeekSchedule().get(0).getValue().get(0).getStartTime()));
                endTimeMultipleEdt.setText(TimeUtils.convertTimeFromInt(lessonInfo.getWeekSchedule().get(1).getValue().get(0).getEndTime()));
            }
            break;
            case 2: {
                frequencySpinner.setSelection(2);
                startDate.setText(DateUtil.getDateForClass(lessonInfo.getStartDate()));
                endDate.setText(DateUtil.getDateForClass(lessonInfo.getEndDate()));
                // A repeating lesson hands its whole week schedule to the presenter instead of
                // filling single time fields.
                presenter.setRepeating(lessonInfo.getWeekSchedule());
            }
        }
    }

    /**
     * Checks one field by its id and shows or clears its red icon. The name needs any text, the
     * description more than three characters, the seats any text, and the address a chosen place
     * rather than typed text. Any other field passes.
     */
    private boolean checkValidation(EditText editText) {
        String data = editText.getText().toString();

        switch (editText.getId()) {
            case R.id.class_name_edit_text:
                if (data.length() > 0) {
                    ValidationUtil.deleteRedIcon(editText);
                    return true;
                } else {
                    ValidationUtil.addRedIcon(editText);
                    return false;
                }

            case R.id.class_description_edit_text:

                if (data.length() > 3) {
                    ValidationUtil.deleteRedIcon(editText);
                    return true;
                } else {
                    ValidationUtil.addRedIcon(editText);
                    return false;
                }

            case R.id.address_edit_text:

                // The text itself is ignored: typing an address without picking a suggestion
                // leaves latitude unchanged.
                if (latitude != 0) {
                    ValidationUtil.deleteRedIcon(editText);
                    return true;
                } else {
                    ValidationUtil.addRedIcon(editText);
                    return false;
                }
            case R.id.seats_number_edit_text:

                if (data.length() > 0) {
                    ValidationUtil.deleteRedIcon(editText);
                    return true;
                } else {
                    ValidationUtil.addRedIcon(editText);
                    return false;
                }
        }
        return true;
    }

    /**
     * The single & evaluates every check, so all invalid fields get their icons at once instead of
     * stopping at the first. In the repeating case, && runs checkDate and its message only when
     * the four field checks pass. The one-time and multiple-days checks always run and may show
     * their message next to the icons.
     */
    private boolean checkAllValidations() {

        switch (frequencySpinner.getSelectedItemPosition()) {

            case 0:
                return checkValidation(classNameEt) & checkValidation(classAddressEt)
                        & checkValidation(classDescriptionEt) & checkValidation(seatsCountEt) & checkOneTimeEventValidation();

            case 1:
                return checkValidation(classNameEt) & checkValidation(classAddressEt)
                        & checkValidation(classDescriptionEt) & checkValidation(seatsCountEt) & checkMultipleDaysEventValidation();

            case 2:
                return checkValidation(classNameEt) & checkValidation(classAddressEt)
                        & checkValidation(classDescriptionEt) & checkValidation(seatsCountEt) && checkDate();
            default:
                return checkValidation(classNameEt) & checkValidation(classAddressEt)
                        & checkValidation(classDescriptionEt) & checkValidation(seatsCountEt);

        }

    }

    /**
     * Only both dates are required here; per-day times are not checked.
     */
    private boolean checkDate() {
        if (startDate.getText().toString().length() != 0 && endDate.getText().toString().length() != 0) {
            return true;
        } else {
            showError("Please, select date and time");
        }
        return false;
    }

    /**
     * Needs the one-time date plus both picked times; -1 marks a time that was never picked.
     */
    private boolean checkOneTimeEventValidation() {
        if (startDateOneEdt.getText().toString().length() != 0 && startTimeOneInt != -1 && endTimeOneInt != -1) {
            return true;
        } else {
            showError("Please, select date and time");
        }
        return false;

    }

    /**
     * Needs both dates and both picked times of the multiple-days form.
     */
    private boolean checkMultipleDaysEventValidation() {
        if (startDateMultipleEdt.getText().toString().length() != 0 && endDateMultipleEdt.getText().toString().length() != 0
                && startTimeMultipleInt != -1 && endTimeMultipleInt != -1) {
            return true;
        } else {
            showError("Please, select date and time");
        }
        return false;
    }

    /**
     * Called only for new classes, right before creating.
     */
    private boolean checkPhotoValidation() {
        if (filePath == null || filePath.length() == 0) {
            showError("Please add photo");
            return false;
        } else
            return true;
    }


    /**
     * The watcher is added only after the first loss of focus, so a field is not marked while it
     * is first being typed into.
     */
    private void addFocusChangeListener(EditText editText) {
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                checkValidation(editText);
                addTextWatcher(editText);
            }
        });

    }

    private void addTextWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                checkValidation(editText);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Supplies the presenter used throughout the screen.
     */
    @Override
    protected CreateClassPresenter buildPresenter() {
        return new CreateClassPresenterImpl();
    }

    @Override
    public void showDays(List<FilteredItem> days) {
        // Day taps go to the presenter by position; updateDayItem redraws one day.
        daysAdapter = new DaysAdapter(this, days, pos -> {
            presenter.onDayClick(pos);
        });
        daysRv.setAdapter(daysAdapter);
    }

    @Override
    public void showDayTimeRanges(List<DayTimeRange> days) {
        // Picked times go to the presenter as raw hour and minute together with the row position;
        // updateTimeRangeAdapter redraws all rows.
        timeRangeAdapter = new TimeRangeAdapter(this, days, new TimeRangeAdapter.OnTimeRangeClickListener() {
            @Override
            public void onStartTimeClick(int pos) {
                startTimePickDialog("StartTime", (timePicker, hour, minute) -> presenter.onStartTimePicked(pos, hour, minute));
            }

            @Override
            public void onEndTimeClick(int pos) {
                startTimePickDialog("EndTime", (timePicker, hour, minute) -> presenter.onEndTimePicked(pos, hour, minute));
            }
        });
        timeRangeRv.setAdapter(timeRangeAdapter);
    }

    /**
     * Null until showDayTimeRanges has run; a refresh before that is skipped.
     */
    @Override
    public void updateTimeRangeAdapter() {
        if (timeRangeAdapter != null) {
            timeRangeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateDayItem(int pos) {
        daysAdapter.notifyItemChanged(pos);
    }

    /**
     * Opens a 12-hour time picker preset to the current time. The listener still receives the hour
     * as 0..23 plus the minute.
     */
    private void startTimePickDialog(String title, TimePickerDialog.OnTimeSetListener onTimeSetListener) {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this,
                onTimeSetListener, hour, minute, false);
        mTimePicker.setTitle(title);
        mTimePicker.show();
    }

    /**
     * Preset to today, with the current moment as the minimum, so past days cannot be chosen.
     */
    private void startDatePickerDialog(DatePickerDialog.OnDateSetListener onDateSetListener) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(CreateClassActivity.this, onDateSetListener, year, month, day);
        datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
        datePickerDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and results without data are ignored and leave the previous photo in
        // place.
        if (resultCode == RESULT_OK && data != null) {

            switch (requestCode) {
                case CODE_IMAGE_REQUEST:
                    Uri contentUri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // A missing content URI or resolver returns before any view changes.
                    if (contentUri == null || getContentResolver() == null) {
                        return;
                    }
                    Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);

                    if (cursor == null) {
                        return;
                    }
                    // moveToFirst is false on an empty result, and then no path is read.
                    boolean found = cursor.moveToFirst();
                    addImageLayout.setAlpha(0.5f);
                    addTitleImage.setVisibility(View.GONE);
                    addImageLayout.setVisibility(View.GONE);
                    // The DATA column gives a file path that both the image upload and Glide read;
                    // it is kept only if its extension is accepted. No row, or no file behind the
                    // image (a cloud one), gives no path. The photo views are hidden before the
                    // path is checked, even if it is then rejected.
                    String path = found ? cursor.getString(cursor.getColumnIndex(proj[0])) : null;

                    // The part after the last dot; a path with no dot yields the whole path, and no
                    // path an empty text, which fail the format check.
                    String extension = path == null ? "" : path.substring(path.lastIndexOf(".") + 1);
                    Log.i(TAG, "picture path =" + path);
                    if (extension.equals("img") || extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png")) {
                        filePath = path;
                        Glide.with(this).load(this.filePath).apply(new RequestOptions().centerCrop()).into(addPhotoNewClass);

                    } else {
                        Toast.makeText(this, "Unreadable image format", Toast.LENGTH_SHORT).show();
                    }
                    // Closed once the path has been read, whether or not it was accepted.
                    cursor.close();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the request made by the photo tap reopens the gallery; the startup request's code
        // falls through here.
        if (requestCode == READ_EXTERNAL_STORAGE_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, CODE_IMAGE_REQUEST);
        }
    }

    /**
     * The adapter receives the client only once it has connected.
     */
    @Override
    public void onConnected(Bundle bundle) {
        mPlaceArrayAdapter.setGoogleApiClient(mGoogleApiClient);
        Log.i(TAG, "Google Places API connected.");

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        // The error code is both logged and shown to the user.
        Log.e(TAG, "Google Places API connection failed with error code: "
                + connectionResult.getErrorCode());

        Toast.makeText(this,
                "Google Places API connection failed with error code:" +
                        connectionResult.getErrorCode(),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // The adapter stays without a client until onConnected runs again.
        mPlaceArrayAdapter.setGoogleApiClient(null);
        Log.e(TAG, "Google Places API connection suspended.");
    }

    /**
     * Looks up the tapped suggestion's place id and asks the Geo Data API for its details. The
     * result arrives later in mUpdatePlaceDetailsCallback, so the coordinates are not yet set when
     * this returns.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            final PlaceArrayAdapter.PlaceAutocomplete item = mPlaceArrayAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);
            Log.i(TAG, "Selected: " + item.description);
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
            Log.i(TAG, "Fetching details for ID: " + item.placeId);
        }
    };

    /**
     * On success, takes the first place in the buffer, stores its coordinates for address
     * validation and submit, and replaces the typed text with the place's address. A failed query
     * logs the error, releases the buffer and keeps the previous coordinates.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = places -> {
            if (!places.getStatus().isSuccess()) {
                Log.e(TAG, "Place query did not complete. Error: " +
                        places.getStatus().toString());
                places.release();
                return;
            }

            final Place place = places.get(0);

            latitude = place.getLatLng().latitude;
            longitude = place.getLatLng().longitude;

            // Html.fromHtml turns any markup in the address into styled text before it replaces
            // the typed text.
            classAddressEt.setText(Html.fromHtml(place.getAddress() + ""));

            classAddressEt.dismissDropDown();
            // The place is read; the buffer holding it is freed.
            places.release();

        };
}
