/*
 * Draws one row per consecutive-jump lap: the label is the lap's jump count, the bar shows its
 * duration as text and its length as a percentage of the longest lap. Bar colour comes from four
 * fixed colours chosen by which quarter of that percentage the lap falls in. bindData rebuilds the
 * rows from movementData.getCjLapList(), and onInit starts the animation of every bar the last
 * build collected.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.graphics.Color;
import android.view.Gravity;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RopeFreqViewHolder extends BaseChartViewHolder {
    @BindView(R.id.parent_corner_rect)
    LinearLayout parentCornerRect;

    /**
     * Bars from the latest build, in lap order; cleared on every rebuild so onInit animates only
     * current rows.
     */
    private List<CornerRectView> cornerRectViews = Collections.synchronizedList(new ArrayList<CornerRectView>());
    /**
     * Used as the fixed height of each lap row.
     */
    private int lapWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dp36);
    /** Lap bars added to the row so far. */
    private int addedViewCount;

    public RopeFreqViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 触发多饼图动画
     */
    @Override
    protected void onInit() {
        //分级多饼图动画
        for (int i = 0; i < cornerRectViews.size(); i++) {
            CornerRectView crv = cornerRectViews.get(i);
            crv.startAnimation();
        }
    }
    private void buildLapViews() {
        // Existing rows are dropped first so a rebind replaces rather than appends.
        parentCornerRect.removeAllViews();
        List<Movement.MovementConsecutiveJumpsLap> lapList = movementData.getCjLapList();
        // Longest lap duration, the reference that maps to a full bar.
        int maxArr = 0;
        for (int i = 0; i < lapList.size(); i++) {
            maxArr = Math.max(maxArr, lapList.get(i).getDuration());
        }
        parentCornerRect.setGravity(Gravity.CENTER);
        cornerRectViews.clear();
        int[] colorArray = new int[4];
        colorArray[0] = Color.parseColor("#0DCBAC");
        colorArray[1] = Color.parseColor("#09B4C1");
        colorArray[2] = Color.parseColor("#0488E9");
        colorArray[3] = Color.parseColor("#0071FC");
        for (int i = 0; i < lapList.size(); i++) {
            Movement.MovementConsecutiveJumpsLap lap = lapList.get(i);
            // E.g. durations 30, 60 and 45 against a maximum of 60 give 50, 100 and 75.
            int progressInt = Math.round(100f * lap.getDuration() / maxArr);
            // Inflated against the container without attaching, so the row gets that parent's
            // layout params type but is added explicitly below.
            View rectView = LayoutInflater.from(getContext()).inflate(R.layout.item_rope_lap, parentCornerRect, false);
            TextView levelText = rectView.findViewById(R.id.level_text);
            CornerRectView cornerRect = rectView.findViewById(R.id.level_value);
            cornerRect.setRightTextWidth(0);
            String strlvl = String.valueOf(lap.getConsecutiveJumpNumber());
            String strPro = SportFormatter.formatHmsOptional(true, lap.getDuration());
            levelText.setText(strlvl);
            // Progress divided by 25 and capped at 3: 24 gives 0, 50 gives 2, 100 gives 4 capped
            // to 3.
            int index = Math.min(3, (progressInt / 25));
            int color = colorArray[index];
            cornerRect.setLevelInfo(color, strPro, progressInt);
            cornerRectViews.add(cornerRect);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, lapWidth);
            lp.gravity = Gravity.CENTER;
            // Inserted at the current child count, so rows keep lap order.
            parentCornerRect.addView(rectView, parentCornerRect.getChildCount(), lp);
            addedViewCount++;
        }
    }

    @Override
    protected View getClickView() {
        return parentCornerRect;
    }

    @Override
    public void bindData(int position) {
        buildLapViews();
    }
}
