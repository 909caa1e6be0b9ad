package com.syrato.user.myclassroomproject.ui.adapter.calendar.child;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.ChildParticipant;
import com.syrato.user.myclassroomproject.ui.adapter.holder.ChildParticipantViewHolder;
import com.syrato.user.myclassroomproject.ui.dialog.ConfirmChildDialog;

import java.util.List;

/**
 * Shows children's pictures; in host mode some entries open ConfirmChildDialog when tapped.
 */
public class ChildParticipantAdapter extends RecyclerView.Adapter<ChildParticipantViewHolder> {

    private List<ChildParticipant> childParticipants;
    private Context context;
    private boolean isMyHosts;

    public ChildParticipantAdapter(List<ChildParticipant> childParticipants, Context context, boolean isMyHosts) {
        this.childParticipants = childParticipants;
        this.context = context;
        this.isMyHosts = isMyHosts;
    }

    @NonNull
    @Override
    public ChildParticipantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_child, null);
        return new ChildParticipantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildParticipantViewHolder holder, int position) {
        // Only every third position (0, 3, 6, ...) in host mode gets the click handler, and it is
        // never cleared on rebind; only those show the marker.
        holder.setVisibilityNotification(position % 3 == 0 && isMyHosts);
        if (position % 3 == 0 && isMyHosts) {
            holder.setOnNotificationClickListener(v -> {
                ConfirmChildDialog.newInstance()
                        .show(((AppCompatActivity) context).getSupportFragmentManager(), "");
            });
        }

        // Empty or null image paths load no picture: the person drawable is shown instead, so a
        // recycled holder never keeps the previous child's picture.
        if (childParticipants.get(position).getImage() != null && childParticipants.get(position).getImage().length() != 0) {
            holder.setChildParticipantPicture(context, childParticipants.get(position).getImage());
        } else {
            holder.setChildParticipantPicture(context, null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return childParticipants == null ? 0 : childParticipants.size();
    }
}
