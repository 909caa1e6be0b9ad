/*
 * Binds a list of Participant objects to item_participant rows and loads each photo with Glide as
 * a circle. The list is held by reference and swapped whole by updateList, which redraws every
 * row. A tap passes the row's current position to the listener.
 */
package com.syrato.user.myclassroomproject.ui.adapter.participants;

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
import com.syrato.user.myclassroomproject.data.model.participant.Participant;
import com.syrato.user.myclassroomproject.ui.adapter.OnItemPositionClickListener;

import java.util.List;

/**
 * A strip of people (children, guardians, friends, a class's participants): photo and name; a tap
 * reports the position.
 */
public class ParticipantsAdapter extends RecyclerView.Adapter<ParticipantsAdapter.ParticipantViewHolder> {

    private Context context;
    private List<Participant> participants;
    private OnItemPositionClickListener listener;

    public ParticipantsAdapter(Context context, List<Participant> participants, OnItemPositionClickListener listener) {
        this.context = context;
        this.participants = participants;
        this.listener = listener;
    }

    public void updateList(List<Participant> participants) {
        this.participants = participants;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ParticipantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the RecyclerView's layout manager supplies default layout
        // params for the row.
        View v = View.inflate(context, R.layout.item_participant, null);
        return new ParticipantViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ParticipantViewHolder holder, int position) {
        Participant participant = participants.get(position);
        holder.name.setText(participant.getName());
        // The rounded placeholder shows while the photo loads; Glide cancels any earlier request
        // on the same ImageView when a recycled holder is bound again.
        Glide.with(context).load(participant.getImagePath()).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_person_rounded)).into(holder.image);
        // The position is read at click time rather than captured from position, so it follows
        // moves made since binding; it is RecyclerView.NO_POSITION (-1) if the row is no longer in
        // the adapter.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return participants.size();
    }

    class ParticipantViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;

        ParticipantViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.participant_image);
            name = itemView.findViewById(R.id.participant_name);
        }
    }
}
