/*
 * Shows lesson items in a list padded by an empty spacer row at each end. The constructor inserts
 * those two placeholder items into the caller's list. `getItemViewType` marks position 0 as
 * header, the last position as footer and everything between as an item. `onCreateViewHolder`
 * inflates a margin layout for each spacer and the event layout for items. Only item rows are
 * bound, and a click reports the adapter position, which counts the leading spacer.
 */
package com.syrato.user.myclassroomproject.ui.adapter.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.lessons.CalendarLessonItem;
import com.syrato.user.myclassroomproject.util.TimeUtils;

import java.util.List;

public class HomeCalendarEventsAdapter extends RecyclerView.Adapter<HomeCalendarEventsAdapter.EventViewHolder> {

    private OnHomeCalendarEventsClickListener listener;
    /**
     * This is the caller's own list object, not a copy, and it is changed by the constructor.
     */
    private List<CalendarLessonItem> lessons;
    private Context context;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * `listItems` must be non-null and modifiable, or the `add` calls throw. For example, three
     * lessons become five entries, with the lessons at indices 1 to 3. Building another adapter on
     * the same list adds two more placeholders.
     */
    public HomeCalendarEventsAdapter(Context context, List<CalendarLessonItem> listItems, OnHomeCalendarEventsClickListener listener) {
        this.context=context;
        this.lessons = listItems;
        lessons.add(0, new CalendarLessonItem());
        lessons.add(new CalendarLessonItem());
        this.listener = listener;
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            Log.i("AdapterCalendar","typeHeader");
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_margin_left, viewGroup, false);
            // Spacer rows reuse EventViewHolder but are never bound, so its text and image fields
            // are not written for them.
            return new EventViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_margin_right, viewGroup, false);
            return new EventViewHolder(view);
        }else{
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_calendar_event_item, viewGroup, false);
            return new EventViewHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull EventViewHolder eventViewHolder, final int position) {
        // Header and footer rows are left exactly as inflated.
        if (getItemViewType(position)==TYPE_ITEM) {
            CalendarLessonItem item = lessons.get(position);

            // The image is loaded only when a preview exists; otherwise it is cleared, so a
            // recycled holder does not keep its previous image.
            if(item.getPhoto()!=null&&item.getPhoto().getPreview()!=null){
                Glide.with(context).load(item.getPhoto().getPreview().getPath()).into(eventViewHolder.eventIv);
            }else{
                Glide.with(context).clear(eventViewHolder.eventIv);
            }
            eventViewHolder.nameTv.setText(item.getClassName());
            eventViewHolder.subTitle.setText(item.getHostName());

            // The time range is written only when both ends are present, for example "start-end";
            // otherwise it is emptied, so no earlier text remains on a reused row.
            if (item.getStartTime() != null && item.getEndTime() != null) {
                eventViewHolder.timeTv.setText(TimeUtils.convertTimeFromInt(item.getStartTime()) + "-" + TimeUtils.convertTimeFromInt(item.getEndTime()));
            } else {
                eventViewHolder.timeTv.setText("");
            }

            // The listener captures the position at bind time. Lesson i of the caller's original
            // list is reported as i + 1, because the header occupies index 0.
            eventViewHolder.itemView.setOnClickListener(view -> {
                // The spacer test is repeated here against the list size at click time, so a click
                // never reports index 0 or the current last index.
                if (position != 0 && position != lessons.size() - 1) {
                    listener.onHomeCalendarEventsClick(position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        } else if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * The footer is always the last index. With an empty input list there are two entries: header
     * at 0 and footer at 1.
     */
    private boolean isPositionFooter(int position) {
        return position == lessons.size() - 1;
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    class EventViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTv , subTitle,timeTv;
        private ImageView eventIv;

        EventViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.event_title);
            timeTv = itemView.findViewById(R.id.event_availability_time);
            subTitle = itemView.findViewById(R.id.event_subtitle);
            eventIv =  itemView.findViewById(R.id.image_event_item);
        }
    }

    /**
     * Receives the clicked adapter position, which is one higher than the lesson's index in the
     * list passed in.
     */
    public interface OnHomeCalendarEventsClickListener {
        void onHomeCalendarEventsClick(int position);
    }
}
