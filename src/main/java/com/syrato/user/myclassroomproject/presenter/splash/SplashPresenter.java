/*
 * Contract for a presenter bound to a SplashView that refreshes the stored user's home data.
 */
package com.syrato.user.myclassroomproject.presenter.splash;

import com.syrato.user.myclassroomproject.presenter.BasePresenter;
import com.syrato.user.myclassroomproject.ui.splash.SplashView;

public interface SplashPresenter extends BasePresenter<SplashView> {
    void loadSelfData();
}
