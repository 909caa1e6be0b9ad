/*
 * Gives fragment screens one reusable, blocking loading dialog and toast errors; both do nothing
 * while the fragment has no context.
 */
package com.syrato.user.myclassroomproject.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.syrato.user.myclassroomproject.presenter.BasePresenter;

/**
 * Builds and attaches the presenter in onCreate, so it is ready when the subclass's
 * onViewCreated runs, and detaches it in onDestroy.
 */
public abstract class BaseFragment<P extends BasePresenter<V>, V> extends Fragment {

    protected P presenter;
    private ProgressDialog progressDialog;

    protected abstract P buildPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = buildPresenter();
        // The unchecked cast assumes the subclass implements V; if it does not, the failure shows
        // only when the presenter calls a view method.
        presenter.onViewAttach((V) this);
    }

    @Override
    public void onDestroy() {
        // The presenter is detached first, then any dialog still showing is dismissed so that it
        // does not outlive the fragment.
        presenter.onViewDetach();
        hideLoading();
        super.onDestroy();
    }

    public void showLoading() {
        if (getContext() == null) return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("Loading...");
            // Not cancelable: the dialog stays until hideLoading, so the back key cannot dismiss
            // it.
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
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
