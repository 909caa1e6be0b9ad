/*
 * Builds fixed label lists for six filter groups (languages, specialities, educations, age ranges,
 * days and parts of day) and toggles an item's selected flag when it is clicked. Each load method
 * creates a fresh list of FilteredItem, keeps it in a field and hands it to the attached view.
 * Each click handler looks up its item by position in that same list, flips the flag and passes
 * that position back to the view. A group's load must run before clicks in that group, and every
 * load and click method calls the view, so they belong between onViewAttach and onViewDetach.
 */
package com.syrato.user.myclassroomproject.presenter.lessons.filter;

import com.syrato.user.myclassroomproject.data.model.FilteredItem;
import com.syrato.user.myclassroomproject.ui.lessons.filter.FilterLessonsView;

import java.util.ArrayList;
import java.util.List;

public class FilterLessonsPresenterImpl implements FilterLessonsPresenter {

    private FilterLessonsView view;
    /**
     * Each list is null until its load method runs, and every later load replaces it, dropping all
     * selections; the matching click handler indexes into it.
     */
    private List<FilteredItem> languagesList;
    private List<FilteredItem> specialitiesList;
    private List<FilteredItem> educationsList;
    private List<FilteredItem> agesList;
    private List<FilteredItem> daysList;
    private List<FilteredItem> dayPartsList;

    private static final String TAG = "FilterLessonsPresenterImpl";

    @Override
    public void onViewAttach(FilterLessonsView view) {
        this.view = view;
    }

    @Override
    public void loadLanguages() {
        languagesList = new ArrayList<>();
        languagesList.add(new FilteredItem("English"));
        languagesList.add(new FilteredItem("Spanish"));
        languagesList.add(new FilteredItem("Portuguese"));
        languagesList.add(new FilteredItem("Mandarin"));
        languagesList.add(new FilteredItem("Tagalog"));
        languagesList.add(new FilteredItem("Arabic"));
        languagesList.add(new FilteredItem("English"));
        // The trailing "Add" entry is an ordinary FilteredItem, so a click on it is toggled like
        // any language rather than handled apart.
        languagesList.add(new FilteredItem("Add"));

        // The view receives the same list instance that onLanguageItemClick later reads by index.
        view.showLanguages(languagesList);
    }

    @Override
    public void loadSpecialities() {
        specialitiesList = new ArrayList<>();
        specialitiesList.add(new FilteredItem("Arts & Crafts"));
        specialitiesList.add(new FilteredItem("Business"));
        specialitiesList.add(new FilteredItem("Coding"));
        specialitiesList.add(new FilteredItem("Cooking"));
        specialitiesList.add(new FilteredItem("Dance"));
        specialitiesList.add(new FilteredItem("Engineering"));
        specialitiesList.add(new FilteredItem("Finance"));
        specialitiesList.add(new FilteredItem("Gardening"));
        specialitiesList.add(new FilteredItem("Geography"));
        specialitiesList.add(new FilteredItem("Guitar"));
        specialitiesList.add(new FilteredItem("Health & Wellness"));
        specialitiesList.add(new FilteredItem("Life Skills"));
        specialitiesList.add(new FilteredItem("Math"));
        specialitiesList.add(new FilteredItem("Meditation"));
        specialitiesList.add(new FilteredItem("Music"));
        specialitiesList.add(new FilteredItem("Nature"));
        specialitiesList.add(new FilteredItem("Painting"));
        specialitiesList.add(new FilteredItem("Philosophy"));
        specialitiesList.add(new FilteredItem("Piano"));
        specialitiesList.add(new FilteredItem("Running"));
        specialitiesList.add(new FilteredItem("Science"));
        specialitiesList.add(new FilteredItem("Sport"));
        specialitiesList.add(new FilteredItem("Technology"));
        specialitiesList.add(new FilteredItem("Violin"));
        specialitiesList.add(new FilteredItem("Woodwork"));
        specialitiesList.add(new FilteredItem("Swimming"));
        specialitiesList.add(new FilteredItem("Yoga"));
        specialitiesList.add(new FilteredItem("Gymnastics"));
        // Here too "Add" is the last entry, at index 28 after the 28 subjects.
        specialitiesList.add(new FilteredItem("Add"));

        view.showSpecialities(specialitiesList);
    }

    @Override
    public void loadEducations() {
        educationsList = new ArrayList<>();
        educationsList.add(new FilteredItem("Associates"));
        educationsList.add(new FilteredItem("Bachelors"));
        educationsList.add(new FilteredItem("Masters"));
        educationsList.add(new FilteredItem("Professional"));
        educationsList.add(new FilteredItem("Teacher Certification"));
        educationsList.add(new FilteredItem("Trade Degree"));

        view.showEducations(educationsList);
    }

    @Override
    public void loadAgesRange() {
        agesList = new ArrayList<>();
        // The ranges are plain labels; nothing in this class parses their bounds, so shared
        // endpoints such as 3 in "0-3" and "3-6" mean nothing here.
        agesList.add(new FilteredItem("0-3"));
        agesList.add(new FilteredItem("3-6"));
        agesList.add(new FilteredItem("6-9"));
        agesList.add(new FilteredItem("9-12"));
        agesList.add(new FilteredItem("12-14"));
        agesList.add(new FilteredItem("14+"));

        view.showAges(agesList);
    }

    @Override
    public void loadDaysOfWeek() {
        daysList = new ArrayList<>();
        // Positions run from 0 for "Mon" to 6 for "Sun", the order onDayClick indexes.
        daysList.add(new FilteredItem("Mon"));
        daysList.add(new FilteredItem("Tue"));
        daysList.add(new FilteredItem("Wed"));
        daysList.add(new FilteredItem("Thur"));
        daysList.add(new FilteredItem("Fr"));
        daysList.add(new FilteredItem("Sat"));
        daysList.add(new FilteredItem("Sun"));

        view.showDays(daysList);
    }

    @Override
    public void loadPartOfDay() {
        dayPartsList = new ArrayList<>();
        dayPartsList.add(new FilteredItem("Morning"));
        dayPartsList.add(new FilteredItem("Afternoon"));
        dayPartsList.add(new FilteredItem("Evening"));

        view.showPartsOfDay(dayPartsList);
    }

    @Override
    public void onLanguageItemClick(int i) {
        // get(i) throws IndexOutOfBoundsException for i outside 0 to size minus 1, and
        // NullPointerException if loadLanguages has not run yet.
        FilteredItem item = languagesList.get(i);

        // Same toggle as the negation the other handlers use: a first click on an unselected item
        // selects it, a second clears it.
        if (item.isSelected()) {
            item.setSelected(false);
        } else {
            item.setSelected(true);
        }

        // Only position i, whose flag just changed, is passed back to the view.
        view.updateLanguageItem(i);
    }

    @Override
    public void onEducationItemClick(int i) {
        FilteredItem item = educationsList.get(i);
        // Flips the flag in place on the shared item; clicking "Masters" at index 2 twice leaves
        // it unselected again.
        item.setSelected(!item.isSelected());

        view.updateEducationItem(i);
    }

    @Override
    public void onSpecialityItemClick(int i) {
        FilteredItem item = specialitiesList.get(i);
        item.setSelected(!item.isSelected());

        view.updateSpecialityItem(i);
    }

    @Override
    public void onAgeItemClick(int i) {
        FilteredItem item = agesList.get(i);
        item.setSelected(!item.isSelected());

        view.updateAgeItem(i);
    }

    @Override
    public void onDayClick(int i) {
        FilteredItem item = daysList.get(i);
        item.setSelected(!item.isSelected());

        view.updateDayItem(i);
    }

    @Override
    public void onDaysPartClick(int i) {
        // Index 0 is "Morning", 1 "Afternoon", 2 "Evening"; any other i throws.
        FilteredItem item = dayPartsList.get(i);
        item.setSelected(!item.isSelected());

        view.updateDayPartItem(i);
    }

    @Override
    public void onViewDetach() {
        // After this, any load or click call throws NullPointerException on view until
        // onViewAttach runs again; the lists and their selections are kept.
        view = null;
    }

    @Override
    public void onCompleteButtonClick() {

    }

    @Override
    public void onZipButtonClick() {

    }

}
