/*
 * Presents a titleless confirmation dialog from the dialog_confirm_child layout, with an image,
 * name and description area and add, decline and close controls. Each of the three controls only
 * dismisses the dialog, so the caller sees no difference between accepting and declining.
 */
package com.syrato.user.myclassroomproject.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrato.user.myclassroomproject.R;

import java.util.Objects;

public class ConfirmChildDialog extends DialogFragment {

    private static final String TAG = "ChildPickDialog";

    private static final String LIST_KEY = "kids_list";

    private OnChildDialogClickListener callback;

    public ConfirmChildDialog() {
        
    }

    /**
     * Takes no arguments; nothing is placed in a Bundle, so the dialog carries no data of its own.
     */
    public static ConfirmChildDialog newInstance() {
        return new ConfirmChildDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The temporary LinearLayout parent only supplies layout params during inflation;
        // attachToRoot is false so the view stays free for setContentView.
        View view = Objects.requireNonNull(getActivity()).getLayoutInflater()
                .inflate(R.layout.dialog_confirm_child, new LinearLayout(getActivity()), false);

        RelativeLayout closeIconLayout = view.findViewById(R.id.close_icon_layout);
        ImageView childImageView = view.findViewById(R.id.child_image_view);
        ImageView closeIcon = view.findViewById(R.id.close_icon);
        TextView nameTextView = view.findViewById(R.id.name_text_view);
        TextView descriptionTextView = view.findViewById(R.id.description_text_view);
        Button addButton = view.findViewById(R.id.add_button);
        Button declineButton = view.findViewById(R.id.decline_button);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        closeIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A plain Dialog is built rather than an AlertDialog, and the title feature must be
        // dropped before the content view is set.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        return dialog;

    }

    /**
     * Declares a confirm callback with no parameters for a host to implement.
     */
    public interface OnChildDialogClickListener{
        void onButtonConfirmClick();
    }
}
