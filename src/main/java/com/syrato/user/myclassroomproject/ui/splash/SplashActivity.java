package com.syrato.user.myclassroomproject.ui.splash;

import android.content.Intent;
import android.os.Bundle;

import com.syrato.user.myclassroomproject.database.RealmController;
import com.syrato.user.myclassroomproject.presenter.splash.SplashPresenter;
import com.syrato.user.myclassroomproject.presenter.splash.SplashPresenterImpl;
import com.syrato.user.myclassroomproject.ui.base.BaseActivity;
import com.syrato.user.myclassroomproject.ui.main.MainActivity;
import com.syrato.user.myclassroomproject.ui.welcome.WelcomeActivity;

/**
 * The launcher: a stored user gets the home data loaded and the main screen, anyone else the zip
 * code screen.
 */
public class SplashActivity extends BaseActivity<SplashPresenter, SplashView> implements SplashView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter reads the stored user unguarded, so it only runs when one exists.
        if (RealmController.with().getUserInfo() != null) {
            presenter.loadSelfData();
        } else {
            // With no stored user, the zip code screen opens and the launcher closes, so Back
            // cannot return to it.
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        }
    }

    @Override
    protected SplashPresenter buildPresenter() {
        return new SplashPresenterImpl();
    }

    @Override
    public void showHomeScreen() {
        // Opens without clearing the task; finishing the launcher is what keeps Back from reaching
        // it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
