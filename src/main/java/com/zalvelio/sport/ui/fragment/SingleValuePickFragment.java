/*
 * Lets the user pick one number on a wheel, plus an on/off switch, for a settings cell passed in
 * through the arguments, and returns the edited cell to the calling activity. initView reads the
 * cell and the min, max, step and unit arguments, fills the wheel with min, min+step and so on,
 * and schedules showValue to move the wheel to the cell's current value. Scrolling updates the
 * shared value field through onScrollingFinished. Save writes value and the switch state into a
 * copy of the cell and finishes with RESULT_OK, while cancel finishes without setting a result.
 */
package com.zalvelio.sport.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.LineItemView;
import com.zalvelio.sport.view.wheel.WheelView;
import com.zalvelio.sport.view.wheel.adapters.NumericWheelAdapter;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

import wheel.WheelChangedListener;
import wheel.WheelChangeListener;

public class SingleValuePickFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback,
        WheelChangedListener, WheelChangeListener {
    /**
     * The cell being edited; it stays null if the argument is missing or fails to cast, and then
     * initView closes the screen.
     */
    private Device.SettingCell cell;
    @BindView(3661)
    View parent_interval;
    @BindView(4474)
    LineItemView tv_switch;
    @BindView(4479)
    TextView tvTarget;
    @BindView(4659)
    WheelView wvW;

    private int max;
    private int min;
    private int step;
    private String unit;
    /**
     * The currently chosen number, which onRightClick saves.
     */
    private int value = 0;

    /**
     * Shows the interval section only while the switch is on; INVISIBLE keeps its space in the
     * layout.
     */
    private void updateIntervalVisibility(LineItemView settingItemView, boolean bool) {
        parent_interval.setVisibility(bool ? View.VISIBLE : View.INVISIBLE);
    }

    private void showValue(int target) {
        // Detach the wheel listeners while the wheel is moved programmatically
        wvW.removeChangingListener(this);
        wvW.removeScrollingListener(this);
        // A target below min is raised to min for both the stored value and the label.
        value = Math.max(target, this.min);
        this.tvTarget.setText(TextUtils.isEmpty(this.unit) ?
                String.valueOf(value) : (Math.max(target, this.min) + " " + this.unit));
        // Wheel index of target: with min 500 and step 500, a target of 2000 gives (2000 - 500) /
        // 500 = 3. A target below min gives zero or a negative index, which Math.max clamps to the
        // first item.
        int res = (target - this.min) / this.step;
        wvW.setCurrentItem(Math.max(0, res), true);
        wvW.addChangingListener(this);
        wvW.addScrollingListener(this);
    }

    /**
     * Defers showValue through the base class's postRunable with a delay of 100 instead of moving
     * the wheel at once; both initView and the scroll snap-back go through it.
     */
    private void postShowValue(int target) {
        postRunable(() -> showValue(target), 100);
    }

    @Override
    protected void buildTitleTopBar(TitleTopBar bar) {
        bar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        bar.setLeftImage(0);
        bar.setTitle(getArguments().getString("title"));
        bar.setLeftText(getString(R.string.text_cancel));
        bar.setRightText(getString(R.string.save));
        bar.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        bar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        bar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        bar.getRightTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        bar.setOnTopBarClickCallback(this);
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_single_value_pick;
    }

    @Override
    protected void initView(Bundle bundle) {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("REQUEST_CELL")) {
            try {
                cell = (Device.SettingCell) arguments.getSerializable("REQUEST_CELL");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (cell == null) {
            showToast(getString(R.string.no_valid_cell));
            finish();
            return;
        }
        // arguments is non-null here, because cell can only have been set from it. The defaults
        // are min 500, max 5000, step 500 and an empty unit; step must be non-zero, since the item
        // count and showValue both divide by it.
        min = arguments.getInt("min", 500);
        value = NumberUtils.getInt(cell.getValue().getValue(), min);
        max = arguments.getInt("max", 5000);
        step = arguments.getInt("step", 500);
        unit = arguments.getString("unit", "");
        tv_switch.setSwitchChecked(cell.getValue().getSwitch(), false);
        if (cell.getValue().getSwitch()) {
            parent_interval.setVisibility(View.VISIBLE);
        } else {
            parent_interval.setVisibility(View.INVISIBLE);
        }
        tv_switch.setOnSwitchCheckedChangeListener((settingItemView, checked) -> updateIntervalVisibility(settingItemView, checked));
        // The overrides make the count, text and values follow this fragment's min, max and step.
        // With min 500, max 5000 and step 500 there are (5000 - 500) / 500 + 1 = 10 items, and
        // item 3 is 2000. Item text appends the unit with no space, while tvTarget puts a space
        // before it.
        wvW.setViewAdapter(new NumericWheelAdapter(getActivity(), min, max, "%d") {
            @Override
            public int getItemsCount() {
                return ((SingleValuePickFragment.this.max - SingleValuePickFragment.this.min)
                        / SingleValuePickFragment.this.step) + 1;
            }

            @Override
            public CharSequence getItemText(int index) {
                return valueAt(index) + SingleValuePickFragment.this.unit;
            }

            @Override
            public int valueAt(int index) {
                return (SingleValuePickFragment.this.step * index) + SingleValuePickFragment.this.min;
            }
        });
        postShowValue(value);
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    /**
     * Copies the cell with value written as a decimal string and the switch's current state, and
     * hands the copy back as the RESULT_CELL extra before finishing.
     */
    @Override
    public void onRightClick() {
        Intent intent = new Intent();
        intent.putExtra("RESULT_CELL", cell.toBuilder().
                setValue(cell.getValue().toBuilder().setValue("" + value).
                        setSwitch(tv_switch.isSwitchChecked())).build());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onTitileClick() {
    }

    @Override
    public void onWheelChanged(WheelView wheelView, int oldValue, int newValue) {
    }

    @Override
    public void onScrollingStarted(WheelView wheelView) {
    }

    /**
     * Turns the item the wheel stopped on back into a number, current item times step plus min. An
     * in-range result becomes the new value and refreshes the label in the same format showValue
     * uses; otherwise showValue is reposted with the bound.
     */
    @Override
    public void onScrollingFinished(WheelView wheelView) {
        int currentItem = wvW.getCurrentItem();
        int lower = min;
        int res = (currentItem * step) + lower;
        // Out of range: snap back to the nearest bound
        if (res < lower) {
            postShowValue(lower);
            return;
        }
        if (res > max) {
            postShowValue(max);
            return;
        }
        value = res;
        this.tvTarget.setText(TextUtils.isEmpty(this.unit) ?
                String.valueOf(value) : (value + " " + this.unit));
    }
}
