/*
 * Tests WheelView with an hours adapter over 0 to 23: item text, listeners for item changes,
 * clamping and wrapping of out-of-range items, and scrolling by drag. setUp builds a new wheel and
 * adapter before each test; the events list collects what the listeners hear.
 */
package com.zalvelio.sport.view.wheel;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.wheel.adapters.NumericWheelAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import wheel.WheelChangeListener;
import wheel.WheelChangedListener;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    private WheelView wheel;
    private NumericWheelAdapter hours;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // The adapter takes its text colour from the app theme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        wheel = new WheelView(context);
        // The range 0 to 23 includes both ends, which gives 24 items.
        hours = new NumericWheelAdapter(context, 0, 23, "%dh", true);
        wheel.setViewAdapter(hours);
        // measure(0, 0) passes UNSPECIFIED specs, so the wheel picks its own height; the drag test
        // derives the row height from it.
        wheel.measure(0, 0);
    }

    @Test
    public void adapterShowsEachValueOfItsRange() {
        assertEquals(24, hours.getItemsCount());
        assertEquals("07h", hours.getItemText(7).toString());
        assertEquals("23h", hours.getItemText(23).toString());
        // An index past the last item gives null rather than throwing.
        assertEquals(null, hours.getItemText(24));
        assertEquals(23, hours.valueAt(23));
    }

    @Test
    public void settingTheItemTellsTheChangingListenersOldAndNew() {
        wheel.addChangingListener((WheelChangedListener) (w, oldValue, newValue) -> events.add(oldValue + ">" + newValue));
        wheel.setCurrentItem(5);
        // Setting the item it already shows sends no event, so only 0>5 is heard.
        wheel.setCurrentItem(5);
        assertEquals(List.of("0>5"), events);
    }

    @Test
    public void outOfRangeItemsAreIgnoredUnlessTheWheelIsCyclic() {
        // On a wheel that is not cyclic, 30 lies outside 0 to 23 and the current item stays 0;
        // once cyclic, -1 wraps to 23.
        wheel.setCurrentItem(30);
        assertEquals(0, wheel.getCurrentItem());
        wheel.setCyclic(true);
        wheel.setCurrentItem(-1);
        assertEquals(23, wheel.getCurrentItem());
    }

    @Test
    public void draggingUpMovesOnAndTheEndOfTheScrollIsHeard() {
        wheel.addChangeListener(new WheelChangeListener() {
            @Override
            public void onChanged(WheelView w) {
                events.add("changed " + w.getCurrentItem());
            }

            @Override
            public void onChangeFinished(WheelView w) {
                events.add("finished");
            }
        });
        // The test takes one row as a fifth of the measured height.
        int row = wheel.getMeasuredHeight() / 5;
        // -3.25 rows moves the wheel on by three items; the quarter row left over does not reach
        // item 4.
        wheel.doScroll(-3 * row - row / 4);
        assertEquals(3, wheel.getCurrentItem());
        wheel.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        // When the drag is released, finished is heard before changed 3.
        assertEquals(List.of("finished", "changed 3"), events);
        // Dragging down past the first item stops at it.
        wheel.doScroll(10 * row);
        assertEquals(0, wheel.getCurrentItem());
    }
}
