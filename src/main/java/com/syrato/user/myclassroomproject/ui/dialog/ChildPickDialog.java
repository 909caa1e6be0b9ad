/*
 * Shows a horizontal list of children passed in through the fragment arguments and lets the user
 * toggle each one, storing the choice on the Child objects inside Realm write transactions. The
 * add button gathers the selected children and hands them to the target fragment's listener before
 * dismissing. Dismissing by any route clears every selection, so the next display starts with
 * nothing chosen. The target fragment must be set before the dialog is created, since onCreate
 * reads it.
 */
package com.syrato.user.myclassroomproject.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.database.RealmController;
import com.syrato.user.myclassroomproject.ui.adapter.ChildPickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChildPickDialog extends DialogFragment {


    private static final String TAG = "ChildPickDialog";

    private static final String LIST_KEY = "kids_list";

    private OnChildDialogClickListener callback;
    private ChildPickAdapter adapter;
    private ArrayList<Child> kids;

    public ChildPickDialog() {
        
    }

    /**
     * The list travels as a Parcelable ArrayList in the arguments, so the caller must pass an
     * ArrayList whose elements are Parcelable; any other List type fails this cast.
     */
    public static ChildPickDialog newInstance(List<Child> kids) {
        ChildPickDialog frag = new ChildPickDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList(LIST_KEY, (ArrayList<? extends Parcelable>) kids);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Casting the target fragment ties the dialog to the fragment that opened it; a target
            // that does not implement the listener fails the cast, which is rethrown with an
            // explanatory message.
            callback = (OnChildDialogClickListener) getTargetFragment();
        }catch (ClassCastException e){
            throw new ClassCastException("Calling fragment must implement DialogClickListener interface");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = Objects.requireNonNull(getActivity()).getLayoutInflater()
                .inflate(R.layout.add_child_dialog, new LinearLayout(getActivity()), false);

        RecyclerView kidsRecycler = view.findViewById(R.id.kids_recycler_view);
        Button addButton = view.findViewById(R.id.add_button);
        ImageView closeIcon = view.findViewById(R.id.close_icon);

        TextView label = view.findViewById(R.id.label);
        label.setText(Html.fromHtml("Please select which of<b> YOUR CHILDREN</b> will be attending"));

        // kids is kept in a field because the row click handler, the add button and onDismiss all
        // read this same list instance.
        kids = getArguments().getParcelableArrayList(LIST_KEY);
        if(kids != null){
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            adapter = new ChildPickAdapter(getContext(), kids, position -> {

                // Each tap flips isSelected on that child inside a Realm transaction, then only
                // that row is redrawn; tapping the same child twice leaves it unselected.
                RealmController.with().getRealm().executeTransaction(realm -> kids.get(position).setSelected(!kids.get(position).isSelected()));

                Log.i(TAG, "position clicked = " + position);
                updateItem(position);
            });
            kidsRecycler.setLayoutManager(linearLayoutManager);
            kidsRecycler.setAdapter(adapter);
        }
        addButton.setOnClickListener(view1 -> {

            // The selection is read back from the Child objects, not from the adapter: with three
            // children where only the second was tapped once, selectedKids holds just that one.
            List<Child> selectedKids= new ArrayList<>();
            for (Child child: kids){
                if(child.isSelected()){
                    selectedKids.add(child);
                }
            }
            // With none picked the dialog stays open and says so.
            if (selectedKids.isEmpty()) {
                Toast.makeText(getContext(), R.string.pick_a_child, Toast.LENGTH_SHORT).show();
                return;
            }
            callback.onButtonAddClick(selectedKids);
            dismiss();
        });

        closeIcon.setOnClickListener(view1 -> dismiss());

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        return dialog;

    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs whether the dialog closed through add, the close icon or cancellation, with one
        // transaction per child, so selections do not carry over to the next time the list is
        // shown.
        for (Child child: kids){
            RealmController.with().getRealm().executeTransaction(realm -> child.setSelected(false));
        }
    }

    private void updateItem(int position) {
        adapter.notifyItemChanged(position);
    }

    public interface OnChildDialogClickListener{
        void onButtonAddClick(List<Child> kids);
    }
}
