/*
 * Callbacks for the zip-code screen: show an error message or move to the map screen.
 */
package com.syrato.user.myclassroomproject.ui.welcome;

import com.syrato.user.myclassroomproject.ui.base.BaseView;

public interface WelcomeView extends BaseView {

    @Override
    void showError(String message);

    void showMapWelcomeActivity();
}
