/*
 * Shows a conversation's messages in two row kinds. A message whose user id equals the stored
 * user's id gets the self layout; every other message gets the opponent layout. At bind time,
 * neighbouring messages decide whether a row opens or closes a run from the same side, and the
 * holders receive these flags. A long press on a self message reports its position.
 */
package com.syrato.user.myclassroomproject.ui.adapter.chat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.chat.MessageViewModel;
import com.syrato.user.myclassroomproject.data.model.user.UserInfo;
import com.syrato.user.myclassroomproject.database.RealmController;
import com.syrato.user.myclassroomproject.ui.adapter.holder.OpponentViewHolder;
import com.syrato.user.myclassroomproject.ui.adapter.holder.SelfViewHolder;
import com.syrato.user.myclassroomproject.ui.adapter.listener.ByPositionEventClickListener;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String imageUrl;
    private List<MessageViewModel> messages;
    private Context context;
    private UserInfo userInfo;
    private ByPositionEventClickListener selfLongClickListener;

    /**
     * View type values returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int SELF = 0;
    private static final int OPPONENT = 1;


    public ChatAdapter(Context context, List<MessageViewModel> messages, String imageUrl, ByPositionEventClickListener selfLongClickListener) {
        this.context = context;
        this.messages = messages;
        // Read once here, so every side comparison in this adapter uses the user id stored when it
        // was built.
        this.userInfo = RealmController.with().getUserInfo();
        this.imageUrl = imageUrl;
        this.selfLongClickListener = selfLongClickListener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case SELF:
                // Inflating against the parent without attaching lets the RecyclerView add the
                // view itself while keeping the XML layout params.
                View root = LayoutInflater.from(context).inflate(R.layout.item_self_message, parent, false);
                holder = new SelfViewHolder(root);
                break;
            // The default branch covers OPPONENT and any other view type value.
            default:
                View layout = LayoutInflater.from(context).inflate(R.layout.item_opponent_message, parent, false);
                holder = new OpponentViewHolder(layout);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageViewModel message = messages.get(position);

        switch (holder.getItemViewType()) {
            case SELF:
                // A run starts at the newest message or after a message from the other participant.
                boolean isFirstOfRun = position == 0 || (position - 1 >= 0 && !messages.get(position - 1).getUserId().equals(userInfo.getId()));
                ((SelfViewHolder) holder).bind(message, isFirstOfRun);
                // Returning true consumes the long press, so no regular click follows it.
                holder.itemView.setOnLongClickListener(v -> {
                    selfLongClickListener.onPositionEventClick(position);
                    return true;
                });
                break;
            case OPPONENT:
                // An opponent row opens a run at position 0 or when the previous message is the
                // user's own. For example, with [B, B, me], where B is the other side, position 0
                // is first and not last, and position 1 is last but not first.
                isFirstOfRun = position == 0 || (position - 1 >= 0 && messages.get(position - 1).getUserId().equals(userInfo.getId()));
                boolean isNextFromSelf = position + 1 < messages.size() && messages.get(position + 1).getUserId().equals(userInfo.getId());
                // The final message in the list always closes a run.
                boolean isLastOfRun = position == messages.size() - 1 || isNextFromSelf;
                ((OpponentViewHolder) holder).bind(message, isFirstOfRun, isLastOfRun, context, imageUrl);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Message user ids are compared with equals, so each message must carry a non-null user
        // id.
        if (!messages.get(position).getUserId().equals(userInfo.getId())) {
            return OPPONENT;
        }
        return SELF;
    }
}
