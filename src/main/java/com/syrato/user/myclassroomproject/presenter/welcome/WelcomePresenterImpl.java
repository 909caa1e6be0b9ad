/*
 * Checks a typed zip code and, if it is five digits, fetches the area for it through HomeService
 * on an IO thread, then on the main thread stores the result in WelcomeHelper and calls
 * showMapWelcomeActivity on the view. Failures become error messages on the view, with HTTP
 * failures read from the response body by ErrorUtil. A view must be attached before
 * validateZipCode is called, since every branch calls into it, and detach cancels pending lookups
 * before dropping the view.
 */
package com.syrato.user.myclassroomproject.presenter.welcome;

import android.annotation.SuppressLint;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.syrato.user.myclassroomproject.data.model.area.ZipCodeResponse;
import com.syrato.user.myclassroomproject.network.HomeService;
import com.syrato.user.myclassroomproject.ui.welcome.WelcomeView;
import com.syrato.user.myclassroomproject.util.ErrorUtil;
import com.syrato.user.myclassroomproject.util.WelcomeHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

/**
 * Keeps every lookup's disposable so detach can cancel them all.
 */
public class WelcomePresenterImpl implements WelcomePresenter {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private WelcomeView view;

    @Override
    public void onViewAttach(final WelcomeView view) {
        this.view = view;
    }

    @Override
    @SuppressLint("CheckResult")
    public void validateZipCode(final String zipCode) {
        view.showLoading();
        // Only strings of exactly five ASCII digits pass: "02134" passes, while "1234a" and
        // "123456" fail, and the empty string matches the pattern but fails the length check;
        // zipCode must not be null.
        if (zipCode.matches("^[0-9]*$") && zipCode.length() == 5) {
            HomeService.getAreaInfo(zipCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new Observer<ZipCodeResponse>() {
                        @Override
                        public void onSubscribe(final Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(final ZipCodeResponse zipCodeResponse) {
                            // Both values are stored before showMapWelcomeActivity, so they are
                            // already set when it runs.
                            WelcomeHelper.getInstance().setZipCode(zipCode);
                            WelcomeHelper.getInstance().setZipCodeResponse(zipCodeResponse);
                            view.showMapWelcomeActivity();
                            view.hideLoading();
                        }

                        @Override
                        public void onError(final Throwable e) {
                            if (e instanceof HttpException) {
                                final ResponseBody errorBody = ((HttpException) e).response().errorBody();
                                view.showError(ErrorUtil.getErrorMessage(errorBody));
                            } else {
                                view.showError("error");
                            }
                            view.hideLoading();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            view.hideLoading();
            view.showError("Zip code not valid");
        }
    }

    @Override
    public void onViewDetach() {
        // clear() disposes the pending lookups but, unlike dispose(), leaves the composite able to
        // take new ones after a later attach; it runs before view is nulled so no lookup callback
        // reaches a null view.
        disposables.clear();
        this.view = null;
    }
}
