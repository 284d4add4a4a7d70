/*
 * Shows the recent training-load status as a short text, a description and an icon. The load model
 * is read from the analyze data when present, otherwise from the non-VIP analyze data. Change
 * values 1, 2 and 3 each select their own text, description and icon. Value 5 and every other
 * value share the "no" text and icon but get different descriptions. onInit and bindData both call
 * the same update. With neither analyze block present, nothing is set and the views keep their
 * earlier content.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.common.R;

public class SportLoadViewHolder extends BaseChartViewHolder {


    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_status_des)
    TextView tv_status_des;
    @BindView(R.id.iv_status)
    ImageView iv_status;

    public SportLoadViewHolder(View itemView) {
        super(itemView);
    }

    private void updateStatus() {
        // Stays null only when neither analyze block is present.
        Movement.SportsLoadModel sportLoadModel = null;
        if (movementData.hasAnalyzeData()) {
            Movement.EzonAnalyzeData data = movementData.getAnalyzeData();
            sportLoadModel = data.getSportLoadData();
        } else if (movementData.hasUnVipAnalyzeData()) {
            Movement.EzonAnalyzeData data = movementData.getUnVipAnalyzeData();
            sportLoadModel = data.getSportLoadData();
        }

        if (sportLoadModel != null) {
            // 1 selects smaller, 2 suitable, 3 larger, each with its own description and icon.
            if (sportLoadModel.getRecentlySportLoadChangeValue() == 1) {
                tv_status.setText(R.string.smaller);
                tv_status_des.setText(R.string.tip_train);
                iv_status.setImageResource(R.mipmap.ic_sport_load_less);
            } else if (sportLoadModel.getRecentlySportLoadChangeValue() == 2) {
                tv_status.setText(R.string.suitable);
                tv_status_des.setText(R.string.best_train_state);
                iv_status.setImageResource(R.mipmap.ic_sport_load_nice);
            } else if (sportLoadModel.getRecentlySportLoadChangeValue() == 3) {
                tv_status.setText(R.string.larger);
                tv_status_des.setText(R.string.care_injure);
                iv_status.setImageResource(R.mipmap.ic_sport_load_larger);
            } else if (sportLoadModel.getRecentlySportLoadChangeValue() != 5) {
                tv_status.setText(R.string.text_no);
                tv_status_des.setText(R.string.cal_two_sport);
                iv_status.setImageResource(R.mipmap.ic_sport_load_nodata);
            } else {
                tv_status.setText(R.string.text_no);
                tv_status_des.setText(R.string.cal_one_sport);
                iv_status.setImageResource(R.mipmap.ic_sport_load_nodata);
            }
        }
    }

    @Override
    protected View getClickView() {
        return itemView;
    }

    @Override
    protected void onInit() {
        updateStatus();
    }

    @Override
    public void bindData(int position) {
        updateStatus();
    }
}
