/*
 * Lists conversations as preview rows. Each row shows the conversation name, the snapshot text, a
 * relative last-updated time and the other participant's photo. Rows with unread messages get a
 * grey background. Each row has two click targets, the row body and a detail control, and both
 * report the row's position to the listener. The photo URL is chosen by comparing participant ids
 * with the stored user's id.
 */
package com.syrato.user.myclassroomproject.ui.adapter.chat;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.chat.ConversationViewModel;
import com.syrato.user.myclassroomproject.data.model.chat.ParticipantViewModel;
import com.syrato.user.myclassroomproject.database.RealmController;
import com.syrato.user.myclassroomproject.ui.adapter.holder.MessagesViewHolder;
import com.syrato.user.myclassroomproject.ui.adapter.listener.MessageClickListener;
import com.syrato.user.myclassroomproject.util.DateUtil;

import java.util.List;

public class ChatPreviewAdapter extends RecyclerView.Adapter<MessagesViewHolder> {

    private static final String TAG = " ChatPreviewAdapter";
    private List<ConversationViewModel> messages;

    private Context context;

    private MessageClickListener listener;


    public ChatPreviewAdapter(Context context, List<ConversationViewModel> messages, MessageClickListener listener) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MessagesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_message_preview, null);
        return new MessagesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessagesViewHolder holder, int position) {
        holder.setMessageTitle(messages.get(position).getName());
        holder.setMessageBody(messages.get(position).getSnapshot());
        // Both listeners capture the position of this bind.
        holder.setMessageLayoutClick(view -> listener.onMessageClick(position));
        holder.setDetailClick(view -> listener.onMessageDetailClick(position));
        // The last-updated value is turned into relative "ago" text by DateUtil.
        holder.setMessageTime(DateUtil.getDateInAgo(messages.get(position).getLastUpdated()));
        // An empty string is passed when no photo path is found.
        holder.setUserPhoto(context, getImageUrl(position));

        // Unread rows get the grey background; read ones are set back to none, so a recycled row
        // does not keep it after its messages are read.
        if (messages.get(position).getUnreadMessages() > 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#f8f8f8"));
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }


    /**
     * Walks the participants in order and stops at the first one whose id differs from the stored
     * user's id. It returns that participant's preview path, or "" if the image or preview is
     * missing, without checking later participants. For [me, B without image, C with image], the
     * result is "". An empty participant list, or one holding only the user, also gives "".
     */
    private String getImageUrl(int position) {
        for (ParticipantViewModel model : messages.get(position).getParticipants()) {
            if (!model.getId().equals(RealmController.with().getUserInfo().getId())) {
                if (model.getImage() != null && model.getImage().getPreview() != null) {
                    return model.getImage().getPreview().getPath();
                } else return "";
            }
        }
        return "";
    }
}
