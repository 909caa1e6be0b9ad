/*
 * Declares the sign-in presenter: sign in with email, password and secret, or with a Facebook or
 * Google token.
 */
package com.syrato.user.myclassroomproject.presenter.signin;

import com.syrato.user.myclassroomproject.presenter.BasePresenter;
import com.syrato.user.myclassroomproject.ui.signin.SignInView;

public interface SignInPresenter extends BasePresenter<SignInView> {

    void signIn(String email, String password, String secret);

    void signInFacebook(String token);

    void signInGoogle(String token);
}
