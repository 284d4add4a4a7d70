/*
 * Shows a cancelable confirmation dialog that holds one item of any type. When the delete button
 * is tapped, it dismisses itself and hands that item to a registered DeleteListener.
 */
package com.zalvelio.sport.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.dialog.BaseDialog;

public class DeleteDialog<T> extends BaseDialog {
	private T data;
	
	public DeleteDialog(Context context, T data) {
		super(context);
		this.data = data;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater) {
		View contentView = inflater.inflate(R.layout.dialog_delete, null);
		return contentView;
	}

	@Override
	protected void initView(View contentView) {
		setClickListeners(contentView, R.id.tv_cancel, R.id.tv_delete);
	}

	@Override
	public void onClick(View view) {
		// Either button dismisses the dialog. Only the delete button then passes the constructor's
		// data to the listener, and with no listener set nothing more happens.
		dismiss();
		if (view.getId() == R.id.tv_delete) {
			if( null != deleteListener ) {
				deleteListener.onDelete(data);
			}
		}
	}
	
	public interface DeleteListener<T> {
		public void onDelete(T data);
	}
	
	private DeleteListener deleteListener;
	public void setDeleteListener(DeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}
}
