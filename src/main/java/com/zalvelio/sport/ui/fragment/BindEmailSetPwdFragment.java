/*
 * Final step of a mobile number flow. It takes the phone number, area code and captcha passed in
 * as arguments, asks for a new password, then sends either a password change or a mobile bind
 * request, chosen by the isResetPwd argument. buildTitleTopBar reads resetPwd, which only initView
 * sets, so if initView has not run the flag is still false and the set-password title is shown.
 * Each request answers through a handler that hides the loading indicator shown in onRightClick.
 * On success the handler passes this flow's three fragment class names to
 * exitSomeFragmentOrActivity.
 */
package com.zalvelio.sport.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;

import butterknife.BindView;

import cn.zalvelio.www.http.EzonApi;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.ui.MainActivity;
import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.widget.TitleTopBar;

public class BindEmailSetPwdFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback {
	@BindView(R.id.et_pwd)
	EditText etPwd;

	/**
	 * Filled from the arguments in initView and copied unchanged into whichever request
	 * onRightClick builds.
	 */
	private String phone, captcha;
	private int areaCode;
	/**
	 * True builds a ChangePwdRequest and shows the reset title; false builds a BindMobileRequest.
	 */
	private boolean resetPwd;

	/**
	 * A requestId of 0 counts as success. Any other value hides the loading indicator and leaves
	 * this page open with the error message shown, or a general one when it is empty.
	 */
	private void onChangePwdResult(int requestId, String errorMsg, Bind.ChangePwdResponse result) {
		hideLoading();
		if (requestId == 0) {
			showToast(getResources().getString(R.string.pwd_has_reset));
			exitSomeFragmentOrActivity(BindEmailInputFragment.class.getName(),
					BindEmailCaptchaFragment.class.getName(),
					BindEmailSetPwdFragment.class.getName());
		} else if (TextUtils.isEmpty(errorMsg)) {
			// A non-empty message is already shown by the request itself.
			showToast(getResources().getString(R.string.msg_error));
		}

	}

	/**
	 * On code 0 it saves the returned user info and reloads the devices to bind. Whether
	 * MainActivity is on the activity stack decides the case. If it is absent, this is a new
	 * registration, so MainActivity is started with a registration toast. If it is present, a bind
	 * toast is shown. A non-zero code with an empty message gets a general error toast.
	 */
	private void onBindResult(int requestId, String errorMsg, User.GetUserInfoResponse result) {
		hideLoading();
		if (requestId == 0){
			UserCacheManager.getInstance().saveUserInfo(result);
			UserCacheManager.getInstance().reloadNeedBindDevices();
			boolean newUser = !ActivityStack.getInstance().hasActivity(MainActivity.class);
			if (newUser) {
				MainActivity.show(getActivity());
				showToast(getResources().getString(R.string.reg_success));
			}else{
				showToast(getResources().getString(R.string.bind_success));
			}

			exitSomeFragmentOrActivity(BindEmailInputFragment.class.getName(),
					BindEmailCaptchaFragment.class.getName(),
					BindEmailSetPwdFragment.class.getName());
			// Only the new-user branch calls finishAll, after MainActivity.show and after the exit
			// call above.
			if (newUser) {
				ActivityStack.getInstance().finishAll();
			}
		} else if (TextUtils.isEmpty(errorMsg)) {
			// A non-empty message is already shown by the request itself.
			showToast(getResources().getString(R.string.msg_error));
		}
	}

	@Override
	protected void buildTitleTopBar(TitleTopBar mTitleTopBar) {
		mTitleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
		mTitleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
		mTitleTopBar.setTitle(getString(resetPwd ? R.string.reset_pwd : R.string.new_set_pwd));
		mTitleTopBar.setRightText(getString(R.string.text_sure));
		mTitleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.title_text_size));
		mTitleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		mTitleTopBar.getRightTextView().setTextColor(getResources().getColor(R.color.color_main));
		mTitleTopBar.setOnTopBarClickCallback(this);
		etPwd.requestFocus();
	}

	@Override
	protected int fragmentResId() {
		return R.layout.fragment_bind_email_set_pwd;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		phone = getArguments().getString("phone");
		captcha = getArguments().getString("captcha");
		// -1000 marks a missing areaCode; the check below treats it like an empty phone or
		// captcha.
		areaCode = getArguments().getInt("areaCode", -1000);
		resetPwd = getArguments().getBoolean("isResetPwd", false);
		// Missing input shows a general error and leaves through onLeftClick, which calls finish.
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(captcha) || areaCode == - 1000){
			showToast(getResources().getString(R.string.msg_error));
			onLeftClick();
		}
	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onRightClick() {
		String pwd = etPwd.getText().toString();
		// Empty text gets its own prompt first. After that, lengths from 8 to 20 inclusive pass: 7
		// or 21 characters show the length tip and send nothing.
		if (TextUtils.isEmpty(pwd)){
			showToast(getResources().getString(R.string.pls_new_pwd));
		}else if (pwd.length() < 8 || pwd.length() > 20){
			showToast(getResources().getString(R.string.tip_num_pwd));
		}else{
			// Both result handlers call hideLoading first, whatever code comes back.
			showLoading();
			if (resetPwd){
				Bind.ChangePwdRequest request = Bind.ChangePwdRequest.newBuilder()
						.setAreaCode(areaCode)
						.setMobile(phone)
						.setPassword(pwd)
						.setCaptcha(captcha)
						.build();
				EzonApi.changePassword(getActivity(), request, (requestId, errorMsg, result) -> {
                    onChangePwdResult(requestId, errorMsg, result);
                });
			}else{
				Bind.BindMobileRequest request = Bind.BindMobileRequest.newBuilder()
						.setAreaCode(areaCode)
						.setMobile(phone)
						.setPassword(pwd)
						.setCaptcha(captcha)
						.build();
				EzonApi.bindMobile(getActivity(), request, (requestId, errorMsg, result) -> {
                    onBindResult(requestId, errorMsg, result);
                });
			}
		}
	}

	/**
	 * Title taps are ignored.
	 */
	@Override
	public void onTitileClick() {
	}

}
