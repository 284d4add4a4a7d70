/*
 * Fills one summary card in a list of sport-record charts with a title and two value/label pairs,
 * choosing the content by the chart type given at construction. bindData runs bindSummary, which
 * reads the inherited movementData and writes into the bound text views. It then shows or hides
 * the help icon and sends the icon's taps to the listener given through setOnItemClickListener.
 * Missing or non-positive values appear as "---" or as a formatted zero, depending on the chart
 * type, and some types hide a value pair instead.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.utils.SportFormatter;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.TimeUtils;

public class GomoreItemViewHolder extends BaseChartViewHolder {
    @BindView(R.id.tv_item_gomore_name)
    TextView tvName;
    @BindView(R.id.tv_item_gomore_left_top)
    TextView tvLeftTop;
    @BindView(R.id.tv_item_gomore_left_bottom)
    TextView tvLeftBottom;
    @BindView(R.id.tv_item_gomore_right_top)
    TextView tvRightTop;
    @BindView(R.id.tv_item_gomore_right_bottom)
    TextView tvRightBottom;
    @BindView(R.id.tv_item_gomore_recovery)
    TextView tvRecovery;
    @BindView(R.id.iv_what)
    ImageView ivWhat;

    /**
     * The chart type and the help-icon flag are fixed at construction and read on every bind.
     */
    private int chartType;
    private boolean showWhat;
    /**
     * Listener for the help icon; it stays null until setOnItemClickListener receives a non-null
     * value.
     */
    private View.OnClickListener clickListener;

    public GomoreItemViewHolder(View itemView,int chartType,boolean showWhatBtn) {
        super(itemView);
        this.chartType = chartType;
        this.showWhat = showWhatBtn;
    }

    @Nullable
    @Override
    protected View getClickView() {
        // No separate click view is handed to the base class.
        return null;
    }

    /**
     * Unboxes a possibly null Integer, mapping null to 0.
     */
    private int intOrZero(Integer value) {
        return value == null ? 0 : value.intValue();
    }


    /**
     * Writes only the views for the matching chart type; a type outside 31 to 35 leaves every view
     * untouched.
     */
    private void bindSummary() {
        if (chartType == 33) { // mets
            tvName.setText(getContext().getResources().getString(R.string.gomore_mets));
            // The stored MET value is divided by ten before formatting, so 125 becomes 12.5 before
            // getValueOneT formats it; zero or below shows "---".
            tvLeftTop.setText(movementData.getSummary().getMet() > 0 ? NumberUtils.getValueOneT(movementData.getSummary().getMet() / 10f) + "" : "---");
            tvLeftBottom.setText(getContext().getResources().getString(R.string.gomore_metss));
            tvRightTop.setText(movementData.getSummary().getMetMinute() > 0 ? movementData.getSummary().getMetMinute() + "" : "---");
            tvRightBottom.setText(getContext().getResources().getString(R.string.gomore_met));

        } else if (chartType == 32) { // 能量来源
            tvName.setText(getContext().getResources().getString(R.string.gomore_energe_from));
            // Fat and carbohydrate values get a "%" suffix; a value of zero or less shows "---"
            // instead.
            tvLeftTop.setText(movementData.getSummary().getFat() > 0 ? movementData.getSummary().getFat() + "%" : "---");
            tvLeftBottom.setText(getContext().getResources().getString(R.string.gomore_fat));
            tvRightTop.setText(movementData.getSummary().getCarb() > 0 ? movementData.getSummary().getCarb() + "%" : "---");
            tvRightBottom.setText(getContext().getResources().getString(R.string.gomore_carb));
        } else if (chartType == 34) { // te, anaerobicTE
            tvName.setText(getContext().getResources().getString(R.string.text_te));
            Movement.TrainingEffect tf = null;
            // Training-effect data comes from the full analysis when present, otherwise from the
            // reduced analysis; tf stays null only when neither block is present.
            if (movementData.hasAnalyzeData()) {
                tf = movementData.getAnalyzeData().getTrainingEffectData();
            } else if (movementData.hasUnVipAnalyzeData()) {
                tf = movementData.getUnVipAnalyzeData().getTrainingEffectData();
            }
            if (tf != null) {
                float aerobicTE = 0.0f, anaerobicTE = 0.0f;
                // Negative training-effect values are replaced by 0, so an aerobic value of -1
                // displays as a formatted zero.
                if (!(tf.getAerobicTe() < 0)) {
                    aerobicTE = tf.getAerobicTe();
                }
                if (!(tf.getAnaerobicTe() < 0)) {
                    anaerobicTE = tf.getAnaerobicTe();
                }
                tvLeftTop.setText(NumberUtils.formatKeepOneNumber(aerobicTE));
                tvLeftBottom.setText(getContext().getResources().getString(R.string.com_have_oxy));
                tvRightTop.setText(NumberUtils.formatKeepOneNumber(anaerobicTE));
                tvRightBottom.setText(getContext().getResources().getString(R.string.com_no_oxy));
            } else {
                // Without analysis data the record's own training-effect fields are used, and
                // anything not above zero is shown as a formatted 0 rather than "---".
                if (movementData.getAerobicTe() > 0) {
                    tvLeftTop.setText(NumberUtils.formatKeepOneNumber(movementData.getAerobicTe()));
                } else {
                    tvLeftTop.setText(NumberUtils.formatKeepOneNumber(0));
                }

                tvLeftBottom.setText(getContext().getResources().getString(R.string.com_have_oxy));
                if (movementData.getAnaerobicTe() > 0) {
                    tvRightTop.setText(NumberUtils.formatKeepOneNumber(movementData.getAnaerobicTe()));
                } else {
                    tvRightTop.setText(NumberUtils.formatKeepOneNumber(0));
                }
                tvRightBottom.setText(getContext().getResources().getString(R.string.com_no_oxy));
            }
        } else if (chartType == 35) { // 运动耐力
            tvName.setText(getContext().getResources().getString(R.string.running_stamina));
            tvLeftTop.setText(movementData.getSummary().getAerobic() > 0 ? movementData.getSummary().getAerobic() + "%" : "---");
            tvLeftBottom.setText(getContext().getResources().getString(R.string.com_have_oxy));
            tvRightTop.setText(movementData.getSummary().getAnaerobic() > 0 ? movementData.getSummary().getAnaerobic() + "%" : "---");
            tvRightBottom.setText(getContext().getResources().getString(R.string.com_no_oxy));

            // With no positive recovery time the method returns here, after both value pairs are
            // set but before tvRecovery is touched.
            if (movementData.getSummary().getRecoveryTime() <= 0) return;

            tvRecovery.setVisibility(View.VISIBLE);
            // The recovery line is the label text followed by the recovery time as formatted by
            // TimeUtils.formatMin.
            tvRecovery.setText(getContext().getResources().getString(R.string.gomore_recovery)
                    + TimeUtils.formatMin(movementData.getSummary().getRecoveryTime(),getContext()));
        } else if (chartType == 31) { // 乳酸阀值
            tvName.setText(getContext().getResources().getString(R.string.text_rusuan));

            // lthrUp stays 0 unless an analysis block supplies a threshold heart-rate entry; the
            // full analysis takes precedence over the reduced one.
            float lthrUp = 0;
            Movement.LactateThresholdHeartRate heartRate = null;
            if (movementData.hasAnalyzeData()) {
                heartRate = movementData.getAnalyzeData().getLtHeartRate();
            } else if (movementData.hasUnVipAnalyzeData()) {
                heartRate = movementData.getUnVipAnalyzeData().getLtHeartRate();
            }
            if (heartRate != null) {
                lthrUp = heartRate.getLactateThresholdHeartRateUp();
            }

            if (movementData.getSummary().getLactateThresholdPace() > 0) { // 乳酸阀值配速
                tvLeftTop.setText(movementData.getSummary().getLactateThresholdPace() > 0 ? SportFormatter.formatPace(intOrZero(movementData.getSummary().getLactateThresholdPace())) : "---");
                tvLeftBottom.setText(getContext().getResources().getString(R.string.text_pace));
            } else {
                // Without a positive threshold pace the pace pair is hidden instead of being
                // filled with a placeholder.
                tvLeftTop.setVisibility(View.GONE);
                tvLeftBottom.setVisibility(View.GONE);
            }

            if (movementData.getSummary().getLactateThresholdHeartRate() > 0 || lthrUp > 0) { // 乳酸阀值心率
                // with nutrition or training load data, the analyzed upper threshold is not used as fallback
                boolean isIWatchSportData = (movementData.getSummary().getCarb() > 0 || movementData.getSummary().getFat() > 0 || movementData.getSummary().getTrainingLoad() > 0);
                // A positive summary heart rate is shown as is. Otherwise the analyzed upper value
                // is truncated to an int and used only when the record has no carb, fat or
                // training-load data. Example: summary 0, lthrUp 162.7 and carb, fat and load all
                // 0 gives "162"; with fat 30 it gives "---".
                tvRightTop.setText(movementData.getSummary().getLactateThresholdHeartRate() > 0 ? movementData.getSummary().getLactateThresholdHeartRate() + "" : (!isIWatchSportData && lthrUp > 0) ? ((int) lthrUp) + "" : "---");
                tvRightBottom.setText(getContext().getResources().getString(R.string.text_hr));

            } else {
                // Neither heart-rate source is positive, so the heart-rate pair is hidden.
                tvRightTop.setVisibility(View.GONE);
                tvRightBottom.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void bindData(int position) {
        bindSummary();
        // The help icon's visibility follows the constructor flag on every bind.
        ivWhat.setVisibility(showWhat ? View.VISIBLE : View.GONE);
        // The wrapper reads clickListener at tap time, so a listener set after binding still gets
        // the tap, and a tap before any listener is set does nothing.
        ivWhat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        // A null argument is ignored, so once a listener is set this method cannot clear it.
        if (listener != null) {
            this.clickListener = listener;
        }
    }
}
