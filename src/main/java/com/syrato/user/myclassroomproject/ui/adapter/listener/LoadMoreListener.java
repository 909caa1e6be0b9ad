/*
 * Single no-argument callback, named for a request to load more items.
 */
package com.syrato.user.myclassroomproject.ui.adapter.listener;

public interface LoadMoreListener {
    void loadMore();
}
