/*
 * Drives the edit-profile screen: name, about text, address with place autocomplete, gender,
 * privacy, photo, video and three selectable category lists. onCreate finds the views, attaches
 * listeners and builds a Places client, then asks the presenter to load the languages, educations,
 * specialities and saved settings, which come back through the EditProfileView methods. The
 * latitude, longitude and filePath fields are shared state: setSettings and the Places callback
 * fill the coordinates, the image picker fills filePath, and the complete button copies them into
 * the Profile passed to presenter.updateProfile. Storage-permission requests set isVideoPermission
 * so that the grant opens the right picker, and upload progress arrives through onProgressUpdate
 * and onFinish.
 */
package com.syrato.user.myclassroomproject.ui.edit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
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
import com.syrato.user.myclassroomproject.data.async.AppExecutors;
import com.syrato.user.myclassroomproject.data.model.FilteredItem;
import com.syrato.user.myclassroomproject.data.model.profile.Profile;
import com.syrato.user.myclassroomproject.presenter.edit.EditProfilePresenter;
import com.syrato.user.myclassroomproject.presenter.edit.EditProfilePresenterImpl;
import com.syrato.user.myclassroomproject.ui.adapter.PlaceArrayAdapter;
import com.syrato.user.myclassroomproject.ui.adapter.filter.FilterCategoryAdapter;
import com.syrato.user.myclassroomproject.ui.base.BaseActivity;
import com.syrato.user.myclassroomproject.util.NetworkUtil;
import com.syrato.user.myclassroomproject.util.PathUtil;
import com.syrato.user.myclassroomproject.util.ValidationUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Also acts as the GoogleApiClient's connection callbacks and failure listener, both registered in
 * initGoogleAPI.
 */
public class EditProfileActivity extends BaseActivity<EditProfilePresenter, EditProfileView> implements EditProfileView, GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks  {

    private static final String TAG = "EditProfileActivity";

    /**
     * The box handed to PlaceArrayAdapter in initListeners, given as southwest corner first and
     * northeast second, the order LatLngBounds requires.
     */
    private static final LatLngBounds BOUNDS_MOUNTAIN_VIEW = new LatLngBounds(
            new LatLng(37.398160, -122.180831), new LatLng(37.430610, -121.972090));


    /**
     * Passed to enableAutoManage as the id of this activity's auto-managed client.
     */
    private static final int GOOGLE_API_CLIENT_ID = 0;
    /**
     * Request code matched in onRequestPermissionsResult; the image and video taps both use it.
     */
    private static final int READ_EXTERNAL_STORAGE_PERMISSION = 111;
    /**
     * Request codes matched in onActivityResult to tell an image pick from a video pick.
     */
    private static final int CODE_IMAGE_REQUEST = 101;
    private static final int CODE_VIDEO_REQUEST = 1024;

    private GoogleApiClient mGoogleApiClient;
    private AutoCompleteTextView addressEt;
    private EditText fullNameEt;
    private EditText aboutEt;
    private SwitchCompat privateSwitch;
    private ImageView profilePhotoIv;
    private ImageView videoPreviewIv;
    private RelativeLayout addImageLayout;
    private RelativeLayout addVideoLayout;
    private RecyclerView languagesRv;
    private RecyclerView educationsRv;
    private RecyclerView specialitiesRv;
    private RelativeLayout languagesClickHolder;
    private RelativeLayout specialitiesClickHolder;
    private RelativeLayout educationsClickHolder;
    private ImageView languagesArrowIv;
    private ImageView educationsArrowIv;
    private ImageView specialitiesArrowIv;
    private Button completeBn;
    private RadioButton femaleRb;
    private TextView addImageTv;
    private TextView addVideoTv;
    private ProgressBar progressBar;
    private TextView progressTv;

    private FilterCategoryAdapter languagesAdapter;
    private FilterCategoryAdapter educationsAdapter;
    private FilterCategoryAdapter specialitiesAdapter;

    /**
     * Created in initListeners, given the client in onConnected and cleared with null in
     * onConnectionSuspended.
     */
    private PlaceArrayAdapter mPlaceArrayAdapter;

    /**
     * A true value means the list is hidden and the next tap will show it.
     */
    private boolean isLanguagesCollapsed = true;
    /**
     * The educations and specialities flags follow the same rule as the languages flag.
     */
    private boolean isEducationsCollapsed = true;
    private boolean isSpecialitiesCollapsed = true;
    /**
     * The loaded profile's location, replaced when a Places lookup succeeds.
     */
    private double latitude;
    /**
     * Both stay 0.0 when the loaded profile has no coordinates and no place is picked, and that
     * 0.0 is then sent with the profile.
     */
    private double longitude;
    /**
     * Set only by a picked image that passes the extension check; it stays null if no photo was
     * picked.
     */
    private String filePath;


    /**
     * Starts the screen with no extras; all of its data is loaded through the presenter in
     * onCreate.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, EditProfileActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        initToolbar();
        // initUI must run before initListeners, the layout managers and the expand methods,
        // because they all read the view fields it fills.
        initUI();
        initListeners();
        // Built after initListeners, so mPlaceArrayAdapter already exists when onConnected hands
        // it the client.
        initGoogleAPI();

        // Each category list is shown as a two-column grid.
        languagesRv.setLayoutManager(new GridLayoutManager(this, 2));
        specialitiesRv.setLayoutManager(new GridLayoutManager(this, 2));
        educationsRv.setLayoutManager(new GridLayoutManager(this, 2));

        // These only attach tap listeners that toggle each list; nothing is expanded here.
        expandLanguages();
        expandEducations();
        expandSpecialities();

        // Results come back through showLanguages, showEducations, showSpecialities and
        // setSettings.
        presenter.loadLanguages();
        presenter.loadEducations();
        presenter.loadSpecialities();
        presenter.loadSettings();

    }

    private void initGoogleAPI() {

        // enableAutoManage ties connect and disconnect to this activity's lifecycle and reports
        // failures that cannot be resolved to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .enableAutoManage(this, GOOGLE_API_CLIENT_ID, this)
                .addConnectionCallbacks(this)
                .build();
    }

    @Override
    protected EditProfilePresenter buildPresenter() {
        return new EditProfilePresenterImpl();
    }

    private void initUI() {
        fullNameEt = findViewById(R.id.full_name_edit_text);
        aboutEt = findViewById(R.id.about_edit_text);
        addressEt = findViewById(R.id.address_edit_text);
        privateSwitch = findViewById(R.id.privacy_switch);
        profilePhotoIv = findViewById(R.id.profile_photo_image_view);
        videoPreviewIv = findViewById(R.id.video_preview_image_view);
        addImageLayout = findViewById(R.id.add_image_button_container);
        addVideoLayout = findViewById(R.id.add_video_button_container);
        languagesRv = findViewById(R.id.languages_recycler_view);
        educationsRv = findViewById(R.id.educations_recycler_view);
        specialitiesRv = findViewById(R.id.specialities_recycler_view);
        languagesClickHolder = findViewById(R.id.languages_click_holder);
        specialitiesClickHolder = findViewById(R.id.specialities_click_holder);
        educationsClickHolder = findViewById(R.id.educations_click_holder);
        languagesArrowIv = findViewById(R.id.languages_arrow_image_view);
        educationsArrowIv = findViewById(R.id.educations_arrow_image_view);
        specialitiesArrowIv = findViewById(R.id.specialities_arrow_image_view);
        completeBn = findViewById(R.id.complete_button);
        femaleRb = findViewById(R.id.female_type_button);
        addImageTv = findViewById(R.id.tv_add_photo);
        addVideoTv = findViewById(R.id.tv_add_video);
        progressBar = findViewById(R.id.progressBar);
        progressTv = findViewById(R.id.tv_progress);
    }




    private void initListeners() {

        // The network check comes first. Only then is the full name validated, and a failed
        // validation just shows the red icon without saving.
        completeBn.setOnClickListener(v -> {

            if(NetworkUtil.isNetworkAvailable()) {

                if(checkValidation(fullNameEt)){

                    // filePath is null unless an accepted image was picked, and it is passed to
                    // the presenter as it is.
                    Profile profile = new Profile();
                    profile.setAddress(addressEt.getText().toString());
                    profile.setAbout(aboutEt.getText().toString());
                    profile.setFullName(fullNameEt.getText().toString());
                    profile.setLatitude(latitude);
                    profile.setLongitude(longitude);

                    // 1 stands for female and 0 for anything else, the same coding that
                    // setSettings reads back.
                    if(femaleRb.isChecked()){
                        profile.setGender(1);
                    }else {
                        profile.setGender(0);
                    }
                    presenter.updateProfile(profile, filePath);

                }

            }else {
                showError("Network Error");
            }

        });

        // On losing focus the name is checked once, and a watcher is added that checks it again on
        // every edit.
        fullNameEt.setOnFocusChangeListener((v, hasFocus) -> {
            if(!hasFocus){
                checkValidation(fullNameEt);
                addTextWatcher(fullNameEt);
            }
        });

        // Without storage permission the request is made and the gallery opens after the grant;
        // with it, the gallery opens straight away.
        profilePhotoIv.setOnClickListener(v -> {



            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Tells onRequestPermissionsResult to open the image picker once access is
                // granted.
                isVideoPermission = false;

                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                        READ_EXTERNAL_STORAGE_PERMISSION);

            } else {
                Intent imageIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(imageIntent, CODE_IMAGE_REQUEST);
            }



        });

        videoPreviewIv.setOnClickListener(v -> {

            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Tells the grant which picker to open; a photo tap's request clears it.
                isVideoPermission = true;

                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                        READ_EXTERNAL_STORAGE_PERMISSION);

            } else {
                // Any app that returns video content can answer through the chooser; the result
                // comes back to onActivityResult under CODE_VIDEO_REQUEST.
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Video"),CODE_VIDEO_REQUEST);
            }


        });

        // Only tells the presenter to toggle privacy; the switch's checked state is not passed
        // along.
        privateSwitch.setOnClickListener(v -> presenter.changePrivatize());



        // Suggestions start only once three characters have been typed.
        addressEt.setThreshold(3);
        addressEt.setOnItemClickListener(mAutocompleteClickListener);
        // The client argument starts as null; onConnected supplies the real client later.
        mPlaceArrayAdapter = new PlaceArrayAdapter(this, android.R.layout.simple_list_item_1, BOUNDS_MOUNTAIN_VIEW, null);
        addressEt.setAdapter(mPlaceArrayAdapter);

    }

    /**
     * onTextChanged re-runs checkValidation, so the red icon follows the text as it is typed.
     */
    private void addTextWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkValidation(editText);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void initToolbar() {

        View actionBar = findViewById(R.id.toolbar);
        ImageView back = actionBar.findViewById(R.id.back_arrow_image_view);
        // The toolbar's back arrow closes the screen without saving.
        back.setOnClickListener((View view) -> finish());
    }

    @Override
    public void showLanguages(List<FilteredItem> languages) {

        // A new adapter replaces any earlier one. A tap sends its position to the presenter, which
        // answers with updateLanguageItem to redraw that row.
        languagesAdapter = new FilterCategoryAdapter(this, languages, position -> {
            presenter.onLanguageItemClick(position);
        });

        languagesRv.setAdapter(languagesAdapter);
    }

    @Override
    public void showEducations(List<FilteredItem> educations) {

        // Works like showLanguages; taps go to onEducationItemClick and are answered by
        // updateEducationItem.
        educationsAdapter = new FilterCategoryAdapter(this, educations, position -> {
            presenter.onEducationItemClick(position);
        });

        educationsRv.setAdapter(educationsAdapter);
    }

    @Override
    public void showSpecialities(List<FilteredItem> specialities) {

        // Works like showLanguages; taps go to onSpecialityItemClick and are answered by
        // updateSpecialityItem.
        specialitiesAdapter = new FilterCategoryAdapter(this, specialities, position -> {
            presenter.onSpecialityItemClick(position);
        });

        specialitiesRv.setAdapter(specialitiesAdapter);
    }

    @Override
    public void setSettings(Profile profile) {

        fullNameEt.setText(profile.getFullName());
        aboutEt.setText(profile.getAbout());
        addressEt.setText(profile.getAddress());
        privateSwitch.setChecked(profile.getPrivatize());
        // Coordinates are copied only when both are present; otherwise the fields keep their
        // current values.
        if (profile.getLatitude() != null && profile.getLongitude() != null) {
            latitude = profile.getLatitude();
            longitude = profile.getLongitude();
        }

        // Only 1 checks the female button; any other value leaves the radio buttons as the layout
        // set them.
        if(profile.getGender() == 1){
            femaleRb.setChecked(true);
        }


        // Shows the stored preview image and hides the add-photo prompt with INVISIBLE, which
        // keeps its space. filePath is not set here, so a save sends null unless a new image is
        // picked.
        if (profile.getPhoto() != null && profile.getPhoto().getPreview() != null) {
            Glide.with(this)
                    .load(profile.getPhoto().getPreview().getPath())
                    .into(profilePhotoIv);

            addImageTv.setVisibility(View.INVISIBLE);
            addImageLayout.setVisibility(View.INVISIBLE);

        }

        // The frame is read from the video URL on a background thread, and the bitmap is posted
        // back with runOnUiThread because views may only be touched on the UI thread.
        if(profile.getVideo() != null){

            addVideoTv.setVisibility(View.GONE);
            addVideoLayout.setVisibility(View.GONE);

            final AppExecutors appExecutors = new AppExecutors();
            appExecutors.backgroundThread().execute(() -> {
                Bitmap bitmap = null;
                try {
                    bitmap = retrieveVideoFrameFromVideo(profile.getVideo().getVideoUrl());
                    final Bitmap finalBitmap = bitmap;
                    EditProfileActivity.this.runOnUiThread(() -> Glide.with(getApplicationContext())
                            .load(finalBitmap)
                            .into(videoPreviewIv));

                } catch (Throwable throwable) {
                    // A failure is only printed, and the preview stays empty.
                    throwable.printStackTrace();
                }
            });

        }

    }

    /**
     * Opens the path as a URI with an empty header map and takes a frame with getFrameAtTime(),
     * which can return null. Any exception is rethrown as a Throwable whose message carries the
     * original one, and the retriever is released in finally on success and failure alike.
     */
    public static Bitmap retrieveVideoFrameFromVideo(String videoPath)
            throws Throwable
    {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;

        try
        {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            bitmap = mediaMetadataRetriever.getFrameAtTime();

        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new Throwable("Exception in retrieveVideoFrameFromVideo(String videoPath)" + e.getMessage());
        }
        finally
        {

            if (mediaMetadataRetriever != null)
            {
                mediaMetadataRetriever.release();

            }
        }
        return bitmap;
    }

    @Override
    public void updateLanguageItem(int position) {
        // languagesAdapter must already exist, so this must only be called after showLanguages.
        // The position is the one the adapter's click reported.
        languagesAdapter.notifyItemChanged(position);
    }

    @Override
    public void updateEducationItem(int position) {
        educationsAdapter.notifyItemChanged(position);
    }

    @Override
    public void updateSpecialityItem(int position) {
        specialitiesAdapter.notifyItemChanged(position);
    }

    /**
     * The bitmap is encoded as PNG, a lossless format that ignores the quality of 100, and Glide
     * loads the resulting bytes.
     */
    @Override
    public void showImageProfile(Bitmap bitmap) {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

        Glide.with(this)
                .asBitmap()
                .load(stream.toByteArray())
                .into(profilePhotoIv);

    }

    @Override
    public void showVideoPreview(Bitmap bitmap) {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

        Glide.with(this)
                .asBitmap()
                .load(stream.toByteArray())
                .into(videoPreviewIv);

        // Hides the add-video prompt with GONE, the same way setSettings does for a stored video.
        addVideoLayout.setVisibility(View.GONE);
        addVideoTv.setVisibility(View.GONE);

    }

    @Override
    public void hideProgress() {
        // Hides the same progress views as the end of an upload and re-enables taps on the video
        // preview.
        onFinish();
    }


    /**
     * The flag is checked and then flipped on each tap: collapsed shows the grid with an up arrow,
     * and expanded hides it with GONE and a down arrow.
     */
    private void expandLanguages(){

        languagesClickHolder.setOnClickListener(v -> {
            if(isLanguagesCollapsed){
                languagesArrowIv.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                languagesRv.setVisibility(View.VISIBLE);
                isLanguagesCollapsed = false;
            }else {
                languagesArrowIv.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                languagesRv.setVisibility(View.GONE);
                isLanguagesCollapsed = true;
            }
        });
    }

    private void expandEducations(){

        educationsClickHolder.setOnClickListener(v -> {
            if(isEducationsCollapsed){
                educationsArrowIv.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                educationsRv.setVisibility(View.VISIBLE);
                isEducationsCollapsed = false;
            }else {
                educationsArrowIv.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                educationsRv.setVisibility(View.GONE);
                isEducationsCollapsed = true;
            }
        });
    }

    private void expandSpecialities(){

        specialitiesClickHolder.setOnClickListener(v -> {
            if(isSpecialitiesCollapsed){
                specialitiesArrowIv.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                specialitiesRv.setVisibility(View.VISIBLE);
                isSpecialitiesCollapsed = false;
            }else {
                specialitiesArrowIv.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                specialitiesRv.setVisibility(View.GONE);
                isSpecialitiesCollapsed = true;
            }
        });

    }

    /**
     * Only the full-name field has a rule, which is that the text is not empty; any other field
     * passes. For example, "" gets the red icon and returns false, while " " has length 1 and
     * passes.
     */
    private boolean checkValidation(EditText editText){
        String string = editText.getText().toString();
        switch (editText.getId()){

            case R.id.full_name_edit_text:
                if(string.length() > 0){
                    ValidationUtil.deleteRedIcon(editText);
                    return true;
                }else {
                    ValidationUtil.addRedIcon(editText);
                    return false;
                }

        }
        return true;
    }

    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The chosen suggestion's place id is looked up through GeoDataApi, and
            // mUpdatePlaceDetailsCallback handles the answer.
            PlaceArrayAdapter.PlaceAutocomplete item = mPlaceArrayAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);
            Log.i(TAG, "Selected: " + item.description);
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                    .getPlaceById(mGoogleApiClient, placeId);
            placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
            Log.i(TAG, "Fetching details for ID: " + item.placeId);
        }
    };

    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = places -> {

        // On failure the buffer is released and the address text and coordinates stay unchanged.
        if (!places.getStatus().isSuccess()) {
            Log.e(TAG, "Place query did not complete. Error: " + places.getStatus().toString());
            places.release();
            return;
        }

        // Only the first place in the buffer is used. The buffer is released once it is read.
        final Place place = places.get(0);

        latitude = place.getLatLng().latitude;
        longitude = place.getLatLng().longitude;

        // String concatenation turns the CharSequence address into the String that Html.fromHtml
        // takes. setText runs the autocomplete filter again, so the dropdown is closed afterwards.
        addressEt.setText(Html.fromHtml(place.getAddress() + ""));
        addressEt.dismissDropDown();
        places.release();
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a result with no Intent is ignored for both request codes.
        if (resultCode != RESULT_OK || data == null)
            return;
        if (requestCode == CODE_VIDEO_REQUEST) {
            Log.i(TAG, "video select");

            Uri selectedVideoUri = data.getData();

            // Used only in the log line at the end of this branch.
            String fileManagerString = selectedVideoUri.getPath();
            // If no file path can be resolved, no thumbnail is made and nothing is uploaded.
            String selectedVideoPath = PathUtil.getPathFromUri(this, selectedVideoUri);

            if (selectedVideoPath != null) {
                Log.i(TAG, "selected Video == " + selectedVideoPath);
                Bitmap bitmap = ThumbnailUtils
                        .createVideoThumbnail(selectedVideoPath,  MediaStore.Video.Thumbnails.MINI_KIND);
                // Null when no frame can be read; the video is uploaded without a preview.
                if (bitmap != null) showVideoPreview(bitmap);

                // presenter.uploadVideo takes the file, and upload progress comes back through
                // onProgressUpdate and onFinish.
                File file = new File(selectedVideoPath);
                presenter.uploadVideo(file);


            }
            Log.i(TAG, "fileManager String ==" + fileManagerString);

        }

        if (requestCode == CODE_IMAGE_REQUEST) {

            Uri uri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            if (uri != null) {
                // Reads the file path from MediaStore's DATA column. A null cursor aborts without
                // changing filePath; no row, or no file behind the image (a cloud one), gives no
                // path.
                Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                if (cursor == null) {
                    return;
                }
                boolean found = cursor.moveToFirst();
                int idx = cursor.getColumnIndex(filePathColumn[0]);
                String path = found ? cursor.getString(idx) : null;
                cursor.close();
                // Takes the text after the last dot, case-sensitive. For example, "a/b.JPG" gives
                // "JPG", which is rejected. A path with no dot gives the whole path, and no path an
                // empty text, which is rejected.
                String extension = path == null ? "" : path.substring(path.lastIndexOf(".") + 1);
                Log.i(TAG, "picture path =" + path);
                if (extension.equals("img") || extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png")) {
                    filePath = path;

                    Glide.with(this)
                            .load(filePath)
                            .into(profilePhotoIv);


                    // Unlike setSettings, this uses GONE, so the prompt gives up its space.
                    addImageTv.setVisibility(View.GONE);
                    addImageLayout.setVisibility(View.GONE);


                }else {
                    // Shown for any rejected pick, including one where no path could be read.
                    Toast.makeText(this, "Unreadable image format", Toast.LENGTH_SHORT).show();
                }

            }
        }

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

        // Hands the adapter the connected client; onConnectionSuspended takes it back by passing
        // null.
        mPlaceArrayAdapter.setGoogleApiClient(mGoogleApiClient);
        Log.i(TAG, "Google Places API connected.");

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Only logs the error, and the adapter never receives a client in this case.
        Log.e(TAG, "Google Places API connection failed with error code: "
                + connectionResult.getErrorCode());

    }

    @Override
    public void onConnectionSuspended(int i) {
        mPlaceArrayAdapter.setGoogleApiClient(null);
        Log.e(TAG, "Google Places API connection suspended.");
    }

    /**
     * Set just before each storage-permission request and read when the grant arrives.
     */
    private boolean isVideoPermission = false;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case READ_EXTERNAL_STORAGE_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // A denial or cancelled request falls through and does nothing; a grant opens
                    // the picker that isVideoPermission names.
                    if (isVideoPermission) {
                        Intent intent = new Intent();
                        intent.setType("video/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, "Select Video"), CODE_VIDEO_REQUEST);
                    } else {
                        Intent imageIntent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(imageIntent, CODE_IMAGE_REQUEST);
                    }

                }
                return;
            }
        }
    }


    @Override
    public void onProgressUpdate(int percentage) {
        // Video-preview taps are disabled while the upload runs, and onFinish enables them again.
        videoPreviewIv.setClickable(false);
        progressBar.setProgress(percentage);
        progressBar.setVisibility(View.VISIBLE);
        // Shows only the number, with no percent sign; onFinish hides it again.
        progressTv.setText(String.valueOf(percentage));
        progressTv.setVisibility(View.VISIBLE);

    }

    @Override
    public void onError() {

    }

    /**
     * Also reached through hideProgress. It re-enables video-preview taps and hides the progress
     * bar and its text.
     */
    @Override
    public void onFinish() {

        videoPreviewIv.setClickable(true);

        progressBar.setVisibility(View.GONE);
        progressTv.setVisibility(View.GONE);

    }

}
