/*
 * Shows the area summary for the zip code held by the WelcomeHelper singleton, above a styled map
 * centred on that zip, with buttons that open sign-in and sign-up. onCreate reads the stored
 * response once into a field. It then chooses between the full statistics and the first-user
 * message by the student count, and only after that requests the map, so onMapReady can rely on
 * the field. The helper must already hold a response and a zip code when this screen starts.
 */
package com.syrato.user.myclassroomproject.ui.welcome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.area.ZipCodeResponse;
import com.syrato.user.myclassroomproject.presenter.welcome.WelcomeMapPresenter;
import com.syrato.user.myclassroomproject.presenter.welcome.WelcomeMapPresenterImpl;
import com.syrato.user.myclassroomproject.ui.base.BaseActivity;
import com.syrato.user.myclassroomproject.ui.signin.SignInActivity;
import com.syrato.user.myclassroomproject.ui.signup.SignUpActivity;
import com.syrato.user.myclassroomproject.util.MapUtils;
import com.syrato.user.myclassroomproject.util.WelcomeHelper;

public class WelcomeMapActivity extends BaseActivity<WelcomeMapPresenter, WelcomeMapView> implements OnMapReadyCallback, WelcomeMapView {

    private Button signInButton, signUpButton;
    private TextView studentsTv, hostTv, communityTv, firstUserTv, areaTv;
    private ImageView imageView;
    private ZipCodeResponse zipCodeResponse;

    /**
     * Launches this screen with no extras, since its data comes from WelcomeHelper.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, WelcomeMapActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_map);
        removeStatusBar();
        initUI();
        initClicks();

        zipCodeResponse = WelcomeHelper.getInstance().getZipCodeResponse();

        // A count above zero shows the statistics, so 12 gives "- 12 Students"; zero or a negative
        // count shows only the first-user message.
        if(zipCodeResponse.getAreaStudentsInfo().getStudentsCount() > 0)
            setFullInfo();
        else
            setFirstUserInfo();

        initMap();
    }

    private void setFirstUserInfo() {
        firstUserTv.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the space of the hidden views, so the layout does not
        // shift between the two states.
        setVisibleViews(false);
    }

    @SuppressLint("DefaultLocale")
    private void setFullInfo() {
        firstUserTv.setVisibility(View.INVISIBLE);
        setVisibleViews(true);
        // %d is formatted with the device's default locale, which the annotation above accepts.
        studentsTv.setText(String.format("- %d Students", zipCodeResponse.getAreaStudentsInfo().getStudentsCount()));
        hostTv.setText(String.format("- %d Host Families", zipCodeResponse.getHostFamilies()));
        communityTv.setText(String.format("- %d Community Seats", zipCodeResponse.getCommunitySeats()));
    }

    @Override
    protected WelcomeMapPresenter buildPresenter() {
        return new WelcomeMapPresenterImpl();
    }

    private void removeStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void initUI() {
        signInButton = findViewById(R.id.confirm_sign_in);
        signUpButton = findViewById(R.id.confirm_sign_up);
        studentsTv = findViewById(R.id.count_of_students);
        hostTv = findViewById(R.id.count_of_host);
        communityTv = findViewById(R.id.count_of_community_seats);
        firstUserTv = findViewById(R.id.tv_first_user);
        imageView = findViewById(R.id.location_image);
        areaTv = findViewById(R.id.location_header_welcome);
    }

    private void initClicks() {
        signUpButton.setOnClickListener(v -> showSignUpScreen());
        signInButton.setOnClickListener(v -> showSignInScreen());
    }

    /**
     * Toggles all five statistic views together: true makes them visible and false makes them
     * invisible.
     */
    private void setVisibleViews(boolean flag) {
        if (flag) {
            studentsTv.setVisibility(View.VISIBLE);
            communityTv.setVisibility(View.VISIBLE);
            hostTv.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            areaTv.setVisibility(View.VISIBLE);
        } else {
            studentsTv.setVisibility(View.INVISIBLE);
            communityTv.setVisibility(View.INVISIBLE);
            hostTv.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.INVISIBLE);
            areaTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The cast needs a SupportMapFragment with the id map_fragment in the layout; getMapAsync
     * calls onMapReady on this activity once the map is ready.
     */
    private void initMap() {
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment)).getMapAsync(this);
    }

    @Override
    public void showSignInScreen() {
        startActivity(new Intent(this, SignInActivity.class));
    }

    @Override
    public void showSignUpScreen() {
        startActivity(new Intent(this, SignUpActivity.class));
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onMapReady(GoogleMap googleMap) {
        // If this zip cannot be geocoded, no marker, camera move or bounds are set, and only the
        // style below is applied.
        String zipCode = WelcomeHelper.getInstance().getZipCode();
        if(MapUtils.getLatLngByZip(zipCode, this) != null) {
            // The circle has a radius of 1400 metres, and the marker label uses the same student
            // count as the summary.
            MapUtils.generateCircleMarkers(zipCode, googleMap, String.format("%d Students", zipCodeResponse.getAreaStudentsInfo().getStudentsCount()), 1400, WelcomeHelper.getInstance().getZipCodeResponse(), this);
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(MapUtils.getLatLngByZip(zipCode, this)));
            // toBounds takes metres, so 0.7 puts the corners about 0.99 m from the centre; this
            // holds the camera target at the zip point while zoom stays free.
            googleMap.setLatLngBoundsForCameraTarget((MapUtils.toBounds(MapUtils.getLatLngByZip(zipCode, this), 0.7)));
            // Zoom level 12 is the farthest the user can zoom out.
            googleMap.setMinZoomPreference(12f);
        }
        // Runs whether or not geocoding succeeded, and loads the style JSON from res/raw.
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.purple_google_map));
    }
}
