/*
 * Asks for a required piece of text, showing a title, a hint and optional starting content. The
 * constructor turns off back-key and outside-touch cancel, so the user closes the dialog with its
 * buttons: confirm passes the entered text to InputListener, and cancel calls onCancel.
 */
package com.zalvelio.sport.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.dialog.BaseDialog;

/**
 * @Description 多行输入的dialog
 */

public class MultiLineInputDialog extends BaseDialog {
    private TextView titleView;
    private EditText inputView;
    private String title;
    private String hint;
    private String content;
    private InputListener listener;

    public MultiLineInputDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_input_url, null);
    }

    @Override
    protected void initViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        inputView = view.findViewById(R.id.et_input);
        titleView.setText(title);
        setHint(hint);
        setContent(content);
        setClickListeners(view, R.id.tv_cancel, R.id.tv_ok);
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the dialog before the listener is notified, except OK with empty
        // input, which keeps the dialog open with the focus on the input.
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v.getId() == R.id.tv_ok) {
            // The text is not trimmed, so input made only of spaces counts as non-empty and is
            // accepted.
            String input = inputView.getText().toString();
            if (TextUtils.isEmpty(input)) {
                inputView.requestFocus();
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onInput(input);
            }
        }

    }

    /**
     * Both callbacks run after the dialog has already been dismissed.
     */
    public interface InputListener {
        void onCancel();

        void onInput(String string);
    }

    /**
     * Stores the title and shows it once the views exist; an empty title leaves the title view
     * visible but blank.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }


    /**
     * Before initViews the hint is only stored, and it is applied when the views are bound.
     */
    public void setHint(String hint) {
        this.hint = hint;
        if (inputView != null) {
            inputView.setHint(hint);
        }
    }

    public void setContent(String content) {
        this.content = content;
        if (inputView != null) {
            inputView.setText(content);
            // Puts the cursor after the content, at position 3 for "abc"; null content sets the
            // text to null and the cursor to 0.
            inputView.setSelection(content == null ? 0 : content.length());
        }
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }
}
