/*
 * Shows a confirmation dialog with a title, confirm and cancel buttons and a three-way radio
 * group, and reports the chosen option's index (0 to 2) to a ConfirmCallback when confirm is
 * pressed. Texts passed to the setters before the layout is bound are cached in fields and applied
 * in bindViews, so they may be set before or after the views exist. Each press of either button
 * dismisses the dialog before the callback runs.
 */
package com.zalvelio.sport.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvelio.sport.R;
import com.cyrorio.lib.base.dialog.BaseDialog;

public class TrainingConfimDialog extends BaseDialog {

    private TextView confirmView;
    private TextView cancelView;
    private TextView titleView;

    private String title;
    private String confirmText;
    private String cancelText;
    private CharSequence message;

    private ConfirmCallback listener;
    private final int limit = 64;

    private RadioGroup optionGroup;
    private RadioButton firstOption;
    private RadioButton secondOption;
    private RadioButton thirdOption;

    private View dividerView;

    private View horizontalDividerView;


    private final int modeOne = 2;
    private final int modeTwo = 4;
    private final  int modeThree = 8;

    /**
     * -1 means no option is checked yet. bindViews sets it to 0 by checking the first button, so
     * onEnter sees -1 only if that never happened.
     */
    private int selectedIndex = -1;
    private int extraOne = 0;
    private int extraTwo = 0;


    public TrainingConfimDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_training_confirm, null);
    }

    @Override
    protected void bindViews(View parentView) {
        titleView = parentView.findViewById(cn.zalvelio.www.http.R.id.tv_title);
        confirmView = parentView.findViewById(R.id.tv_ok);
        cancelView = parentView.findViewById(R.id.tv_cancel);
        dividerView = parentView.findViewById(R.id.divider_view);
        horizontalDividerView = parentView.findViewById(R.id.divider_view_hor);
        optionGroup = parentView.findViewById(R.id.rg);
        firstOption = parentView.findViewById(R.id.rb_first);
        secondOption = parentView.findViewById(R.id.rb_second);
        thirdOption = parentView.findViewById(R.id.rb_third);

        // Re-applies values stored by the setters before the views existed. The button-text
        // setters skip null or empty values, leaving the layout's own text in place.
        setTitle(title);
        setMessage(message);
        setConfirmText(confirmText);
        setCancelText(cancelText);

        registerClickViews(parentView, R.id.tv_cancel, R.id.tv_ok);

        // Maps each radio id to a zero-based index. An unlisted id, including the -1 passed when
        // the group is cleared, leaves the previous index unchanged.
        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_first:
                        setSelectedIndex(0);
                        break;
                    case R.id.rb_second:
                        setSelectedIndex(1);
                        break;
                    case R.id.rb_third:
                        setSelectedIndex(2);
                        break;
                }
            }
        });
        // Checked only after the listener is installed, so the listener fires and selectedIndex
        // becomes 0. Checking earlier would leave the index at -1 until the user picks an option.
        firstOption.setChecked(true);
    }

    private void setSelectedIndex(int index){
        this.selectedIndex = index;

    }

    // Ignores the requested value and always uses the 48dp dimension
    @Override
    protected void setContentHeight(int contentHeight) {
        super.setContentHeight(R.dimen.dp48);
    }

    @Override
    public void onClick(View v) {
        // Dismisses before running either callback, so the dialog is closed even if a callback
        // throws or opens another dialog. Ids other than tv_cancel and tv_ok only dismiss.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.tv_ok:
                if (listener != null) {
                    // Passes the index current at the moment of the click; for example, it passes
                    // 2 after the user picks rb_third.
                    listener.onEnter(selectedIndex);
                }
                break;
        }
    }

    public void setCancelText(String cancelText) {
        // Null or empty text is ignored, so the previous or layout-defined label stays.
        if (TextUtils.isEmpty(cancelText)) return;
        this.cancelText = cancelText;
        // Before bindViews the view is null and only the field is set; bindViews applies it later.
        if (cancelView != null) {
            this.cancelView.setText(cancelText);
        }

    }

    public void setMessage(CharSequence message) {
        this.message =message;

    }

    public void setConfirmText(String confirmText) {
        if (TextUtils.isEmpty(confirmText)) return;
        this.confirmText = confirmText;
        if (this.confirmView != null)
            this.confirmView.setText(confirmText);
    }



    public void setConfirmCallback(ConfirmCallback listener) {
        this.listener = listener;
    }

    /**
     * Unlike the button texts, a null or empty title is stored and shown, which clears the title
     * view.
     */
    public void setTitle(String title) {
        this.title = title;
        if (this.titleView != null)
            this.titleView.setText(title);
    }

    /**
     * Implemented by the caller: onEnter receives selectedIndex after a confirm press, and
     * onCancel runs after a cancel press.
     */
    public interface ConfirmCallback {

        void onEnter(int index);

        void onCancel();
    }


}
