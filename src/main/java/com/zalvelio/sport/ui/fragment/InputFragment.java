/*
 * Shows a single-field entry screen set up entirely from fragment arguments, and returns the typed
 * text to the host activity as the "resultText" extra. buildTitleTopBar reads the title, which
 * also turns on the nickname check and the rest heart rate measure button. setupInput applies the
 * keyboard type, unit, prefill, hint and optional min/max bounds. When bounds are given, a text
 * watcher enables or disables the Save text on each edit, and onRightClick validates again before
 * finishing the activity. The lifecycle methods show the keyboard shortly after resume and hide it
 * on pause and when the view is torn down.
 */
package com.zalvelio.sport.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import analytics.Analytics;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.common.R2;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.cyrorio.lib.base.utils.InputMethodUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

import java.io.UnsupportedEncodingException;

public class InputFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback {
	@BindView(R2.id.et_input)
	EditText etInput;
	@BindView(R2.id.tv_unit)
	TextView tvUnit;
	@BindView(R2.id.tv_recom)
	TextView tvRecom;
	@BindView(R2.id.btn)
	TextView btn;
	
	/**
	 * Comes from the "inputType" argument and defaults to "text". It picks both the keyboard class
	 * and the word used in onRightClick's empty-input toast.
	 */
	private String inputType;
	/**
	 * True only when the title equals the change-nickname string. It turns on the tag check in
	 * onRightClick.
	 */
	private boolean nicknameMode = false;
	
	/**
	 * Set when either "min" or "max" is supplied. A bound that is not supplied then defaults to 0.
	 */
	private boolean hasRange = false;
	private int minValue = 0;
	private int maxValue = 0;
	
	@Override
	protected int fragmentResId() {
		return R.layout.fragment_input;
	}

	@Override
	protected void buildTitleTopBar(TitleTopBar titleTopBar) {
		String title = getArguments().getString("title", "");
		// Nickname mode is chosen by comparing the displayed title with a resource string.
		nicknameMode = getString(R.string.text_change_nickname).equals(title);
		String recommendText = getArguments().getString("recommendText", "");
		// tvRecom is used here, so the views must already be bound when the title bar is built.
		if (!TextUtils.isEmpty(recommendText)) {
			tvRecom.setVisibility(View.VISIBLE);
			tvRecom.setText(recommendText);
		}
		titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
		titleTopBar.setLeftImage(0);
		titleTopBar.setTitle(title);
		titleTopBar.setLeftText(getString(R.string.text_cancel));
		titleTopBar.setRightText(getString(R.string.save));
		titleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
		titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
		// Uses a color state list, so the Save text color can follow the enabled state that the
		// range watcher sets.
		titleTopBar.getRightTextView().setTextColor(getResources().getColorStateList(getColorResIdFromAttr(R.attr.title_color_selector)));
		titleTopBar.setOnTopBarClickCallback(this);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setupInput();
	}

	private void setupInput() {
		inputType = getArguments().getString("inputType", "text");
		// A type that matches no case keeps the layout's own input type.
		switch (inputType) {
		case "text":
			etInput.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		case "number":
			etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		case "numberFloat":
			etInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			break;
		case "phone":
			etInput.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		}
		String unit = getArguments().getString("unit", "");
		if (TextUtils.isEmpty(unit)) {
			tvUnit.setVisibility(View.GONE);
		} else {
			tvUnit.setText(unit);
			tvUnit.setVisibility(View.VISIBLE);
		}
		
		if(getArguments().containsKey("min") || getArguments().containsKey("max")) {
			hasRange = true;
			minValue = getArguments().getInt("min", 0);
			maxValue = getArguments().getInt("max", 0);
		}
		
		String fillText = getArguments().getString("fillText", "");
		etInput.setText(fillText);
		// Places the cursor after the prefilled text.
		etInput.setSelection(fillText.length());
		
		String fillHint = getArguments().getString("fillHint", "");
		etInput.setHint(fillHint);
		
		if(hasRange) {
			// The watcher is added after the prefill is set, so the prefilled value is checked
			// only once the user edits.
			etInput.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					boolean isBeyongRange = false;
					// For text, the bounds apply to the GBK byte length, where ASCII letters take
					// one byte and Chinese characters two. For example, "ab中" counts as 4. If GBK
					// is unavailable, the default-charset length from the line above is kept.
					if ("text".equals(inputType)) {
						int numLen = s.toString().getBytes().length;
						try {
							numLen = s.toString().getBytes("GBK").length;
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						isBeyongRange = numLen < minValue || numLen > maxValue;
					} else {
						// Empty or unparseable text is logged and counted as 0. With min 40 and
						// max 120 it disables Save, while 72.5 passes.
						float num = 0;
						try {
							num = Float.parseFloat(s.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
						isBeyongRange = num < minValue || num > maxValue ;
					}
					// Disabling the right text is what blocks saving while the value is out of
					// range.
					if (isBeyongRange) {
						titleTopBar.getRightTextView().setEnabled(false);
						titleTopBar.getRightTextView().setClickable(false);
					} else {
						titleTopBar.getRightTextView().setEnabled(true);
						titleTopBar.getRightTextView().setClickable(true);
					}
				}
			});
		}
		etInput.setShowSoftInputOnFocus(true);
		etInput.requestFocus();
		
		String title = getArguments().getString("title", "");
		// The measure button appears only on the rest heart rate screen, which is matched by title
		// with case ignored.
		if(getString(R.string.text_rest_hr).equalsIgnoreCase(title)) {
			btn.setVisibility(View.VISIBLE);
			btn.setText(R.string.text_measure);
			btn.setOnClickListener(v->openMeasureRestHr(v));
		}
	}

	private void openMeasureRestHr(View view) {
		// Records the click, then opens the measuring screen through the loader activity by its
		// fragment key.
		Analytics.trackClick();
		FragmentLoaderActivity.show(getContext(), "FRAGMENT_MEASURE_REST_HR");
		
	}

	@Override
	public void onLeftClick() {
		// Cancel also returns RESULT_OK. The only difference from a save is that no "resultText"
		// extra is attached.
		etInput.clearFocus();
		etInput.setEnabled(false);
		InputMethodUtils.hideEditTextInput(getActivity(), etInput);
		Intent retIntent = new Intent();
		getActivity().setResult(Activity.RESULT_OK, retIntent);
		getActivity().finish();
	}

	@Override
	public void onRightClick() {
		String inputStr = etInput.getText().toString();
		// Empty input builds a toast from the generic prompt plus a word for the input type. An
		// unknown type adds nothing.
		if (TextUtils.isEmpty(inputStr)) {
			String tip = "";
			switch (inputType) {
			case "text":
				tip = getString(R.string.com_char);
				break;
			case "number":
				tip = getString(R.string.com_number);
				break;
			case "numberFloat":
				tip = getString(R.string.com_number);
				break;
			case "phone":
				tip = getString(R.string.com_phone_no);
				break;
			}
			showToast(getString(R.string.com_input) + tip);
			return;
		}
		
		// In nickname mode, text containing either tag string is rejected and the screen stays
		// open.
		if(nicknameMode && (inputStr.contains("<user_name>") || inputStr.contains("</user_name>"))) {
			showToast(getString(R.string.com_input_invalid_nickname));
			return;
		}

		// The field is disabled and the keyboard hidden before the activity finishes.
		etInput.clearFocus();
		etInput.setEnabled(false);
		InputMethodUtils.hideEditTextInput(getActivity(), etInput);
		Intent retIntent = new Intent();
		retIntent.putExtra("resultText", inputStr);
		getActivity().setResult(Activity.RESULT_OK, retIntent);
		getActivity().finish();
	}

	@Override
	public void onTitileClick() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Focus and the keyboard are requested 500 ms after resume rather than right away.
		postRunable(()->focusInput(), 500);
	}

	@Override
	public void onPause() {
		// The null check guards against the view binding having already been cleared.
		if (etInput != null) {
			InputMethodUtils.hideEditTextInput(getActivity(), etInput);
		}
		// Sets a fade for the activity's next transition.
		getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		etInput.clearFocus();
		etInput.setEnabled(false);
		InputMethodUtils.hideEditTextInput(getActivity(), etInput);
		super.onDestroyView();
	}

	private void focusInput() {
		etInput.requestFocus();
		// callOnClick runs any click listener set on the field before the keyboard is shown.
		etInput.callOnClick();
		InputMethodUtils.showEditTextInput(getActivity(), etInput);
	}

}
