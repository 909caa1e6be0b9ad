/*
 * Contract the filter presenter drives: each show method hands over a whole list to display, and
 * each update method names one changed row by its position in the list last shown for that
 * category.
 */
package com.syrato.user.myclassroomproject.ui.lessons.filter;

import com.syrato.user.myclassroomproject.data.model.FilteredItem;
import com.syrato.user.myclassroomproject.ui.base.BaseView;

import java.util.List;

public interface FilterLessonsView extends BaseView {

    void showLanguages(List<FilteredItem> languages);
    void showEducations(List<FilteredItem> educations);
    void showSpecialities(List<FilteredItem> specialities);
    void showAges(List<FilteredItem> ages);
    void showDays(List<FilteredItem> days);
    void showPartsOfDay(List<FilteredItem> dayParts);
    void updateAgeItem(int position);
    void updateDayItem(int position);
    void updateDayPartItem(int position);
    void updateLanguageItem(int position);
    void updateEducationItem(int position);
    void updateSpecialityItem(int position);

}
