/*
 * Fills a chart row with training-effect figures for one movement record, taken from the full
 * analysis when present and otherwise from the non-VIP analysis. onInit and bindData both go
 * through refreshTrainingEffect, so the first display and every rebind follow the same path.
 * Aerobic and anaerobic values each set a text pair and a progress bar. A cover view is shown only
 * when no training-effect data was found.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.common.R2;
import com.zalvelio.sport.view.ProgressTextView;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;

public class TEViewHolder extends BaseChartViewHolder {

    @BindView(R2.id.sv_hasOxygen)
    ProgressTextView sv_hasOxygen;
    @BindView(R2.id.sv_together)
    ProgressTextView sv_together;
    @BindView(R2.id.sv_noOxygen)
    ProgressTextView sv_noOxygen;
    @BindView(R2.id.view_cover)
    View view_cover;

    public TEViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected View getClickView() {
        return itemView;
    }

    @Override
    protected void onInit() {
        refreshTrainingEffect();
    }

    @Override
    public void bindData(int position) {
        refreshTrainingEffect();
    }

    /**
     * Values under 0.1 are shown as 0, and bars scale 0–6 onto 0–100; for example, an aerobic
     * value of 3.0 gives progress 50 and 4.5 gives 75. When no data is found, the texts and bars
     * keep whatever they last showed and only the cover changes.
     */
    private void refreshTrainingEffect() {
        Movement.TrainingEffect trainingEffectData = null;

        if (movementData.hasAnalyzeData()) {
            trainingEffectData = movementData.getAnalyzeData().getTrainingEffectData();
        } else if (movementData.hasUnVipAnalyzeData()) {
            trainingEffectData = movementData.getUnVipAnalyzeData().getTrainingEffectData();
        }

        if (trainingEffectData != null) {
            float yyd = 0;
            float wyd = 0;
            float zhd = 0;

            if (trainingEffectData.getAerobicTe() < 0.1) {
                yyd = 0;
            } else {
                yyd = trainingEffectData.getAerobicTe();
            }
            if (trainingEffectData.getAnaerobicTe() < 0.1) {
                wyd = 0;
            } else {
                wyd = trainingEffectData.getAnaerobicTe();
            }

            if (trainingEffectData.getAvgTe() < 0.1) {
                zhd = 0;
            } else {
                zhd = trainingEffectData.getAvgTe();
            }

            sv_hasOxygen.setTexts(NumberUtils.formatKeepOneNumber(yyd), ResourceUtil.getString(itemView.getContext(), R.string.com_have_oxy));

            // The int cast truncates, so 2.9 / 6 * 100 = 48.33 gives progress 48.
            sv_hasOxygen.setProgress((int) (yyd / 6.0f * 100));

            sv_noOxygen.setTexts(NumberUtils.formatKeepOneNumber(wyd), ResourceUtil.getString(itemView.getContext(), R.string.com_no_oxy));
            sv_noOxygen.setProgress((int) (wyd / 6.0f * 100));
        }

        // Runs on every call, so a recycled row that had data gets its cover back when the new
        // record has none.
        view_cover.setVisibility(trainingEffectData != null ? View.GONE : View.VISIBLE);
    }

}
