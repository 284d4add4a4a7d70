/*
 * Shows a workout's heart-rate zones as a pie chart plus one row per zone, each row a short label
 * and a bar with the zone's time. Two tabs switch the bars between this workout's times and
 * comparison times fetched through MovementSyncManager. bindData builds the pie slices and rows
 * from movementData, registers for the compare result and starts a sync; onCompareResult stores
 * the comparison lists that onTabSelect later reads. Switching tabs refills or reverses the bars
 * and grows or shrinks rows to zero height through two ObjectAnimators that share the expandViews
 * and collapseViews lists. Tapping a row highlights its label and toggles the matching pie slice
 * through pieIndexMap.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import tablayout.CustomTabEntity;
import tablayout.OnTabSelectListener;
import tablayout.TabEntity;

import analytics.Analytics;

import cn.zalvelio.www.http.MovementSyncManager;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.common.R2;
import com.zalvelio.sport.utils.SportFormatter;
import com.zalvelio.sport.view.CornerRectView;
import com.zalvelio.sport.view.PieView;
import com.zalvelio.sport.view.indicator.CommonTabLayout;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.ResourceUtil;

import toast.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chart.format.HrPieData;

public class HrPieViewHolder extends BaseChartViewHolder implements MovementSyncManager.MovementCompareListener, OnTabSelectListener {
    @BindView(R2.id.pieView)
    PieView pieView;
    @BindView(R2.id.parent_chart)
    View parentChart;
    @BindView(R2.id.parent_corner_rect)
    LinearLayout parentCornerRect;
    @BindView(R2.id.hr_indicator_layout)
    CommonTabLayout hr_indicator_layout;
    private int itemHeight;

    /**
     * Bars and labels (next field) are kept in zone order, one per row built by buildCornerRects,
     * so index i in both lists and in indexList refers to the same row.
     */
    private List<CornerRectView> cornerRectViews = Collections.synchronizedList(new ArrayList<>());
    private List<TextView> levelTextViews = Collections.synchronizedList(new ArrayList<>());
    /**
     * Stays -1 until a tab is chosen; bindData then opens tab 0, and on a later bind it replays
     * the stored tab.
     */
    private int selectedTab = -1;
    /**
     * Set false only around the replayed onTabSelect in bindData, so the restore jumps straight to
     * final heights.
     */
    private boolean animated = true;
    /**
     * Maps a zone's index in the HR pie list, as a string, to its slice index in the pie view;
     * zones skipped for a zero per-mille share have no entry.
     */
    private Map<String, Integer> pieIndexMap = new HashMap<>();
    /**
     * Rows the current tab switch will grow from zero height and shrink to zero; filled by
     * animateToTab and read by the animators and setViewsExpanded.
     */
    private List<View> expandViews = Collections.synchronizedList(new ArrayList<>());
    private List<View> collapseViews = Collections.synchronizedList(new ArrayList<>());
    /**
     * Seconds per zone for this workout, indexed like the HR pie list.
     */
    private List<Integer> secondsList = new ArrayList<>();
    /**
     * Comparison seconds per zone from the last compare response, same indexing; empty until
     * onCompareResult runs.
     */
    private List<Integer> nearList = new ArrayList<>();
    private List<Integer> ageList = new ArrayList<>();
    /**
     * Zone index for each row; buildCornerRects adds one per zone, so row i maps to zone i.
     */
    private List<Integer> indexList = new ArrayList<>();
    private int pieCount = 0;

    public HrPieViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected View getClickView() {
        return parentChart;
    }

    @Override
    protected void onInit() {
        // If this runs before bindData has built the rows, the bar list is empty and only the pie
        // animates.
        pieView.startProgressAnimation();
        for (int i = 0; i < cornerRectViews.size(); i++) {
            cornerRectViews.get(i).startAnimation();
        }
    }

    @Override
    public void bindData(int position) {
        // itemHeight must be read before the tab replay below, because that replay sets row
        // heights to it.
        updateCenterText();
        buildPieEntries();

        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        hr_indicator_layout.setOnTabSelectListener(this);
        String[] titles = new String[]{LibApplication.getResString(R.string.text_this), LibApplication.getResString(R.string.text_near)};
        for (int i = 0; i < titles.length; i++) {
            CharSequence ch = titles[i];
            tabs.add(new TabEntity(ch.toString(), R.mipmap.ezon_ic, R.mipmap.ezon_ic));
        }
        hr_indicator_layout.setTabData(tabs);

        // The first bind opens tab 0; a later bind keeps the tab chosen before.
        hr_indicator_layout.setCurrentTab(selectedTab == -1 ? 0 : selectedTab);

        // Registers before starting the sync so the response reaches onCompareResult; the rows
        // below are built with whatever comparison data is already stored.
        MovementSyncManager.getInstance().addCompareListener(this);
        MovementSyncManager.getInstance().syncMovementCompare();
        itemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp36);
        buildCornerRects();
        // On rebind the rows were just rebuilt, so the stored tab is reapplied with animated
        // false, which makes onTabSelect set heights directly instead of running the animators.
        if (selectedTab != -1) {
            animated = false;
            onTabSelect(selectedTab);
            animated = true;
        }
    }

    @Override
    public void onTabSelect(int position) {
        selectedTab = position;
        if (position == 0) {
            clearCornerRects();
            Analytics.trackHrTabThis();
        }
        if (position == 1) {
            if (nearList.size() == 0) {
                // onCompareResult unregisters this holder after each result, so it registers again
                // before resyncing.
                MovementSyncManager.getInstance().removeCompareListener(this);
                MovementSyncManager.getInstance().addCompareListener(this);
                MovementSyncManager.getInstance().syncMovementCompare();
                ToastUtils.show(R.string.com_last_hr_loading);
                return;
            }
            updateCornerValues(true, animated);
            Analytics.trackHrTabLast();
        }
        if (position == 2) {
            if (ageList.size() == 0) {
                MovementSyncManager.getInstance().syncMovementCompare();
                ToastUtils.show(R.string.com_near_hr_loading);
                return;
            }
            updateCornerValues(false, animated);
            Analytics.trackHrTabNear();
        }
        if (animated) {
            animateToTab(position);
        } else {
            // Without animation, tab 0 applies zero height to the rows in collapseViews and other
            // tabs apply itemHeight to the rows in expandViews, both lists as left by the last
            // animateToTab.
            boolean expanded = selectedTab == 0 ? false : true;
            setViewsExpanded(expanded);
        }
    }


    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onCompareResult(int type, Movement.MovementCompareResponse resp) {
        // Only type 0 responses are used; both lists are replaced whole and the listener removed,
        // so each registration consumes one result. Rows are not redrawn here; the new values show
        // on the next tab selection or bind.
        if (type == 0) {
            nearList.clear();
            nearList.addAll(resp.getNearListList());
            ageList.clear();
            ageList.addAll(resp.getAgeListList());
            MovementSyncManager.getInstance().removeCompareListener(this);
        }
    }

    private ObjectAnimator expandAnimator, collapseAnimator;

    /**
     * A row must be visible when this workout's seconds or the tab's comparison seconds for its
     * zone are nonzero; a missing comparison entry falls back to the row's own seconds, and tab 0
     * compares a row with itself. Only rows whose current height disagrees with that are queued,
     * so rows already in the right state are not re-animated.
     */
    private void animateToTab(int position) {
        expandViews.clear();
        collapseViews.clear();

        // A running animator is stripped of its listeners before end(), so ending it does not fire
        // its update or end handlers against the lists just cleared.
        if (null != expandAnimator && expandAnimator.isRunning()) {
            expandAnimator.removeAllListeners();
            expandAnimator.removeAllUpdateListeners();
            expandAnimator.end();
            expandAnimator.cancel();
            expandAnimator = null;
        }
        if (null != collapseAnimator && collapseAnimator.isRunning()) {
            collapseAnimator.removeAllListeners();
            collapseAnimator.removeAllUpdateListeners();
            collapseAnimator.end();
            collapseAnimator.cancel();
            collapseAnimator = null;
        }
        for (int i = 0; i < parentCornerRect.getChildCount(); i++) {
            View cornerRect = parentCornerRect.getChildAt(i);
            int seconds = 0;
            if (secondsList.size() > 0 && i <= secondsList.size() - 1) {
                seconds = secondsList.get(i);
            }
            int comSeconds = seconds;
            if (position > 0) {
                if (position == 1) {
                    if (nearList.size() > 0 && i <= nearList.size() - 1) {
                        comSeconds = nearList.get(i);
                    } else {
                        comSeconds = seconds;
                    }
                } else {
                    if (ageList.size() > 0 && i <= ageList.size() - 1) {
                        comSeconds = ageList.get(i);
                    } else {
                        comSeconds = seconds;
                    }
                }
            }
            if (seconds == 0 && comSeconds == 0) {
                if (cornerRect.getLayoutParams().height != 0) {
                    collapseViews.add(cornerRect);
                }
            } else {
                if (cornerRect.getLayoutParams().height == 0) {
                    expandViews.add(cornerRect);
                }
            }
        }

        // Both animations can run at once, each driving its own list.
        startExpandAnimation();
        startCollapseAnimation();
    }

    public void setIndicatorHidden(boolean hidden) {
        // The null check covers calls before the views are bound or after unbind has cleared them.
        if (hr_indicator_layout != null) {
            hr_indicator_layout.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    private void setViewsExpanded(boolean expand) {
        // Applies final heights: itemHeight to every queued expand row, or 0 to every queued
        // collapse row; only the chosen list is touched.
        for (int i = 0; i < (expand ? expandViews : collapseViews).size(); i++) {
            ((LinearLayout) (expand ? expandViews : collapseViews).get(i)).getLayoutParams().height = expand ? itemHeight : 0;
        }
        parentCornerRect.requestLayout();
    }

    private void updateCenterText() {
        String text = getContext().getResources().getString(R.string.text_hr);
        pieView.setCenterText(text, pieView.getResources().getDimensionPixelSize(R.dimen.dp24));
    }

    private void updateCornerValues(boolean useNear, boolean animate) {
        // Percent is relative to the largest time across this workout and both comparison lists,
        // e.g. 300 comparison seconds against a maximum of 1200 gives 25.0; the float cast keeps
        // the fraction instead of truncating.
        int totalSeconds = getMaxSeconds();
        for (int i = 0; i < cornerRectViews.size(); i++) {
            int cornerIndex = indexList.get(i);
            int seconds = secondsList.get(cornerIndex);
            int comSeconds = seconds;
            if (useNear) {
                if (cornerIndex < nearList.size()) {
                    comSeconds = nearList.get(cornerIndex);
                }
            } else {
                if (cornerIndex < ageList.size()) {
                    comSeconds = ageList.get(cornerIndex);
                }
            }
            float percentage = (float) (comSeconds * 100) / totalSeconds;
            CornerRectView cornerView = cornerRectViews.get(i);
            cornerView.showProgress(percentage, SportFormatter.formatHmsOptional(false, comSeconds), animate);
        }
    }

    private String shortenTitle(String original) {
        // Shortens long zone names by substring, checked in this order with the first match
        // winning; other titles pass through unchanged.
        if (original.contains("Cardiopulmonary")) {
            return "Heart lung";
        }
        if (original.contains("Physical strength")) {
            return "Stamina";
        }
        if (original.contains("Burning fat")) {
            return "Fat Burn";
        }
        if (original.contains("Limitation")) {
            return "Limit";
        }
        return original;
    }

    private void startCollapseAnimation() {
        if (collapseViews.size() == 0) {
            return;
        }
        // The value runs from count minus 0.01 down to 0; its integer part picks the row being
        // shrunk and its fraction sets that row's height, so rows collapse from last to first.
        // With 3 rows the value starts at 2.99, and at 1.5 row 2 is set to 0 and row 1 to half of
        // itemHeight.
        collapseAnimator = ObjectAnimator.ofFloat(this, "ObjectAnimatorHeight", collapseViews.size() - 0.01F, 0.0F);
        collapseAnimator.setInterpolator(new LinearInterpolator());
        collapseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setViewsExpanded(false);
            }
        });
        collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (collapseViews.size() > 0) {
                    float value = (Float) animation.getAnimatedValue();
                    int index = (int) value;
                    // Keeps the index inside the list even if the value reaches the count.
                    if (index >= collapseViews.size()) {
                        index = collapseViews.size() - 1;
                    }
                    if (index % 1 == 0) {
                        if (index <= collapseViews.size() - 2) {
                            collapseViews.get(index + 1).getLayoutParams().height = 0;
                        }
                    }
                    collapseViews.get(index).getLayoutParams().height = (int) (itemHeight * (value % 1));
                    parentCornerRect.requestLayout();
                }
            }
        });
        // 60 ms per row with a 250 ms floor: 3 rows take 250 ms, 6 rows take 360 ms.
        collapseAnimator.setDuration(Math.max(250, collapseViews.size() * 60));
        collapseAnimator.start();
    }

    private void startExpandAnimation() {
        if (expandViews.size() == 0) {
            return;
        }
        // Mirrors the collapse: the value climbs from 0 to count minus 0.01, each step filling the
        // previous row to itemHeight and growing the current one by the fraction. The last row
        // only reaches 99% of itemHeight, so the end handler sets every queued row to full height.
        expandAnimator = ObjectAnimator.ofFloat(this, "ObjectAnimatorHeight", 0.0F, expandViews.size() - 0.01F);
        expandAnimator.setInterpolator(new LinearInterpolator());
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setViewsExpanded(true);
            }
        });
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                int index = (int) value;
                if (index >= expandViews.size()) {
                    index = expandViews.size() - 1;
                }
                if (index % 1 == 0) {
                    if (index > 0) {
                        expandViews.get(index - 1).getLayoutParams().height = itemHeight;
                    }
                }
                expandViews.get(index).getLayoutParams().height = (int) (itemHeight * (value % 1));
                parentCornerRect.requestLayout();
            }
        });
        expandAnimator.setDuration(Math.max(250, expandViews.size() * 60));
        expandAnimator.start();
    }

    /**
     * ObjectAnimator finds this setter by reflection from the property name ObjectAnimatorHeight,
     * so it must stay public, keep this name and take a float.
     */
    public void setObjectAnimatorHeight(float height) {
        // Property target of the "ObjectAnimatorHeight" animators; heights are set in their update listeners
    }

    private void clearCornerRects() {
        // Used for tab 0, reversing each row's bar animation.
        for (int i = 0; i < cornerRectViews.size(); ++i) {
            CornerRectView cornerView = cornerRectViews.get(i);
            cornerView.reverseAnimation();
        }
    }

    private void buildPieEntries() {
        pieIndexMap.clear();
        // Each zone's fractional value becomes an integer per-mille share; zones under 1 per mille
        // get no slice, and the last kept slice absorbs the rounding remainder so the slices total
        // 1000. For shares 0.3333, 0.3333 and 0.3334 the truncated values are 333, 333 and 333,
        // summing to 999, so the last becomes 334.
        List<PieView.PieEntry2> entries = new ArrayList<>();
        List<HrPieData> hrDataList = new ArrayList<>();
        int accumulated = 0; // 千分比累加值
        int pieCount = movementData.getHrPieList().size();
        pieView.setRatatingDegress(-90);
        for (int j = 0, size = pieCount, sliceIndex = 0; j < size; j++) {
            Movement.MovementPie pie = movementData.getHrPieList().get(j);
            int ratio = (int) (pie.getValue() * 1000.0F); // 转换为千分比
            // 忽略千分比为0的数据
            if (ratio < 1) {
                continue;
            }
            // 累加千分比
            accumulated += ratio;
            // Color.parseColor throws IllegalArgumentException if the zone's color string is not a
            // valid hex color.
            int color = Color.parseColor("#" + pie.getColor());
            HrPieData data = new HrPieData(ratio, color, pie.getSections(), pie.getTitle(), pie.getNode());
            hrDataList.add(data);
            // Records zone j against its slice position, which skips zero zones; row clicks look
            // the slice up here.
            pieIndexMap.put(String.valueOf(j), sliceIndex++);
        }
        if (!hrDataList.isEmpty()) {
            HrPieData last = hrDataList.get(hrDataList.size() - 1);
            last.setValue(last.getValue() + (1000 - accumulated)); // 确保100%
        }
        for (int j = 0; j < hrDataList.size(); j++) {
            HrPieData pie = hrDataList.get(j);
            entries.add(new PieView.PieEntry2(pie.getValue(), pie.getColor(), pie.getSections(), shortenTitle(pie.getTitle()), pie.getNode()));
        }
        pieView.setPieEntryList(entries);
    }

    private int getMaxSeconds() {
        List<Movement.MovementPie> pieList = movementData.getHrPieList();
        // Largest seconds value over every zone in this workout and the same indexes in nearList
        // and ageList; 0 when the pie list is empty. Both bar percentage paths divide by it.
        int maxSeconds = 0;
        for (int index = 0, size = pieList.size(); index < size; ++index) {
            Movement.MovementPie pie = pieList.get(index);
            maxSeconds = Math.max(pie.getSeconds(), maxSeconds);
            if (index < nearList.size()) {
                maxSeconds = Math.max(nearList.get(index), maxSeconds);
            }
            if (index < ageList.size()) {
                maxSeconds = Math.max(ageList.get(index), maxSeconds);
            }
        }
        return maxSeconds;
    }

    private void updateTabColors(int selectedIndex) {
        // Highlights the tapped row's label with its zone color fill and white text, using the tag
        // as the selected marker; tapping the same label again finds the tag set and restores the
        // outline look, and every other label is reset. Expects each label's background to be the
        // GradientDrawable set in buildCornerRects.
        int nmColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_sport_bg_color);
        for (int i = 0; i < levelTextViews.size(); ++i) {
            int color = Color.parseColor("#" + movementData.getHrPieList().get(i).getColor());
            TextView tv = levelTextViews.get(i);
            GradientDrawable drawable = (GradientDrawable) tv.getBackground();
            if (i == selectedIndex && tv.getTag() == null) {
                drawable.setColor(color);
                tv.setTextColor(Color.WHITE);
                tv.setTag(selectedIndex);
            } else {
                drawable.setColor(nmColor);
                tv.setTextColor(color);
                tv.setTag(null);
            }
            tv.setBackground(drawable);
        }
    }

    private void buildCornerRects() {
        // Rebuilds one row per zone from scratch, refilling secondsList, indexList and the bar and
        // label lists in zone order.
        parentCornerRect.removeAllViews();
        List<Movement.MovementPie> pieList = movementData.getHrPieList();
        int pieCount = pieList.size();

        secondsList.clear();
        indexList.clear();
        for (int i = 0; i < parentCornerRect.getChildCount() - 1; i++) {
            View child = parentCornerRect.getChildAt(i);
            parentCornerRect.removeView(child);
        }

        parentCornerRect.setGravity(Gravity.CENTER);
        levelTextViews.clear();
        cornerRectViews.clear();
        int itemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp36);
        int totalSeconds = getMaxSeconds();
        for (int i = 0, k=0; i < pieCount; i++) {
            Movement.MovementPie pie = pieList.get(i);
            secondsList.add(pie.getSeconds());

            int seconds = pie.getSeconds();
            // comSeconds ends as the largest of this workout's and both comparison times, so it is
            // zero only when no source has time for the zone.
            int comSeconds = seconds;
            if (i < nearList.size()) {
                comSeconds = Math.max(nearList.get(i), comSeconds);
            }
            if (i < ageList.size()) {
                comSeconds = Math.max(ageList.get(i), comSeconds);
            }

            int color = Color.parseColor("#" + pie.getColor());

            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_corner_rect, null);
            TextView levelTextView = (TextView) itemView.findViewById(R.id.level_text);
            levelTextViews.add(levelTextView);

            CornerRectView cornerRectView = (CornerRectView) itemView.findViewById(R.id.level_value);
            levelTextView.setText(shortenTitle(pie.getTitle()));
            levelTextView.setTextColor(color);
            // Integer division: 450 seconds of a 1200-second maximum gives 37; a zero maximum
            // gives 0.
            cornerRectView.setLevelInfo(color, SportFormatter.formatHmsOptional(false, pie.getSeconds()), Math.round(totalSeconds == 0 ? 0 : pie.getSeconds() * 100 / totalSeconds));
            cornerRectViews.add(cornerRectView);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(getContext().getResources().getDimensionPixelSize(R.dimen.dp1), color);
            drawable.setCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.dp24));
            levelTextView.setBackground(drawable);

            int index = i, rowIndex = k++;
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Zones with a zero value have no pie slice, so taps on them do nothing; -2 is
                    // passed when a zone has no slice entry.
                    if (pie.getValue() == 0) {
                        return;
                    }
                    int pieIndex = -2;
                    if (pieIndexMap.containsKey(String.valueOf(index))) {
                        pieIndex = pieIndexMap.get(String.valueOf(index));
                    }
                    pieView.toggleSelection(pieIndex);
                    updateTabColors(rowIndex);
                }
            };
            levelTextView.setOnClickListener(listener);
            cornerRectView.setOnClickListener(listener);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, itemHeight);
            params.gravity = Gravity.CENTER;
            // Before a comparison tab is chosen, a row is hidden when either time is zero; on a
            // comparison tab, only when both are. Hidden rows stay in the layout at zero height
            // with the KEY_GONE tag, so animateToTab can grow them later.
            if (((seconds == 0 || comSeconds == 0) && selectedTab < 1) || (seconds == 0 && comSeconds == 0 && selectedTab >= 1)) {
                // 隐藏
                params.height = 0;
                itemView.setTag("KEY_GONE");
            }

            parentCornerRect.addView(itemView, parentCornerRect.getChildCount(), params);
            indexList.add(i);
        }
    }

}
