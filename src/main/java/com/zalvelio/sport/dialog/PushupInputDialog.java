/*
 * Shows a text entry with a send button and opens the soft keyboard when shown. The hint and text
 * are kept in fields and pushed into the edit box once it is inflated; a text watcher keeps the
 * text field equal to the trimmed box contents and enables send only when that is non-empty.
 * Pressing send checks a length limit, hands the trimmed input to the OnInputListener and closes;
 * tapping the outer parent closes without reporting. Keyboard and dismiss steps are staggered
 * through a main-looper handler whose pending tasks are cleared on dismiss.
 */
package com.zalvelio.sport.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.dialog.BaseDialog;
import com.cyrorio.lib.base.utils.InputMethodUtils;

import toast.ToastUtils;

public class PushupInputDialog extends BaseDialog {
    private EditText inputView;
    private Handler handler = new Handler(Looper.getMainLooper());
    private String hint = "";
    private String text = "";
    private TextView sendView;
    private OnInputListener listener;
    private String sendText;
    private int maxLength = 140;

    public PushupInputDialog(Context context) {
        super(context, isDayMode() ? R.style.day_pushup_dialog_style : R.style.night_pushup_dialog_style);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void showKeyboard() {
        InputMethodUtils.showEditTextInput(getContext(), inputView);
    }

    /**
     * Focus is requested at 50 ms and the keyboard at 100 ms, so the edit box holds focus before
     * the keyboard is asked to attach to it; without views there is nothing to focus, so it
     * returns.
     */
    private void scheduleKeyboardShow() {
        if(this.handler == null || inputView == null) {
            return;
        }
        this.handler.postDelayed(this::requestInputFocus ,50L);
        this.handler.postDelayed(this::showKeyboard,100L);
    }

    /**
     * Mirrors the show sequence: focus is cleared now, the keyboard hidden at 50 ms and the dialog
     * dismissed at 100 ms, after the hide request.
     */
    private void hideAndDismiss() {
        this.inputView.clearFocus();
        this.handler.postDelayed(this::hideKeyboard, 50L);
        this.handler.postDelayed(this::dismiss, 100L);
    }

    private void hideKeyboard() {
        InputMethodUtils.hideEditTextInput(getContext(), inputView);
    }

    private void requestInputFocus() {
        this.inputView.requestFocus();
    }


    /**
     * text must not be null, since its length places the cursor at the end.
     */
    public void setHintAndText(String hint, String text) {
        this.hint = hint;
        this.text = text;
        if(null != this.inputView) {

            inputView.setHint(hint);
            inputView.setText(text);
            inputView.setSelection(text.length());
        }
    }

    public void setInputListener(OnInputListener listener) {

        this.listener = listener;
    }
    public void setSendText(String sendText) {
        this.sendText = sendText;
        if(!TextUtils.isEmpty(sendText) && null != this.sendView) {

            this.sendView.setText(sendText);
        }
    }
    @Override
    public void dismiss() {
        if(this.handler != null) {
            // Drops any queued focus, keyboard or dismiss task so none runs against a closed
            // dialog.
            this.handler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

    @Override
    protected View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.dialog_pushup_input, null);
    }

    @Override
    protected void initViews(View contentView) {
        sendView = contentView.findViewById(R.id.tv_send);
        inputView = contentView.findViewById(R.id.et_input);
        bindClickListener(contentView, R.id.tv_send);
        bindClickListener(contentView, R.id.dialog_parent);
        setHintAndText(hint, text);
        setSendText(sendText);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps getInputText() current while typing; the stored text is trimmed, so
                // leading and trailing spaces never count toward enabling send.
                text = s.toString().trim();
                sendView.setEnabled(s.toString().trim().length()>0);
            }
        });
        scheduleKeyboardShow();

    }

    @Override
    protected void clearListeners() {
        listener = null;
    }

    @Override
    public void onClick(View v) {
        // A tap on dialog_parent skips the checks and falls through to close without calling the
        // listener; ids other than send and parent are ignored.
        if (v.getId() != R.id.dialog_parent) {
            if (v.getId() != R.id.tv_send) {
                return;
            }
            String input = inputView.getText().toString().trim();
            // the limit counts an ASCII character as half and any other as one
            int halves = 0;
            for (int i = 0; i < input.length(); i++) {
                halves += input.charAt(i) < 0x80 ? 1 : 2;
            }
            // With maxLength 140 the cap is 280 halves: 200 ASCII letters (200 halves) pass, while
            // 150 non-ASCII characters (300 halves) fail, show the toast and keep the dialog open.
            if (halves > maxLength * 2) {
                ToastUtils.showToast(LibApplication.getFormattedString(R.string.input_length_no, maxLength));
                return;
            }

            if (listener != null) {
                listener.onInput(input);
            }
        }
        hideAndDismiss();
    }

    @Override
    public void show() {
        super.show();
        setupWindow();
        scheduleKeyboardShow();
    }

    public void clearInput() {
        text = "";
        if(inputView != null) {
            inputView.setHint(hint);
            inputView.setText(text);
            inputView.setSelection(text.length());
        }
    }

    /**
     * Returns the trimmed text from the watcher, or the value last passed to setHintAndText or
     * cleared by clearInput.
     */
    public String getInputText() {
        return text;
    }
    public interface OnInputListener {
        void onInput(String text);
    }
}
