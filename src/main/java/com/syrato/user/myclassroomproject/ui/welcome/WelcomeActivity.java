/*
 * Shows a zip-code entry screen: the confirm button passes the typed text to the presenter, and
 * the activity either opens the map welcome screen or shows an error as a short toast. The scroll
 * container stays locked, and code scrolls it so the entry field comes into view a moment after
 * the field is touched or its pre-IME key listener fires.
 */
package com.syrato.user.myclassroomproject.ui.welcome;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.presenter.welcome.WelcomePresenter;
import com.syrato.user.myclassroomproject.presenter.welcome.WelcomePresenterImpl;
import com.syrato.user.myclassroomproject.ui.base.BaseActivity;
import com.syrato.user.myclassroomproject.ui.custom.LockableScrollView;
import com.syrato.user.myclassroomproject.ui.custom.LoseFocusEditText;

public class WelcomeActivity extends BaseActivity<WelcomePresenter, WelcomeView> implements WelcomeView {

    private Button confirmZipCodeButton;
    private LoseFocusEditText enterZipCodeET;
    private LockableScrollView scrollViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, or its lookups return null; initUI must run before
        // the click and state setup, which use the fields it fills.
        setContentView(R.layout.activity_welcome);
        hideSystemBar();
        initUI();
        initClicks();
        initViewsStates();
    }

    @Override
    protected WelcomePresenter buildPresenter() {
        return new WelcomePresenterImpl();
    }

    private void hideSystemBar() {
        // FLAG_LAYOUT_NO_LIMITS lets the window draw past the screen edges and under the system
        // bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViewsStates() {
        scrollViewContainer.setScrollingEnabled(false);
        enterZipCodeET.setOnKeyPreImeListener(() -> {

            // This runs 200 ms later, after the current event is handled; scrollTo sets the
            // vertical scroll offset to the field's bottom edge in the container's coordinates.
            new Handler().postDelayed(() -> scrollViewContainer.scrollTo(0,enterZipCodeET.getBottom()) , 200);

            scrollViewContainer.setScrollingEnabled(false);
        });

        enterZipCodeET.setOnTouchListener((v, event) -> {
            // Scrolling is switched on and then off again within this same call, so the container
            // ends up locked.
            scrollViewContainer.setScrollingEnabled(true);
            if(v.getId() == R.id.enter_zip_code) {
                new Handler().postDelayed(() -> scrollViewContainer.scrollTo(0,enterZipCodeET.getBottom()) , 200);
                scrollViewContainer.setScrollingEnabled(false);
            }

            // Returning false leaves the touch unconsumed, so the edit text still handles it.
            return false;
        });
    }

    private void initUI() {
        confirmZipCodeButton = findViewById(R.id.confirm_zip_code);
        enterZipCodeET = findViewById(R.id.enter_zip_code);
        scrollViewContainer = findViewById(R.id.scrollView);
    }

    private void initClicks() {
        confirmZipCodeButton.setOnClickListener(v -> presenter.validateZipCode(enterZipCodeET.getText().toString()));
    }

    @Override
    public void showMapWelcomeActivity() {
        WelcomeMapActivity.start(this);
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
