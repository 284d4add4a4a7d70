/*
 * First page of the mobile flow. It reads a phone number, checks its format with PhoneDialer, and
 * may first ask the server whether the number is registered. It then requests a captcha and, on
 * success, opens the captcha page with the number and the flow flags. buildTitleTopBar reads the
 * arguments and sets canBack, resetPwd, oldPhone and checkPhoneExist, which the click and key
 * handlers use afterwards. Every request built here carries area code 86.
 */
package com.zalvelio.sport.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.EditText;

import butterknife.BindView;

import cn.zalvelio.www.http.EzonApi;
import cn.zalvelio.www.http.ResponseCallback;

import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.sport.R;
import com.zalvelio.sport.app.EzonRunningApplication;
import com.zalvelio.sport.utils.PhoneDialer;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.utils.InputMethodUtils;
import com.cyrorio.lib.base.utils.SPUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

public class BindInputMobileFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback {

	@BindView(R.id.et_phone)
	EditText etPhone;

	/**
	 * From the canback argument, default true; when false neither the back key nor the left button
	 * leaves the page.
	 */
	private boolean canBack;
	private boolean resetPwd;
	private String oldPhone;
	/**
	 * When true, onRightClick asks the server whether the number exists before sending a captcha.
	 */
	private boolean checkPhoneExist;

	/**
	 * The request is built with 86, and areaCode is only forwarded to openCaptchaPage. The captcha
	 * page opens only when the send returns code 0; any other code leaves this page as it is.
	 */
	private void sendMobileCaptcha(String phone, int areaCode) {
		Bind.SendMobileCaptchaRequest request = Bind.SendMobileCaptchaRequest.newBuilder()
				.setAreaCode(86)
				.setMobile(phone).setChangePwd(resetPwd)
				.build();

		EzonApi.sendMobileCaptcha(getActivity(), request, new ResponseCallback<Bind.SendMobileCaptchaResponse>() {
			@Override
			public void onResult(int code, String message, Bind.SendMobileCaptchaResponse sendMobileCaptchaResponse) {
				if (code == 0) {
					openCaptchaPage(phone, areaCode);
				}
			}
		});
	}

	/**
	 * These keys (phone, areaCode, isResetPwd, old_phone) match what
	 * BindMobileCaptchaFragment.initView reads.
	 */
	private void openCaptchaPage(String phone, int areaCode) {
		Bundle b = new Bundle();
		b.putString("phone", phone);
		b.putInt("areaCode", areaCode);
		b.putBoolean("isResetPwd", resetPwd);
		b.putString("old_phone", oldPhone);
		FragmentLoaderActivity.show(getActivity(), "FRAGMENT_BIND_MOBILE_CAPTCHA", b);
	}

	@Override
	protected void buildTitleTopBar(TitleTopBar mTitleTopBar) {
		// If the title equals the new-user-register string, the agreement flag is saved and the
		// application SDK is initialised.
		String title = getArguments().getString("title", getString(R.string.tips_reg_new));
		if (title.equals(getActivity().getString(R.string.new_user_register))){
			SPUtils.setSelectXieyi(true);
			EzonRunningApplication.getInstance().initSdk();
		}
		String hint = getArguments().getString("input", "");
		canBack = getArguments().getBoolean("canback",true);
		oldPhone = getArguments().getString("old_phone","");
		// A non-empty old_phone changes the hint. The input argument prefills the field, with the
		// cursor placed after its last character.
		if (!TextUtils.isEmpty(oldPhone))etPhone.setHint(getActivity().getString(R.string.hint_input_phone));
		etPhone.setText(hint);
		etPhone.setSelection(hint.length());
		resetPwd = getArguments().getBoolean("isResetPwd", false);
		checkPhoneExist = getArguments().getBoolean("checkPhoneExist", false);
		mTitleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
		mTitleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
		mTitleTopBar.setTitle(title);
		mTitleTopBar.setRightText(getString(R.string.title_next));
		mTitleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.title_text_size));
		mTitleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		mTitleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		mTitleTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		mTitleTopBar.setOnTopBarClickCallback(this);
		etPhone.requestFocus();
		etPhone.setShowSoftInputOnFocus(true);
		// After a 500 ms delay, focus is requested again, the field is clicked and the soft
		// keyboard is shown.
		postRunable(new Runnable() {
			@Override
			public void run() {
				etPhone.requestFocus();
				etPhone.callOnClick();
				InputMethodUtils.showEditTextInput(getActivity(),etPhone);
			}
		},500);
	}




	@Override
	protected int fragmentResId() {
		return R.layout.fragment_bind_input_mobile;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, so with canBack false it does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if (canBack){
				onLeftClick();
			}
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onLeftClick() {
		if (canBack) getActivity().finish();
	}

	@Override
	public void onRightClick() {
		// Empty text and numbers PhoneDialer rejects both fall through to the single toast at the
		// end; a valid number returns early after starting a request.
		String phone = etPhone.getText().toString();
		int msgId;

		if (TextUtils.isEmpty(phone)) {
			msgId = R.string.hint_input_phone;
		} else {
			if (PhoneDialer.isPhoneNumber(phone)) {
				if (checkPhoneExist) {
					Bind.ExistMobileRequest request = Bind.ExistMobileRequest.newBuilder()
							.setAreaCode(86)
							.setMobile(phone)
							.build();

					showLoading();
					// hideLoading runs for every code, but a non-zero code shows nothing further
					// here.
					EzonApi.checkMobileExists(EzonRunningApplication.getInstance(), request, new ResponseCallback<Bind.ExistMobileResponse>() {
						@Override
						public void onResult(int code, String message, Bind.ExistMobileResponse existMobileResponse) {
							hideLoading();
							if (code == 0) {
								// A reset needs the number to exist; a new bind needs it not to.
								// For example, resetPwd true with isExist false shows the
								// not-registered toast and sends no captcha.
								if (resetPwd) {
									if (!existMobileResponse.getIsExist()) {
										showToast(getString(R.string.com_phone_not_register));
										return;
									}
								} else {
									if (existMobileResponse.getIsExist()) {
										showToast(getString(R.string.com_phone_register));
										return;
									}
								}
								sendMobileCaptcha(phone, 86);
							}
						}
					});
				} else {
					sendMobileCaptcha(phone, 86);
				}
				return;
			} else {
				msgId = R.string.text_invalid_phone_tips;
			}
		}
		showToast(getString(msgId));
	}

	/**
	 * Title taps are ignored.
	 */
	@Override
	public void onTitileClick() {
	}

}
