/*
 * Fills one chat row for a message sent by the user: its text, a progress bar tied to the
 * message's loading flag, and an optional time line. The constructor caches the views and hides
 * the time container. `bind` sets the text, the bar's visibility and the container's visibility on
 * every call, so a reused row keeps none of these from its previous message.
 */
package com.syrato.user.myclassroomproject.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.chat.MessageViewModel;
import com.syrato.user.myclassroomproject.util.DateUtil;

public class SelfViewHolder extends RecyclerView.ViewHolder {

    private TextView timeTv;
    private TextView messageTv;
    private RelativeLayout timeLayout;
    private ProgressBar progressBar;

    public SelfViewHolder(View itemView) {
        super(itemView);

        timeTv = itemView.findViewById(R.id.time);
        messageTv = itemView.findViewById(R.id.message);
        timeLayout = itemView.findViewById(R.id.time_container);
        progressBar = itemView.findViewById(R.id.progress_bar);

        timeLayout.setVisibility(View.GONE);
    }

    public void bind(MessageViewModel viewModel, boolean showTime) {
        messageTv.setText(viewModel.getText());

        // The bar is shown while the message model reports it is still loading, and removed from
        // layout (GONE) once it is not.
        if (viewModel.isLoading()){
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        // The time is formatted by DateUtil from the message's creation date, and only when this
        // row should show it.
        if (showTime) {
            timeTv.setText(DateUtil.getTime(viewModel.getDateCreated()));
            timeLayout.setVisibility(View.VISIBLE);
        } else {
            timeLayout.setVisibility(View.GONE);
        }
    }
}
