package com.syrato.user.myclassroomproject.presenter;

/**
 * Attach/detach contract binding a presenter to a view of type V.
 */
public interface BasePresenter<V> {

    void onViewAttach(V view);
    void onViewDetach();
}
