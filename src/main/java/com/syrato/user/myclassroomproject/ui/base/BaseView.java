package com.syrato.user.myclassroomproject.ui.base;

/**
 * Calls every presenter may make back to its screen.
 */
public interface BaseView {

    void showLoading();

    void hideLoading();

    /**
     * The message is shown to the user exactly as given.
     */
    void showError(String message);
}
