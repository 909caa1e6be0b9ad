/*
 * Holds the WelcomeMapView between onViewAttach and onViewDetach and does nothing else; detach
 * drops the reference by setting it to null.
 */
package com.syrato.user.myclassroomproject.presenter.welcome;

import com.syrato.user.myclassroomproject.ui.welcome.WelcomeMapView;

public class WelcomeMapPresenterImpl implements WelcomeMapPresenter {

    private WelcomeMapView view;

    @Override
    public void onViewAttach(final WelcomeMapView view) {
        this.view = view;
    }

    @Override
    public void onViewDetach() {
        this.view = null;
    }
}
