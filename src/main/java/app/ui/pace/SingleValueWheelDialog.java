/*
 * A single numeric wheel from min to max, reporting through SingleValueSelectListener. Labels come
 * from an optional ItemFormatter, or the plain number when none is set. Submit passes both the
 * value and its index. Any scroll submits at once when the bottom buttons are hidden.
 */
package app.ui.pace;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.wheel.WheelView;
import com.zalvelio.sport.view.wheel.adapters.NumericWheelAdapter;
import com.zalvelio.sport.view.wheel.extendDialog.BaseWheelDialog;

import wheel.WheelChangeListener;

public class SingleValueWheelDialog extends BaseWheelDialog {

    private WheelView wheelView;
    private NumericWheelAdapter adapter;
    private SingleValueSelectListener listener;
    private ItemFormatter formatter;

    public SingleValueWheelDialog(Context context, int min, int max) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout contentView = (LinearLayout) layoutInflater.inflate(R.layout.layout_wheel_single, null);
        wheelView = contentView.findViewById(R.id.wvValue);
        // The overridden getItemText calls formatItem every time a label is requested, so a
        // formatter set after construction applies to labels produced after that.
        adapter = new NumericWheelAdapter(context, min, max) {
            @Override
            public CharSequence getItemText(int index) {
                return formatItem(valueAt(index), index);
            }
        };
        wheelView.setViewAdapter(adapter);
        wheelView.setCyclic(false);
        wheelView.addChangeListener(new WheelChangeListener() {
            @Override
            public void onChanging(WheelView wheel) {

            }

            @Override
            public void onChanged(WheelView wheel) {
                onValueChanged();
            }
        });
        setPopContent(contentView);
    }

    /*底部按钮隐藏时，滚动即提交*/
    private void onValueChanged() {
        if (hideBottom) {
            onSubmitClicked();
        }
    }

    /**
     * The formatter receives the value and its wheel index.
     */
    private String formatItem(int item, int pos) {
        if (formatter != null)
            return formatter.format(item, pos);
        return String.valueOf(item);
    }

    public SingleValueWheelDialog setListener(SingleValueSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Takes a wheel index, not a value. With min 5, value 7 is index 2.
     */
    public SingleValueWheelDialog setCurrentValue(int item) {
        wheelView.setCurrentItem(item);
        return this;
    }

    public void setFormatter(ItemFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    protected void onCancelClicked() {
        if (listener != null) {
            listener.OnCancel();
        }
    }

    @Override
    protected void onSubmitClicked() {
        if (listener != null) {
            int pos = wheelView.getCurrentItem();
            // valueAt turns the index back into the value, so with min 5, index 2 is reported as 7
            // together with pos 2.
            int item = adapter.valueAt(pos);
            listener.OnSelected(item, pos);
        }
    }

    //region public interface
    public interface ItemFormatter {
        String format(int item, int pos);
    }

    public interface SingleValueSelectListener {
        void OnSelected(int value, int pos);

        void OnCancel();
    }
    //endregion
}
