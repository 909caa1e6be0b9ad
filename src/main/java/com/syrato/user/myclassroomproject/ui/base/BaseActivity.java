package com.syrato.user.myclassroomproject.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.syrato.user.myclassroomproject.presenter.BasePresenter;

/**
 * Builds the screen's presenter and attaches it in onCreate, before the subclass looks up its
 * views, and detaches it in onDestroy. The view type is not bound to BaseView, since some screens
 * only navigate.
 */
public abstract class BaseActivity<P extends BasePresenter<V>, V> extends AppCompatActivity {

    protected P presenter;
    private ProgressDialog progressDialog;

    protected abstract P buildPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = buildPresenter();
        // Unchecked cast: nothing checks that the subclass implements V, so a mismatch fails only
        // when the presenter calls back.
        presenter.onViewAttach((V) this);
    }

    @Override
    protected void onDestroy() {
        // Detached first so no callback reaches a dying activity; the dialog is then dismissed so
        // its window does not leak.
        presenter.onViewDetach();
        hideLoading();
        super.onDestroy();
    }

    public void showLoading() {
        // One dialog is reused. It is not cancelable, so the user cannot dismiss it while a
        // request runs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
