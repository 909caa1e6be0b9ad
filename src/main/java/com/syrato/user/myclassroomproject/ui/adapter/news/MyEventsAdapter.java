/*
 * Lists classes, one row each with a preview image, a name and a date line, and reports a tapped
 * row's position through OnMyClassClickListener. Rows come straight from the list passed in, held
 * by reference. The date line follows the same frequency rule as EventsAdapter.
 */
package com.syrato.user.myclassroomproject.ui.adapter.news;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonInfo;
import com.syrato.user.myclassroomproject.util.DateUtil;

import java.util.List;

public class MyEventsAdapter extends RecyclerView.Adapter<MyEventsAdapter.MyEventsViewHolder> {

    private Context context;
    private List<LessonInfo> classesList;
    private OnMyClassClickListener listener;

    public MyEventsAdapter(Context context, List<LessonInfo> classesList, OnMyClassClickListener listener){
        this.context = context;
        this.classesList = classesList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyEventsAdapter.MyEventsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is passed, so the layout_ attributes on the XML root are ignored.
        View itemView = View.inflate(context, R.layout.item_my_class, null);
        return new MyEventsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyEventsAdapter.MyEventsViewHolder holder, int position) {
        LessonInfo lessonInfo = classesList.get(position);
        // Loads the image only when both the image and its preview exist; otherwise the view is
        // cleared, so a recycled row does not keep its last image.
        if (lessonInfo.getImage() != null && lessonInfo.getImage().getPreview() != null){
            Glide.with(context)
                    .load(lessonInfo.getImage().getPreview().getPath())
                    .into(holder.imageView);
        } else {
            Glide.with(context).clear(holder.imageView);
        }
        holder.nameTv.setText(lessonInfo.getName());
        // The whole row is the click target, and it reports the index captured at this bind.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(position));
        // A frequency of 0 shows only the end date; otherwise the start and end dates are joined
        // by a hyphen, both formatted by DateUtil.getDate.
        if (lessonInfo.getFrequency() == 0){
            holder.date.setText(DateUtil.getDate(lessonInfo.getEndDate()));
        }else {
            holder.date.setText(DateUtil.getDate(lessonInfo.getStartDate()) + "-" +
                    DateUtil.getDate(lessonInfo.getEndDate()));
        }
    }

    @Override
    public int getItemCount() {
        // This is the size of the same list, so callers that change it must notify the adapter.
        return classesList.size();
    }

    class MyEventsViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageView;
        private TextView nameTv;
        private TextView ageRange;
        private TextView date;

        MyEventsViewHolder(View view){
            super(view);
            imageView = view.findViewById(R.id.event_image);
            nameTv = view.findViewById(R.id.name_event_text_view);
            ageRange = view.findViewById(R.id.age_range);
            date = view.findViewById(R.id.name_day_of_week_text_view);
        }
    }

    /**
     * Positions index the list given to this adapter's constructor.
     */
    public interface OnMyClassClickListener{
        void onItemClick(int position);
    }
}
