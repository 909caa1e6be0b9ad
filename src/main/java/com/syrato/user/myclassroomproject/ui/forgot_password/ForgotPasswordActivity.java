/*
 * Screen where the user types an email and asks for a password reset. The send button hands the
 * trimmed text to the presenter built in buildPresenter, and the presenter answers through
 * showAlert, whose OK button closes the screen.
 */
package com.syrato.user.myclassroomproject.ui.forgot_password;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.presenter.forgot_password.ForgotPasswordPresenter;
import com.syrato.user.myclassroomproject.presenter.forgot_password.ForgotPasswordPresenterImpl;
import com.syrato.user.myclassroomproject.ui.base.BaseActivity;

public class ForgotPasswordActivity extends BaseActivity<ForgotPasswordPresenter, ForgotPasswordView>
        implements ForgotPasswordView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        EditText emailEt = findViewById(R.id.email_edit_text);
        // Spaces around the address are trimmed, but an empty box is still passed on, so any check
        // for it is left to the presenter.
        findViewById(R.id.send_button).setOnClickListener(v ->
                presenter.forgotPassword(emailEt.getText().toString().trim()));
    }

    @Override
    protected ForgotPasswordPresenter buildPresenter() {
        return new ForgotPasswordPresenterImpl();
    }

    @Override
    public void showAlert() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.reset_mail_sent)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finish())
                .show();
    }
}
