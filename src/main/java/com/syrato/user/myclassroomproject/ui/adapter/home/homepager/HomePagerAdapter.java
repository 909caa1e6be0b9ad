/*
 * Backs a two-page view pager with fragments supplied by the caller: page 0 is the calendar
 * fragment and page 1 the reviews fragment, titled "Calendar" and "Reviews".
 */
package com.syrato.user.myclassroomproject.ui.adapter.home.homepager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syrato.user.myclassroomproject.ui.home.calendar.HomeCalendarFragment;
import com.syrato.user.myclassroomproject.ui.home.reviews.HomeReviewsFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private HomeCalendarFragment homeCalendarFragment;
    private HomeReviewsFragment homeReviewsFragment;

    /**
     * Must equal the number of cases getItem answers; any position past 1 would get null.
     */
    private static int NUM_ITEMS = 2;

    public HomePagerAdapter(FragmentManager fm, HomeCalendarFragment calendarFragment, HomeReviewsFragment homeReviewsFragment) {
        super(fm);
        this.homeCalendarFragment = calendarFragment;
        this.homeReviewsFragment = homeReviewsFragment;
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instances given to the constructor, not new ones, so each page keeps the
        // fragment it was built with.
        switch (position) {
            case 0:
                return homeCalendarFragment;
            case 1:
                return homeReviewsFragment;
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every position other than 0 is titled "Reviews".
        return position == 0 ? "Calendar" : "Reviews";
    }
}
