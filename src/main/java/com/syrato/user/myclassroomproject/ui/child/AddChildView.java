/*
 * Calls that drive the add-child screen: filling and redrawing allergy rows, submitting the form,
 * and closing the screen.
 */
package com.syrato.user.myclassroomproject.ui.child;

import com.syrato.user.myclassroomproject.data.model.FilteredItem;
import com.syrato.user.myclassroomproject.ui.base.BaseView;

import java.util.List;

public interface AddChildView extends BaseView {
    void showAllergies(List<FilteredItem> filterItems);
    void updateAllergyItem(int position);
    void sendData();
    void finishActivity();
}
