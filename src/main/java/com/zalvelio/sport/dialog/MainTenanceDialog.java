/*
 * Shows a maintenance notice whose close icon dismisses it. The text stored by setMessage is
 * written into the content view only while initViews runs, so it has to be set before the views
 * are built; a later call changes nothing on screen.
 */
package com.zalvelio.sport.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.dialog.BaseDialog;

/**
 * @Description 维护中对话框
 */
public class MainTenanceDialog extends BaseDialog {

    private ImageView closeButton;
    private String message;
    private TextView contentView;

    public MainTenanceDialog(Context context) {
        super(context);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_maintenance, null);
    }

    @Override
    protected void initViews(View view) {
        closeButton = view.findViewById(R.id.iv_maintenance_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        contentView = view.findViewById(R.id.tv_maintenance_content);
        // A null or empty message leaves the layout's own content text in place.
        if (!TextUtils.isEmpty(message)) {
            contentView.setText(message);
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
