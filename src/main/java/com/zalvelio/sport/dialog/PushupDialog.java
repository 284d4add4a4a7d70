/*
 * Builds a dialog with up to five optional buttons, each shown only after its setter gives it text
 * and a click listener. Setters store text, listener and enabled state in fields and apply them at
 * once when the views exist; initViews replays every button whose stored text is non-empty, so
 * setters may be called before or after inflation. Every click, including a tap on the outer
 * parent, goes through onClick into dispatchClick, which calls the matching listener and then
 * dismisses unless setDismissOnClick(false) was set.
 */
package com.zalvelio.sport.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.dialog.BaseDialog;
import com.cyrorio.lib.base.utils.ResourceUtil;

public class PushupDialog extends BaseDialog {

    private TextView positiveView;
    private TextView normalView;
    private TextView negativeView;
    private TextView cancelView;
    private String positiveText;
    private String normalText;
    private String negativeText;
    private String cancelText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener normalListener;
    private View.OnClickListener negativeListener;
    private View.OnClickListener cancelListener;
    private View clickedView;
    private View layoutBottom;
    private View dialogParent;
    private TextView lastView;
    private String lastText;
    private View.OnClickListener lastListener;
    private boolean normalEnabled = true;
    private View dividerView;
    /**
     * Defaults to the dp10 dimension; getContext() works here because field initializers run after
     * the BaseDialog constructor has received the context.
     */
    private int dividerHeight = ResourceUtil.getDimens(getContext(), R.dimen.dp10);
    private boolean dismissOnClick = true;
    private View divider2View;
    private boolean negativeEnabled = true;
    private boolean lastEnabled = true;

    public PushupDialog(Context context) {
        super(context, getStyle(context));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
    /**
     * Logged-in users get the plain day style and logged-out users the blue day variant; night
     * mode uses the same style either way.
     */
    private static int getStyle(Context context) {
        if (LibApplication.isLoggedIn()) {
            return isDayMode() ? R.style.day_pushup_dialog_style : R.style.night_pushup_dialog_style;
        } else {
            return isDayMode() ? R.style.day_pushup_dialog_style_blue : R.style.night_pushup_dialog_style;
        }
    }

    /**
     * Routes by view id rather than by reference, so it works with whatever view the click came
     * from. A tap on dialog_parent matches no button id and runs no listener, but still dismisses
     * when dismissOnClick is true.
     */
    private void dispatchClick() {
        if (null == this.clickedView) {
            return;
        }
        if (this.clickedView.getId() == R.id.tv_positive) {
            if (null != this.positiveListener) {
                this.positiveListener.onClick(this.clickedView);
            }
        } else if (this.clickedView.getId() == R.id.tv_normal) {
            if (null != this.normalListener) {
                this.normalListener.onClick(this.clickedView);
            }
        } else if (this.clickedView.getId() == R.id.tv_negative) {
            if (null != this.negativeListener) {
                this.negativeListener.onClick(this.clickedView);
            }
        } else if (this.clickedView.getId() == R.id.tv_cancel) {
            if (null != this.cancelListener) {
                this.cancelListener.onClick(this.clickedView);
            }
        } else if (this.clickedView.getId() == R.id.tv_last) {
            if (null != this.lastListener) {
                this.lastListener.onClick(this.clickedView);
            }
        }
        if (dismissOnClick) {
            dismiss();
        }
    }


    /**
     * Stores all three values first so initViews can replay them; the enabled state is applied
     * even when the text is not yet showing.
     */
    public void setNormalButton(String normalText, View.OnClickListener listener, boolean enabled) {
        this.normalText = normalText;
        this.normalListener = listener;
        setNormalEnabled(enabled);
        if(null != this.normalView) {
            this.normalView.setVisibility(View.VISIBLE);
            this.normalView.setText(this.normalText);
        }
    }

    public void setNormalEnabled(boolean enabled) {
        this.normalEnabled = enabled;
        if(null != this.normalView) {
            this.normalView.setEnabled(enabled);
        }
    }
    /**
     * Shorthand that leaves the normal button enabled.
     */
    public void setNormalButton(String normalText, View.OnClickListener listener) {
        setNormalButton(normalText, listener, true);
    }

    public void setPositiveButton(String positiveText, View.OnClickListener listener) {
        this.positiveText = positiveText;
        this.positiveListener = listener;
        if(null != this.positiveView) {
            this.positiveView.setVisibility(View.VISIBLE);
            this.positiveView.setText(this.positiveText);
        }
    }

    @Override
    protected View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.dialog_pushup, null);
    }

    @Override
    protected void initViews(View contentView) {
        positiveView = contentView.findViewById(R.id.tv_positive);
        normalView = contentView.findViewById(R.id.tv_normal);
        negativeView = contentView.findViewById(R.id.tv_negative);
        cancelView = contentView.findViewById(R.id.tv_cancel);
        lastView = contentView.findViewById(R.id.tv_last);
        dialogParent = contentView.findViewById(R.id.dialog_parent);
        layoutBottom = contentView.findViewById(R.id.layout_bottom);
        dividerView = contentView.findViewById(R.id.view_divider);
        divider2View = contentView.findViewById(R.id.view_divider2);

        bindClickListener(contentView, R.id.tv_positive);
        bindClickListener(contentView, R.id.tv_normal);
        bindClickListener(contentView, R.id.tv_negative);
        bindClickListener(contentView, R.id.tv_cancel);
        bindClickListener(contentView, R.id.tv_last);
        bindClickListener(contentView, R.id.dialog_parent);

        // Each replay goes through the public setter, so views are made visible and filled exactly
        // as a call after inflation would do.
        if (!TextUtils.isEmpty(positiveText)) {
            setPositiveButton(positiveText, positiveListener);
        }

        if (!TextUtils.isEmpty(normalText)) {
            setNormalButton(normalText, normalListener, normalEnabled);
        }

        if (!TextUtils.isEmpty(negativeText)) {
            setNegativeButton(negativeText, negativeListener, negativeEnabled);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            setCancelButton(cancelText, cancelListener);
        }

        if (!TextUtils.isEmpty(lastText)) {
            setLastButton(lastText, lastListener, lastEnabled);
        }

        // Reapplies the divider height, either the dp10 default or a value set earlier.
        setDividerHeight(dividerHeight);
    }

    @Override
    protected void clearListeners() {
        positiveListener = null;
        negativeListener = null;
        cancelListener = null;
        lastListener = null;
    }

    @Override
    public void onClick(View v) {
        // Storing the view before dispatching lets dispatchClick read it from the field; the field
        // keeps the last clicked view afterwards.
        this.clickedView = v;
        dispatchClick();
    }

    public void setCancelButton(String cancelText, View.OnClickListener listener) {
        this.cancelText = cancelText;
        this.cancelListener = listener;
        if(null != this.cancelView) {
            // Besides the button, reveals dividerView, the same divider whose height
            // setDividerHeight controls.
            this.cancelView.setVisibility(View.VISIBLE);
            this.dividerView.setVisibility(View.VISIBLE);
            this.cancelView.setText(this.cancelText);
        }
    }

    public void setDismissOnClick(boolean isDismissOnClick) {
        this.dismissOnClick = isDismissOnClick;
    }

    @Override
    public void show() {
        super.show();
        // Window setup follows super.show(), so it acts on a dialog that is already showing.
        setupWindow();
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
        if (dividerView != null) {
            // The cast requires the divider's parent in the layout to be a LinearLayout; the value
            // goes straight into layout params, so it is in pixels.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.dividerView.getLayoutParams();
            layoutParams.height = dividerHeight;
            this.dividerView.setLayoutParams(layoutParams);
        }
    }

    public void setLastButton(String normalText, View.OnClickListener listener, boolean enabled) {
        this.lastText = normalText;
        this.lastListener = listener;
        setLastEnabled(enabled);
        if(null != this.lastView) {
            // Showing the last button also reveals the second divider.
            this.divider2View.setVisibility(View.VISIBLE);
            this.lastView.setVisibility(View.VISIBLE);
            this.lastView.setText(this.lastText);
        }
    }

    public void setLastEnabled(boolean enabled) {
        this.lastEnabled = enabled;
        if(null != this.lastView) {
            this.lastView.setEnabled(enabled);
        }
    }

    public void setNegativeButton(String negativeText, View.OnClickListener listener) {
        // Shorthand that leaves the negative button enabled.
        setNegativeButton(negativeText, listener, true);
    }

    public void setNegativeButton(String negativeText, View.OnClickListener listener, boolean enabled) {
        this.negativeText = negativeText;
        this.negativeListener = listener;
        setNegativeEnabled(enabled);
        if(null != this.negativeView) {
            this.negativeView.setVisibility(View.VISIBLE);
            this.negativeView.setText(this.negativeText);
        }
    }

    public void setNegativeEnabled(boolean enabled) {
        // Stores the flag even before inflation so initViews can pass it back to
        // setNegativeButton.
        this.negativeEnabled = enabled;
        if(null != this.negativeView) {
            this.negativeView.setEnabled(enabled);
        }
    }
}
