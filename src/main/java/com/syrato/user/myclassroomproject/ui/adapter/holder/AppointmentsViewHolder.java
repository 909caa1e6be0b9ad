/*
 * Holds the views of one appointment row: the event name, start time, duration, family names,
 * street and a nested RecyclerView of participants. The constructor first finds the
 * calendar_event_item container and looks up every other view inside it. The owning adapter fills
 * the text through the setters and gives the nested list both its adapter and a
 * LinearLayoutManager.
 */
package com.syrato.user.myclassroomproject.ui.adapter.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrato.user.myclassroomproject.R;

public class AppointmentsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Shadows the ViewHolder's public itemView, so inside this class the name means the
     * calendar_event_item container, not the row root.
     */
    private View itemView;
    private TextView nameEventTv;
    private TextView timeEventTv;
    private TextView timeDurationTv;
    private TextView familyNameTv;
    private TextView streetTv;
    private RecyclerView participantsRv;

    public AppointmentsViewHolder(View view) {
        super(view);
        // The remaining lookups search only this container, so those ids must sit inside it in the
        // layout or the fields end up null.
        itemView = view.findViewById(R.id.calendar_event_item);
        nameEventTv = itemView.findViewById(R.id.event_name);
        timeEventTv = itemView.findViewById(R.id.time_text_view);
        timeDurationTv = itemView.findViewById(R.id.time_duration);
        familyNameTv = itemView.findViewById(R.id.family_names);
        streetTv = itemView.findViewById(R.id.street_text_view);
        participantsRv = itemView.findViewById(R.id.participant_kids_recycler_view);
    }

    public void setFamilyName(String familyName) {
        familyNameTv.setText(familyName);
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

    public void setStreet(String street) {
        streetTv.setText(street);
    }

    /**
     * The nested list shows no rows until it has both this adapter and a layout manager, so both
     * setters are needed.
     */
    public void setAppointmentsAdapter(RecyclerView.Adapter adapter) {
        participantsRv.setAdapter(adapter);
    }

    public void setAppointmentsLayoutManager(LinearLayoutManager linearLayoutManager) {
        participantsRv.setLayoutManager(linearLayoutManager);
    }
}
