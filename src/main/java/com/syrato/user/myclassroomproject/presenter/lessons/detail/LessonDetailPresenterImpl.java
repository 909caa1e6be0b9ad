/*
 * Drives the lesson detail screen. loadEvent fetches one lesson and keeps it, and later calls work
 * on that kept lesson: addKids posts the chosen children's ids with its class id, and
 * getParticipantsList turns its attendees into Participant rows. loadKids reads children from the
 * locally stored home model and opens the picker only when there are some. Every request runs on
 * the io scheduler, reports on the main thread and is added to one CompositeDisposable that
 * onViewDetach clears. loadEvent must therefore deliver a lesson before addKids, getLessonInfo or
 * getParticipantsList are used.
 */
package com.syrato.user.myclassroomproject.presenter.lessons.detail;

import android.annotation.SuppressLint;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonInfo;
import com.syrato.user.myclassroomproject.data.model.participant.Participant;
import com.syrato.user.myclassroomproject.database.RealmController;
import com.syrato.user.myclassroomproject.network.HomeService;
import com.syrato.user.myclassroomproject.network.body.AddChildToLessonBody;
import com.syrato.user.myclassroomproject.ui.lessons.detail.LessonDetailView;
import com.syrato.user.myclassroomproject.util.ErrorUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class LessonDetailPresenterImpl implements LessonDetailPresenter {

    private LessonDetailView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until loadEvent's onNext receives a lesson; afterwards its class id is the id that was
     * requested.
     */
    private LessonInfo lessonInfo;
    /**
     * Built again from the loaded lesson on each request, so a reload shows its attendees.
     */
    private List<Participant> participants;

    private static final String TAG = "LessonDetailPresenter";

    @Override
    public void onViewAttach(LessonDetailView view) {
        this.view = view;
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadEvent(String id) {
        // Hidden again in both onNext and onError, so a finished request or a failed one clears
        // the indicator.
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
                    public void onNext(LessonInfo value) {
                        if (value != null) {
                            lessonInfo = value;
                            // Overwrites the class id with the requested id, so addKids later
                            // posts the same id that was fetched.
                            lessonInfo.setClassId(id);
                            view.showEventDetail(value);

                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException)
                        {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            view.showError(ErrorUtil.getErrorMessage(body));
                        } else
                            view.showError("error");
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadKids() {
        // Goes ahead only when the stored home model has a non-null, non-empty children list;
        // otherwise an error text is shown instead of the picker.
        if(RealmController.with().getHomeModelFromDb().getChildren() != null &&
                RealmController.with().getHomeModelFromDb().getChildren().size() != 0 )
        {
            // The children are copied into a new ArrayList before they go to the pick dialog.
            List<Child> list = new ArrayList<>(RealmController.with().getHomeModelFromDb().getChildren());
            view.showKidsPickDialog(list);
        }
        else view.showError("You don`t have children");
    }

    @SuppressLint("CheckResult")
    @Override
    public void addKids(List<Child> kids) {
        // An empty selection sends nothing and shows no loading indicator.
        if (kids.size() > 0) {
            view.showLoading();
            // Only the child ids are sent; for example, two picked children with ids a and b give
            // [a, b] together with the loaded lesson's class id.
            List<String> ids = new ArrayList<>();
            for (Child child : kids) {
                ids.add(child.getId());
            }
            AddChildToLessonBody body = new AddChildToLessonBody(ids, lessonInfo.getClassId());

            HomeService.addChildToLesson(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new Observer<Response<Void>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(Response<Void> value) {
                            // With a Response<Void> result, an unsuccessful HTTP reply is
                            // delivered here as a value, so its error body is turned into a
                            // message in this branch; loading is hidden either way.
                            if (!value.isSuccessful()) {
                                view.showError(ErrorUtil.getErrorMessage(value.errorBody()));
                            }
                            view.hideLoading();

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof HttpException)
                            {
                                ResponseBody body = ((HttpException) e).response().errorBody();
                                view.showError(ErrorUtil.getErrorMessage(body));
                            } else
                                view.showError("error");
                            view.hideLoading();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    @SuppressLint("CheckResult")
    @Override
    public void sendFriendRequest(String userId){
        view.showLoading();
        // Follows the given user with the same handling as addKids: an unsuccessful reply shows
        // its error body, and loading is hidden in both onNext and onError.
        HomeService.followUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Response<Void>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<Void> value) {
                        if (!value.isSuccessful()) {
                            view.showError(ErrorUtil.getErrorMessage(value.errorBody()));
                        }
                        view.hideLoading();

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException)
                        {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            view.showError(ErrorUtil.getErrorMessage(body));
                        } else
                            view.showError("error");
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public LessonInfo getLessonInfo() {
        return lessonInfo;
    }

    @Override
    public List<Participant> getParticipantsList() {

        // Built again from the lesson last loaded on every call, so a reload (after an approval,
        // say) shows the attendees it brought rather than the first list.
        participants = new ArrayList<>();
        // With no attendees a fresh empty list is returned; the field is rebuilt on the next call
        // anyway.
        if(lessonInfo.getAttending() == null || lessonInfo.getAttending().size() == 0)
        return new ArrayList<>();

        // Each attending child becomes one Participant, carrying the preview photo path when both
        // photo and preview exist and built without a path otherwise. For example, three children
        // with one preview give three rows, one of them with a path.
        for(Child child : lessonInfo.getAttending()){
            if(child.getPhoto() != null && child.getPhoto().getPreview() != null ){
                participants.add(new Participant(child.getId(), child.getFullName(),
                        child.getPhoto().getPreview().getPath()));
            }else {
                participants.add(new Participant(child.getId(), child.getFullName()));
            }
        }

        return participants;
    }

    @Override
    public void showFavorite() {
    }

    @Override
    public void onParticipantClick(int position) {
    }

    @Override
    public void onViewDetach() {
        // Clears pending requests before dropping the view, so no callback runs against a null
        // view.
        disposables.clear();
        view = null;
    }

    @Override
    public String getDayOfWeek(int day) {
        // Days are numbered from Sunday at 0 to Saturday at 6; for example, 3 gives "Wed", and any
        // value outside 0..6 gives an empty string.
        switch (day){
            case 0:
                return "Sun";
            case 1:
                return "Mon";
            case 2:
                return "Tue";
            case 3:
                return "Wed";
            case 4:
                return "Thur";
            case 5:
                return "Fr";
            case 6:
                return "Sat";
            default: return "";
        }
    }
}
