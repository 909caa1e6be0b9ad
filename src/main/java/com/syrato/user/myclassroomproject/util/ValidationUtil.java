package com.syrato.user.myclassroomproject.util;

import android.widget.EditText;

import com.syrato.user.myclassroomproject.R;

/**
 * Marks a form field that fails its check with the platform's red error icon and message.
 */
public class ValidationUtil {

    public static void addRedIcon(EditText editText) {
        // The same "required" message is shown whatever check the field failed.
        editText.setError(editText.getContext().getString(R.string.field_required));
    }

    public static void deleteRedIcon(EditText editText) {
        // Null clears both the icon and the message.
        editText.setError(null);
    }
}
