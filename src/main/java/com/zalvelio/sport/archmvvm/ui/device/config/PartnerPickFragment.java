/*
 * Lets the user edit a SportConfigItem passed in under the "KEY_CONFIG_ITEM" argument, where cell
 * 0 holds a distance and cell 1 a duration in seconds. Tapping either row opens a wheel dialog.
 * Each pick is written back into its cell as a string, and showItem then re-reads both cells to
 * refresh the row texts. The top bar's save text checks that both values are non-zero, sets a
 * subtitle and returns the item in a result intent under the same key.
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
import com.zalvelio.sport.common.R2;
import com.zalvelio.sport.view.LineItemView;
import com.zalvelio.sport.view.wheel.extendDialog.WheelDistancePickDialog;
import com.zalvelio.sport.view.wheel.extendDialog.WheelPartnerDurationPickDialog;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

import java.util.List;


public class PartnerPickFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback, View.OnClickListener {
    /**
     * The item being edited. Its cells are the source of truth, and indexes 0 and 1 must exist
     * because every read and write here uses them directly.
     */
    private SportConfigItem configItem;
    @BindView(R2.id.liv_distance)
    LineItemView liv_distance;
    @BindView(R2.id.liv_duration)
    LineItemView liv_duration;
    @BindView(R2.id.parent_bottom)
    View parent_bottom;
    /**
     * Distance last parsed from cell 0, used as the distance dialog's starting value.
     */
    private int mDistance;
    /**
     * Duration in seconds parsed from cell 1. The duration dialog works in whole minutes, so this
     * is divided by 60 when it opens.
     */
    private int mDuration;

    @Override
    protected void buildTitleTopBar(TitleTopBar topBar) {
        topBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        topBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        topBar.setTitle(getString(R.string.virtual_sparring));
        topBar.setRightText(getString(R.string.save));
        topBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        topBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        topBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        // Routes the back, title and save taps to onLeftClick, onTitileClick and onRightClick of
        // this fragment.
        topBar.setOnTopBarClickCallback(this);
    }

    @Override
    public void onTitileClick() {

    }

    private void showDistanceDialog() {
        WheelDistancePickDialog wheelPickDialog = new WheelDistancePickDialog(getActivity());
        wheelPickDialog.setHideBottom(true);
        wheelPickDialog.setListener(new WheelDistancePickDialog.DistanceSelectListener() {
            @Override
            public void OnCancel() {

            }

            @Override
            public void OnSelected(int value) {
                // showItem resets this field from the cell written next, so the cell string is the
                // value that persists.
                PartnerPickFragment.this.mDistance = value;
                configItem.getCells().get(0).setCell_value(String.valueOf(value));
                PartnerPickFragment.this.showItem();
            }
        });
        wheelPickDialog.setDistance(mDistance);
        wheelPickDialog.show();
    }

    private void showDurationDialog() {
        WheelPartnerDurationPickDialog wheelPickDialog = new WheelPartnerDurationPickDialog(getActivity());
        wheelPickDialog.setHideBottom(true);
        wheelPickDialog.setListener(new WheelPartnerDurationPickDialog.PartnerDurationListener() {
            @Override
            public void OnCancel() {

            }

            @Override
            public void OnSelected(int minute) {
                // The dialog gives minutes but the cell stores seconds: picking 45 stores "2700",
                // which formatDuration shows as 00h:45min.
                PartnerPickFragment.this.mDuration = minute * 60;
                configItem.getCells().get(1).setCell_value(String.valueOf(mDuration));
                PartnerPickFragment.this.showItem();
            }
        });
        // Converts back to minutes and drops leftover seconds, so a cell value of 2730 opens the
        // wheel at 45.
        wheelPickDialog.setDuration(mDuration / 60);
        wheelPickDialog.show();
    }

    private void showItem() {
        // A cell that parses to 0 here is the case onRightClick refuses to save.
        mDistance = NumberUtils.getInt(configItem.getCells().get(0).getCell_value());
        mDuration = NumberUtils.getInt(configItem.getCells().get(1).getCell_value());
        // Only the exact values 21097 and 42195 get the half-marathon and marathon labels. Any
        // other distance is formatted by NumberUtils with a "km" suffix.
        liv_distance.setLineRightText(mDistance == 21097 ? getString(R.string.com_marathon_half) : mDistance == 42195 ? getString(R.string.com_marathon) : (NumberUtils.formatKMKeepOneNumber(mDistance) + "km"));
        liv_duration.setLineRightText(formatDuration(mDuration));
    }

    /**
     * Splits seconds into whole hours and the remaining minutes, zero-padding each below 10, and
     * drops leftover seconds. For 5430 this gives hour 1 and min 30, so 01h:30min. Hours are not
     * capped, so 90000 gives 25h:00min.
     */
    private String formatDuration(int duration) {
        int hour = duration / 3600;
        int min = duration % 3600 / 60;
        return (new StringBuilder().append(new StringBuilder().append(hour < 10 ? "0" : "").append(hour).append("h").toString()).append(":").toString()) + ((min < 10 ? "0" + min + "min" : min + "min"));
    }

    @Override
    @NonNull
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Supplies empty extras rather than extras built from this fragment, so a view model made
        // through the default factory gets none of its arguments.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    protected void createViewInit(Bundle saveInstanceState) {
        // If the key is absent, configItem stays null and initView closes the screen.
        if (getArguments() != null && getArguments().containsKey("KEY_CONFIG_ITEM")) {
            configItem = (SportConfigItem) getArguments().getSerializable("KEY_CONFIG_ITEM");
        }
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_partner_pick;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        // Without an item there are no cells to show, so the screen shows a toast and closes
        // before either row is wired.
        if (configItem == null) {
            showToast(getString(R.string.no_valid_cell));
            finish();
            return;
        }
        // The bottom area is hidden; saving goes through the top bar's right text instead.
        parent_bottom.setVisibility(View.GONE);
        liv_distance.setOnClickListener(this);
        liv_duration.setOnClickListener(this);
        showItem();
    }

    @Override
    public void onLeftClick() {
        // Closes the host activity directly, without setting a result here.
        getActivity().finish();
    }

    @Override
    public void onRightClick() {
        List<SportConfigCell> cells = configItem.getCells();
        int distance = NumberUtils.getInt(cells.get(0).getCell_value());
        // Saving does nothing while either cell parses to 0, so both values must be picked first.
        if (distance == 0) {
            return;
        }
        int duration = NumberUtils.getInt(cells.get(1).getCell_value());
        if (duration == 0) {
            return;
        }
        // Joins the formatted distance, "km , " and formatDuration's text. Unlike showItem, this
        // does not swap in the marathon labels.
        String subTitle = NumberUtils.formatKMKeepOneNumber(distance) + "km , " + formatDuration(duration);
        configItem.setSub_title(subTitle);
        EZLog.d("configItem :" + configItem);
        Intent intent = new Intent();
        // Uses the same key as the incoming argument, so the caller can read the edited item back.
        intent.putExtra("KEY_CONFIG_ITEM", configItem);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the two rows use this listener, so any view other than liv_distance is treated as
        // the duration row.
        if (liv_distance == view) {
            showDistanceDialog();
        } else {
            showDurationDialog();
        }
    }

}
