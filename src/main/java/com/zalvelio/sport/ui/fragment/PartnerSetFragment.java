/*
 * Lets the user edit a setting cell that holds a distance and a duration, then hands the edited
 * cell back to the calling activity. buildTitleTopBar reads the cell from the fragment arguments,
 * copies its first two option values into the distance and duration fields, and opens the distance
 * picker shortly after. The two wheel pickers write into those fields, and showItem redraws both
 * rows after each change. The cell itself changes only on save, where onRightClick rebuilds it
 * from the fields and returns it with RESULT_OK; the back button finishes without setting a
 * result.
 */
package com.zalvelio.sport.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sport.R;
import com.zalvelio.sport.view.LineItemView;
import com.zalvelio.sport.view.wheel.extendDialog.WheelDistancePickDialog;
import com.zalvelio.sport.view.wheel.extendDialog.WheelPartnerDurationPickDialog;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

public class PartnerSetFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback, View.OnClickListener {
    @BindView(R.id.liv_distance)
    LineItemView liv_distance;
    @BindView(R.id.liv_duration)
    LineItemView liv_duration;
    @BindView(R.id.parent_bottom)
    View parent_bottom;

    /**
     * The cell as received; it is never modified and serves as the template that onRightClick
     * copies with the new values.
     */
    private Device.SettingCell settingCell;
    /**
     * Working copies that the pickers edit and showItem displays; distance comes from the first
     * option and duration from the second.
     */
    private int distance;
    private int duration;

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_partner_set;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        parent_bottom.setVisibility(View.GONE);
        // Both rows share onClick, which tells them apart by comparing the clicked view with
        // liv_distance.
        liv_distance.setOnClickListener(this);
        liv_duration.setOnClickListener(this);
    }

    @Override
    protected void buildTitleTopBar(TitleTopBar provideTitleTopBar) {
        Bundle args = getArguments();
        if(args != null){
            settingCell = (Device.SettingCell) args.getSerializable("REQUEST_CELL");
        }
        // Without a cell there is nothing to edit, so the screen closes at once and the title bar
        // is left unconfigured.
        if(settingCell == null){
            showToast(getString(R.string.no_valid_cell));
            finish();
            return;
        }
        // The cell must hold at least two options: index 0 is read as distance and index 1 as
        // duration, the same order in which onRightClick writes them back.
        Device.SettingCellOption opt0 = settingCell.getValue().getOptions(0);
        Device.SettingCellOption opt1 = settingCell.getValue().getOptions(1);
        distance = opt0.getValue();
        duration = opt1.getValue();

        // Fills the rows before any picker opens, so they show the incoming values.
        showItem();

        provideTitleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        provideTitleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        provideTitleTopBar.setTitle(getString(R.string.virtual_sparring));
        provideTitleTopBar.setRightText(getString(R.string.save));
        provideTitleTopBar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        provideTitleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        provideTitleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        provideTitleTopBar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        provideTitleTopBar.setOnTopBarClickCallback(this);
        // Opens the distance picker automatically 200 ms after the bar is set up, seeded with the
        // value just read.
        postRunable(() -> showDistanceDialog(), 200L);
    }

    /**
     * Picking a value stores it in the field and redraws the rows; cancelling leaves the field as
     * it was. setDistance starts the wheel at the current value.
     */
    private void showDistanceDialog(){
        WheelDistancePickDialog wheelBottomPickDialog = new WheelDistancePickDialog(getActivity());
        wheelBottomPickDialog.setHideBottom(true);
        wheelBottomPickDialog.setListener(new WheelDistancePickDialog.DistanceSelectListener() {
            @Override
            public void OnSelected(int distance) {
                PartnerSetFragment.this.distance = distance;
                showItem();
            }

            @Override
            public void OnCancel() {
            }
        });
        wheelBottomPickDialog.setDistance(distance);
        wheelBottomPickDialog.show();
    }

    /**
     * Follows the same pattern as the distance picker: selection stores and redraws, cancel keeps
     * the old value, and the wheel starts at the current duration.
     */
    private void showDurationDialog(){
        WheelPartnerDurationPickDialog wheelPartnerDurationPickDialog = new WheelPartnerDurationPickDialog(getActivity());
        wheelPartnerDurationPickDialog.setHideBottom(true);
        wheelPartnerDurationPickDialog.setListener(new WheelPartnerDurationPickDialog.PartnerDurationListener() {
            @Override
            public void OnSelected(int date) {
                duration = date;
                showItem();
            }

            @Override
            public void OnCancel() {

            }
        });
        wheelPartnerDurationPickDialog.setDuration(duration);
        wheelPartnerDurationPickDialog.show();
    }

    private void showItem(){
        String distanceMsg;
        // distances in metres: half marathon and full marathon
        if(distance == 21097){
            distanceMsg = getString(R.string.com_marathon_half);
        } else if(distance == 42195){
            distanceMsg = getString(R.string.com_marathon);
        } else {
            // Any distance other than the two exact values goes through
            // NumberUtils.formatKMKeepOneNumber, with "km" appended.
            distanceMsg =  NumberUtils.formatKMKeepOneNumber(distance) + "km";
        }
        liv_distance.setLineRightText(distanceMsg);
        // Duration is treated as a count of minutes and shown as zero-padded hours and minutes.
        // For example, 95 gives hh 1 and mm 35, displayed as "01h:35min", and 605 gives
        // "10h:05min".
        int hh = duration / 60;
        int mm = duration % 60;
        liv_duration.setLineRightText((hh < 10 ? "0" : "") + hh + "h" +
                ":" + (mm < 10 ? "0" + mm + "min" : mm + "min"));
    }

    @Override
    public void onLeftClick() {
        // Finishing without setResult leaves the activity's result at its default,
        // RESULT_CANCELED.
        getActivity().finish();
    }

    @Override
    public void onTitileClick() {

    }

    @Override
    public void onRightClick() {
        // Rebuilds the cell instead of changing it in place. Each option keeps its other fields
        // and takes the new value, and clearOptions followed by the two adds means the returned
        // cell carries exactly these two options.
        Device.SettingCellOption opt0 = settingCell.getValue().getOptions(0);
        Device.SettingCellOption opt1 = settingCell.getValue().getOptions(1);
        opt0 = opt0.toBuilder().setValue(distance).build();
        opt1 = opt1.toBuilder().setValue(duration).build();

        Device.SettingCell cell = settingCell.toBuilder()
                .setValue(settingCell.getValue().toBuilder().clearOptions().addOptions(opt0).addOptions(opt1)).build();

        // The caller reads the edited cell from the "RESULT_CELL" extra.
        Intent intent = new Intent();
        intent.putExtra("RESULT_CELL", cell);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onClick(View view) {
        // Any view other than liv_distance opens the duration picker; only the two rows register
        // this listener.
        if(liv_distance == view){
            showDistanceDialog();
        } else {
            showDurationDialog();
        }
    }
}
