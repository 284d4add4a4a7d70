/*
 * Builds a general message dialog with an optional icon, title, body text, single-line input or
 * captcha entry, and a confirm and cancel pair. Each setter stores its value in a field and also
 * updates the view if it exists, so setters work before or after initViews, which replays the
 * stored values once the views are bound. Button style and the visibility of the input and captcha
 * are kept as bit flags in three ints, and updateViews turns them into visibility, colours and
 * backgrounds. Clicks reach the listener through onClick, and dismiss runs cleanup to hide the
 * keyboard and drop the delayed focus task.
 */
package com.zalvelio.sport.dialog;

import listener.MessageDialogListener;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.CaptchaView;
import com.cyrorio.lib.base.dialog.BaseDialog;
import com.cyrorio.lib.base.utils.InputMethodUtils;

/**
 * @Description 自定义对话框
 */

public class MessageDialog extends BaseDialog {

    /**
     * Bit masks for the three flag ints: FLAG_INPUT is tested in both inputFlags and captchaFlags,
     * while the colour bits and FLAG_HIDE_BUTTONS live in buttonFlags.
     */
    private final int FLAG_HIDE_BUTTONS = 0x40;
    private final int FLAG_INPUT = 0x01;
    private final int FLAG_BUTTON_RED = 0x02;
    private final int FLAG_BUTTON_GREEN = 0x04;
    private final int FLAG_BUTTON_YELLOW = 0x08;
    private final int FLAG_BUTTON_BLUE = 0x10;

    private TextView titleView;
    /**
     * The title colours as first inflated, captured so updateViews can restore them after a red
     * style is removed.
     */
    private ColorStateList defaultTitleColors;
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
    private MessageDialogListener listener;
    private ImageView iconView;
    private int iconRes = 0;
    /**
     * Applied to both the plain input and the captcha's edit text, and numeric unless changed.
     */
    private int inputType = InputType.TYPE_CLASS_NUMBER;


    private int buttonFlags = 0;
    private int inputFlags = 0;
    private int captchaFlags = 0;
    private int gravity = Gravity.CENTER;

    /**
     * Digit count pushed to the captcha view each time updateViews runs.
     */
    private int captchaLength =  4;

    /**
     * When false, confirm only notifies the listener and leaves the dialog open.
     */
    private boolean autoDismiss = true;

    /**
     * Main-thread handler for the delayed focus task; cleanup clears every callback on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_message, null);
    }

    @Override
    protected void initViews(View view) {
        iconView = view.findViewById(R.id.iv_img);
        captchaView = view.findViewById(R.id.captchaView);
        titleView = view.findViewById(R.id.tv_title);
        defaultTitleColors = titleView.getTextColors();
        textView = view.findViewById(R.id.tv_text);
        inputView = view.findViewById(R.id.et_text);

        confirmButton = view.findViewById(R.id.tv_ok);
        cancelButton = view.findViewById(R.id.tv_cancel);
        divider = view.findViewById(R.id.divider_view);
        dividerHorizontal = view.findViewById(R.id.divider_view_hor);

        // Replays values stored by setters called before the views existed; if no button text was
        // ever set, setConfirmText and setCancelText ignore the null they receive here and keep
        // the layout's labels.
        setTitle(title);
        setText(text);
        setConfirmText(confirmText);
        setCancelText(cancelText);
        setIconRes(iconRes);
        setGravity(gravity);
        setInputType(inputType);


        // Runs after every view is bound, so flag changes made before this point take effect.
        updateViews();
        // Focus and keyboard are requested 300 ms later; a dismiss before then cancels this
        // through cleanup.
        handler.postDelayed(() -> focusInput(), 300);

        setClickListeners(view, R.id.tv_cancel, R.id.tv_ok);
    }

    private void updateViews() {
        // The null checks let flag setters run before initViews, where they only store state. The
        // cancel button check also guards both dividers, which are bound in the same pass.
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
        // Any colour flag switches both buttons to white text on filled backgrounds and hides the
        // dividers, overriding the visibility set above; with no colour, confirm gets blue text on
        // a plain background. For buttonFlags 0x42 (hide plus red), cancel and the dividers are
        // hidden first, and the dividers are hidden again here.
        if (confirmButton != null) {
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
            // Bold and title colour are reset first so that only the red style keeps a bold red
            // title. Colours are checked in the order red, yellow, green, blue, and the first set
            // flag wins.
            titleView.getPaint().setFakeBoldText(false);
            titleView.setTextColor(defaultTitleColors);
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
        // Cleanup runs before the base dismiss, so the keyboard is hidden and the pending focus
        // task removed whenever the dialog closes through this method.
        cleanup();
        super.dismiss();
    }

    @Override
    protected void cleanup() {
        // The keyboard is hidden only for entry fields whose flag is currently set.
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
        // Cancel notifies the listener and then falls through to the dismiss at the end. Confirm
        // notifies and returns, closing only when autoDismiss is true. Any other clicked id just
        // dismisses.
        if (v.getId() == R.id.tv_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v.getId() == R.id.tv_ok) {
            if (listener != null) {
                listener.onEnter();
            }
            if (autoDismiss) {
                dismiss();
            }
            return;
        }
        dismiss();
    }

    public void setListener(MessageDialogListener listener) {
        this.listener = listener;
    }

    public void setConfirmText(String confirmText) {
        // Null or empty text is ignored, so the earlier label stays instead of being cleared.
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
        // A null or empty title hides the title view, and a later non-empty one shows it again.
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    /** setTitle under the name most screens call it by. */
    public void setTitleText(String title) {
        setTitle(title);
    }

    public String getInputText() {
        // Needs the views bound. When the captcha flag is set, the captcha text is returned even
        // if the plain input is enabled too.
        if (hasCaptchaFlag(FLAG_INPUT)) {
            return captchaView.getInputEditText().getText().toString();
        }
        return inputView.getText().toString();
    }

    private boolean hasCaptchaFlag(int flag) {
        // True when any masked bit is set: buttonFlags 0x42 with flag 0x02 gives 0x02, so the test
        // passes.
        return (flag & captchaFlags) > 0;
    }

    private boolean hasInputFlag(int flag) {
        return (flag & inputFlags) > 0;
    }

    private boolean hasButtonFlag(int flag) {
        return (flag & buttonFlags) > 0;
    }

    public void setCaptcha(boolean showCaptcha,int length) {
        if (showCaptcha) {
            // Only the captcha bit changes. The length is stored either way and reaches the
            // captcha view through the updateViews call below once the views exist.
            captchaFlags |= FLAG_INPUT;
        } else {
            captchaFlags &= ~FLAG_INPUT;
        }
        this.captchaLength = length;
        updateViews();
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /**
     * Like setGreenButton and setBlueButton, this first clears any colour while keeping the hide
     * bit, so colours replace one another; passing false leaves no colour at all.
     */
    public void setRedButton(boolean red) {
        resetButtonFlags();
        if (red) {
            buttonFlags |= FLAG_BUTTON_RED;
        }
        updateViews();
    }

    public void setGreenButton(boolean green) {
        resetButtonFlags();
        if (green) {
            buttonFlags |= FLAG_BUTTON_GREEN;
        }
        updateViews();
    }

    public void setBlueButton(boolean blue) {
        resetButtonFlags();
        if (blue) {
            buttonFlags |= FLAG_BUTTON_BLUE;
        }
        updateViews();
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
     * Back-key cancel and outside-touch cancel follow the same switch.
     */
    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
    }

    public void setInputText(String text) {
        // Writes straight to the input view, so it must be called after initViews.
        inputView.setText(text);
    }

    private void resetButtonFlags() {
        // Clears the colour bits and keeps only the hide bit, so 0x44 (hide plus green) becomes
        // 0x40.
        buttonFlags = hasButtonFlag(FLAG_HIDE_BUTTONS) ? FLAG_HIDE_BUTTONS : 0;
    }

    private void selectButtonFlag() {
        // Keeps at most one colour, preferring red, then green, then yellow, then blue, and drops the hide
        // flag, so setButtonsHidden(false) shows the buttons again.
        if (hasButtonFlag(FLAG_BUTTON_RED)) {
            buttonFlags = FLAG_BUTTON_RED;
        } else if (hasButtonFlag(FLAG_BUTTON_GREEN)) {
            buttonFlags = FLAG_BUTTON_GREEN;
        } else if (hasButtonFlag(FLAG_BUTTON_YELLOW)) {
            buttonFlags = FLAG_BUTTON_YELLOW;
        } else if (hasButtonFlag(FLAG_BUTTON_BLUE)) {
            buttonFlags = FLAG_BUTTON_BLUE;
        }else {
            buttonFlags = 0;
        }
    }

    private void focusInput() {
        // Runs from the delayed task. If both flags are set, the captcha field requests focus last
        // and ends up holding it.
        if (hasInputFlag(FLAG_INPUT)) {
            inputView.requestFocus();
            InputMethodUtils.showEditTextInput(getContext(), inputView);
        }
        if (hasCaptchaFlag(FLAG_INPUT)) {
            captchaView.getInputEditText().requestFocus();
            InputMethodUtils.showEditTextInput(getContext(), captchaView.getInputEditText());
        }
    }

    public void setButtonsHidden(boolean hidden) {
        // A single colour survives, and the hide bit is set again only when hidden is true; 0x42
        // with hidden false becomes 0x02.
        selectButtonFlag();
        if (hidden) {
            buttonFlags |= FLAG_HIDE_BUTTONS;
        }
        updateViews();
    }

    public void setInputEnabled(boolean enabled) {
        // Only the plain input's bit changes, and its visibility follows through updateViews.
        if (enabled) {
            inputFlags |= FLAG_INPUT;
        } else {
            inputFlags &= ~FLAG_INPUT;
        }
        updateViews();
    }
}
