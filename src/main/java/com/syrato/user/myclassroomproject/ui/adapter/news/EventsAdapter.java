/*
 * Shows a list of classes as cards with a name, a preview image and a date line, and reports a
 * tapped card's position through OnEventClickListener. It can only be built inside its package, as
 * FamilyEventsAdapter does for each family's horizontal row.
 */
package com.syrato.user.myclassroomproject.ui.adapter.news;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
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

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.ViewHolder> {
    private List<LessonInfo> events;
    private Context context;
    private OnEventClickListener listener;

    EventsAdapter(List<LessonInfo> events, Context context, OnEventClickListener listener) {
        this.events = events;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is passed, so the layout_ attributes on the XML root are ignored.
        View view = View.inflate(context, R.layout.item_event, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows come straight from the list given to the constructor, which is held by reference.
        LessonInfo event = events.get(position);
        holder.nameTv.setText(event.getName());
        // Image and preview can be null; then the view is cleared, so a recycled view does not
        // keep the old picture.
        if (event.getImage() != null){
            if(event.getImage().getPreview() != null){
                Glide.with(context)
                        .load(event.getImage().getPreview().getPath())
                        .into(holder.eventIv);
            } else {
                Glide.with(context).clear(holder.eventIv);
            }
        } else {
            Glide.with(context).clear(holder.eventIv);
        }
        // The card reports the index captured at this bind, in this adapter's own list.
        holder.cardView.setOnClickListener(view -> listener.onEventClick(position));
        // A frequency of 0 shows the end date alone; any other value shows the start and end dates
        // joined by a hyphen, each formatted by DateUtil.getDate.
        if (event.getFrequency() == 0){
            holder.daysTv.setText(DateUtil.getDate(event.getEndDate()));
        }else {
            holder.daysTv.setText(DateUtil.getDate(event.getStartDate()) + "-" +
                    DateUtil.getDate(event.getEndDate()));
        }
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView nameTv;
        private TextView daysTv;
        private ImageView eventIv;
        private CardView cardView;

        ViewHolder(View view){
            super(view);
            nameTv = view.findViewById(R.id.name_event_text_view);
            daysTv = view.findViewById(R.id.name_day_of_week_text_view);
            eventIv = view.findViewById(R.id.event_image);
            cardView = view.findViewById(R.id.card_view);
        }
    }

    /**
     * Positions are indexes into this adapter's events list, not into any enclosing list.
     */
    public interface OnEventClickListener{
        void onEventClick(int position);
    }
}
