/*
 * Presenter contract for WelcomeView that adds a zip code check on top of BasePresenter.
 */
package com.syrato.user.myclassroomproject.presenter.welcome;

import com.syrato.user.myclassroomproject.presenter.BasePresenter;
import com.syrato.user.myclassroomproject.ui.welcome.WelcomeView;

public interface WelcomePresenter extends BasePresenter<WelcomeView> {

    void validateZipCode(String zipCode);

}
