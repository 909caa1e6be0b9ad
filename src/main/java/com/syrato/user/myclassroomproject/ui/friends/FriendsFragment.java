/*
 * Binds the friends screen's five lists to the presenter. Each show* call gets a new adapter whose
 * row clicks report positions back to the presenter, and each update* call rebinds an existing
 * adapter after the presenter has changed its list. presenter.loadFriends runs when the view is
 * created and again when the search box is emptied. Typing swaps the lists layout for the search
 * layout only once showSearchResult arrives. The loadingMore flag ties the scroll listener to
 * showFriends and updateFriends, which clear it when a page has arrived.
 */
package com.syrato.user.myclassroomproject.ui.friends;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.friends.Friend;
import com.syrato.user.myclassroomproject.data.model.friends.FriendRequest;
import com.syrato.user.myclassroomproject.data.model.friends.SearchResultModel;
import com.syrato.user.myclassroomproject.presenter.friends.FriendsPresenter;
import com.syrato.user.myclassroomproject.presenter.friends.FriendsPresenterImpl;
import com.syrato.user.myclassroomproject.ui.adapter.friends.FriendsAdapter;
import com.syrato.user.myclassroomproject.ui.adapter.friends.FriendsRequestsAdapter;
import com.syrato.user.myclassroomproject.ui.adapter.friends.GlobalSearchAdapter;
import com.syrato.user.myclassroomproject.ui.adapter.listener.OnFriendClickListener;
import com.syrato.user.myclassroomproject.ui.adapter.listener.OnFriendRequestClickListener;
import com.syrato.user.myclassroomproject.ui.base.BaseFragment;
import com.syrato.user.myclassroomproject.ui.home.HomeFragment;

import java.util.List;

/**
 * The friends screen: friend and guardian requests (shown only when some wait), the friends
 * (the next page loads on scrolling to the end) and, while the search box holds text, the
 * matching friends and other users instead.
 */
public class FriendsFragment extends BaseFragment<FriendsPresenter, FriendsView> implements FriendsView {

    private EditText searchEt;
    private View listsLayout;
    private View searchLayout;
    private View requestsTitle;
    private View guardiansTitle;
    private RecyclerView requestsRv;
    private RecyclerView guardiansRv;
    private RecyclerView friendsRv;
    private RecyclerView searchFriendsRv;
    private RecyclerView globalSearchRv;
    /**
     * Set while a next page is asked for, so one scroll asks only once. The end shown (after a
     * scroll or when the rows fit the screen) asks for the next page.
     */
    private boolean loadingMore;

    public static FriendsFragment newInstance() {
        return new FriendsFragment();
    }

    @Override
    protected FriendsPresenter buildPresenter() {
        return new FriendsPresenterImpl();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends, container, false);
        searchEt = view.findViewById(R.id.search_edit_text);
        listsLayout = view.findViewById(R.id.lists_layout);
        searchLayout = view.findViewById(R.id.search_layout);
        requestsTitle = view.findViewById(R.id.friend_requests_title);
        guardiansTitle = view.findViewById(R.id.guardian_requests_title);
        requestsRv = list(view, R.id.friend_requests_recycler_view);
        guardiansRv = list(view, R.id.guardian_requests_recycler_view);
        friendsRv = list(view, R.id.friends_recycler_view);
        searchFriendsRv = list(view, R.id.search_friends_recycler_view);
        globalSearchRv = list(view, R.id.global_search_recycler_view);
        friendsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The end counts as reached when the last visible position is at or past itemCount
                // - 1; with no rows the count is 0 and the position is -1, and -1 >= -1 also asks
                // for a page.
                if (!loadingMore && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    loadingMore = true;
                    presenter.loadMore();
                }
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text decides, so a box holding only spaces counts as empty.
                String query = s.toString().trim();
                // Every change that leaves text in the box sends a new search, so each keystroke
                // asks the presenter once.
                if (!query.isEmpty()) {
                    presenter.searchUsers(query);
                } else if (searchLayout.getVisibility() == View.VISIBLE) {
                    // Back to the lists, reloaded: a search may have removed a friend.
                    searchLayout.setVisibility(View.GONE);
                    listsLayout.setVisibility(View.VISIBLE);
                    presenter.loadFriends();
                }
            }
        });
        // The first load runs each time the view is created, and that includes coming back from a
        // profile on the back stack.
        presenter.loadFriends();
        return view;
    }

    /**
     * Gives each list a vertical LinearLayoutManager; the scroll listener on friendsRv casts to
     * that type.
     */
    private RecyclerView list(View parent, int id) {
        RecyclerView recyclerView = parent.findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return recyclerView;
    }

    @Override
    public void showFriendsRequests(List<FriendRequest> requests) {
        requestsRv.setAdapter(new FriendsRequestsAdapter(getContext(), requests, new OnFriendRequestClickListener() {
            @Override
            public void onConnectClick(int position) {
                presenter.onFriendRequestConnectClick(position);
            }

            @Override
            public void onAvatarClick(int position) {
                presenter.onFriendRequestClick(position);
            }

            @Override
            public void onDeleteClick(int position) {
                presenter.onFriendRequestDeleteClick(position);
            }
        }));
        // Reuses the update path so the section's title and list are shown or hidden according to
        // whether requests is empty.
        updateFriendsRequests(requests);
    }

    @Override
    public void showGuardiansRequests(List<FriendRequest> requests) {
        guardiansRv.setAdapter(new FriendsRequestsAdapter(getContext(), requests, new OnFriendRequestClickListener() {
            @Override
            public void onConnectClick(int position) {
                presenter.onGuardianConnectClick(position);
            }

            @Override
            public void onAvatarClick(int position) {
                presenter.onGuardianRequestClick(position);
            }

            @Override
            public void onDeleteClick(int position) {
                presenter.onGuardianRequestDeleteClick(position);
            }
        }));
        updateGuardiansRequests(requests);
    }

    @Override
    public void showFriends(List<Friend> friends) {
        friendsRv.setAdapter(new FriendsAdapter(getContext(), friends, new OnFriendClickListener() {
            @Override
            public void onAvatarClick(int position) {
                presenter.onFriendClick(position);
            }

            @Override
            public void onDeleteClick(int position) {
                presenter.onFriendDeleteClick(position);
            }
        }));
        // A fresh friends list counts as the loaded page, so scrolling to its end may ask for the
        // next one.
        loadingMore = false;
    }

    @Override
    public void updateFriendsRequests(List<FriendRequest> requests) {
        refresh(requestsRv, requestsTitle, requests);
    }

    @Override
    public void updateGuardiansRequests(List<FriendRequest> requests) {
        refresh(guardiansRv, guardiansTitle, requests);
    }

    /** Rebinds every row (their clicks hold bound positions); an empty section is hidden. */
    private void refresh(RecyclerView recyclerView, View title, List<?> items) {
        // updateFriendsRequests and updateGuardiansRequests need the matching show* call first,
        // because the adapter is set only there.
        recyclerView.getAdapter().notifyDataSetChanged();
        title.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updateFriends() {
        friendsRv.getAdapter().notifyDataSetChanged();
        // Clearing the flag here lets the next scroll to the end load a further page.
        loadingMore = false;
    }

    @Override
    public void updateFriendsSearch() {
        // Needs showSearchResult to have set this adapter first.
        searchFriendsRv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showSearchResult(SearchResultModel searchResultModel) {
        // A result that comes after the box was emptied is not shown.
        if (searchEt.getText().toString().trim().isEmpty()) return;
        // Each result gets fresh adapters, and their clicks go to the presenter's search handlers
        // rather than to the friend-list handlers.
        searchFriendsRv.setAdapter(new FriendsAdapter(getContext(), searchResultModel.getFriends(), new OnFriendClickListener() {
            @Override
            public void onAvatarClick(int position) {
                presenter.onFriendSearchClick(position);
            }

            @Override
            public void onDeleteClick(int position) {
                presenter.onFriendSearchDeleteClick(position);
            }
        }));
        // Row clicks on other users go straight to the presenter through a method reference.
        globalSearchRv.setAdapter(new GlobalSearchAdapter(getContext(), searchResultModel.getGlobalUsers(), presenter::onGlobalSearchClick));
        // The lists hide only once a result arrives, so while the first search is pending the
        // friend lists stay in view.
        listsLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void openFriendScreen(String userId) {
        // Passes 1 with the user's id; openNotFriendScreen passes 2, and MainActivity's home entry
        // passes 0 with no id.
        open(HomeFragment.newInstance(1, userId));
    }

    @Override
    public void openNotFriendScreen(String userId) {
        open(HomeFragment.newInstance(2, userId));
    }

    /** The profile goes on the back stack, so back returns to this screen (its lists reloaded). */
    private void open(Fragment profile) {
        // getFragmentManager is the host activity's manager, the same one whose container the
        // bottom bar replaces into.
        getFragmentManager().beginTransaction().replace(R.id.frame_layout, profile).addToBackStack(null).commit();
    }
}
