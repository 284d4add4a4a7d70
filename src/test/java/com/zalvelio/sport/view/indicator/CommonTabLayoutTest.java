/*
 * Gives a CommonTabLayout two tabs, taps the second twice and checks the listener calls and the
 * selected state. The first tap on a tab that is not current is a select; the tap on the tab that
 * is already current is a reselect. Only the current tab's view reports isSelected.
 */
package com.zalvelio.sport.view.indicator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import tablayout.CustomTabEntity;
import tablayout.OnTabSelectListener;
import tablayout.TabEntity;

@RunWith(RobolectricTestRunner.class)
public class CommonTabLayoutTest {

    @Test
    public void aTapSelectsTheTabAndATapOnTheCurrentOneReselectsIt() {
        CommonTabLayout tabs = new CommonTabLayout(RuntimeEnvironment.getApplication());
        ArrayList<CustomTabEntity> entities = new ArrayList<>();
        // Each entity is a title with icon ids of 0.
        entities.add(new TabEntity("week", 0, 0));
        entities.add(new TabEntity("month", 0, 0));
        tabs.setTabData(entities);
        List<String> heard = new ArrayList<>();
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                heard.add("select " + position);
            }

            @Override
            public void onTabReselect(int position) {
                heard.add("reselect " + position);
            }
        });
        // The layout adds one child view per entity.
        assertEquals(2, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(1).performClick();
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(List.of("select 1", "reselect 1"), heard);
        assertEquals(true, tabs.getChildAt(1).isSelected());
        assertEquals(false, tabs.getChildAt(0).isSelected());
    }
}
