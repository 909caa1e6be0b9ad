/*
 * Sends a password reset request for one email and turns the outcome into view calls. The network
 * call runs on an io thread and its result is delivered on the Android main thread, so every view
 * method is called from the UI thread. onViewAttach must run before forgotPassword, since the view
 * is used right away. onViewDetach cancels the stored subscription before dropping the view, so a
 * late response cannot reach a detached view.
 */
package com.syrato.user.myclassroomproject.presenter.forgot_password;

import android.annotation.SuppressLint;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.syrato.user.myclassroomproject.network.HomeService;
import com.syrato.user.myclassroomproject.ui.forgot_password.ForgotPasswordView;
import com.syrato.user.myclassroomproject.util.ErrorUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ForgotPasswordPresenterImpl implements ForgotPasswordPresenter {

    private ForgotPasswordView view;
    /**
     * Holds the subscription of the most recent forgotPassword call so that onViewDetach can
     * cancel it.
     */
    private Disposable disposable;

    @Override
    public void onViewAttach(ForgotPasswordView view) {
        this.view = view;
    }

    @SuppressLint("CheckResult")
    @Override
    public void forgotPassword(String email) {
        view.showLoading();
        HomeService.forgotPassword(email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Response<Void>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response<Void> response) {
                        // Because the observer receives a Response rather than a plain body, a
                        // non-2xx reply arrives here, not in onError, and its error body is turned
                        // into a message.
                        if (response.isSuccessful()) {
                            view.showAlert();
                        } else {
                            view.showError(ErrorUtil.getErrorMessage(response.errorBody()));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // An HttpException carries the server's error body, which is parsed into a
                        // message; any other failure, such as having no network, shows the fixed
                        // text "error".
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

    @Override
    public void onViewDetach() {
        // The subscription is null if forgotPassword was never called after attach.
        if (disposable != null) {
            disposable.dispose();
        }
        view = null;
    }
}
