/*
 * Receives the adapter position of a clicked list row.
 */
package com.syrato.user.myclassroomproject.ui.adapter;

public interface OnItemPositionClickListener {
    void onItemClick(int position);
}
