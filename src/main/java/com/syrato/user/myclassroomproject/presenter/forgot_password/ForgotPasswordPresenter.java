/*
 * Contract for a presenter that sends a password reset request for an email and reports the
 * outcome to its view.
 */
package com.syrato.user.myclassroomproject.presenter.forgot_password;

import com.syrato.user.myclassroomproject.presenter.BasePresenter;
import com.syrato.user.myclassroomproject.ui.forgot_password.ForgotPasswordView;

public interface ForgotPasswordPresenter extends BasePresenter<ForgotPasswordView> {

    void forgotPassword(String email);
}
