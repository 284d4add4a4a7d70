package com.zalvelio.sport.view.wheel.extendDialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.dialog.BaseDialog;

import app.ota.AnimationListenerAdapter;

/**
 * Bottom-sheet dialog base that hosts a subclass-supplied wheel view above cancel and submit
 * buttons, sliding it in on show and out on dismiss. Subclasses must call setPopContent in their
 * constructor, because initView adds that view into the bottom layout. Every click goes through
 * dismiss, which starts the pull-down animation and closes the real dialog only when it ends.
 * hideBottom is read only in initView to hide the button row.
 */
public abstract class BaseWheelDialog extends BaseDialog {
	private LinearLayout bottomLayout;
	private TextView infoView;
	private View contentView;
	private View buttonsParent;
	private Animation showAnimation, hideAnimation;
	protected boolean hideBottom;
	private boolean dismissing;
	private String infoText;

	public BaseWheelDialog(Context context) {
		super(context);
		this.hideBottom = false;
		dismissing = false;
		showAnimation = AnimationUtils.loadAnimation(context,R.anim.bottom_in);
		hideAnimation = AnimationUtils.loadAnimation(context,R.anim.dialog_pull_down);
		hideAnimation.setAnimationListener(new AnimationListenerAdapter() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// Closes through the base dismiss rather than this class's override, which would
				// start the pull-down animation again.
				BaseWheelDialog.super.dismiss();
				dismissing = false;
			}
		});
	}

	@Override
	public void dismiss() {
		animateDismiss();
	}
	private void animateDismiss() {
		// A second dismiss while the hide animation runs cancels it and closes at once; resetting
		// the flag keeps the next dismiss animated.
		if (dismissing) {
			hideAnimation.cancel();
			super.dismiss();
			dismissing = false;
		} else {
			dismissing = true;
			bottomLayout.startAnimation(hideAnimation);
		}
	}
	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.layout_pop_set, null);
	}

	@Override
	protected void initView(View view) {
		infoView = (TextView) view.findViewById(R.id.tv_curr_info);

		buttonsParent = view.findViewById(R.id.parent_btn);
		bottomLayout = (LinearLayout) view.findViewById(R.id.layout_bottom);
		// contentView comes from setPopContent and must be set before the view is initialized.
		bottomLayout.addView(contentView);
		if (hideBottom == true)
			buttonsParent.setVisibility(View.GONE);

		bindClick(view, R.id.btn_cancel);
		bindClick(view, R.id.btn_submit);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		bottomLayout.startAnimation(showAnimation);

		updateInfo();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_cancel) {
			onCancelClicked();
		} else if (view.getId() == R.id.btn_submit) {
			onSubmitClicked();
		}
		// Both buttons, and the root view, end in an animated dismiss after any subclass callback.
		dismiss();
	}
	protected abstract void onCancelClicked();
	protected abstract void onSubmitClicked();

	@Override
	public void show() {
		super.show();
		initWindow();
		// Before the first initialization bottomLayout is still null, so the animation is skipped
		// here and initView starts it instead.
		if (this.bottomLayout != null)
			bottomLayout.startAnimation(showAnimation);
	}

	protected void setPopContent(View view) {
		this.contentView = view;
	}

	public void setHideBottom(boolean hideBottom) {
		this.hideBottom = hideBottom;
	}
	
	private void updateInfo(){
		if(this.infoView != null){
			if(!TextUtils.isEmpty(infoText)){
				this.infoView.setText(infoText);
				this.infoView.setVisibility(View.VISIBLE);
			}else{
				this.infoView.setVisibility(View.GONE);
			}
		}
	}

}
