/*
 * Turns the sign-up form, or a Facebook or Google tap, into a sign-up call on the presenter, then
 * reacts to the two callbacks the presenter makes. The form path builds a SignUpBody from the
 * three fields and the zip code held by WelcomeHelper. The social paths hand over whatever
 * SocialSignIn returns. Afterwards, registerToPushNotification starts SignalRService and
 * showMainScreen replaces the whole task with MainActivity.
 */
package com.syrato.user.myclassroomproject.ui.signup;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.network.body.SignUpBody;
import com.syrato.user.myclassroomproject.presenter.signup.SignUpPresenter;
import com.syrato.user.myclassroomproject.presenter.signup.SignUpPresenterImpl;
import com.syrato.user.myclassroomproject.ui.base.BaseActivity;
import com.syrato.user.myclassroomproject.ui.main.MainActivity;
import com.syrato.user.myclassroomproject.util.SignalRService;
import com.syrato.user.myclassroomproject.util.WelcomeHelper;

import social.SocialSignIn;

public class SignUpActivity extends BaseActivity<SignUpPresenter, SignUpView> implements SignUpView {

    private EditText fullNameEt, emailEt, passwordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        fullNameEt = findViewById(R.id.full_name_edit_text);
        emailEt = findViewById(R.id.email_edit_text);
        // Nothing is checked here. An empty password still goes to the server, and the tests
        // expect the server's objection as a toast. Name and email are trimmed but the password is
        // not, so its spaces are kept.
        passwordEt = findViewById(R.id.password_edit_text);
        // The account's area is the zip code checked on the welcome screen.
        findViewById(R.id.sign_up_button).setOnClickListener(v ->
                presenter.signUp(new SignUpBody(fullNameEt.getText().toString().trim(),
                        emailEt.getText().toString().trim(), passwordEt.getText().toString(),
                        WelcomeHelper.getInstance().getZipCode())));
        findViewById(R.id.facebook_button).setOnClickListener(v ->
                presenter.signUpFacebook(SocialSignIn.getFacebookToken(this)));
        findViewById(R.id.google_button).setOnClickListener(v ->
                presenter.signUpGoogle(SocialSignIn.getGoogleAuthCode(this)));
    }

    /**
     * The presenter field used by the click handlers is expected to come from this method, with a
     * new SignUpPresenterImpl for each activity.
     */
    @Override
    protected SignUpPresenter buildPresenter() {
        return new SignUpPresenterImpl();
    }

    @Override
    public void registerToPushNotification() {
        startService(new Intent(this, SignalRService.class));
    }

    @Override
    public void showMainScreen() {
        // NEW_TASK with CLEAR_TASK drops the welcome and sign-up screens from the back stack, so
        // Back from the main screen leaves the app instead of returning to the form.
        startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
