/*
 * Shows a non-cancelable progress dialog whose title, detail, tips line and 0–100 bar can be
 * updated from any thread. Each public setter stores its value in a field and posts a message code
 * to a main-looper handler, which reads the field back and writes it to the views only if they
 * have been inflated. initViews replays the stored detail, tips and progress, so values set before
 * the dialog is shown still appear. An error or a completion reveals the panel holding the
 * complete button and lets the user cancel; that button dismisses the dialog.
 */
package com.zalvelio.sport.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.NumberProgressBar;
import com.cyrorio.lib.base.dialog.BaseDialog;

public class ProgressDialog extends BaseDialog {

    private TextView messageView;
    private TextView titleView;
    private TextView detailView;
    private NumberProgressBar progressBar;
    private Button completeButton;
    private String tips;
    private int progress;
    private View completeParent;
    private String title;
    private String detail;


    public ProgressDialog(Context context) {
        super(context);

        // Starts locked, so neither a back press nor an outside touch closes it until an error or
        // completion unlocks it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    // 1: error, 2: progress, 3: tips, 4: completed, 5: title, 6: detail
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread because the handler is bound to the main looper, so callers
            // on worker threads never touch views directly. The value shown is read from the field
            // when the message is handled, not when it was posted, so several quick setProgress
            // calls may each display the latest value.
            final int what = msg.what;
            switch (what) {
                case 1:
                    // postFail sends code 1 with no object, so error becomes the empty string and
                    // showError falls back to the upload_fail text.
                    String error = msg.obj == null ? "" :msg.obj.toString();
                    showError(error);
                    break;
                case 2:
                    updateProgress();
                    break;
                case 3:
                    updateTips();
                    break;
                case 4:
                    showCompleted();
                    break;
                case 5:
                    if (null != titleView) {
                        titleView.setText(title);
                    }
                    break;
                    case 6:
                    if (null != detailView) {
                        detailView.setText(detail);
                        detailView.requestFocus();
                    }
                    break;
            }
        }
    };

    private void showCompleted() {
        // Acts only at 100; complete() sets progress to 100 before posting code 4, while a plain
        // setProgress(100) never posts this code.
        if (progress == 100) {
            if (null != titleView) {
                titleView.setText(R.string.upload_completed);
            }

            if (null != completeParent) {
                completeParent.setVisibility(View.VISIBLE);
            }

            if (null != detailView) {
                detailView.setVisibility(View.GONE);
            }
            if (null != detailView) {
                detailView.setText(R.string.tips_done_ota_tisp);
            }
            // Completion makes the dialog closable by back press or outside touch, undoing the
            // constructor's lock.
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
    }

    private void updateProgress() {
        if(null != this.progressBar) {
            this.progressBar.setProgress(progress);
        }
    }


    private void updateTips() {
        // An empty or null tips value leaves the previous text in place rather than clearing it.
        if (null != messageView && !TextUtils.isEmpty(tips)) {
            messageView.setText(tips);
        }
    }
    /**
     * Uses the error text for both title and detail, or the upload_fail string for both when the
     * error is empty.
     */
    private void showError(String error) {
        if (null != titleView) {
            if (TextUtils.isEmpty(error)) {
                titleView.setText(R.string.upload_fail);
            } else {
                titleView.setText(error);
            }
        }

        if (null != detailView) {
            if (TextUtils.isEmpty(error)) {
                detailView.setText(R.string.upload_fail);
            } else {
                detailView.setText(error);
            }
        }

        if (null != completeParent) {
            completeParent.setVisibility(View.VISIBLE);
        }

        // An error ends the locked state just as completion does, so the user can close the
        // dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Callable from any thread; the text travels as the message object and reaches showError on
     * the main thread.
     */
    public void postError(String msg) {
        handler.obtainMessage(1, msg).sendToTarget();
    }
    public void setDetailText(String detail) {
        this.detail = detail;
        handler.sendEmptyMessage(6);
    }
    public void setProgress(int progress) {
        this.progress = progress;
        handler.sendEmptyMessage(2);
    }

    public void setTipsText(String tips) {
        this.tips = tips;
        handler.sendEmptyMessage(3);
    }

    public void setTitleText(String title) {
        this.title = title;
        handler.sendEmptyMessage(5);
    }

    public void complete() {
        progress = 100;
        handler.sendEmptyMessage(4);
    }


    @Override
    protected View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.dialog_progress, null);
    }

    @Override
    protected void initViews(View contentView) {
        progressBar = contentView.findViewById(R.id.progressBar);
        titleView = contentView.findViewById(R.id.tv_title);
        messageView = contentView.findViewById(R.id.tv_msg);
        detailView = contentView.findViewById(R.id.tv_detial);
        completeButton = contentView.findViewById(R.id.btn_complete);
        completeParent = contentView.findViewById(R.id.parent_complete);
        bindClickListener(contentView, R.id.btn_complete);

        // The bar works on a 0–100 scale, the same range complete() relies on by setting progress
        // to 100.
        progressBar.setMax(100);
        // Replays a detail stored before inflation; an empty one keeps the layout's own text.
        if (!TextUtils.isEmpty(detail)) {
            detailView.setText(detail);
        }
        updateTips();
        updateProgress();
    }

    @Override
    public void onClick(View v) {
        // Only the complete button, revealed by an error or completion, closes the dialog from
        // inside.
        if(v == completeButton) {
            dismiss();
        }
    }

    public void postFail() {
        handler.sendEmptyMessage(1);
    }
}
