/*
 * Fetches the list of Child requests for one lesson id and lets the user accept or decline each,
 * removing the handled child from the kept list. Each action is a HomeService call run on an io
 * scheduler and observed on the Android main thread, with its Disposable collected in one
 * CompositeDisposable so detaching cancels whatever is still pending. loadRequests fills the
 * requests list that acceptParticipant and declineParticipant read by position, so it must succeed
 * before either is called. Every failure path hides the loading indicator and shows either a
 * message taken from the server's error body or a fixed text.
 */
package com.syrato.user.myclassroomproject.presenter.lessons.requests;

import android.annotation.SuppressLint;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.network.HomeService;
import com.syrato.user.myclassroomproject.network.body.ApproveChildBody;
import com.syrato.user.myclassroomproject.ui.lessons.requests.LessonRequestsView;
import com.syrato.user.myclassroomproject.util.ErrorUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class LessonRequestsPresenterImpl implements LessonRequestsPresenter {

    private LessonRequestsView view;
    /**
     * Fixed at construction and sent with every fetch, accept and decline call.
     */
    private String lessonId;
    /**
     * Every request in flight; onViewDetach cancels them all.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until the first successful load; acceptParticipant and declineParticipant read it by
     * position and remove handled children from it.
     */
    private List<Child> requests;

    public LessonRequestsPresenterImpl(String lessonId) {
        this.lessonId = lessonId;
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadRequests() {
        view.showLoading();

        // The request runs on an io thread and its callbacks are delivered on the main thread,
        // where the view calls are made.
        HomeService.getLessonRequests(lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<List<Child>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable is what lets onViewDetach cancel this call.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<Child> response) {
                        view.hideLoading();
                        // Kept so acceptParticipant and declineParticipant can map a clicked
                        // position to a Child.
                        requests = response;
                        view.showRequests(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // An HTTP error status carries a server message in its error body, which
                        // ErrorUtil turns into text; anything else, such as a network failure,
                        // gets the fixed text "error".
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            ResponseBody errorBody = exception.response().errorBody();

                            view.showError(ErrorUtil.getErrorMessage(errorBody));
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
    public void acceptParticipant(int i) {
        view.showLoading();
        // The Child is captured before the call so the answer applies to that object, not to
        // whatever sits at index i when it returns; an i outside the list, or a missing load,
        // throws here after showLoading and before any request is sent.
        final Child child = requests.get(i);
        // The body pairs the lesson id with the child's id.
        HomeService.approveChildToLesson(new ApproveChildBody(lessonId, child.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Response<Void>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<Void> response) {
                        // Removes the child the call was made for, once the server agreed, wherever
                        // other answers have moved it; a refusal keeps the row and shows the
                        // server's message.
                        if (response.isSuccessful()) {
                            requests.remove(child);
                            view.updateRecycler();
                        } else view.showError(ErrorUtil.getErrorMessage(response.errorBody()));
                        // Hidden after either branch, once the list change or the error has been
                        // passed to the view.
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed call leaves requests unchanged, so the child stays in the list.
                        view.hideLoading();
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            ResponseBody errorBody = exception.response().errorBody();

                            view.showError(ErrorUtil.getErrorMessage(errorBody));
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
    public void declineParticipant(int i) {
        view.showLoading();
        final Child child = requests.get(i);
        // Decline reuses ApproveChildBody with the same lesson and child ids; only the HomeService
        // call differs from acceptParticipant.
        HomeService.declineChildRequest(new ApproveChildBody(lessonId, child.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Response<Void>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<Void> response) {
                        // Same removal of the child itself as in acceptParticipant.
                        if (response.isSuccessful()) {
                            requests.remove(child);
                            view.updateRecycler();
                        } else view.showError(ErrorUtil.getErrorMessage(response.errorBody()));
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            ResponseBody errorBody = exception.response().errorBody();

                            view.showError(ErrorUtil.getErrorMessage(errorBody));
                        } else {
                            view.showError("error");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onViewAttach(LessonRequestsView view) {
        this.view = view;
    }

    /**
     * Disposes the pending calls before clearing the view, so callbacks do not reach a null view.
     */
    @Override
    public void onViewDetach() {
        // clear disposes the current calls but keeps the container usable, so calls made after a
        // later onViewAttach can still be added; dispose would cancel those at once.
        disposables.clear();
        view = null;
    }

}
