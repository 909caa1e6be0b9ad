/*
 * Navigation callbacks for the sign-in and sign-up buttons on the map welcome screen.
 */
package com.syrato.user.myclassroomproject.ui.welcome;

public interface WelcomeMapView {

    void showSignInScreen();

    void showSignUpScreen();
}
