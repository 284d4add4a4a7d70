/*
 * Builds the dialog lazily on the first show and reuses it after that. Show and hide share the
 * count field, so nested shows keep the dialog up until every caller has hidden it. A user cancel
 * and hideForce both reset the count to 0.
 */
package com.cyrorio.lib.base.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading indicator of BaseActivity and BaseFragment: a spinner with an optional text.
 * Shows are counted, so it closes when each show has had its hide, or at once on hideForce.
 */
class LoadingDialog {
    private final Context context;
    private Dialog dialog;
    private TextView textView;
    /**
     * Shows not yet matched by a hide; for example, two shows and one hide leave 1 and the dialog
     * stays up.
     */
    private int count;

    LoadingDialog(Context context) {
        this.context = context;
    }

    void show(String text, boolean cancelable) {
        if (dialog == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // 16 dp in pixels; for example, at density 2 the padding is 32 px.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(pad, pad, pad, pad);
            layout.addView(new ProgressBar(context));
            textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            layout.addView(textView);
            dialog = new Dialog(context);
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
            }
            // A back-press cancel bypasses hide, so the count is reset here and the next show
            // starts counting from zero.
            dialog.setOnCancelListener(d -> count = 0);
        }
        // The text is set on every show, so the latest caller's text wins; a null or empty text
        // hides the label.
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        // Counted even when the dialog is already showing, so each show needs its own hide.
        count++;
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    void hide() {
        // The count never goes below 0, so extra hides only call hideForce again.
        if (count > 0) {
            count--;
        }
        if (count == 0) {
            hideForce();
        }
    }

    void hideForce() {
        count = 0;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
