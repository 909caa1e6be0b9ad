/*
 * Supplies a fixed twelve rows, each inflated from the same reviews layout, with no per-row data
 * written during binding. `setData` replaces the stored review list and requests a full redraw.
 * The row count and the bind step do not read that list.
 */
package com.syrato.user.myclassroomproject.ui.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.Review;

import java.util.List;

public class HomeReviewsAdapter extends RecyclerView.Adapter<HomeReviewsAdapter.ViewHolder> {

    private OnHomeReviewsClickListener listener;
    private List<Review> reviews;
    private Context context;

    public HomeReviewsAdapter(Context context, OnHomeReviewsClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<Review> reviews) {
        this.reviews = reviews;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(final @NonNull ViewGroup viewGroup, int viewType) {
        // Inflates with the context passed to the constructor and with no parent view.
        View view =  View.inflate(context, R.layout.rewiews_item,null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count does not depend on `reviews`, so rows appear even before `setData` has been
        // called.
        return 12;
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, final int position){
    }

    public interface OnHomeReviewsClickListener {
        void onHomeReviewsClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
