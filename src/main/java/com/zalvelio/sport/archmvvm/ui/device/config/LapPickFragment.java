/*
 * Lets the user choose a single lap rule from the cells of a SportConfigItem received under
 * "KEY_CONFIG_ITEM". Cell 0 is read as a distance and any other cell as a duration. A wheel dialog
 * opens by itself 200 ms after the title bar is built, and again on each row tap. A selection
 * enables only the chosen cell and writes its value, and showItem redraws the row from the first
 * enabled cell. Confirming builds a subtitle from that cell and returns the item with RESULT_OK.
 */
package com.zalvelio.sport.archmvvm.ui.device.config;

import androidx.lifecycle.viewmodel.CreationExtras;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.zalvelio.www.ble.entity.SportConfigCell;
import cn.zalvelio.www.ble.entity.SportConfigItem;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.utils.SportFormatter;
import com.zalvelio.sport.view.LineItemView;
import com.zalvelio.sport.view.wheel.extendDialog.WheelLapSetDialog;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

import java.util.List;


public class LapPickFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback,View.OnClickListener{

    @BindView(R.id.liv_lap)
    LineItemView liv_lap;

    @BindView(R.id.parent_bottom)
    View parent_bottom;

    /**
     * Index and value of the first enabled cell as found by showItem; they seed the dialog's
     * starting position.
     */
    private int mType = 0;
    private int mValue = 0;

    private SportConfigItem configItem;

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_lap_pick;
    }

    @Override
    protected void createViewInit(Bundle savedInstanceState) {
        if (getArguments() != null) {
            if (getArguments().containsKey("KEY_CONFIG_ITEM")) {
                configItem = (SportConfigItem) getArguments().getSerializable("KEY_CONFIG_ITEM");
            }
        }
    }

    @Override
    protected void buildTitleTopBar(TitleTopBar topBar) {
        topBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        topBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        topBar.setTitle(getString(R.string.com_lap_set));
        topBar.setRightText(getString(R.string.text_sure));
        topBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        topBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.setOnTopBarClickCallback(this);
        // Posting the dialog opens the picker as soon as the screen appears, without a tap.
        postRunable(this::showDialog, 200);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (configItem == null) {
            showToast(getString(R.string.no_valid_cell));
            finish();
            return;
        }
        // The bottom area is hidden; the dialog is also told to hide its own bottom part.
        parent_bottom.setVisibility(View.GONE);
        liv_lap.setOnClickListener(this);
        showItem();
    }

    private void showDialog() {
        WheelLapSetDialog dialog = new WheelLapSetDialog(getActivity());
        dialog.setHideBottom(true);
        dialog.setListener(new WheelLapSetDialog.LapSelectListener() {

            @Override
            public void OnSelected(int lapType, int value) {
                List<SportConfigCell> cells = configItem.getCells();
                // Only the chosen index gets the new value, and every cell's enable flag is reset,
                // so at most one cell stays enabled.
                for (int i=0;i<cells.size();i++) {
                    SportConfigCell cell = cells.get(i);
                    if (i == lapType) {
                        cell.setCell_value(String.valueOf(value));
                    }
                    cell.setEnable(i == lapType);
                }
                showItem();
            }

            @Override
            public void OnCancel() {
                //do nothing
            }
        });
        // Starts the wheels at the last shown type and value.
        dialog.setValue(mType,mValue);
        dialog.show();
    }

    private void showItem() {
        List<SportConfigCell> cells = configItem.getCells();
        // Stops at the first enabled cell. If none is enabled, mType and mValue keep their earlier
        // values, which start at 0.
        for (int i = 0; i < cells.size(); i++) {
            SportConfigCell cell = cells.get(i);
            if (cell.getEnable()) {
                mType = i;
                mValue = NumberUtils.getInt(cell.getCell_value());
                break;
            }
        }
        // Type 0 is shown as a distance using the same formatter as ConfigPickFragment, and any
        // other type as a duration.
        if (mType == 0) {
            liv_lap.setLineTitle(getString(R.string.text_distance));
            liv_lap.setLineRightText(NumberUtils.formatKMKeepOneNumber(mValue) + "km");
        } else {
            liv_lap.setLineTitle(getString(R.string.text_duration));
            int minute = mValue / (60);
            int second = mValue % 60;
            // Zero-pads minutes and seconds; for example, 125 seconds shows "02min05s".
            liv_lap.setLineRightText((minute < 10 ? "0" + minute : minute) + "min" + (second < 10 ? "0" + second : second) + "s");
        }
    }

    @Override
    public void onLeftClick() {
        // Closes the host activity without setting a result.
        getActivity().finish();
    }

    /**
     * The subtitle comes from the first enabled cell only, and is empty when no cell is enabled.
     */
    @Override
    public void onRightClick() {
        List<SportConfigCell> cells = configItem.getCells();
        StringBuilder builder = new StringBuilder();
        for (int i=0;i<cells.size();i++) {
            SportConfigCell cell = cells.get(i);
            if (!cell.getEnable()) {
                continue;
            }
            String value = cell.getCell_value();
            // lapType
            if (i == 0) {
                float meter = NumberUtils.getFloat(value);
                String showKm = NumberUtils.formatKMKeepOneNumber((int)meter);
                builder.append(showKm).append("km");
            } else {
                String showTime =SportFormatter.formatHms(NumberUtils.getInt(value));
                builder.append(showTime);
            }
            break;
        }
        configItem.setSub_title(builder.toString());
        Intent nameDate = new Intent();
        nameDate.putExtra("KEY_CONFIG_ITEM", configItem);
        // The result and the finish both go to the host activity, which must be non-null here.
        getActivity().setResult(Activity.RESULT_OK, nameDate);
        getActivity().finish();
    }

    @Override
    public void onTitileClick() {
    }

    /**
     * Every row tap reopens the picker with the current selection.
     */
    @Override
    public void onClick(View v) {
        showDialog();
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
