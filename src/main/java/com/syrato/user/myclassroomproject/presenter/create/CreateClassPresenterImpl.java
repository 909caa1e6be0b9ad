/*
 * Backs a screen that creates or edits a lesson and holds the weekday choices, one time range per
 * chosen day, and the requests sent to HomeService. The expected order is onViewAttach, then
 * loadDays and loadDaysTimeRanges. Day clicks, time picks and setRepeating come after these,
 * because they index into the lists the load calls create. For a repeating lesson the save path
 * first checks the chosen days. It then converts dayTimeRanges into the lesson's week schedule and
 * uploads the image if one is given before sending the lesson. Every request is added to one
 * CompositeDisposable, which is cleared on detach.
 */
package com.syrato.user.myclassroomproject.presenter.create;

import android.annotation.SuppressLint;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.syrato.user.myclassroomproject.data.model.FilteredItem;
import com.syrato.user.myclassroomproject.data.model.lessons.DayTimeRange;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonInfo;
import com.syrato.user.myclassroomproject.database.RealmController;
import com.syrato.user.myclassroomproject.network.HomeService;
import com.syrato.user.myclassroomproject.ui.create.CreateClassView;
import com.syrato.user.myclassroomproject.util.ErrorUtil;
import com.syrato.user.myclassroomproject.util.TimeUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class CreateClassPresenterImpl implements CreateClassPresenter {

    private CreateClassView view;
    /**
     * The seven weekday items in Sunday-to-Saturday order; an item's index is the same number used
     * as a schedule key, so setRepeating can index this list with a key.
     */
    private List<FilteredItem> daysList;
    /**
     * One entry per selected day, appended in the order the days were chosen rather than in
     * weekday order. The view receives this same list, so changes show after
     * updateTimeRangeAdapter, and time picks address entries by their index here.
     */
    private List<DayTimeRange> dayTimeRanges;
    /**
     * Selected day items; checkValidations uses this list to tell whether any day is chosen. It is
     * recreated on each attach.
     */
    private List<FilteredItem> selectedDaysList;
    /**
     * One container for every request, so detach can cancel all of them at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onViewAttach(CreateClassView view) {
        this.view = view;
        selectedDaysList = new ArrayList<>();
    }

    @Override
    public void onDayClick(int position) {
        // The new selection state drives both lists: selecting appends the item and a fresh time
        // range for its day name, and deselecting removes both.
        boolean toAdd = !daysList.get(position).isSelected();
        daysList.get(position).setSelected(toAdd);
        if (daysList.get(position).isSelected()) {
            selectedDaysList.add(daysList.get(position));
        } else {
            selectedDaysList.remove(daysList.get(position));
        }
        if (toAdd) {
            // Example: selecting Wed and then Mon gives ranges [Wed, Mon], so a later time pick
            // with dayNum 1 sets Monday's range.
            dayTimeRanges.add(new DayTimeRange(daysList.get(position).getName()));
        } else {
            // The range to drop is found with indexOf on a new DayTimeRange of the same name, so
            // removal needs DayTimeRange equality to match by day name; the range's times are
            // discarded with it.
            dayTimeRanges.remove(dayTimeRanges.indexOf(new DayTimeRange(daysList.get(position).getName())));
        }
        view.updateTimeRangeAdapter();
        view.updateDayItem(position);
    }

    @Override
    public void onStartTimePicked(int dayNum, int hourOfDay, int minute) {
        String timeFormatted = TimeUtils.convertTo12Format(hourOfDay, minute);
        // When formatting yields null, nothing is stored, but the adapter is still refreshed.
        if (timeFormatted != null) {
            DayTimeRange dayTimeRange = dayTimeRanges.get(dayNum);
            dayTimeRange.setStartTime(timeFormatted);
            // Minutes since midnight, which is what addWeekSchedule sends; for example, 14:30
            // gives 14 * 60 + 30 = 870.
            dayTimeRange.setStartTimeInt(hourOfDay * 60 + minute);
            // Records the list index, not the weekday; addWeekSchedule derives the weekday from the name
            // instead.
            dayTimeRange.setDayOfWeekInt(dayNum);
        }
        view.updateTimeRangeAdapter();
    }

    @Override
    public void onEndTimePicked(int dayNum, int hourOfDay, int minute) {
        String timeFormatted = TimeUtils.convertTo12Format(hourOfDay, minute);
        if (timeFormatted != null) {
            DayTimeRange dayTimeRange = dayTimeRanges.get(dayNum);
            dayTimeRange.setEndTime(timeFormatted);
            // Stored as minutes since midnight like the start time; for example, 9:05 gives 545.
            dayTimeRange.setEndTimeInt(hourOfDay * 60 + minute);
        }
        view.updateTimeRangeAdapter();
    }

    @Override
    public void loadDays() {
        daysList = new ArrayList<>();
        // These names are the strings getDayOfWeek switches on, including "Thur" and "Fr"; a name
        // changed here without changing it there would map to 0.
        daysList.add(new FilteredItem("Sun"));
        daysList.add(new FilteredItem("Mon"));
        daysList.add(new FilteredItem("Tue"));
        daysList.add(new FilteredItem("Wed"));
        daysList.add(new FilteredItem("Thur"));
        daysList.add(new FilteredItem("Fr"));
        daysList.add(new FilteredItem("Sat"));
        view.showDays(daysList);
    }

    @Override
    public void loadDaysTimeRanges() {
        // Creates a fresh, empty range list and hands that same instance to the view; any earlier
        // ranges are dropped.
        dayTimeRanges = new ArrayList<>();
        view.showDayTimeRanges(dayTimeRanges);
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadLesson(String id) {
        view.showLoading();
        HomeService.getLessonDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<LessonInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(LessonInfo lessonInfo) {
                        // A null lesson leaves the form unchanged, but the loading indicator is
                        // still hidden.
                        if (lessonInfo != null) {
                            view.setLessonDetails(lessonInfo);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // HTTP failures show the server's error body text; anything else shows
                        // "error".
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            view.showError(ErrorUtil.getErrorMessage(body));
                        } else {
                            view.showError("error");
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void setRepeating(List<LessonInfo.WeekSchedule> weekSchedules) {
        // Rebuilds the selection from a loaded schedule. Each key, expected in 0 to 6, selects
        // that day item and adds a range built from the first Value only. For example, key 1 with
        // 540 to 600 selects Mon and sets both the text and the integer minutes. Entries are
        // appended to what the lists already hold, and each schedule must carry at least one
        // Value.
        for (LessonInfo.WeekSchedule weekSchedule : weekSchedules) {
            selectedDaysList.add(daysList.get(weekSchedule.getKey()));
            dayTimeRanges.add(new DayTimeRange(daysList.get(weekSchedule.getKey()).getName()));
            dayTimeRanges.get(dayTimeRanges.size() - 1).setStartTime(TimeUtils.convertTimeFromInt(weekSchedule.getValue().get(0).getStartTime()));
            dayTimeRanges.get(dayTimeRanges.size() - 1).setEndTime(TimeUtils.convertTimeFromInt(weekSchedule.getValue().get(0).getEndTime()));
            dayTimeRanges.get(dayTimeRanges.size() - 1).setStartTimeInt(weekSchedule.getValue().get(0).getStartTime());
            dayTimeRanges.get(dayTimeRanges.size() - 1).setEndTimeInt(weekSchedule.getValue().get(0).getEndTime());
            daysList.get(weekSchedule.getKey()).setSelected(true);
            view.updateDayItem(weekSchedule.getKey());
        }
        view.updateTimeRangeAdapter();
    }

    @Override
    public void setWeekSchedule(LessonInfo lessonInfo, boolean isRepeated) {
        // Writes a schedule from the lesson's own start and end. When repeated, one entry with key
        // 0 holds both times; otherwise key 0 holds only the start and key 1 holds only the end.
        // For a repeated lesson, createLesson and updateLesson replace this schedule through
        // addWeekSchedule.
        if (isRepeated) {
            List<LessonInfo.WeekSchedule> weekSchedules = new ArrayList<>();
            LessonInfo.WeekSchedule weekSchedule1 = new LessonInfo.WeekSchedule();
            weekSchedule1.setKey(0);
            LessonInfo.Value value1 = new LessonInfo.Value();
            value1.setStartTime(lessonInfo.getStartTime());
            value1.setEndTime(lessonInfo.getEndTime());
            List<LessonInfo.Value> values1 = new ArrayList<>();
            values1.add(value1);
            weekSchedule1.setValue(values1);
            weekSchedules.add(weekSchedule1);
            lessonInfo.setWeekSchedule(weekSchedules);
        } else {
            List<LessonInfo.WeekSchedule> weekSchedules = new ArrayList<>();
            LessonInfo.WeekSchedule weekSchedule1 = new LessonInfo.WeekSchedule();
            weekSchedule1.setKey(0);
            LessonInfo.Value value1 = new LessonInfo.Value();
            value1.setStartTime(lessonInfo.getStartTime());
            List<LessonInfo.Value> values1 = new ArrayList<>();
            values1.add(value1);
            weekSchedule1.setValue(values1);
            LessonInfo.WeekSchedule weekSchedule2 = new LessonInfo.WeekSchedule();
            weekSchedule2.setKey(1);
            LessonInfo.Value value2 = new LessonInfo.Value();
            value2.setEndTime(lessonInfo.getEndTime());
            List<LessonInfo.Value> values2 = new ArrayList<>();
            values2.add(value2);
            weekSchedule2.setValue(values2);
            weekSchedules.add(weekSchedule1);
            weekSchedules.add(weekSchedule2);
            lessonInfo.setWeekSchedule(weekSchedules);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void createLesson(LessonInfo lessonInfo, String imagePath, boolean isRepeated) {
        // Only repeating lessons are checked; a failed check has already shown its message, and
        // nothing is sent.
        if (isRepeated) {
            if (!checkValidations()) {
                return;
            }
        }

        view.showLoading();

        // The zip code is copied from the user info held by RealmController and replaces any value
        // already on lessonInfo.
        lessonInfo.setZipCode(RealmController.with().getUserInfo().getZipCode());
        // A repeating lesson's schedule is built from dayTimeRanges; the others keep the one set
        // with setWeekSchedule.
        if (isRepeated) {
            addWeekSchedule(lessonInfo);
        }
        // A new lesson always uploads an image, so imagePath must be non-null here, since File
        // rejects null.
        File file = new File(imagePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

        MultipartBody.Part part = MultipartBody.Part.createFormData("upload", file.getName(), requestFile);

        // createLesson is sent only after the upload emits, with the returned photo set as the
        // lesson's image; an upload failure ends in onError without creating the lesson.
        HomeService.uploadImage(part)
                .flatMap(photo -> {
                    lessonInfo.setImage(photo);
                    return HomeService.createLesson(lessonInfo);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Response<Void>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<Void> response) {
                        // Success closes the screen; a non-success response shows the error body
                        // text and leaves the form open.
                        if (response.isSuccessful()) {
                            view.finishActivity();
                        } else {
                            view.showError(ErrorUtil.getErrorMessage(response.errorBody()));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            view.showError(ErrorUtil.getErrorMessage(body));
                        } else {
                            view.showError("error");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void updateLesson(LessonInfo lessonInfo, String imagePath, boolean isRepeated) {
        if (isRepeated) {
            // Missing days or times block the save, with or without a new image.
            if (!checkValidations()) {
                return;
            }
        }

        view.showLoading();

        lessonInfo.setZipCode(RealmController.with().getUserInfo().getZipCode());
        if (isRepeated) {
            addWeekSchedule(lessonInfo);
        }

        // Without a new image, the lesson is edited directly and keeps whatever image value
        // lessonInfo already carries.
        if (imagePath != null) {
            File file = new File(imagePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

            MultipartBody.Part part = MultipartBody.Part.createFormData("upload", file.getName(), requestFile);

            // Same upload-then-send chain as createLesson, with editLesson receiving the new
            // photo.
            HomeService.uploadImage(part)
                    .flatMap(photo -> {
                        lessonInfo.setImage(photo);
                        return HomeService.editLesson(lessonInfo);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new Observer<Response<Void>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(Response<Void> response) {
                            if (response.isSuccessful()) {
                                view.finishActivity();
                            } else {
                                view.showError(ErrorUtil.getErrorMessage(response.errorBody()));
                            }
                            view.hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.hideLoading();
                            if (e instanceof HttpException) {
                                ResponseBody body = ((HttpException) e).response().errorBody();
                                view.showError(ErrorUtil.getErrorMessage(body));
                            } else {
                                view.showError("error");
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            HomeService.editLesson(lessonInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new Observer<Response<Void>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(Response<Void> response) {
                            if (response.isSuccessful()) {
                                view.finishActivity();
                            } else {
                                view.showError(ErrorUtil.getErrorMessage(response.errorBody()));
                            }
                            view.hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.hideLoading();
                            if (e instanceof HttpException) {
                                ResponseBody body = ((HttpException) e).response().errorBody();
                                view.showError(ErrorUtil.getErrorMessage(body));
                            } else {
                                view.showError("error");
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * builds the week schedule of the lesson from the selected day time ranges
     */
    private void addWeekSchedule(LessonInfo lessonInfo) {
        // Example: ranges [Wed 540 to 600, Mon 480 to 525] give schedules keyed 3 and 1, each with
        // one Value holding those minutes, in dayTimeRanges order.
        List<LessonInfo.WeekSchedule> weekSchedules = new ArrayList<>();
        for (DayTimeRange day : dayTimeRanges) {
            LessonInfo.WeekSchedule weekSchedule = new LessonInfo.WeekSchedule();
            weekSchedule.setKey(getDayOfWeek(day));
            LessonInfo.Value value = new LessonInfo.Value();
            // Both values are the minute counts set by the time pickers or setRepeating;
            // checkValidations has already required each range to have start and end text.
            value.setStartTime(day.getStartTimeInt());
            value.setEndTime(day.getEndTimeInt());
            List<LessonInfo.Value> values = new ArrayList<>();
            values.add(value);
            weekSchedule.setValue(values);
            weekSchedules.add(weekSchedule);
        }
        lessonInfo.setWeekSchedule(weekSchedules);
    }

    /**
     * maps the day name to its index, starting with 0 for Sunday
     */
    private Integer getDayOfWeek(DayTimeRange day) {
        // Any unmatched name falls to the default and becomes 0, the same key as Sunday.
        switch (day.getDayOfWeek()) {
            case "Sun":
                return 0;
            case "Mon":
                return 1;
            case "Tue":
                return 2;
            case "Wed":
                return 3;
            case "Thur":
                return 4;
            case "Fr":
                return 5;
            case "Sat":
                return 6;
            default:
                return 0;
        }
    }

    /**
     * method to check if activity can be saved when recurring
     *
     * @return true if can be saved
     */
    private boolean checkValidations() {
        // Reports only the first problem. It checks for no day at all first, then for the first
        // range in selection order that lacks a start or end, for example "Please select Time for
        // Mon".
        if (selectedDaysList.size() == 0) {
            view.showError("Please select Days");
            return false;
        }
        for (DayTimeRange day : dayTimeRanges) {
            // Checks the text times; every place that sets the text also sets the minute counts,
            // so a range with both texts also has its minutes.
            if (day.getStartTime() == null || day.getEndTime() == null) {
                view.showError("Please select Time for " + day.getDayOfWeek());
                return false;
            }
        }
        return true;
    }

    /**
     * clear, unlike dispose, leaves the composite usable, so a presenter attached again can still
     * add requests.
     */
    @Override
    public void onViewDetach() {
        // Every request in flight is cancelled, so none reaches the view once it is null.
        disposables.clear();
        view = null;
    }
}
