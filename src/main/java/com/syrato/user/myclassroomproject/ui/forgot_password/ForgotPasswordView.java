package com.syrato.user.myclassroomproject.ui.forgot_password;

import com.syrato.user.myclassroomproject.ui.base.BaseView;

/**
 * Implemented by the forgot-password screen.
 */
public interface ForgotPasswordView extends BaseView {

    /**
     * Tells the user the reset mail went out.
     */
    void showAlert();
}
