/*
 * Shows the given strings in one non-cyclic wheel and reports the selected index to
 * TextSelectListener on submit. No change listener is registered here, so scrolling alone does not
 * call onSubmitClicked from this class.
 */
package app.ui.pace;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.wheel.WheelView;
import com.zalvelio.sport.view.wheel.extendDialog.BaseWheelDialog;
import com.cyrorio.lib.base.utils.ResourceUtil;

import adapter.DayWheelAdapter;

public class TextWheelDialog extends BaseWheelDialog {

    private LinearLayout contentView;
    private WheelView wheelView;
    private DayWheelAdapter<String> adapter;
    private TextSelectListener listener;

    public TextWheelDialog(Context context, String[] items) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = (LinearLayout) layoutInflater.inflate(R.layout.layout_wheel_text, null);
        wheelView = contentView.findViewById(R.id.wheelView);
        adapter = new DayWheelAdapter<>(context, items);
        // The text color is resolved from a theme attribute against the dialog's context, so it
        // follows the active theme.
        adapter.setTextColor(ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_title_text_color));
        wheelView.setViewAdapter(adapter);
        wheelView.setCyclic(false);
        setPopContent(contentView);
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
            // Only the position is reported; the caller maps it back into the items array it
            // passed in.
            listener.OnSelected(pos);
        }
    }

    public TextWheelDialog setListener(TextSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * pos is an index into the items array given to the constructor.
     */
    public TextWheelDialog setCurrentItem(int pos) {
        wheelView.setCurrentItem(pos);
        return this;
    }

    public interface TextSelectListener {
        void OnSelected(int pos);

        void OnCancel();
    }

}
