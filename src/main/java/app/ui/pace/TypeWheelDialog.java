/*
 * A two-level picker backed by SportTypeFacade for one category. The first wheel lists category
 * names; the second lists the TypeInfo entries under the selected name. Changing the first wheel
 * resets the second index to 0 and rebuilds the second list through updateSecondLevel and
 * initSecondWheel. setSelected uses findPosition to place both wheels. Submit reports the TypeInfo
 * at selectedSecondIndex.
 */
package app.ui.pace;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zalvelio.sport.archmvvm.utils.SportTypeFacade;
import com.zalvelio.sport.archmvvm.utils.TypeInfo;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.wheel.WheelView;
import com.zalvelio.sport.view.wheel.adapters.ListWheelAdapter;
import com.zalvelio.sport.view.wheel.extendDialog.BaseWheelDialog;

import java.util.ArrayList;
import java.util.List;

import wheel.WheelChangeListener;
import kotlin.Pair;

public class TypeWheelDialog extends BaseWheelDialog {

    private LinearLayout contentView;
    private WheelView firstWheel;
    private WheelView secondWheel;
    /**
     * The two wheels reuse the time layout's hour and minute views.
     */
    private ListWheelAdapter<String> hourAdapter;
    private ListWheelAdapter<TypeInfo> typeAdapter;
    private TypeSelectListener listener;
    private List<String> firstLevelItems = new ArrayList<>();
    /**
     * Refilled in place on each first-level change, and handed to a new adapter in
     * initSecondWheel.
     */
    private List<TypeInfo> secondLevelItems = new ArrayList<>();
    private SportTypeFacade dataProvider;
    /**
     * Set by the wheel listeners and by setSelected. onSubmitClicked reads selectedSecondIndex.
     */
    private int selectedSecondIndex = 0;
    private int selectedFirstIndex = 0;
    private int category;

    public TypeWheelDialog(Context context, int category, SportTypeFacade dataProvider) {
        super(context);
        this.category = category;
        this.dataProvider = dataProvider;
        firstLevelItems.addAll(dataProvider.getCategoryNames(category));

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = (LinearLayout) layoutInflater.inflate(R.layout.layout_wheel_time, null);
        firstWheel = contentView.findViewById(R.id.hour);
        secondWheel = contentView.findViewById(R.id.minute);

        // Must run after firstLevelItems is filled. An empty name list makes the get inside throw.
        initFirstWheel();
        // The second wheel's listener is added once here, not in initSecondWheel, so rebuilding
        // the list does not stack up listeners.
        secondWheel.addChangeListener(new WheelChangeListener() {
            @Override
            public void onChanging(WheelView wheel) {

            }

            @Override
            public void onChanged(WheelView wheel) {
                selectedSecondIndex = wheel.getCurrentItem();
                onValueChanged();
            }
        });
        initSecondWheel();
        setPopContent(contentView);
    }

    private void updateSecondLevel() {
        secondLevelItems.clear();
        // Reads the name at selectedFirstIndex, which the first wheel's listener or setSelected
        // has just set.
        secondLevelItems.addAll(dataProvider.getTypesInCategory(category, firstLevelItems.get(selectedFirstIndex)));
        initSecondWheel();
    }

    /*底部按钮隐藏时，滚动即提交*/
    private void onValueChanged() {
        if (hideBottom) {
            onSubmitClicked();
        }
    }

    private void initFirstWheel() {
        secondLevelItems.clear();
        secondLevelItems.addAll(dataProvider.getTypesInCategory(category, firstLevelItems.get(firstWheel.getCurrentItem())));
        hourAdapter = new ListWheelAdapter<String>(context, firstLevelItems);
        firstWheel.setViewAdapter(hourAdapter);
        firstWheel.setCyclic(false);
        firstWheel.addChangeListener(new WheelChangeListener() {
            @Override
            public void onChanging(WheelView wheel) {

            }

            @Override
            public void onChanged(WheelView wheel) {
                // No direct onValueChanged call here. Submission on a first-level change comes
                // through initSecondWheel.
                selectedFirstIndex = wheel.getCurrentItem();
                selectedSecondIndex = 0;
                updateSecondLevel();
            }
        });
    }

    private void initSecondWheel() {
        // A new adapter is built over the shared list each time, with labels taken from
        // getTypeName.
        typeAdapter = new ListWheelAdapter<>(context, secondLevelItems);
        typeAdapter.setFormatter(TypeInfo::getTypeName);
        secondWheel.setViewAdapter(typeAdapter);
        secondWheel.setCyclic(false);
        // The index is 0 after a first-level change, or the position found by setSelected.
        secondWheel.setCurrentItem(selectedSecondIndex);
        // With hideBottom set, each rebuild submits the new selection. During construction the
        // listener is still null, so nothing is reported then.
        onValueChanged();
    }

    public TypeWheelDialog setListener(TypeSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public TypeWheelDialog setSelected(TypeInfo target) {
        // The pair holds the first-wheel index and then the index within that name's list.
        Pair<Integer, Integer> item = dataProvider.findPosition(category, target);
        firstWheel.setCurrentItem(item.getFirst());
        selectedFirstIndex = item.getFirst();
        selectedSecondIndex = item.getSecond();
        updateSecondLevel();
        return this;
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
            // Throws if the selected name has no types or the stored index is past the list's end.
            listener.OnSelected(secondLevelItems.get(selectedSecondIndex));
        }
    }

    public interface TypeSelectListener {
        void OnSelected(TypeInfo item);

        void OnCancel();
    }

}
