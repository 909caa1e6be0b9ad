/*
 * Lists Child entries as round avatars in a RecyclerView, showing a floating action button on each
 * selected child and reporting taps as adapter positions to OnKidClickListener. Selection is read
 * from each Child's isSelected flag and never changed here, so the caller updates the list and
 * notifies the adapter to show a new selection. Avatars load through Glide from the photo preview
 * path, cropped to a circle.
 */
package com.syrato.user.myclassroomproject.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.Child;

import java.util.List;

public class ChildPickAdapter extends RecyclerView.Adapter<ChildPickAdapter.ChildPickHolder> {

    private static final String TAG = "FilterListAdapter";
    private Context context;
    private OnKidClickListener listener;
    /**
     * Held by reference; each entry's flag and photo are read again at every bind.
     */
    private List<Child> childList;


    public ChildPickAdapter(Context context, List<Child> childList, OnKidClickListener listener) {
        this.context = context;
        this.childList = childList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChildPickHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.item_child_selection, null);
        return new ChildPickHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildPickHolder holder, int position) {
        Log.d(TAG, "position " + position + "isSelected" + childList.get(position));

        // Both branches set the button, so a recycled holder never keeps the previous row's
        // visibility.
        if (childList.get(position).isSelected()) {
            holder.fab.show();
        } else {
            holder.fab.hide();
        }
        holder.layout.setOnClickListener(v -> {
            listener.onItemClick(position);
        });
        // Without a photo or a preview the rounded person drawable is loaded, so a recycled row
        // never keeps the previous child's image.
        if(childList.get(position).getPhoto() != null && childList.get(position).getPhoto().getPreview() != null) {
            // into() on a reused ImageView replaces any earlier Glide request for it, so a slow
            // load started for a previous row cannot land here.
            Glide.with(context)
                    .load(childList.get(position).getPhoto().getPreview().getPath())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.kidAvatar);
        } else {
            Glide.with(context)
                    .load(R.drawable.ic_person_rounded)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.kidAvatar);
        }
    }

    @Override
    public int getItemCount() {
        return childList.size();
    }


    /**
     * Looks up the avatar, tap area and selection button once per inflated row so binds do not
     * repeat findViewById.
     */
    class ChildPickHolder extends RecyclerView.ViewHolder {
        private ImageView kidAvatar;
        private RelativeLayout layout;
        private FloatingActionButton fab;

        ChildPickHolder(@NonNull View itemView) {
            super(itemView);
            kidAvatar = itemView.findViewById(R.id.avatar_child_image_view);
            layout = itemView.findViewById(R.id.child_layout);
            fab = itemView.findViewById(R.id.picked_fab);
        }
    }

    public interface OnKidClickListener {
        void onItemClick(int position);
    }
}
