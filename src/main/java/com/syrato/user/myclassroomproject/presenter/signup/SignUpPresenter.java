/*
 * Contract for a presenter bound to a SignUpView that registers a user from a form body or from a
 * Facebook or Google auth token.
 */
package com.syrato.user.myclassroomproject.presenter.signup;

import com.syrato.user.myclassroomproject.network.body.SignUpBody;
import com.syrato.user.myclassroomproject.presenter.BasePresenter;
import com.syrato.user.myclassroomproject.ui.signup.SignUpView;

public interface SignUpPresenter extends BasePresenter<SignUpView> {
    void signUp(SignUpBody body);

    void signUpFacebook(String authToken);

    void signUpGoogle(String authToken);
}
