package com.syrato.user.myclassroomproject.ui.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * An EditText that reports keys reaching it before the keyboard handles them, such as the back key
 * that closes the keyboard.
 */
public class LoseFocusEditText extends AppCompatEditText {

    public interface OnKeyPreImeListener {
        void onKeyPreIme();
    }

    private OnKeyPreImeListener onKeyPreImeListener;

    public LoseFocusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyPreImeListener(OnKeyPreImeListener listener) {
        onKeyPreImeListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (onKeyPreImeListener != null) {
            // Fires for every key event, down and up, and the listener is not told which key it
            // was.
            onKeyPreImeListener.onKeyPreIme();
        }
        // The event is still handled normally afterwards, so the keyboard still closes on back.
        return super.onKeyPreIme(keyCode, event);
    }
}
