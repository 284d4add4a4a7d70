/*
 * Shows a permission prompt built like the message dialog, with an added "no ask" checkbox whose
 * checked state goes to PermissionDialogListener on both confirm and cancel. Setters store their
 * values and update the views only once initViews has bound them, and initViews replays the stored
 * values. updateViews derives the visibility of the input, captcha, cancel button and dividers,
 * and the button colours, from three bit-flag ints. Dismiss runs cleanup to hide the keyboard and
 * remove the delayed focus task.
 */
package com.zalvelio.sport.dialog;

import listener.PermissionDialogListener;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.CaptchaView;
import com.cyrorio.lib.base.dialog.BaseDialog;
import com.cyrorio.lib.base.utils.InputMethodUtils;

/**
 * @Description 权限对话框
 */
public class PermissionDialog extends BaseDialog {
    /**
     * Bit masks: FLAG_INPUT is tested in inputFlags and captchaFlags, and the others in
     * buttonFlags.
     */
    private final int FLAG_HIDE_BUTTONS = 0x40;
    private final int FLAG_INPUT = 0x01;
    private final int FLAG_BUTTON_RED = 0x02;
    private final int FLAG_BUTTON_GREEN = 0x04;
    private final int FLAG_BUTTON_YELLOW = 0x08;
    private final int FLAG_BUTTON_BLUE = 0x10;

    private TextView titleView;
    private TextView textView;
    private EditText inputView;
    private CaptchaView captchaView;
    private TextView confirmButton;
    private TextView cancelButton;
    private View dividerHorizontal;
    private View divider;
    private String title;

    private String confirmText;
    private String cancelText;
    private CharSequence text;
    private PermissionDialogListener listener;
    private ImageView iconView;
    private int iconRes = 0;
    private int inputType = InputType.TYPE_CLASS_NUMBER;
    private CheckBox noAskCheckBox;
    /**
     * Holds a View visibility constant for the checkbox; its default 0 equals View.VISIBLE, so the
     * checkbox shows unless this is changed.
     */
    private int checkboxVisibility;


    private int buttonFlags = 0;
    private int inputFlags = 0;
    private int captchaFlags = 0;
    private int gravity = Gravity.CENTER;

    private int captchaLength =  4;

    /**
     * When false, the dialog stays open after confirm, though the listener is still called.
     */
    private boolean autoDismiss = true;

    /**
     * Used only for the delayed focus task; cleanup removes everything posted to it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public PermissionDialog(Context context) {
        super(context);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_permission, null);
    }

    @Override
    protected void initViews(View view) {
        iconView = view.findViewById(R.id.iv_img);
        captchaView = view.findViewById(R.id.captchaView);
        titleView = view.findViewById(R.id.tv_title);
        textView = view.findViewById(R.id.tv_text);
        inputView = view.findViewById(R.id.et_text);

        confirmButton = view.findViewById(R.id.tv_ok);
        cancelButton = view.findViewById(R.id.tv_cancel);
        noAskCheckBox = view.findViewById(R.id.cb_no_ask);
        divider = view.findViewById(R.id.divider_view);
        dividerHorizontal = view.findViewById(R.id.divider_view_hor);

        // This field is read only here, so setCheckboxVisibility must be called before the views
        // are built.
        noAskCheckBox.setVisibility(checkboxVisibility);

        // Replays the stored values; null button texts are ignored, which keeps the layout's
        // labels.
        setTitle(title);
        setText(text);
        setConfirmText(confirmText);
        setCancelText(cancelText);
        setIconRes(iconRes);
        setGravity(gravity);
        setInputType(inputType);


        updateViews();
        // Focus and keyboard arrive 300 ms after the views are bound, and a dismiss in between
        // cancels the task.
        handler.postDelayed(() -> focusInput(), 300);

        setClickListeners(view, R.id.tv_cancel, R.id.tv_ok);
    }

    private void updateViews() {
        // The hide flag removes the cancel button and both dividers; this null check also guards
        // the dividers, which are bound in the same pass.
        if (cancelButton != null) {
            boolean isHide = hasButtonFlag(FLAG_HIDE_BUTTONS);
            cancelButton.setVisibility(isHide ? View.GONE : View.VISIBLE);
            divider.setVisibility(isHide ? View.GONE : View.VISIBLE);
            dividerHorizontal.setVisibility(isHide ? View.GONE : View.VISIBLE);
        }
        if (inputView != null) {
            boolean isInput = hasInputFlag(FLAG_INPUT);
            inputView.setVisibility(isInput ? View.VISIBLE : View.GONE);
        }
        if (captchaView != null) {
            boolean isCaptcha = hasCaptchaFlag(FLAG_INPUT);
            captchaView.setCaptchaLength(captchaLength);
            captchaView.setVisibility(isCaptcha ? View.VISIBLE : View.GONE);
        }
        if (confirmButton != null) {
            // A colour flag gives white text on filled buttons and hides the dividers, while no
            // colour gives blue confirm text on plain backgrounds. Colours are tested in the order
            // red, yellow, green, blue, and only red also makes the title red and bold.
            if (hasButtonFlag(FLAG_BUTTON_RED) || hasButtonFlag(FLAG_BUTTON_YELLOW)
                    || hasButtonFlag(FLAG_BUTTON_GREEN) || hasButtonFlag(FLAG_BUTTON_BLUE)) {
                confirmButton.setTextColor(getContext().getResources().getColor(R.color.white));
                cancelButton.setTextColor(getContext().getResources().getColor(R.color.white));
                cancelButton.setBackgroundResource(R.drawable.bg_dialog_btn_submit_gray_click);
                divider.setVisibility(View.GONE);
                dividerHorizontal.setVisibility(View.GONE);
            } else {
                confirmButton.setTextColor(getContext().getResources().getColor(R.color.blue_solid));
                confirmButton.setBackgroundResource(R.drawable.bg_dialog_btn_click);
                cancelButton.setBackgroundResource(R.drawable.bg_dialog_btn_click);
            }
            // Bold is cleared first, so it stays only while the red flag is set.
            titleView.getPaint().setFakeBoldText(false);
            if (hasButtonFlag(FLAG_BUTTON_RED)) {
                titleView.setTextColor(getContext().getResources().getColor(R.color.red_hr_click));
                titleView.getPaint().setFakeBoldText(true);
                confirmButton.setBackgroundResource(R.drawable.bg_dialog_btn_submit_red_click);
            } else if (hasButtonFlag(FLAG_BUTTON_YELLOW)) {
                confirmButton.setBackgroundResource(R.drawable.bg_dialog_btn_submit_yello_click);
            } else if (hasButtonFlag(FLAG_BUTTON_GREEN)) {
                confirmButton.setBackgroundResource(R.drawable.bg_dialog_btn_submit_green_click);
            } else if (hasButtonFlag(FLAG_BUTTON_BLUE)) {
                confirmButton.setBackgroundResource(R.drawable.bg_dialog_btn_submit_blue_click);
            }
        }
    }

    @Override
    public void dismiss() {
        // Cleanup runs first, so the keyboard is hidden and the focus task dropped before the base
        // dismiss.
        cleanup();
        super.dismiss();
    }

    @Override
    protected void cleanup() {
        // The keyboard is hidden only for entry fields enabled by their flags.
        if (captchaView != null && hasCaptchaFlag(FLAG_INPUT)) {
            InputMethodUtils.hideEditTextInput(getContext(), captchaView.getInputEditText());
        }
        if (inputView != null && hasInputFlag(FLAG_INPUT)) {
            InputMethodUtils.hideEditTextInput(getContext(), inputView);
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        // Each button reads the checkbox at click time, and only when a listener is set. Cancel
        // falls through to the final dismiss; confirm returns early and closes only when
        // autoDismiss is true.
        if (v.getId() == R.id.tv_cancel) {
            if (listener != null) {
                listener.onCancel(noAskCheckBox.isChecked());
            }
        } else if (v.getId() == R.id.tv_ok) {
            if (listener != null) {
                listener.onEnter(noAskCheckBox.isChecked());
            }
            if (autoDismiss) {
                dismiss();
            }
            return;
        }
        dismiss();
    }

    public void setListener(PermissionDialogListener listener) {
        this.listener = listener;
    }

    public void setConfirmText(String confirmText) {
        // Null or empty labels are ignored, leaving the current text.
        if (TextUtils.isEmpty(confirmText)) {
            return;
        }
        this.confirmText = confirmText;
        if (confirmButton != null) {
            confirmButton.setText(confirmText);
        }
    }

    public void setCancelText(String cancelText) {
        if (TextUtils.isEmpty(cancelText)) {
            return;
        }
        this.cancelText = cancelText;
        if (cancelButton != null) {
            cancelButton.setText(cancelText);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            // A null or empty title hides the title view.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }


    private boolean hasCaptchaFlag(int flag) {
        // True when any bit of flag is set: captchaFlags 0x01 masked with FLAG_INPUT gives 1.
        return (flag & captchaFlags) > 0;
    }

    private boolean hasInputFlag(int flag) {
        return (flag & inputFlags) > 0;
    }

    private boolean hasButtonFlag(int flag) {
        return (flag & buttonFlags) > 0;
    }


    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
        if (iconView != null) {
            // A resource id of 0 hides the icon.
            iconView.setVisibility(iconRes == 0 ? View.GONE : View.VISIBLE);
            iconView.setImageResource(this.iconRes);
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        if (textView != null) {
            textView.setGravity(gravity);
        }
    }

    public void setText(CharSequence text) {
        this.text = text;
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * The same type goes to the plain input and to the captcha's edit text.
     */
    public void setInputType(int inputType) {
        this.inputType = inputType;
        if (inputView != null) {
            inputView.setInputType(inputType);
        }
        if (captchaView != null) {
            captchaView.getInputEditText().setInputType(inputType);
        }
    }

    /**
     * Back key and outside touch follow the same switch.
     */
    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
    }

    private void focusInput() {
        if (hasInputFlag(FLAG_INPUT)) {
            inputView.requestFocus();
            InputMethodUtils.showEditTextInput(getContext(), inputView);
        }
        // If both entries are enabled, the captcha field asks for focus last and keeps it.
        if (hasCaptchaFlag(FLAG_INPUT)) {
            captchaView.getInputEditText().requestFocus();
            InputMethodUtils.showEditTextInput(getContext(), captchaView.getInputEditText());
        }
    }



    /**
     * Only stores the value; the checkbox picks it up in initViews, so a call made after the views
     * are built has no effect.
     */
    public void setCheckboxVisibility(int checkboxVisibility){
        this.checkboxVisibility = checkboxVisibility;
    }
}
