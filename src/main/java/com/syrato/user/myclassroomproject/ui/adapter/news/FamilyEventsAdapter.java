/*
 * Shows families of classes; each row has a teacher name above a horizontal list of that family's
 * classes, drawn by EventsAdapter. Two lists are kept: the full list from the constructor, and the
 * filtered list that rows and the count are bound from. getFilter searches the full list and
 * replaces the filtered one. A tap on a class is reported as the family's index in the full list
 * plus the class's index within that family.
 */
package com.syrato.user.myclassroomproject.ui.adapter.news;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonInfo;
import com.syrato.user.myclassroomproject.data.model.lessons.LessonItem;

import java.util.ArrayList;
import java.util.List;

public class FamilyEventsAdapter extends RecyclerView.Adapter<FamilyEventsAdapter.FamilyEventsViewHolder>
 implements Filterable {

    private static final String TAG = "FamilyEventsAdapter";
    /**
     * The full list, read by the filter and used to map filtered rows back to full-list indexes.
     */
    private List<LessonItem> familyEvents;
    /**
     * Starts as the same list as familyEvents and is swapped for each filter result.
     */
    private List<LessonItem> filteredList;
    private Context context;
    private OnClickFamilyEvents listener;

    public FamilyEventsAdapter(List<LessonItem> familyEvents, Context context, OnClickFamilyEvents listener) {
        this.familyEvents = familyEvents;
        this.context = context;
        this.filteredList = familyEvents;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FamilyEventsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_family_events, null);
        return new FamilyEventsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyEventsViewHolder holder, int position) {
        holder.familyNameTv.setText(filteredList.get(position).getTeacherName());
        // Each bind makes a fresh layout manager and nested adapter, so the inner list always
        // matches this row's family.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.familyEventsRv.setLayoutManager(layoutManager);
        // The listener gets the family's position in the whole list, which the presenter holds too.
        EventsAdapter eventsAdapter = new EventsAdapter(filteredList.get(position).getLessonInfo(),
                context, eventPosition -> listener.onFamilyEvents(familyEvents.indexOf(filteredList.get(position)), eventPosition));
        holder.familyEventsRv.setAdapter(eventsAdapter);
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    @Override
    public Filter getFilter() {
        // Keeps the families whose teacher's name, or one of whose classes' names, holds the query,
        // ignoring case; an empty query keeps them all.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString().toLowerCase();
                List<LessonItem> found = new ArrayList<>();
                for (LessonItem family : familyEvents) {
                    // Every lesson name is checked even after a match. For example, the query
                    // "art" does not match teacher "Ann Lee", but her family is kept for a class
                    // named "Art club".
                    boolean matches = family.getTeacherName().toLowerCase().contains(query);
                    for (LessonInfo lesson : family.getLessonInfo()) {
                        matches |= lesson.getName().toLowerCase().contains(query);
                    }
                    if (matches) {
                        found.add(family);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = found;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread, then redraws every row, since the old positions no longer
                // line up.
                filteredList = (List<LessonItem>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    class FamilyEventsViewHolder extends RecyclerView.ViewHolder{

        private RecyclerView familyEventsRv;
        private TextView familyNameTv;

        FamilyEventsViewHolder(View view) {
            super(view);
            familyEventsRv = view.findViewById(R.id.family_events_recycler_view);
            familyNameTv = view.findViewById(R.id.family_name_text_view);
        }
    }

    /**
     * The first argument indexes the full family list; the second indexes the class within that
     * family.
     */
    public interface OnClickFamilyEvents{
        void onFamilyEvents(int positionFamilyEvents, int positionEvent);
    }
}
