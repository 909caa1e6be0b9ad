/*
 * Contract between the home screen's view and its presenter: loading the signed-in user's or
 * another user's home data, changing the friend link, sending guardian requests, opening listed
 * people by position and reloading lessons for a picked date.
 */
package com.syrato.user.myclassroomproject.presenter.home;

import com.syrato.user.myclassroomproject.data.model.area.ZipCodeResponse;
import com.syrato.user.myclassroomproject.data.model.profile.Profile;
import com.syrato.user.myclassroomproject.presenter.BasePresenter;
import com.syrato.user.myclassroomproject.ui.home.HomeView;

import java.util.Calendar;

public interface HomePresenter extends BasePresenter<HomeView> {

    void loadSelfData();

    void loadOtherUserData(String id);

    void updateData();

    void disconnectFriend();

    void onUserChildrenClick(int position);

    void onUserGuardiansClick(int position);

    void onUserCommunityFriendsClick(int position);

    Profile getProfile();

    ZipCodeResponse getZipCodeResponse();

    void addGuardian(String id);

    void loadLessons(Calendar calendar);

}
