/*
 * Second page of the mobile flow. It reports that a captcha was sent and lets the user resend it
 * through the TimerButton. On Next it either binds directly or verifies the captcha first. A
 * non-empty old_phone sends a BindMobileRequest with the captcha and no password. An empty one
 * verifies the captcha and then opens FRAGMENT_BIND_MOBILE_SETPWD with phone, captcha, areaCode
 * and isResetPwd. Resend requests carry area code 86, while verify and bind requests use the
 * areaCode argument.
 */
package com.zalvelio.sport.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.http.EzonApi;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.Bind;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.ui.MainActivity;
import com.zalvelio.sport.ui.SupportInfoActivity;
import com.zalvelio.sport.view.TimerButton;
import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.widget.TitleTopBar;

public class BindMobileCaptchaFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback {

	@BindView(R.id.et_captcha)
	EditText etCaptcha;
	@BindView(R.id.btn_get_captcha)
	TimerButton btnGetCaptcha;

	private String phone;
	private int areaCode;
	private boolean resetPwd;
	/**
	 * Non-empty only when the previous page passed old_phone; it selects the direct bind path in
	 * onRightClick.
	 */
	private String oldPhone;

	/**
	 * Unlike the request in BindEmailSetPwdFragment, this one sets no password.
	 */
	private void submitBindMobile(String captcha) {
		Bind.BindMobileRequest request = Bind.BindMobileRequest.newBuilder()
				.setAreaCode(areaCode)
				.setMobile(phone)
				.setCaptcha(captcha)
				.build();
		EzonApi.bindMobile(getActivity(), request, (requestId, errorMsg, result) -> {
            onBindSuccess(requestId, errorMsg, result);
        });
	}

	/**
	 * Only code 0 does anything beyond hiding the loading indicator. If MainActivity is absent
	 * from the stack, this is a new registration, so SupportInfoActivity is started; otherwise a
	 * bind toast is shown. Both cases then pass this flow's two fragment class names to
	 * exitSomeFragmentOrActivity.
	 */
	private void onBindSuccess(int requestId, String errorMsg, User.GetUserInfoResponse result) {
		hideLoading();
		if (requestId == 0){
			UserCacheManager.getInstance().saveUserInfo(result);
			UserCacheManager.getInstance().reloadNeedBindDevices();
			if (!ActivityStack.getInstance().hasActivity(MainActivity.class)) {
				SupportInfoActivity.start(getActivity());
				showToast(getResources().getString(R.string.reg_success));
			}else{
				showToast(getResources().getString(R.string.bind_success));
			}
			exitSomeFragmentOrActivity(BindInputMobileFragment.class.getName(),
					BindMobileCaptchaFragment.class.getName());
		}
	}

	/**
	 * Success restarts the countdown and repeats the sent toast; failure calls resetToRegetCode on
	 * the button.
	 */
	private void onSendCaptchaResult(int requestId, String errorMsg, Bind.SendMobileCaptchaResponse result) {
		if (requestId == 0) {
			btnGetCaptcha.startCountdown();
			showToast(getString(R.string.text_captcha_sent_format, phone));
		} else {
			btnGetCaptcha.resetToRegetCode();
		}
	}

	/**
	 * The captcha comes from the lambda that captured it, so the value the server verified reaches
	 * the password page, not whatever the field holds later.
	 */
	private void onVerifyCaptchaResult(String captcha, int requestId, String errorMsg, Bind.VerifyMobileCaptchaResponse result) {
		hideLoading();
		if (requestId == 0){
			openSetPwdPage(captcha);
		}
	}

	private void openSetPwdPage(String captcha) {
		Bundle b = new Bundle();
		b.putString("phone", phone);
		b.putString("captcha", captcha);
		b.putInt("areaCode", areaCode);
		b.putBoolean("isResetPwd", resetPwd);
		FragmentLoaderActivity.show(getActivity(), "FRAGMENT_BIND_MOBILE_SETPWD", b);
	}

	@Override
	protected void buildTitleTopBar(TitleTopBar mTitleTopBar) {
		mTitleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
		mTitleTopBar.setLeftImage(0);
		mTitleTopBar.setTitle(getString(R.string.get_validcode));
		mTitleTopBar.setLeftText(getString(R.string.text_cancel));
		mTitleTopBar.setRightText(getString(R.string.title_next));
		mTitleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.title_text_size));
		mTitleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		mTitleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		mTitleTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		mTitleTopBar.setOnTopBarClickCallback(this);
		etCaptcha.requestFocus();
	}

	@Override
	protected int fragmentResId() {
		return R.layout.fragment_bind_mobile;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		phone = getArguments().getString("phone", "");
		// Defaults to 0 when absent and is used unchanged in the verify and bind requests.
		areaCode = getArguments().getInt("areaCode", 0);
		resetPwd = getArguments().getBoolean("isResetPwd", false);
		oldPhone = getArguments().getString("old_phone","");
		// The countdown starts without sending anything here; a send happens only through onClick.
		showToast(getString(R.string.text_captcha_sent_format, phone));
		btnGetCaptcha.startCountdown();
	}

	@OnClick(R.id.btn_get_captcha)
	public void onClick() {
		// showSending comes before the request, and onSendCaptchaResult then either starts the
		// countdown or resets the button.
		btnGetCaptcha.showSending();
		Bind.SendMobileCaptchaRequest request = Bind.SendMobileCaptchaRequest.newBuilder()
				.setAreaCode(86)
				.setMobile(phone).setChangePwd(resetPwd)
				.build();
		EzonApi.sendMobileCaptcha(getActivity(), request, (requestId, errorMsg, result) -> {
            onSendCaptchaResult(requestId, errorMsg, result);
        });
	}

	@Override
	public void onLeftClick() {
		// Cancel always finishes the host activity, with no canBack check as on the input page.
		getActivity().finish();
	}

	@Override
	public void onRightClick() {
		String captcha = etCaptcha.getText().toString();
		// Empty input only prompts; nothing is sent.
		if (TextUtils.isEmpty(captcha)) {
			showToast(getString(R.string.pls_fill_code));
		} else {
			if (!TextUtils.isEmpty(oldPhone)) {
				submitBindMobile(captcha);
			}else{
				Bind.VerifyMobileCaptchaRequest request = Bind.VerifyMobileCaptchaRequest.newBuilder()
						.setAreaCode(areaCode)
						.setMobile(phone)
						.setCaptcha(captcha)
						.build();
				showLoading();
				EzonApi.verifyMobileCaptcha(getActivity(), request, (requestId, errorMsg, result) -> {
                    onVerifyCaptchaResult(captcha, requestId, errorMsg, result);
                });
			}
		}
	}

	@Override
	public void onTitileClick() {

	}

}
