/*
 * Holds one filter category chip. The adapter sets its name, a click listener and a selected or
 * unselected rounded background through the setters.
 */
package com.syrato.user.myclassroomproject.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrato.user.myclassroomproject.R;

public class FilterCategoryViewHolder extends RecyclerView.ViewHolder {

    private TextView nameTv;

    public FilterCategoryViewHolder(View view) {
        super(view);
        nameTv = view.findViewById(R.id.filter_title_text_view);
    }

    public void setTextBackGround(boolean isSelected) {
        // Both states set a drawable, so a recycled chip never keeps the selected background.
        if (isSelected) {
            nameTv.setBackgroundResource(R.drawable.rounded_item_selected);
        } else {
            nameTv.setBackgroundResource(R.drawable.rounded_item);
        }
    }

    public void setNameText(String name) {
        nameTv.setText(name);
    }

    public void setNameListener(View.OnClickListener listener) {
        nameTv.setOnClickListener(listener);
    }
}
