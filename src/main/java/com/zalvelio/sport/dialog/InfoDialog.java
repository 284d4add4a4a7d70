/*
 * Collects a user's gender, birthday, height and weight by opening pages through
 * FragmentLoaderActivity, and shows current values from UserCacheManager's cached user info. Each
 * row launches its page with its own request code, so results go back to the hosting Activity,
 * which must be the dialog's context. The dialog itself only re-reads the cache in
 * refreshUserInfo. The submit button turns green once all four values are set and then forwards to
 * a SubmitListener; otherwise it shows a toast.
 */
package com.zalvelio.sport.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.view.LineItemView;
import com.cyrorio.lib.base.dialog.BaseDialog;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;

import toast.ToastUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Locale;

public class InfoDialog extends BaseDialog {
	private LineItemView sexView;
	private LineItemView birthdayView;
	private LineItemView heightView;
	private LineItemView weightView;
	private TextView submitView;
	/**
	 * Holds the last birthday string passed to showBirthday, and stays empty until then.
	 */
	private String birthday ="";
	
	public InfoDialog(Context context) {
		super(context);
		setCancelable(true);
		// The back press closes it, but an outside touch does not.
		setCanceledOnTouchOutside(false);
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater) {
		View contentView = inflater.inflate(R.layout.dialog_info, null);
		return contentView;
	}

	@Override
	protected void initView(View contentView) {
		sexView = (LineItemView) contentView.findViewById(R.id.lineview_sex);
		birthdayView = (LineItemView) contentView.findViewById(R.id.lineview_birthday);
		heightView = (LineItemView) contentView.findViewById(R.id.lineview_height);
		weightView = (LineItemView) contentView.findViewById(R.id.lineview_weight);
		submitView = (TextView) contentView.findViewById(R.id.btn_submit);
		setClickListeners(contentView, R.id.lineview_sex, R.id.lineview_birthday, R.id.lineview_height, R.id.lineview_weight, R.id.btn_submit, R.id.iv_cancel);
		// Every row starts with the input hint; refreshUserInfo replaces it only for fields that
		// have a nonzero or non-empty value.
		sexView.setLingRightHint(getString(R.string.text_input));
		birthdayView.setLingRightHint(getString(R.string.text_input));
		heightView.setLingRightHint(getString(R.string.text_input));
		weightView.setLingRightHint(getString(R.string.text_input));
		refreshUserInfo();
	}
	
	@Override
	public void onClick(View view) {
		String title;
		int min;
		int max;
		int id;
		String fillHint, fillText, inputType, unit;
		// The cache is read on each click to prefill the pages; a null cache gives empty prefill
		// values.
		User.GetUserInfoResponse cachedInfo = UserCacheManager.getInstance().getUserInfo();
		switch (view.getId()) {
		case R.id.iv_cancel:
			dismiss();
			break;
		case R.id.lineview_sex:
			selectSex();
			break;
		case R.id.lineview_birthday:
			Bundle args2 = new Bundle();
			args2.putString("title", getString(R.string.com_pick_birthday));
			args2.putString("date", cachedInfo == null ? "" : cachedInfo.getBirthday());
			// Request code 1004 goes to the date picker page, which requires the context to be an
			// Activity.
			FragmentLoaderActivity.showForResult((Activity) context, "FRAGMENT_DATE_PICKER", args2, 1004);
			break;
		case R.id.lineview_height:
			int height = cachedInfo == null ? 0 : cachedInfo.getHeight();
			title = getString(R.string.com_pick_height);
			fillHint = getString(R.string.com_pick_height_tips);
			inputType = "number";
			// A height of 0 counts as unset, so the page opens empty; 175 becomes "175".
			fillText = height == 0 ? "" : height + "";
			unit = "cm";
			max = 220;
			min = 22;
			// Height is limited to 22–220 cm, with request code 1001.
			id = 1001;
			openInputPage(title, fillText, inputType, fillHint, unit, min, max, id);
			break;
		case R.id.lineview_weight:
			float weight = cachedInfo == null ? 0 : cachedInfo.getWeight();
			title = getString(R.string.com_pick_weight);
			fillHint = getString(R.string.com_pick_weight_tips);
			inputType = "numberFloat";
			// A weight of 0 opens the page empty; otherwise the float's string, such as 65.5,
			// becomes "65.5".
			fillText = weight == 0 ? "" : weight + "";
			unit = "kg";
			max = 150;
			min = 10;
			// Weight is limited to 10–150 kg, with request code 1002.
			id = 1002;
			openInputPage(title, fillText, inputType, fillHint, unit, min, max, id);
			break;
		case R.id.btn_submit:
			// This checks the userInfo snapshot from the last refreshUserInfo, not the cachedInfo
			// just read. The dialog stays open after submit in both branches.
			if(!isInfoComplete()) {
				ToastUtils.showToast(R.string.com_pick_tips);
				return;
			}
			if(null != submitListener) {
				submitListener.onSubmit();;
			}
			break;
		}
	}
	
	private void openInputPage(String title, String fillText, String inputType, String fillHint, String unit, int min, int max, int id) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("inputType", inputType);
		args.putString("fillHint", fillHint);
		args.putString("unit", unit);
		args.putString("fillText", fillText);
		// A value of -1 leaves that bound out of the bundle; both callers here pass real bounds.
		if (min != -1) {
			args.putInt("min", min);
		}
		if (max != -1) {
			args.putInt("max", max);
		}
		FragmentLoaderActivity.showForResult((Activity) context, "FRAGMENT_INPUT", args, id);
	}
	
	public void updateScreenInfo() {
		boolean isInfoComplete = isInfoComplete();
		if (isInfoComplete)
			submitView.setBackgroundResource(R.drawable.bg_btn_submit_green_click);
		else
			submitView.setBackgroundResource(R.color.title_color);
		// The gray text color is resolved from the theme attribute to a color resource id before
		// getColor reads it.
		submitView.setTextColor(getContext().getResources().getColor(isInfoComplete? R.color.white : ResourceUtil.getColorResIdFromAttr(context, R.attr.ezon_text_gray)));
	}
	
	/**
	 * 是否完善信息
	 */
	private boolean isInfoComplete() {
		if (userInfo == null)
			return false;
		String birthday = userInfo.getBirthday();
		// The info is complete only with non-null info, a non-empty birthday, and a nonzero
		// gender, weight and height.
		if(TextUtils.isEmpty(birthday) || userInfo.getGenderValue() == 0 || userInfo.getWeight() == 0 || userInfo.getHeight() == 0 )
			return false;		
		return true;
	}
	
	private void setLineValue(LineItemView view, int colorId, String value) {
		view.setLineRightTextColor(context.getResources().getColor(colorId));
		view.setLineRightText(value);
	}
	
	private User.GetUserInfoResponse userInfo;
	private void selectSex() {
		FragmentLoaderActivity.showForResult((Activity) context, "FRAGMENT_USER_GENDER", 1003);
	}
	
	private void showBirthday(String birthday, LineItemView view) {
		this.birthday =birthday;
		// An empty birthday leaves the row showing its hint.
		if (!TextUtils.isEmpty(birthday)) {
			DateFormat birthdayFormat = DateUtils.getFormater("yyyyMMdd");
			DateFormat sdf = DateUtils.getFormater("yyyy"+getString(R.string.com_year_format));
			String birthDayStr = this.birthday;
			try {
				// "yyyyMMdd" input is reformatted as the four-digit year followed by the localized
				// year suffix. If parsing fails, the raw string is shown instead.
				birthDayStr = sdf.format(birthdayFormat.parse(birthDayStr));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			setLineValue(view, R.color.title_color, birthDayStr);
		}
	}
	
	public void refreshUserInfo() {
		userInfo = UserCacheManager.getInstance().getUserInfo();

		if (userInfo!=null) {
			int height = userInfo.getHeight();
			float weight = userInfo.getWeight();
			String birthday = userInfo.getBirthday();

			// Zero height or weight leaves the row's input hint in place.
			if (height != 0) {
				String heightText = String.format(Locale.US, "%d cm", height);
				setLineValue(heightView, R.color.title_color, heightText);
			}
			if (weight != 0)
				setLineValue(weightView, R.color.title_color, NumberUtils.formatKeepOneNumber(weight) + " kg");
			showBirthday(birthday, birthdayView);
			int gender_value = userInfo.getGenderValue();
			// Gender value 1 shows male and 2 shows female; any other value leaves the row
			// unchanged.
			if (gender_value == 1)
				setLineValue(sexView, R.color.title_color, getString(R.string.com_male));
			else if (gender_value== 2)
				setLineValue(sexView, R.color.title_color, getString(R.string.com_female));
			// Button styling is updated only when cached info exists.
			updateScreenInfo();
		}
	}

	private SubmitListener submitListener;
	public interface SubmitListener {
		public void onSubmit();
	}
	
	public void setOnSubmitListener(SubmitListener submitListener) {
		this.submitListener = submitListener;
	}
}
