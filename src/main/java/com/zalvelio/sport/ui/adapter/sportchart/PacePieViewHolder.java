/*
 * Shows how a workout's time splits across pace zones, as a pie chart and as a column of per-zone
 * rows. bindData first sets the pie's center title and entries (setupTitle, then fillPieEntries),
 * then inflates one row per zone in buildLevelViews: a label, pace text, a percentage and a
 * CornerRectView bar showing time. onInit starts the pie animation and then the animation of each
 * bar collected by the last build. Tapping any part of a row toggles the matching pie slice and
 * highlights that row's label. Pie and rows both read movementData.getPacePieList(), so their
 * indexes line up except for zones too small to draw.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.utils.SportFormatter;
import com.zalvelio.sport.view.CornerRectView;
import com.zalvelio.sport.view.PieView;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chart.format.HrPieData;

public class PacePieViewHolder extends BaseChartViewHolder {

    @BindView(R.id.pieView)
    PieView pieView;
    @BindView(R.id.parent_chart)
    View parentChart;
    @BindView(R.id.parent_corner_rect)
    LinearLayout parentCornerRect;

    private int selectedPosition = -1;
    /**
     * Bars from the latest buildLevelViews, in pie-list order; cleared and refilled on every build
     * so onInit animates only the rows now on screen.
     */
    private List<CornerRectView> cornerRectViews = Collections.synchronizedList(new ArrayList<CornerRectView>());
    /**
     * Zone labels where index i matches pie-list index i, which highlightSelected relies on when
     * it reads the colour for each label.
     */
    private List<TextView> levelTextViews = Collections.synchronizedList(new ArrayList<TextView>());
    /**
     * Resolved to pixels once, when the holder is constructed.
     */
    private int itemMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dp3);
    private int sidePadding = getContext().getResources().getDimensionPixelSize(R.dimen.dp15);

    /**
     * Sum of seconds over all zones, the denominator for each bar's share; e.g. zones of 300, 600
     * and 100 s give 1000.
     */
    private int computeTotalSeconds() {
        List<Movement.MovementPie> pieList = movementData.getPacePieList();
        int size = pieList.size();
        int total = 0;
        for (int i = 0; i < size; i++) {
            total += pieList.get(i).getSeconds();
        }
        return total;
    }

    /**
     * Largest zone duration, falling back to 1 when the list is empty or all zones are zero so the
     * result can serve as a divisor.
     */
    private int findMaxSeconds() {
        List<Movement.MovementPie> pieList = movementData.getPacePieList();
        int size = pieList.size();
        int maxArr = 0;
        for (int i = 0; i < size; i++) {
            maxArr = Math.max(pieList.get(i).getSeconds(), maxArr);
        }
        return maxArr == 0 ? 1 : maxArr;
    }

    /**
     * 播放分级多饼图动画，播放分级叠加动画
     */
    @Override
    public void onInit() {
        pieView.startProgressAnimation();
        //分级多饼图动画
        for (int i = 0; i < cornerRectViews.size(); i++) {
            CornerRectView crv = cornerRectViews.get(i);
            crv.startAnimation();
        }
    }

    /**
     * pos is the row's index in the pie list; the slice is toggled only when that zone is drawn in
     * the pie, but the label highlight changes either way.
     */
    private void onLevelClick(int pos, View v) {
        int pieIndex = toPieIndex(pos);
        if (pieIndex >= 0) {
            pieView.toggleSelection(pieIndex);
        }
        highlightSelected(pos);
    }

    /**
     * Maps a row index to its pie entry index, skipping zones left out of the pie; -1 if the row's
     * own zone is not in the pie.
     */
    private int toPieIndex(int pos) {
        List<Movement.MovementPie> pieList = movementData.getPacePieList();
        // Same test as fillPieEntries: the fraction is scaled to thousandths and truncated, so
        // 0.0009 becomes 0 and the zone has no slice. Both places must keep the same threshold or
        // rows and slices fall out of step.
        if ((int) (1000f * pieList.get(pos).getValue()) < 1) {
            return -1;
        }
        int index = 0;
        // Counts drawn zones before pos; e.g. values 0.5, 0.0004, 0.3 map row 2 to slice 1.
        for (int i = 0; i < pos; i++) {
            if ((int) (1000f * pieList.get(i).getValue()) >= 1) {
                index++;
            }
        }
        return index;
    }

    /**
     * The tag marks the selected label: the tapped row is filled with its zone colour and white
     * text, every other row gets the background fill and zone-coloured text and has its tag
     * cleared.
     */
    private void highlightSelected(int pos) {
        int bgColor = ResourceUtil.getColorFromAttr(getContext(), R.attr.ezon_sport_bg_color);
        for (int i = 0; i < levelTextViews.size(); i++) {
            // Pie colours are hex strings stored without the leading '#'; Color.parseColor throws
            // IllegalArgumentException on text it cannot parse.
            int color = Color.parseColor("#" + movementData.getPacePieList().get(i).getColor());
            TextView tv = levelTextViews.get(i);
            // The cast holds because buildLevelViews gives every label a GradientDrawable
            // background.
            GradientDrawable frontDrawable = (GradientDrawable) tv.getBackground();
            // A second tap on an already selected row finds its tag set, falls to the else branch
            // and deselects it.
            if (i == pos && tv.getTag() == null) {
                frontDrawable.setColor(color);
                tv.setTextColor(Color.WHITE);
                tv.setTag(pos);
            } else {
                frontDrawable.setColor(bgColor);
                tv.setTextColor(color);
                tv.setTag(null);
            }
            tv.setBackground(frontDrawable);
        }
    }

    /**
     * Rebuilds all rows from scratch; clearing both lists and the container first keeps repeated
     * binds from stacking duplicate rows.
     */
    private void buildLevelViews() {
        List<Movement.MovementPie> pieList = movementData.getPacePieList();
        int size = pieList.size();
        levelTextViews.clear();
        parentCornerRect.removeAllViews();
        cornerRectViews.clear();
        int maxArr = findMaxSeconds();
        int total = computeTotalSeconds();
        float percentTotal = 0;
        for (int i = 0; i < size; i++) {
            Movement.MovementPie pie = pieList.get(i);
            // Only the second whitespace-separated token of sections is shown as pace text; with
            // fewer tokens the pace view keeps its layout text.
            String[] sections = pie.getSections().split("\\s+");
            int color = Color.parseColor("#" + pie.getColor());
            // Inflated without a parent; the layout params are supplied when the row is added
            // below.
            View rectView = LayoutInflater.from(getContext()).inflate(R.layout.item_corner_rect_pace_pie, null);
            TextView levelText = rectView.findViewById(R.id.pace_level_text);
            levelTextViews.add(levelText);

            TextView tvPacePercent = rectView.findViewById(R.id.pace_level_pace_percent);
            TextView tvPace = rectView.findViewById(R.id.pace_level_pace_str);
            if (sections != null && sections.length >= 2) {
                tvPace.setText(sections[1]);
            }
            EZLog.d("pie.getValue:" + pie.getValue());
            // Rows before the last show their value rounded to one decimal and add it to a running
            // total; the last row shows 100 minus that total, so the column sums to 100. E.g.
            // 0.333, 0.333, 0.334 shows 33.3%, 33.3% and 100 − 66.6 = 33.4%. If parsing fails the
            // row counts as 0.
            String percentStr = NumberUtils.keepOneNumber(pie.getValue() * 100);
            float keepOnePercent = 0;
            try {
                keepOnePercent = Float.parseFloat(percentStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (i == size - 1) {
                percentStr = NumberUtils.keepOneNumber(100 - percentTotal) + "%";
            } else {
                percentTotal += keepOnePercent;
                percentStr = keepOnePercent + "%";
            }
            tvPacePercent.setText(percentStr);

            CornerRectView cornerRect = rectView.findViewById(R.id.pace_level_value);
            cornerRect.setRightTextWidth(0);

            String levelStr = shortenRunName(pie.getTitle());
            levelText.setText(levelStr);
            levelText.setTextColor(color);
            // Bar fill is the zone's share of total seconds, rounded to a whole percent; e.g. 600
            // of 1000 s gives 60.
            int progressInt = Math.round(100f * pie.getSeconds() / total);
            String strPro = SportFormatter.formatHmsOptional(false, pie.getSeconds());

            cornerRect.setLevelInfo(color, strPro, progressInt);
            cornerRectViews.add(cornerRect);
            // A fresh outline per label, stroked in the zone colour with rounded corners;
            // highlightSelected later changes only its fill.
            GradientDrawable frontDrawable = new GradientDrawable();
            frontDrawable.setStroke(getContext().getResources().getDimensionPixelSize(R.dimen.dp1), color);
            frontDrawable.setCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.dp20));
            levelText.setBackground(frontDrawable);

            // Captured copy of i for the listener; all four parts of the row share it, so tapping
            // anywhere in the row selects that zone.
            final int position = i;
            View.OnClickListener click = view -> onLevelClick(position, view);
            tvPace.setOnClickListener(click);
            tvPacePercent.setOnClickListener(click);
            levelText.setOnClickListener(click);
            cornerRect.setOnClickListener(click);

            ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every row except the first gets a top gap.
            lp.setMargins(0, i == 0 ? 0 : getContext().getResources().getDimensionPixelSize(R.dimen.dp10), 0, 0);
            parentCornerRect.addView(rectView, lp);
        }
    }


    /**
     * Turns each zone's fraction into integer thousandths, drops zones below 1 and gives PieView
     * entries that add up to 1000.
     */
    private void fillPieEntries() {
        List<Movement.MovementPie> pieList = movementData.getPacePieList();
        List<HrPieData> hrList = new ArrayList<>();
        int size = pieList.size();
        pieView.setRatatingDegress(-90);
        int all = 0;
        for (int i = 0; i < size; i++) {
            Movement.MovementPie pie = pieList.get(i);
            int value = (int) (1000f * pie.getValue());
            if (value >= 1) {
                all += value;
                int color = Color.parseColor("#" + pie.getColor());
                HrPieData hr = new HrPieData(
                        value
                        , color
                        , pie.getSections()
                        , pie.getTitle()
                        , "");
                hrList.add(hr);
            }
        }

        // the last entry takes the rounding remainder so the values add up to 1000
        if (hrList.size() > 0) {
            // E.g. three zones of 0.333 give 333 each, sum 999, so the last entry becomes 334.
            HrPieData last = hrList.get(hrList.size() - 1);
            last.setValue(last.getValue() + (1000 - all));
        }

        List<PieView.PieEntry2> pieEntries = new ArrayList<>();
        for (int i = 0; i < hrList.size(); i++) {
            HrPieData pie = hrList.get(i);
            // Titles are shortened the same way as the row labels so pie and rows read alike.
            PieView.PieEntry2 pieEntry = new PieView.PieEntry2(pie.getValue(), pie.getColor(), pie.getSections(), shortenRunName(pie.getTitle()), "");
            pieEntries.add(pieEntry);
        }
        pieView.setPieEntryList(pieEntries);
    }

    private void applyLayoutParams() {
        int screenWidth = DeviceUtils.getScreenWidth(getContext());
        int margin = itemMargin;
        int total = screenWidth - sidePadding * 2;
        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(total / 3, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, margin, 0, margin);
        lp.setMarginStart(margin);
    }

    /**
     * Sets the centered label at its pixel text size, then fills the pie entries.
     */
    private void setupTitle() {
        String strTitle = getContext().getString(R.string.text_pace);
        pieView.setCenterText(strTitle, pieView.getResources().getDimensionPixelSize(R.dimen.dp24));
        fillPieEntries();
    }

    public PacePieViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(int position) {
        // Pie setup runs before the rows are built; onInit later animates what both steps
        // produced.
        setupTitle();
        applyLayoutParams();
        buildLevelViews();
    }

    @Override
    protected View getClickView() {
        return parentChart;
    }

    /**
     * Substring match checked in the listed order, first hit wins; any other title is returned
     * unchanged. A null title throws NullPointerException from contains.
     */
    private String shortenRunName(String strName){
        if (strName.contains("Lactic acid run")){
            strName = "Lactic";
        }else if (strName.contains("Endurance run")){
            strName = "Endurance";
        }else if (strName.contains("Foundation run")){
            strName = "Foundation";
        }else if (strName.contains("Interval run")){
            strName = "Interval";
        }else if (strName.contains("Strength run")){
            strName = "Strength";
        }
        return strName;
    }
}
