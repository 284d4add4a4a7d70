package com.zalvelio.sport.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Material's TabLayout whose selected tab can show its title larger than the others
 * (setTabTextSizes, in pixels), and which takes its tabs from a pager adapter's page titles
 * without a pager (setupWithAdapter).
 */
public class CustomTabLayout extends TabLayout {

    private float selectedTextSize;
    private float unselectedTextSize;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                applyTextSizes();
            }

            @Override
            public void onTabUnselected(Tab tab) {
                applyTextSizes();
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    public void setTabTextSizes(float selectedTextSize, float unselectedTextSize) {
        this.selectedTextSize = selectedTextSize;
        this.unselectedTextSize = unselectedTextSize;
        applyTextSizes();
    }

    /** Tabs from the pager's adapter, kept in step with the pager, with the text sizes applied. */
    public void setupWithViewPagerNew(ViewPager viewPager) {
        setupWithViewPager(viewPager);
        applyTextSizes();
    }

    /** One tab for each page title of the adapter; the first is selected. */
    public void setupWithAdapter(PagerAdapter adapter) {
        removeAllTabs();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)), i == 0);
        }
        applyTextSizes();
    }

    private void applyTextSizes() {
        if (selectedTextSize <= 0 && unselectedTextSize <= 0) {
            return;
        }
        int selected = getSelectedTabPosition();
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab == null) {
                continue;
            }
            if (!(tab.getCustomView() instanceof TextView)) {
                TextView title = new TextView(getContext());
                title.setGravity(Gravity.CENTER);
                title.setTextColor(getTabTextColors());
                tab.setCustomView(title);
            }
            TextView title = (TextView) tab.getCustomView();
            title.setText(tab.getText());
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, i == selected ? selectedTextSize : unselectedTextSize);
        }
    }
}
