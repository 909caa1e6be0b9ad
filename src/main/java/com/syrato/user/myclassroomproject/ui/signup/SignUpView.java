package com.syrato.user.myclassroomproject.ui.signup;

import com.syrato.user.myclassroomproject.ui.base.BaseView;

/**
 * Calls the presenter makes back to the screen; the main screen opens once the home data is stored.
 */
public interface SignUpView extends BaseView {

    /**
     * The screen decides how the push connection is started; the presenter only asks.
     */
    void registerToPushNotification();

    void showMainScreen();
}
