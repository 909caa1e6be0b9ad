/*
 * Shows a vertical list of reviews. setData keeps a copy of the reviews, and onViewCreated hands
 * that copy to a new adapter. Reviews must therefore be supplied before the view is created to
 * appear. A later setData call changes only the stored copy, not the adapter already bound. A null
 * or empty list passed to setData is ignored, so whatever was stored before stays.
 */
package com.syrato.user.myclassroomproject.ui.home.reviews;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.Review;
import com.syrato.user.myclassroomproject.ui.adapter.home.HomeReviewsAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeReviewsFragment extends Fragment implements HomeReviewsAdapter.OnHomeReviewsClickListener {

    private List<Review> reviews;
    private HomeReviewsAdapter homeReviewsAdapter;
    private RecyclerView homeReviewsRV;
    private TextView emptyReviews;

    public HomeReviewsFragment() {
        // Required empty public constructor
    }

    public static HomeReviewsFragment newInstance() {
        return new HomeReviewsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment_reviews, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        homeReviewsRV = view.findViewById(R.id.home_reviews_rv);
        emptyReviews = view.findViewById(R.id.text_for_empty_reviews);

        // A new adapter is made on every view creation, so a recreated view shows the latest
        // stored copy.
        homeReviewsAdapter = new HomeReviewsAdapter(getContext(),this);
         // reviews is still null here if setData never received a non-empty list. In that case the
         // adapter is given null.
         homeReviewsAdapter.setData(reviews);

        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        homeReviewsRV.setLayoutManager(manager);
        homeReviewsRV.setAdapter(homeReviewsAdapter);
    }

    public void setData(List<Review> reviews) {
        // Returning early keeps any earlier copy, so an empty update never clears the shown
        // reviews.
        if (reviews==null||reviews.size()==0) return;
        this.reviews = new ArrayList<>(reviews);
    }

    @Override
    public void onHomeReviewsClick(int position) {

    }
}
