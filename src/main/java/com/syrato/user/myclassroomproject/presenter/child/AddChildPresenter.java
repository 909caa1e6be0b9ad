/*
 * Declares the add-child screen's actions: loading allergies, toggling one, recording the picked
 * birth date, and sending the child's details with a photo.
 */
package com.syrato.user.myclassroomproject.presenter.child;

import com.syrato.user.myclassroomproject.presenter.BasePresenter;
import com.syrato.user.myclassroomproject.ui.child.AddChildView;

public interface AddChildPresenter extends BasePresenter<AddChildView> {

    void loadAllergies();

    void onAllergyClick(int position);

    void sendData(String firstName, String lastName, int gender, String imagePath);

    void onDatePicked(String date);
}
