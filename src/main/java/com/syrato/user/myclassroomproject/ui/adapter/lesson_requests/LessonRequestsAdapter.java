/*
 * Lists children with pending lesson requests, one row per child with a circular photo, full name
 * and accept and decline buttons. Rows are bound straight from the list passed to the constructor.
 * Each button reports the row's position to the OnLessonRequestListener, which resolves it against
 * that same list.
 */
package com.syrato.user.myclassroomproject.ui.adapter.lesson_requests;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.ui.adapter.listener.OnLessonRequestListener;

import java.util.List;

public class LessonRequestsAdapter extends RecyclerView.Adapter<LessonRequestsAdapter.ViewHolder> {

    private Context context;
    private List<Child> children;
    private OnLessonRequestListener listener;

    public LessonRequestsAdapter(Context context, List<Child> children, OnLessonRequestListener listener){
        this.context = context;
        this.children = children;
        this.listener = listener;
    }

    @NonNull
    @Override
    public LessonRequestsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                               int viewType) {
        // No parent is passed, so the layout_ attributes on the XML root are ignored.
        View itemView = View.inflate(context, R.layout.item_friend_request, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LessonRequestsAdapter.ViewHolder holder, int position) {
        Child child = children.get(position);
        // Photo and preview may each be null; in that case the rounded person drawable is loaded,
        // so a recycled row does not keep its previous photo.
        if(child.getPhoto() != null && child.getPhoto().getPreview() != null) {
            Glide.with(context).load(child.getPhoto().getPreview().getPath()).
                    apply(RequestOptions.circleCropTransform()).into(holder.childPhoto);
        } else {
            Glide.with(context).load(R.drawable.ic_person_rounded).
                    apply(RequestOptions.circleCropTransform()).into(holder.childPhoto);
        }
        holder.childName.setText(child.getFullName());
        // The position captured here is the index at bind time, and it stays the reported value
        // until the row is bound again.
        holder.accept.setOnClickListener(view -> listener.onAcceptClick(position));
        holder.decline.setOnClickListener(view -> listener.onDeclineClick(position));
    }

    @Override
    public int getItemCount() {
        // Counts the list held by reference, so callers that change it must notify the adapter for
        // the rows to follow.
        return children.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private ImageView childPhoto;
        private TextView childName;
        private TextView accept;
        private TextView decline;

        public ViewHolder(View view){
            super(view);
            childPhoto = view.findViewById(R.id.user_photo_image_view);
            childName = view.findViewById(R.id.user_name_text_view);
            // The row layout is shared: its connect view serves as accept and its delete view as
            // decline, relabelled below.
            accept = view.findViewById(R.id.connect_text_view);
            decline = view.findViewById(R.id.delete_text_view);
            accept.setText("ACCEPT");
            decline.setText("DECLINE");
        }
    }
}
