/*
 * Offers a pick among album, camera and a default choice, reporting 1, 2 or 0 through
 * OnPickListener and closing after any tap, including one on the outer parent.
 */
package com.zalvelio.sport.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.dialog.BaseDialog;

public class PushupPickDialog extends BaseDialog {

    private OnPickListener listener;
    private View clickedView;
    private View contentView;



    public PushupPickDialog(Context context) {
        super(context, isDayMode() ? R.style.day_pushup_dialog_style : R.style.night_pushup_dialog_style);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void dispatchClick() {
        if (null == this.clickedView) {
            return;
        }
        // Codes: album is 1, camera is 2, tv_default is 0; with no listener set, the click is
        // simply dropped.
        if (this.clickedView.getId() == R.id.parent_album) {
            if (null == this.listener) return;
            listener.onPick(1);
        } else if (this.clickedView.getId() == R.id.parent_camera) {
            if (null == this.listener) return;
            listener.onPick(2);
        } else if (this.clickedView.getId() == R.id.tv_default) {
            if (null == this.listener) return;
            listener.onPick(0);
        }
    }


    @Override
    protected View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.item_act_bg_camera_pick, null);
    }

    @Override
    protected void initViews(View contentView) {
        this.contentView = contentView.findViewById(R.id.parent_content);
        bindClickListener(contentView, R.id.parent_album);
        bindClickListener(contentView, R.id.parent_camera);
        bindClickListener(contentView, R.id.tv_default);
        bindClickListener(contentView, R.id.dialog_parent);
    }


    @Override
    public void onClick(View v) {
        // Dismisses after dispatching, so the listener runs while the dialog is still showing, and
        // a tap on dialog_parent closes without reporting a code.
        this.clickedView = v;
        dispatchClick();
        dismiss();
    }
    public void setPickListener(OnPickListener listener) {
        this.listener = listener;
    }
    @Override
    public void show() {
        super.show();
        setupWindow();
    }

    public interface OnPickListener {
        void onPick(int type);
    }
}
