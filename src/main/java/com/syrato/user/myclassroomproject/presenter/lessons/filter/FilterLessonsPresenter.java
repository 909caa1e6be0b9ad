/*
 * Presenter contract for filtering lessons: one load call per filter group fills the view, one
 * click call per group takes the clicked item's position, and two more calls handle the complete
 * and zip buttons.
 */
package com.syrato.user.myclassroomproject.presenter.lessons.filter;

import com.syrato.user.myclassroomproject.presenter.BasePresenter;
import com.syrato.user.myclassroomproject.ui.lessons.filter.FilterLessonsView;

public interface FilterLessonsPresenter extends BasePresenter<FilterLessonsView> {

    void loadLanguages();

    void loadSpecialities();

    void loadEducations();

    void loadAgesRange();

    void loadDaysOfWeek();

    void loadPartOfDay();

    void onLanguageItemClick(int i);

    void onEducationItemClick(int i);

    void onSpecialityItemClick(int i);

    void onAgeItemClick(int i);

    void onDayClick(int i);

    void onDaysPartClick(int i);

    void onCompleteButtonClick();

    void onZipButtonClick();

}
