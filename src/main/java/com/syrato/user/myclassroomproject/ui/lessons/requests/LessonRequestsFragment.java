/*
 * Lists the pending requests for one lesson, each given as a Child, and lets the user accept or
 * decline each one. The lesson id travels in the fragment arguments from newInstance to
 * buildPresenter, which passes it to the presenter. onCreateView binds the list and asks the
 * presenter to load, and the presenter answers through showRequests. Accept and decline clicks go
 * back to the presenter by position, and updateRecycler redraws the whole list.
 */
package com.syrato.user.myclassroomproject.ui.lessons.requests;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.presenter.lessons.requests.LessonRequestsPresenter;
import com.syrato.user.myclassroomproject.presenter.lessons.requests.LessonRequestsPresenterImpl;
import com.syrato.user.myclassroomproject.ui.adapter.lesson_requests.LessonRequestsAdapter;
import com.syrato.user.myclassroomproject.ui.adapter.listener.OnLessonRequestListener;
import com.syrato.user.myclassroomproject.ui.base.BaseFragment;

import java.util.List;

public class LessonRequestsFragment extends BaseFragment<LessonRequestsPresenter,LessonRequestsView> implements LessonRequestsView {

    private RecyclerView requestsRv;

    private LessonRequestsAdapter adapter;

    public static String LESSON_ID = "lesson_id";

    /**
     * Use this instead of the constructor: buildPresenter reads LESSON_ID from the arguments, and
     * a fragment built any other way has none.
     */
    public static LessonRequestsFragment newInstance(final String lessonId) {

        Bundle args = new Bundle();
        args.putString(LESSON_ID, lessonId);

        LessonRequestsFragment fragment = new LessonRequestsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lesson_requests, null);
        requestsRv = v.findViewById(R.id.class_request_recycler_view);
        ImageView backIv = v.findViewById(R.id.back_arrow_image_view);
        // Back hands off to the host activity's back handling, so it acts like the system back
        // key.
        backIv.setOnClickListener(view -> getActivity().onBackPressed());
        initRecyclers();
        // Loading starts only after the layout manager is set, so requests shown right away can be
        // laid out.
        presenter.loadRequests();
        return v;
    }

    private void initRecyclers() {
        requestsRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void showRequests(List<Child> children) {
        adapter = new LessonRequestsAdapter(getContext(), children, new OnLessonRequestListener() {
            @Override
            public void onAcceptClick(int position) {
                presenter.acceptParticipant(position);
            }

            @Override
            public void onDeclineClick(int position) {
                presenter.declineParticipant(position);
            }
        });
        requestsRv.setAdapter(adapter);
    }

    @Override
    public void updateRecycler() {
        // Rebinds every row rather than a single position; this needs the adapter that
        // showRequests built.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected LessonRequestsPresenter buildPresenter() {
        return new LessonRequestsPresenterImpl(getArguments().getString(LESSON_ID));
    }
}
