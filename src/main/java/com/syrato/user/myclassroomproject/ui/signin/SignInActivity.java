/*
 * Sign-in screen offering email and password, Facebook and Google; each button passes its
 * credentials or token to the presenter built in buildPresenter. The presenter reaches back
 * through two calls: one starts SignalRService, and the other opens the main screen and closes
 * this one.
 */
package com.syrato.user.myclassroomproject.ui.signin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.presenter.signin.SignInPresenter;
import com.syrato.user.myclassroomproject.presenter.signin.SignInPresenterImpl;
import com.syrato.user.myclassroomproject.ui.base.BaseActivity;
import com.syrato.user.myclassroomproject.ui.forgot_password.ForgotPasswordActivity;
import com.syrato.user.myclassroomproject.ui.main.MainActivity;
import com.syrato.user.myclassroomproject.util.SignalRService;

import social.SocialSignIn;

public class SignInActivity extends BaseActivity<SignInPresenter, SignInView> implements SignInView {

    private EditText emailEt, passwordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        emailEt = findViewById(R.id.email_edit_text);
        passwordEt = findViewById(R.id.password_edit_text);
        // A password login has no refresh token to send.
        findViewById(R.id.sign_in_button).setOnClickListener(v ->
                presenter.signIn(emailEt.getText().toString().trim(), passwordEt.getText().toString(), null));
        // The Facebook token is fetched when the button is clicked, by SocialSignIn from this
        // activity; the Google auth code below is fetched the same way.
        findViewById(R.id.facebook_button).setOnClickListener(v ->
                presenter.signInFacebook(SocialSignIn.getFacebookToken(this)));
        findViewById(R.id.google_button).setOnClickListener(v ->
                presenter.signInGoogle(SocialSignIn.getGoogleAuthCode(this)));
        // The forgot-password screen opens on top of this one, so back returns here.
        findViewById(R.id.forgot_password_text).setOnClickListener(v ->
                startActivity(new Intent(this, ForgotPasswordActivity.class)));
    }

    @Override
    protected SignInPresenter buildPresenter() {
        return new SignInPresenterImpl();
    }

    @Override
    public void registerToPushNotification() {
        // Started rather than bound, so the service is not tied to this activity, which finishes
        // right after sign-in.
        startService(new Intent(this, SignalRService.class));
    }

    @Override
    public void showMainScreen() {
        // NEW_TASK together with CLEAR_TASK empties the task before MainActivity starts, so back
        // from the main screen cannot return to sign-in.
        startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
