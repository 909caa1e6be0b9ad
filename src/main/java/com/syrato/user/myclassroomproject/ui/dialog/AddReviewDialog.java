/*
 * Builds a titleless review dialog from the dialog_add_review layout, which holds a description
 * field, a rating bar and an add button. Rating changes are only logged, and both the add button
 * and the close area dismiss the dialog.
 */
package com.syrato.user.myclassroomproject.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.syrato.user.myclassroomproject.R;

import java.util.Objects;

public class AddReviewDialog extends DialogFragment {

    public AddReviewDialog() {
        
    }

    public static AddReviewDialog newInstance() {
        return new AddReviewDialog();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflating against a throwaway LinearLayout with attachToRoot false lets the layout's
        // root params resolve without attaching the view; the Dialog takes it later through
        // setContentView.
        View view = Objects.requireNonNull(getActivity()).getLayoutInflater()
                .inflate(R.layout.dialog_add_review, new LinearLayout(getActivity()), false);

        RelativeLayout closeIconLayout = view.findViewById(R.id.close_icon_layout);
        EditText descriptionEditText = view.findViewById(R.id.description_edit_text);
        SimpleRatingBar ratingBar = view.findViewById(R.id.review_rating_bar);
        Button addButton = view.findViewById(R.id.add_button);

        ratingBar.setOnRatingBarChangeListener((simpleRatingBar, rating, fromUser) -> {
            Log.i(AddReviewDialog.class.getSimpleName(), "");
        });
        addButton.setOnClickListener(view1 -> dismiss());
        closeIconLayout.setOnClickListener(view1 -> dismiss());

        Dialog dialog = new Dialog(getActivity());
        // The no-title feature has to be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        return dialog;

    }
}
