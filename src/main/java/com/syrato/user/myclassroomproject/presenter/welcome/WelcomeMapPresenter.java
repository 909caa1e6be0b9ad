/*
 * Presenter type for WelcomeMapView that declares no methods of its own beyond BasePresenter.
 */
package com.syrato.user.myclassroomproject.presenter.welcome;

import com.syrato.user.myclassroomproject.presenter.BasePresenter;
import com.syrato.user.myclassroomproject.ui.welcome.WelcomeMapView;

public interface WelcomeMapPresenter extends BasePresenter<WelcomeMapView> {

}
