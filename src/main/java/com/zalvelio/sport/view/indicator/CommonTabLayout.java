/*
 * Builds a horizontal row of equal-width TextView tabs from tab entities and keeps one current
 * index, which drives both the tab styles and an underline drawn under the current tab. setTabData
 * replaces all children and keeps the current index when it still fits. setCurrentTab restyles and
 * redraws without calling the listener. A tap goes through onTabClicked, which calls onTabSelect
 * for a new tab and onTabReselect for the current one. Children and tabEntities share indexes, and
 * updateTabStyles relies on that.
 */
package com.zalvelio.sport.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tablayout.CustomTabEntity;
import tablayout.OnTabSelectListener;

/**
 * A row of equal tabs made from tab entities (title, with the selected or unselected icon above
 * it when one is given); the current tab is marked by a line under it. A tap on a tab makes it
 * current and tells the listener.
 */
public class CommonTabLayout extends LinearLayout {

    private static final int SELECTED_COLOR = 0xFF2196F3;
    private static final int UNSELECTED_COLOR = 0xFF888888;

    private final List<CustomTabEntity> tabEntities = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips its own onDraw by default; this turns it on so the underline gets
        // drawn.
        setWillNotDraw(false);
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        removeAllViews();
        for (int i = 0; i < this.tabEntities.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(this.tabEntities.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = (int) (10 * getResources().getDisplayMetrics().density);
            tab.setPadding(0, padding, 0, padding);
            // Copied to a final local so each click listener keeps its own index.
            final int position = i;
            tab.setOnClickListener(v -> onTabClicked(position));
            // Width 0 with weight 1 splits the row equally: four tabs on a 400 px row get 100 px
            // each.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // An index past the new tab count, such as 3 after shrinking to two tabs, falls back to
        // the first tab.
        if (currentTab >= this.tabEntities.size()) {
            currentTab = 0;
        }
        updateTabStyles();
    }

    private void onTabClicked(int position) {
        if (position != currentTab) {
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabStyles();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabEntities.size();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            CustomTabEntity entity = tabEntities.get(i);
            // The icon sits above the title; a resource id of 0 shows no icon.
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt gives null for an index outside the children, so with no tabs no line is
        // drawn.
        View tab = getChildAt(currentTab);
        if (tab != null) {
            // The 2 dp line spans the current tab's left and right edges along the bottom of the
            // row.
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
