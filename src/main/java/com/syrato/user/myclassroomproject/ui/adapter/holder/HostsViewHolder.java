/*
 * Holds the views of one hosted-event row: the event name, time, duration, family names, street, a
 * nested participant list and an edit button area. The text setters and the participant list setup
 * work as in AppointmentsViewHolder. The extra listener hook sends taps on the edit area back to
 * the adapter.
 */
package com.syrato.user.myclassroomproject.ui.adapter.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrato.user.myclassroomproject.R;

public class HostsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shadows the ViewHolder's public itemView; here it holds the calendar_event_item container,
     * not the row root.
     */
    private View itemView;
    private TextView nameEventTv;
    private TextView timeEventTv;
    private TextView timeDurationTv;
    private TextView familyNameTv;
    private TextView streetTv;
    private RecyclerView participantsRv;
    private RelativeLayout editLayout;

    public HostsViewHolder(View view) {
        super(view);
        itemView = view.findViewById(R.id.calendar_event_item);
        // The edit area is looked up from the row root, but the other views are looked up inside
        // the event container, so it can sit outside that container.
        editLayout = view.findViewById(R.id.edit_button_layout);
        nameEventTv = itemView.findViewById(R.id.event_name);
        timeEventTv = itemView.findViewById(R.id.time_text_view);
        timeDurationTv = itemView.findViewById(R.id.time_duration);
        familyNameTv = itemView.findViewById(R.id.family_names);
        streetTv = itemView.findViewById(R.id.street_text_view);
        participantsRv = itemView.findViewById(R.id.participant_kids_recycler_view);
    }

    public void setNameEvent(String nameEvent) {
        nameEventTv.setText(nameEvent);
    }

    public void setTimeEvent(String timeEvent) {
        timeEventTv.setText(timeEvent);
    }

    public void setTimeDuration(String timeDuration) {
        timeDurationTv.setText(timeDuration);
    }

    public void setFamilyName(String familyName) {
        familyNameTv.setText(familyName);
    }

    public void setStreetName(String streetName) {
        streetTv.setText(streetName);
    }

    /**
     * The nested list needs both this adapter and setHostsLayoutManager before it lays out any
     * participants.
     */
    public void setHostsAdapter(RecyclerView.Adapter adapter) {
        participantsRv.setAdapter(adapter);
    }

    public void setHostsLayoutManager(LinearLayoutManager linearLayoutManager) {
        participantsRv.setLayoutManager(linearLayoutManager);
    }

    public void setOnHostsClickListener(View.OnClickListener listener) {
        editLayout.setOnClickListener(listener);
    }
}
