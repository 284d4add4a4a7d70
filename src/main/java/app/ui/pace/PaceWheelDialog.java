/*
 * Shows a dialog with one numeric wheel and reports the chosen value. The layout holds two wheels,
 * and the second is hidden. setRange maps wheel indices 0 to (maxValue - minValue) / step onto the
 * values minValue + step * index, setValue maps a value back to an index, and onSubmitClicked
 * turns the current index into a value for the listener. When the inherited hideBottom is set, the
 * end of each scroll submits the value at once.
 */
package app.ui.pace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvelio.sport.view.wheel.WheelView;
import com.zalvelio.sport.view.wheel.adapters.NumericWheelAdapter;
import com.zalvelio.sport.view.wheel.extendDialog.BaseWheelDialog;

import wheel.WheelChangeListener;

/**
 * 单列数值滚轮选择器
 */
public class PaceWheelDialog extends BaseWheelDialog {
    private NumericWheelAdapter adapter;
    private ResultListener listener;
    private LinearLayout container;
    private WheelView wheelView;
    /**
     * minValue and step come from the last setRange call, and both setValue and onSubmitClicked
     * depend on them.
     */
    private int minValue = 0;
    private int step = 0;

    public PaceWheelDialog(Context context, int minValue, int maxValue, int step) {
        super(context);
        LayoutInflater lif = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = (LinearLayout) lif.inflate(com.zalvelio.sport.common.R.layout.layout_wheel_pace, null);

        wheelView = (WheelView)container.findViewById(com.zalvelio.sport.common.R.id.first);
        View wheelView2 = container.findViewById(com.zalvelio.sport.common.R.id.second);
        wheelView2.setVisibility(View.GONE);
        wheelView.addScrollingListener(new WheelChangeListener() {

            @Override
            public void onScrollStarted(WheelView wheel) {

            }

            @Override
            public void onScrollFinished(WheelView wheel) {
                PaceWheelDialog.this.notifySelectionChanged();
            }
        });

        // Must run after wheelView has been found, because setRange sets the wheel's adapter.
        setRange(minValue, maxValue, step, "");
        setPopContent(container);
    }

    // 底部按钮隐藏时，滚动停止即提交
    private void notifySelectionChanged() {
        if (hideBottom)
            onSubmitClicked();
    }

    public void setRange(int minValue, int maxValue, int step, final String format) {
        this.minValue = minValue;
        this.step = step;
        // Integer division drops any remainder: with min 0, max 25 and step 10 the indices run
        // from 0 to 2 and show 0, 10 and 20, so 25 can't be picked. A step of 0 throws
        // ArithmeticException.
        adapter = new com.zalvelio.sport.view.wheel.adapters.NumericWheelAdapter(context, 0, (maxValue - minValue) / step, format) {
            @Override
            public CharSequence getItemText(int index) {
                return "" + (step * index + minValue);
            }
        };
        wheelView.setViewAdapter(adapter);
        wheelView.setCyclic(false);
    }

    public PaceWheelDialog setListener(ResultListener listener) {
        this.listener = listener;
        return this;
    }

    public PaceWheelDialog setValue(int value) {
        // Truncates: with min 100 and step 20, a value of 170 gives index 3, which shows 160.
        int index = (value - minValue) / step;
        wheelView.setCurrentItem(index);
        return this;
    }

    @Override
    protected void onCancelClicked() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    protected void onSubmitClicked() {
        // Without a listener the choice is dropped.
        if (listener != null) {
            int wheel1 = wheelView.getCurrentItem();
            int result = minValue + (wheel1 * step);
            listener.onValueSelected(result);
        }
    }


    public interface ResultListener {
        void onValueSelected(int value);
        void onCancel();
    }
}
