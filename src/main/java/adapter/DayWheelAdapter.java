package adapter;

import android.content.Context;

/**
 * Wheel adapter over an array of items; each row shows the label that labelConverter gives the
 * item, or the item's toString without one.
 */
public class DayWheelAdapter<T> extends BaseWheelTextAdapter {

    public interface LabelConverter<T> {
        CharSequence convert(T item);
    }

    private final T[] items;
    public LabelConverter<T> labelConverter;

    public DayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        if (index < 0 || index >= items.length) {
            return null;
        }
        T item = items[index];
        return labelConverter != null ? labelConverter.convert(item) : String.valueOf(item);
    }
}
