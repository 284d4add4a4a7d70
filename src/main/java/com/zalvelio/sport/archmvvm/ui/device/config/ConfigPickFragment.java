/*
 * Lets the user edit the one or two limit cells of a SportConfigItem, passed in as the
 * serializable argument "KEY_CONFIG_ITEM", and returns the edited item to the caller. initView
 * fills the max row from cell 0 and, if there is one, the min row from cell 1, formatting each by
 * the item's type. Tapping a checked row opens a pace or time wheel dialog, or the keyboard for
 * typed input. Saving checks the values, writes values and enable flags back into the cells,
 * builds a subtitle, and returns the item as RESULT_OK under the same key. editIndex is shared by
 * the row clicks, the dialog callbacks and dismissInput.
 */
package com.zalvelio.sport.archmvvm.ui.device.config;

import androidx.lifecycle.viewmodel.CreationExtras;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.zalvelio.www.ble.entity.SportConfigCell;
import cn.zalvelio.www.ble.entity.SportConfigItem;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.utils.SportFormatter;
import com.zalvelio.sport.view.LineItemView;
import com.zalvelio.sport.view.wheel.extendDialog.WheelHourMinuteSecondPickerDialog;
import com.zalvelio.sport.view.wheel.extendDialog.WheelTrainingPacePickerDialog;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.InputMethodUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

import java.util.List;


public class ConfigPickFragment extends BaseFragment  implements TitleTopBar.OnTopBarClickCallback,LineItemView.OnSwitchCheckedChangeListener{
	
	@BindView(R.id.liv_max)
	LineItemView livMax;
	@BindView(R.id.liv_min)
	LineItemView livMin;
	
	/**
	 * Row being edited: 0 for max and 1 for min. It is set only when a checked row is clicked, and
	 * it starts at 0, so dismissInput targets the max row until a row is chosen.
	 */
	private int editIndex;
	/**
	 * Item read from the arguments; its cells are changed in place by the dialogs and by saving,
	 * and the same object is put into the result Intent.
	 */
	private SportConfigItem configItem;
	

	@Override
	protected int fragmentResId() {
		return R.layout.fragment_config_pick;
	}
	
	@Override
	protected void createViewInit(Bundle savedInstanceState) {
		// Both checks are needed; without the argument, configItem stays null and initView closes
		// the screen.
		if(getArguments() != null) {
			if(getArguments().containsKey("KEY_CONFIG_ITEM")) {
				configItem = (SportConfigItem) getArguments().getSerializable("KEY_CONFIG_ITEM");
			}
		}
	}
	
	@Override
    protected void buildTitleTopBar(TitleTopBar topBar) {
        topBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        topBar.setLeftImage(0);
        topBar.setTitle(SportConfigSettingFragment.getNameByType(configItem.getType()));
        topBar.setLeftText(getString(R.string.text_cancel));
        topBar.setRightText(getString(R.string.save));
        
        topBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        topBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.setOnTopBarClickCallback(this);
        super.buildTitleTopBar(topBar);
    }

	@Override
	protected void initView(Bundle savedInstanceState) {
	    // A missing item gives a toast and closes the screen before any cell is read.
	    if (configItem == null) {
			showToast(getString(R.string.no_valid_cell));
			finish();
			return;
		}
		// Cell 0 is always treated as the max limit, so the list must hold at least one cell; cell
		// 1, if present, is the min.
		List<SportConfigCell> cells = configItem.getCells();
		// max
		SportConfigCell maxCell = cells.get(0);
		livMax.setLineTitle(maxCell.getCell_name());
		formatValue(livMax,maxCell);
		livMax.setSwitch(maxCell.getEnable());
		// Index 0 is stored in editIndex when this row is clicked, so the dialog results come back
		// to livMax.
		inputClick(livMax,0,maxCell);
		livMax.setOnSwitchCheckedChangeListener(this);
		
		// min 有可能没有
		if (cells.size() > 1) {
            // A second cell means both limits can be edited, and both rows get the same click and
            // switch handling.
            SportConfigCell minCell = cells.get(1);
            livMin.setLineTitle(minCell.getCell_name());
            formatValue(livMin, minCell);
            livMin.setSwitch(minCell.getEnable());
            inputClick(livMin, 1, minCell);
            livMin.setOnSwitchCheckedChangeListener(this);
        } else {
            // With a single cell the min row is hidden, and onRightClick skips all min handling.
            livMin.setVisibility(View.GONE);
        }
	}
	
	/**
	 * Turning a switch off hides the keyboard; turning it on goes straight into editing that row.
	 */
	@Override
	public void onCheckedChanged(LineItemView lineItemView, boolean isChecked) {
		/**
		 * 关闭开关后，隐藏输入框的软键盘
		 * 打开开关后，进入编辑
		 */
		if (!isChecked) {
			// dismissInput acts on the row named by editIndex, which is not always the row whose
			// switch changed.
			dismissInput();
		} else {
			// performClick runs the listener set in inputClick, which opens the editor when the
			// switch reads checked.
			lineItemView.performClick();
		}
	}

    /**
     * Pace and time cells hold whole seconds and are shown as read-only text filled by dialogs;
     * every other type is shown in the editable field.
     */
    private void formatValue(LineItemView lineItem,SportConfigCell item) {
        if ("pace".equals(configItem.getType())) {
            int pace = NumberUtils.getInt(item.getCell_value());
            String showPace = SportFormatter.formatPace(pace);
            lineItem.getLineText().setText(showPace);
            lineItem.getLineText().setVisibility(View.VISIBLE);
        } else if ("time".equals(configItem.getType())) {
        	int seconds = NumberUtils.getInt(item.getCell_value());
            String showTime = SportFormatter.formatHms(seconds);
            lineItem.getLineText().setText(showTime);
            lineItem.getLineText().setVisibility(View.VISIBLE);
        } else if("distance".equals(configItem.getType())){
            float meter = NumberUtils.getFloat(item.getCell_value());
            // The cast drops any fraction before formatting, so a stored "5000.0" is passed as
            // 5000.
            String showKm = NumberUtils.formatKMKeepOneNumber((int)meter);
            lineItem.getEtLineTitle().setText(showKm);
            lineItem.getEtLineTitle().setVisibility(View.VISIBLE);
            // TYPE_CLASS_NUMBER without a decimal flag allows only digits in the kilometre field.
            lineItem.getEtLineTitle().setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        }else {
        	// Only the listed numeric types are limited to digits; other types keep the field's
        	// existing input type.
        	if("hr".equals(configItem.getType())||"speed".equals(configItem.getType())||"cadence".equals(configItem.getType())||
					"bicycle_cadence".equals(configItem.getType())||"kcal".equals(configItem.getType())||"3DSpeed".equals(configItem.getType())
					||"distance".equals(configItem.getType())||"climb".equals(configItem.getType())||"feq".equals(configItem.getType())) {
				// 数值类型只允许输入数字
				lineItem.getEtLineTitle().setInputType(EditorInfo.TYPE_CLASS_NUMBER);
			}
            lineItem.getEtLineTitle().setText(item.getCell_value());
            lineItem.getEtLineTitle().setVisibility(View.VISIBLE);
        }
    }
	
	/**
	 * A click on an unchecked row only turns its switch on. A click on a checked row records the
	 * index and opens the dialog or keyboard that fits the type.
	 */
	private void inputClick(LineItemView line,int index,SportConfigCell item) {
		line.setOnClickListener(view ->{
				if (line.isSwitchChecked()) {
					editIndex = index;
					if ("pace".equals(configItem.getType())) {
						showPacePickDialog(item);
					} else if ("time".equals(configItem.getType())) {
						showTimePickDialog(item);
					} else {
						showInputBoard(line.getEtLineTitle());
					}
				} else {
					line.setSwitch(true);
				}
		});
	}
	
	/**
	 * The 200 ms delay passed to postRunable runs the focus and keyboard steps later rather than
	 * inside the click itself.
	 */
	private void showInputBoard(EditText etLinText) {
	    postRunable(() -> {
            // Re-enabling is needed because dismissInput disables the field.
            etLinText.setEnabled(true);
            etLinText.requestFocus();
            // Placing the cursor after the last character lets typing go on from the current
            // value.
            int txtLength = etLinText.getText().toString().length();
            etLinText.setSelection(txtLength);
            InputMethodUtils.showEditTextInput(requireActivity(), etLinText);
        }, 200);
	}
	
	private void showPacePickDialog(SportConfigCell item) {
		// The cell holds seconds; for example, 330 opens the wheel at 5 minutes and 30 seconds.
		int minSelect = NumberUtils.getInt(item.getCell_value()) / 60;
		int secondSelect = NumberUtils.getInt(item.getCell_value()) % 60;
		WheelTrainingPacePickerDialog dialog = new WheelTrainingPacePickerDialog(requireActivity());
		dialog.setPace(minSelect, secondSelect);
		dialog.setListener(new WheelTrainingPacePickerDialog.PaceSelectListener() {
			
			@Override
			public void onSelected(int min, int second) {
				// Stored back as total seconds, such as 5 min 30 s giving "330", then the row
				// chosen by editIndex is redrawn.
				item.setCell_value(String.valueOf(min * 60 + second));
				if(editIndex == 0) {
					formatValue(livMax, item);
				} else {
					formatValue(livMin, item);
				}
			}
			
			@Override
			public void onCancel() {
				//do nothing
			}
		});
		dialog.show();
	}
	
	private void showTimePickDialog(SportConfigCell item) {
		// Splits total seconds for the wheel; for example, 3725 gives 1 hour, 2 minutes and 5
		// seconds.
		int second = NumberUtils.getInt(item.getCell_value());
		int hourSelect = second / 3600;
		int minSelect = second/60%60;
		int secondSelect = second%60;
		WheelHourMinuteSecondPickerDialog dialog = new WheelHourMinuteSecondPickerDialog(requireActivity());
        dialog.setListener(new WheelHourMinuteSecondPickerDialog.HmsSelectListener() {
			
			@Override
			public void OnSelected(int hour, int minute,int second) {
				// Converted back to total seconds and written into the cell right away, before the
				// user saves.
				item.setCell_value(String.valueOf(hour * 3600 + minute * 60 + second));
				if(editIndex == 0) {
					formatValue(livMax, item);
				} else {
					formatValue(livMin, item);
				}
			}
			
			@Override
			public void OnCancel() {
				//do nothing
			}
		});
		dialog.setTime(hourSelect, minSelect, secondSelect);
		dialog.show();
	}

    /**
     * Empty extras are returned, so no default arguments are offered to ViewModel factories.
     */
    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

	/**
	 * No result is set before the screen closes.
	 */
	@Override
	public void onLeftClick() {
		dismissInput();
		finish();
	}

	/**
	 * Checks the max row and then the min row, writes values and enable flags into the cells,
	 * checks that the limits are in order, and returns the item. Any failed check shows a toast
	 * and keeps the screen open.
	 */
	@Override
	public void onRightClick() {
		List<SportConfigCell> cells = configItem.getCells();
		// max
		SportConfigCell maxCell = cells.get(0);
		String maxValueForTitle = "";
		// Pace and time values were already written into the cell by the dialogs, so the stored
		// seconds are checked, not the shown text.
		if ("pace".equals(configItem.getType()) || "time".equals(configItem.getType())) {
			maxValueForTitle = livMax.getLineText().getText().toString();
			if (NumberUtils.getInt(maxCell.getCell_value()) == 0f) {
				showToast(getString(R.string.text_input_empty));
				return;
			}
		} else if("distance".equals(configItem.getType())){
			maxValueForTitle = livMax.getEtLineTitle().getText().toString();
			float meter = NumberUtils.getFloat(maxValueForTitle);
			if(meter == 0f) {
				showToast(getString(R.string.text_input_empty));
				return;
			}
			// The field holds kilometres and the cell holds metres; for example, typing "5" stores
			// "5000.0".
			maxCell.setCell_value(String.valueOf(meter* 1000));
		} else {
			// Other types store the typed text as it is; text that parses to 0 is rejected with
			// the max-invalid message.
			maxValueForTitle = livMax.getEtLineTitle().getText().toString();
			if (NumberUtils.getInt(maxValueForTitle) == 0) {
				showToast(getString(R.string.com_hr_max_invalid));
				return;
			}
			maxCell.setCell_value(maxValueForTitle);
		}
		
		// The switch state is saved even when the switch is off, so a disabled limit keeps its
		// value.
		maxCell.setEnable(livMax.isSwitchChecked());
		String minValueForTitle = "";
		// min 有可能没有
		if (cells.size() > 1) {
		    SportConfigCell minCell = cells.get(1);
		    if ("pace".equals(configItem.getType()) || "time".equals(configItem.getType())) {
		        minValueForTitle = livMin.getLineText().getText().toString();
		        // For pace and time the min row is only checked for empty display text, because
		        // its value is already in the cell.
		        if (TextUtils.isEmpty(minValueForTitle)) {
		            showToast(getString(R.string.text_input_empty));
		            return;
		        }
			} else {
				minValueForTitle = livMin.getEtLineTitle().getText().toString();
				if (NumberUtils.getInt(minValueForTitle) == 0) {
					showToast(getString(R.string.com_hr_min_invalid));
					return;
				}
				if ("distance".equals(configItem.getType())) {
					// Uses the same kilometre-to-metre conversion as the max row.
					minCell.setCell_value(String.valueOf(NumberUtils.getFloat(minValueForTitle) * 1000));
				} else {
					minCell.setCell_value(minValueForTitle);
				}
			}

			minCell.setEnable(livMin.isSwitchChecked());

			// For pace, the min cell's seconds must be strictly larger than the max's. For
			// example, a max of 300 and a min of 360 pass, while a max of 300 and a min of 300
			// fail.
			boolean isPace = "pace".equals(configItem.getType());
			int maxValue = NumberUtils.getInt(maxCell.getCell_value());
			// 判断上下限
			if (isPace) {
				if (NumberUtils.getInt(minCell.getCell_value()) <= maxValue) {
					showToast(getString(R.string.text_error_down_up));
					return;
				}
			} else {
				// For every other type, the min must be strictly below the max. For example, a max
				// of 180 and a min of 120 pass, while 180 and 180 fail.
				if (NumberUtils.getInt(minCell.getCell_value()) >= maxValue) {
					showToast(getString(R.string.text_error_down_up));
					return;
				}
			}
		}


		//显示文本
		/**
		 * 有可能只有一个选型
		 */
		StringBuilder builder = new StringBuilder();
		// Subtitle rules: if both limits are on, it shows "max-min" plus the unit; if only the max
		// is on, the up-limit label plus the max; if only the min is on, the down-limit label plus
		// the min; if neither is on, the switch-closed text.
		if (livMax.isSwitchChecked()) {
			if (cells.size() > 1) {
				if (livMin.isSwitchChecked()) { //上下限都开了
                    builder.append(maxValueForTitle).append("-").append(minValueForTitle);
                } else {
                    builder.append(getString(R.string.text_up_limit)).append(maxValueForTitle);
                }
			} else {
                builder.append(maxValueForTitle);
            }
			builder.append(SportConfigSettingFragment.getUnitByType(configItem.getType()));
		} else {
		    if (cells.size() > 1 && livMin.isSwitchChecked()) {  //下限开了
                builder.append(getString(R.string.text_down_limit)).append(minValueForTitle).append(SportConfigSettingFragment.getUnitByType(configItem.getType()));
            } else {
                builder.append(getString(R.string.text_switch_close));
            }
		}
		
		configItem.setSub_title(builder.toString());
		EZLog.d("configItem :" + configItem);
		// The edited item goes back under the same key it arrived with.
		Intent nameDate = new Intent();
		nameDate.putExtra("KEY_CONFIG_ITEM", configItem);
        setResult(Activity.RESULT_OK, nameDate);
		finish();
	}

	@Override
	public void onTitileClick() {
	}
	
	
	/**
	 * Clears focus, disables the field so it is not edited by accident, and hides the keyboard for
	 * the row at editIndex.
	 */
	private void dismissInput() {
		EditText linText = (editIndex == 0) ? livMax.getEtLineTitle() : livMin.getEtLineTitle();
		linText.clearFocus();
		linText.setEnabled(false);
		InputMethodUtils.hideEditTextInput(requireActivity(), linText);
	}
	
	@Override
	public void onDestroyView() {
		// The keyboard is hidden while the bound row views are still in place.
		dismissInput();
		super.onDestroyView();
	}
}
