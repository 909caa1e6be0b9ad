/*
 * Lists skill names and can turn a flagged item into a "load more" row. Callers share the list
 * through the constructor, `updateList` and `insertItems`. The mutating methods change that list
 * in place and then send the matching change notices. A row becomes the load-more type only when
 * footer mode is on and its item reports `isLast()`, and clicking it calls
 * `Callbacks.onClickLoadMore` if a callback is set. `getItemViewType` never returns TYPE_HEADER,
 * and the header flag is read only by `isPositionHeader`.
 */
package com.syrato.user.myclassroomproject.ui.adapter.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.home.SkillItem;

import java.util.List;

public class HomeCategoriesAdapter extends RecyclerView.Adapter{



    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private List<SkillItem> mFeedList;
    private Callbacks mCallbacks;
    private boolean mWithHeader = false;
    private boolean mWithFooter = false;
    private boolean positionFooterChanged = false;

    public HomeCategoriesAdapter(List<SkillItem> feedList, Callbacks callbacks) {
        mFeedList = feedList;
        mCallbacks = callbacks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View convertView = View.inflate(parent.getContext(), R.layout.item_skill_load_more, null);
            return new LoadMoreViewHolder(convertView);
        }else{
            View convertView = View.inflate(parent.getContext(), R.layout.item_skill_content, null);
            return new ElementsViewHolder(convertView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A load-more row gets a fresh click listener on every bind, and element rows only have
        // their name text set.
        if (holder instanceof LoadMoreViewHolder){
            holder.itemView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallbacks != null){
                        mCallbacks.onClickLoadMore();
                    }
                }
            });
        }else{
            ((ElementsViewHolder)holder).name.setText(mFeedList.get(position).getName());
        }
    }

    /**
     * With `notifyDatasetChange` false, one insertion notice is sent for each index from 3 up to
     * the new list's last index, treating positions 0 to 2 as unchanged. For example, a size of 7
     * notifies 3, 4, 5 and 6. With true, every row is refreshed.
     */
    public void updateList(List<SkillItem> feedList, boolean notifyDatasetChange){
        mFeedList = feedList;
        if(!notifyDatasetChange){
            for (int i= 3; i<feedList.size();i++){
                notifyItemInserted(i);
            }
        }else{
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mFeedList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item at any position can become the load-more row if it is flagged last, not just
        // the final one.
        if (mWithFooter && isPositionFooter(position)) {
            return TYPE_FOOTER;
        }else{
            return TYPE_ITEM;
        }
    }

    public boolean isPositionHeader(int position) {
        return (position == 0 && mWithHeader);
    }

    public boolean isPositionFooter(int position) {
        // Reads `mFeedList.get(position)`, so the position must be inside the list.
        return (mFeedList.get(position).isLast() && mWithFooter);
    }

    public void insertItems(List<SkillItem> insertList) {
        // The list needs at least two items, or inserting at index 2 throws. Each new item is
        // announced at its own index, so three items notify 2, 3 and 4.
        mFeedList.addAll(2,insertList);
        int i = 2;
        for (SkillItem item : insertList) {
            notifyItemInserted(i);
            i++;
        }

    }

    public void updateItems(){
        // Only sends a removal notice starting at position 3, with a count equal to the list's
        // current size; the list itself is not changed here.
        notifyItemRangeRemoved(3,mFeedList.size());
    }

    /**
     * move a feed_item to the new position
     * @param fromPosition currentPosition
     * @param toPosition   targetPosition
     */
    public void moveExpandableItem(int fromPosition, int toPosition) {
        // The item is removed first, so `toPosition` indexes the shortened list. Moving 1 to 4 in
        // a six-item list leaves the item at index 4, which matches what `notifyItemMoved`
        // reports.
        mFeedList.add(toPosition, mFeedList.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    public void setWithHeader(boolean withHeader) {
        mWithHeader = withHeader;
    }

    public void setWithFooter(boolean withFooter) {
        mWithFooter = withFooter;
    }

    public void setCallback(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    /**
     * Holds the text view that shows the skill name for an ordinary row.
     */
    public class ElementsViewHolder extends RecyclerView.ViewHolder   {

        private TextView name;
        private RelativeLayout layout;

        public ElementsViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.filter_text);
            layout = itemView.findViewById(R.id.layout);

        }
    }

    /**
     * Simple viewHolder
     */
    public class LoadMoreViewHolder extends RecyclerView.ViewHolder  {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Implemented by the owner to fetch more skills when the load-more row is tapped.
     */
    public interface Callbacks {
        void onClickLoadMore();
    }
}
