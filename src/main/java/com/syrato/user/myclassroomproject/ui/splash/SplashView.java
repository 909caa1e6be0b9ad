package com.syrato.user.myclassroomproject.ui.splash;

/**
 * Calls the splash presenter makes back to the launcher screen.
 */
public interface SplashView {

    void showHomeScreen();

    /**
     * Lets the presenter report a failure while the launcher stays open.
     */
    void showError(String message);
}
