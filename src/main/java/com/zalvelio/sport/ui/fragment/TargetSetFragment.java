/*
 * Lets the user pick a numeric target on a wheel whose values run from min to max in step
 * increments, all read from the fragment arguments. Scrolling updates the target and its label
 * when the wheel settles. updateTarget moves the wheel programmatically after a delay, with its
 * listeners detached. Save returns the value as the "target" extra with RESULT_OK. The back button
 * finishes without setting a result.
 */
package com.zalvelio.sport.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.view.wheel.WheelView;
import com.zalvelio.sport.view.wheel.adapters.NumericWheelAdapter;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.widget.TitleTopBar;

import wheel.WheelChangeListener;
import wheel.WheelChangedListener;

public class TargetSetFragment extends BaseFragment implements TitleTopBar.OnTopBarClickCallback, WheelChangedListener, WheelChangeListener {

    @BindView(R.id.wv_w)
    WheelView wvW;
    @BindView(R.id.tv_target)
    TextView tvTarget;

    /**
     * The current value: set by updateTarget and onScrollingFinished, and read by onRightClick.
     */
    private int target = 0;
    private int minValue;
    private int maxValue;
    private int stepValue;
    private String unit;
    private boolean formatKm;

    @Override
    protected void buildTitleTopBar(TitleTopBar view) {
        view.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color));
        view.setLeftImage(getColorResIdFromAttr(R.attr.ic_back));
        // Assumes the fragment was created with arguments holding a "title" string.
        view.setTitle(getArguments().getString("title"));
        view.setRightText(getString(R.string.save));
        view.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
        view.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        view.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color));
        view.getRightTextView().setTextColor(getColorFromAttr(R.attr.sport_color_run));
        view.setOnTopBarClickCallback(this);
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_target_set;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        User.GetUserInfoResponse userInfoResponse = UserCacheManager.getInstance().getUserInfo();
        // Uses miles only when cached user info exists and its flat type value is 1. Otherwise it
        // uses km, including when no user info is cached.
        unit = userInfoResponse != null && userInfoResponse.getFlatTypeValue() == 1 ? "mi" : "km";
        Bundle args = getArguments();
        target = args.getInt("target", 0);
        // Defaults when the arguments lack a key: min 1000, max 20000, step 1000.
        minValue = args.getInt("min", 1000);
        maxValue = args.getInt("max", 20000);
        stepValue = args.getInt("step", 1000);
        formatKm = args.getBoolean("formatKm", false);
        wvW.setViewAdapter(new NumericWheelAdapter(getActivity(), minValue, maxValue, "%d") {
            @Override
            public int getItemsCount() {
                // With the defaults, (20000 - 1000) / 1000 + 1 = 20 items. Integer division drops
                // a partial last step, so min 1000, max 2500, step 1000 gives 2 items (1000 and
                // 2000). stepValue must be non-zero.
                return (maxValue - minValue) / stepValue + 1;
            }

            @Override
            public int valueAt(int index) {
                // Index 3 with the defaults gives 3 × 1000 + 1000 = 4000.
                return (index * stepValue) + minValue;
            }

            @Override
            public CharSequence getItemText(int index) {
                return (formatKm ? (NumberUtils.formatKMKeepOneNumber(valueAt(index)) + unit) : (valueAt(index) + ""));
            }
        });
        // Also attaches the wheel listeners for the first time, after the 100 ms delay.
        updateTarget(target);
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onRightClick() {
        // The chosen value goes back to the caller as the "target" extra with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("target", target);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onTitileClick() {

    }

    /**
     * Intermediate changes are ignored, and the target only updates in onScrollingFinished.
     */
    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {

    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheelView) {
        // Uses the same index-to-value formula as the adapter's valueAt.
        int value = wvW.getCurrentItem() * stepValue + minValue;
        if (value < minValue || value > maxValue) {
            // Snap back to the nearest bound
            updateTarget(value < minValue ? minValue : maxValue);
            return;
        }
        target = value;
        if (formatKm) {
            tvTarget.setText(NumberUtils.formatKMKeepOneNumber(target) + unit);
        } else {
            tvTarget.setText(String.valueOf(value));
        }
    }

    /**
     * Posts the update 100 ms later. The label and target are clamped up to minValue, but not down
     * to maxValue. The wheel position comes from the unclamped value: 3500 with min 1000 and step
     * 1000 gives (3500 - 1000) / 1000 = 2.
     */
    private void updateTarget(int value) {
        postRunable(new Runnable() {
            @Override
            public void run() {
                // Listeners are detached while the wheel position is set programmatically
                wvW.removeChangingListener(TargetSetFragment.this);
                wvW.removeScrollingListener(TargetSetFragment.this);
                if (formatKm) {
                    tvTarget.setText(NumberUtils.formatKMKeepOneNumber(Math.max(value, minValue)) + unit);
                } else {
                    tvTarget.setText(String.valueOf(Math.max(value, minValue)));
                }
                target = Math.max(value, minValue);
                int position = (value - minValue) / stepValue;
                // The floor at 0 covers a value below minValue, whose position would be negative.
                wvW.setCurrentItem(Math.max(0, position), true);
                // Listeners are reattached after the wheel is positioned, so later user scrolls
                // reach onScrollingFinished.
                wvW.addChangingListener(TargetSetFragment.this);
                wvW.addScrollingListener(TargetSetFragment.this);
            }
        }, 100);
    }

}
