/*
 * Lets the user pick one friend who is not yet a guardian and reports that friend's user id to a
 * listener. Loading starts in onCreate: HomeService.getNotGuardians runs on the io scheduler, and
 * results come back on the main thread, where they replace friendList before the recycler is
 * built. Tapping a row stores its user id in selectedUserId, which the add button checks before
 * calling the listener and dismissing. The subscription's Disposable is kept so onDestroy can
 * cancel it.
 */
package com.syrato.user.myclassroomproject.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.friends.AddGuardianItem;
import com.syrato.user.myclassroomproject.network.HomeService;
import com.syrato.user.myclassroomproject.ui.adapter.AddGuardianAdapter;
import com.syrato.user.myclassroomproject.util.ErrorUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EditGuardiansDialog extends DialogFragment {
    private List<AddGuardianItem> friendList = new ArrayList<>();
    private AddGuardianAdapter adapter;
    private RecyclerView guardiansRv;
    private String selectedUserId;
    private Disposable disposable;

    /**
     * Set through setListener rather than the arguments Bundle, so it must be assigned before the
     * add button is pressed and is not part of the saved arguments.
     */
    private OnFriendsDialogClickListener listener;

    public static EditGuardiansDialog newInstance() {
        EditGuardiansDialog frag = new EditGuardiansDialog();
        frag.setArguments(new Bundle());
        return frag;
    }

    public void setListener(OnFriendsDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = Objects.requireNonNull(getActivity()).getLayoutInflater()
                .inflate(R.layout.dialog_guadians_edit, new LinearLayout(getActivity()), false);

        initUI(view);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        return dialog;
    }

    private void initUI(View view) {
        guardiansRv = view.findViewById(R.id.guardians_recycler_view);
        Button addButton = view.findViewById(R.id.add_button);
        RelativeLayout closeIconLayout = view.findViewById(R.id.close_icon_layout);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both null (nothing tapped yet) and an empty id count as no selection and keep
                // the dialog open with a toast.
                if (selectedUserId != null && selectedUserId.length() != 0) {
                    listener.onAddClick(selectedUserId);
                    dismiss();
                } else
                    Toast.makeText(getContext(), "Please select friend", Toast.LENGTH_LONG).show();
            }
        });

        closeIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * subscribeWith's return value is ignored, hence the CheckResult suppression; cancellation
     * relies on the Disposable captured in onSubscribe instead.
     */
    @SuppressLint("CheckResult")
    private void loadData() {

        HomeService.getNotGuardians()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<List<AddGuardianItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<AddGuardianItem> guardianItems) {
                        // The fetched list replaces the initial empty one, and initRecycler needs
                        // guardiansRv, which initUI sets in onCreateDialog.
                        friendList = guardianItems;
                        initRecycler();
                    }

                    // A failed load leaves the list empty and says why.
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getContext(), e instanceof HttpException
                                ? ErrorUtil.getErrorMessage(((HttpException) e).response().errorBody())
                                : "error", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initRecycler() {
        // A fresh layout manager and adapter are attached each time results arrive.
        guardiansRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new AddGuardianAdapter(getContext(), friendList, position -> {
            // position indexes friendList directly: tapping the third row takes
            // friendList.get(2)'s user id, and that id is passed to the adapter as the chosen one.
            selectedUserId = friendList.get(position).getUserId();
            adapter.updateRecycler(selectedUserId);
        });
        guardiansRv.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops pending results from being delivered after the fragment is destroyed, so
        // onNext cannot reach its views.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Implemented by the host to receive the chosen friend's user id.
     */
    public interface OnFriendsDialogClickListener {
        void onAddClick(String id);
    }

}
