/*
 * Drives a CalendarView. loadCalendar asks the repository for months and passes them to the view
 * in a callback. loadDayEvents pairs the results of two HomeService lesson queries into one
 * CalendarFragmentModel, fetched on the io scheduler and delivered on the main thread. Both
 * methods call the view before anything else, so onViewAttach must come first; onViewDetach
 * disposes the stored subscription and drops the view.
 */
package com.syrato.user.myclassroomproject.presenter.calendar;

import android.annotation.SuppressLint;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.syrato.user.myclassroomproject.data.model.calendar.CalendarFragmentModel;
import com.syrato.user.myclassroomproject.network.HomeService;
import com.syrato.user.myclassroomproject.repository.calendar.CalendarRepository;
import com.syrato.user.myclassroomproject.ui.calendar.CalendarView;
import com.syrato.user.myclassroomproject.util.ErrorUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

public class CalendarPresenterImpl implements CalendarPresenter {

    private CalendarView view;
    /**
     * Set in onSubscribe of each loadDayEvents call, replacing any earlier value; onViewDetach
     * disposes whatever it holds.
     */
    private Disposable disposable;
    private CalendarRepository repository;

    public CalendarPresenterImpl(CalendarRepository repository) {
        this.repository = repository;
    }

    @Override
    public void loadCalendar() {
        view.showLoadingDialog();
        try {
            // The callback may arrive after onViewDetach, hence the null check before the view is
            // touched.
            repository.loadMonths(months -> {
                if (view != null) {
                    // The dialog stays up until the months arrive.
                    view.hideLoadingDialog();
                    view.loadCalendar(months);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            view.hideLoadingDialog();
        }

    }

    @Override
    @SuppressLint("CheckResult")
    public void loadDayEvents(Date date) {
        //call after onViewAttach
        view.showLoading();
        // Builds an unpadded year-month-day string: month index 2 and day 5 give "…-3-5".
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.MONTH is zero-based
        String currentDate = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);
        // zip emits only once both sources have produced an item, passing the pair to the
        // CalendarFragmentModel constructor; if either source fails, onError runs and neither list
        // reaches the view.
        Observable.zip(HomeService.getUserCalendarLessons(currentDate, ""),HomeService.getMyChildrenLessons(currentDate),
                        CalendarFragmentModel::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<CalendarFragmentModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(CalendarFragmentModel calendarFragmentModel) {
                        view.hideLoading();
                        view.updateAppointmentsEvents(calendarFragmentModel.getAppointmentsList());
                        view.updateHostsEvents(calendarFragmentModel.getMyHostingsList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // HTTP errors show the message ErrorUtil extracts from the error body; any
                        // other Throwable, such as an I/O failure, shows the literal "error".
                        if (e instanceof HttpException) {
                            ResponseBody errorBody = ((HttpException) e).response().errorBody();
                            view.showError(ErrorUtil.getErrorMessage(errorBody));
                        }else view.showError("error");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onViewAttach(CalendarView view) {
        this.view = view;
    }

    @Override
    public void onViewDetach() {
        // Cancels a pending day-events request before the view reference is dropped.
        if (disposable != null) disposable.dispose();
        view = null;
    }
}
