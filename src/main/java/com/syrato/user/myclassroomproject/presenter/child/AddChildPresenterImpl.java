/*
 * Collects a new child's details, uploads the chosen photo, and then creates the child record with
 * the returned photo. Allergy selection lives in the flags of the FilteredItem entries in
 * allergies, and the picked birth date lives in dateOfBirth. sendData reads both when it builds
 * the Child. The request runs on an IO thread, reports back on the main thread, and is cancelled
 * on detach.
 */
package com.syrato.user.myclassroomproject.presenter.child;

import android.annotation.SuppressLint;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.data.model.FilteredItem;
import com.syrato.user.myclassroomproject.network.HomeService;
import com.syrato.user.myclassroomproject.ui.child.AddChildView;
import com.syrato.user.myclassroomproject.util.DateUtil;
import com.syrato.user.myclassroomproject.util.ErrorUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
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

public class AddChildPresenterImpl implements AddChildPresenter {

    private AddChildView view;
    /**
     * Filled by loadAllergies, which must run before onAllergyClick or sendData, since both index
     * or iterate this list.
     */
    private List<FilteredItem> allergies;
    private String dateOfBirth;
    private Disposable disposable;

    @Override
    public void onViewAttach(AddChildView view) {
        this.view = view;
    }

    @Override
    public void loadAllergies() {
        allergies = new ArrayList<>();
        // The view receives this same list instance, so the selection flags toggled here are the
        // ones it displays.
        view.showAllergies(allergies);
    }

    @Override
    public void onAllergyClick(int position) {
        FilteredItem item = allergies.get(position);
        // Each tap flips the flag, so a second tap on the same row deselects it.
        item.setSelected(!item.isSelected());
        view.updateAllergyItem(position);
    }

    @SuppressLint("CheckResult")
    @Override
    public void sendData(String firstName, String lastName, int gender, String imagePath) {
        view.showLoading();
        Child child;
        // imagePath must be non-null, since File rejects null; every child is sent with a photo.
        File file = new File(imagePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

        MultipartBody.Part part = MultipartBody.Part.createFormData("upload", file.getName(), requestFile);

        // The selected allergies are sent by name; dateOfBirth is null if no date was picked.
        List<String> selectedAllergies = new ArrayList<>();
        for (FilteredItem allergy : allergies) {
            if (allergy.isSelected()) selectedAllergies.add(allergy.getName());
        }
        child = new Child(firstName, lastName, gender, selectedAllergies, dateOfBirth);
        // flatMap starts addChild only after the upload emits; the returned photo is stored on the
        // child first. An upload failure skips addChild and goes to onError.
        HomeService.uploadImage(part)
                .flatMap(photo -> {
                    child.setPhoto(photo);
                    return HomeService.addChild(child);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Response<Void>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response<Void> response) {
                        // A non-success response that arrives here shows the server's error text
                        // and keeps the screen open; success closes it.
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

    @Override
    public void onDatePicked(String date) {
        // Stored in the form DateUtil.getUtcDate returns; picking again replaces the earlier
        // value.
        dateOfBirth = DateUtil.getUtcDate(date);
    }

    @Override
    public void onViewDetach() {
        if (disposable != null) {
            disposable.dispose();
        }
        view = null;
    }
}
