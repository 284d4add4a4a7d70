/*
 * Fills a two-row grid of labelled stat tiles (name text, value text, icon) for one workout
 * summary, mostly from movementEntity and, for one sport type, from movementData. The first row
 * always gets three tiles: repetitions and duration for SPORT_FIELD_26, or duration and average
 * heart rate for any other type, then calories. The second row, parent_view2, is shown only for
 * SPORT_FIELD_14, 16, 17 and 26 and hidden for every other type. For SPORT_FIELD_14 it also
 * overwrites the second tile of the first row with distance. The view fields are filled by the
 * matching _ViewBinding class before bindData runs.
 */
package com.zalvelio.sport.ui.adapter.sportchart;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.zalvelio.www.ble.util.WatchModelUtils;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.utils.SportFormatter;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.ResourceUtil;

public class IndoorHrInfoViewHolder extends BaseChartViewHolder {
    @BindView(R.id.parent_view)
    LinearLayout parent_view;
    @BindView(R.id.text1_value)
    TextView text1_value;
    @BindView(R.id.text1_name)
    TextView text1_name;
    @BindView(R.id.text2_value)
    TextView text2_value;
    @BindView(R.id.text2_name)
    TextView text2_name;
    @BindView(R.id.text3_value)
    TextView text3_value;
    @BindView(R.id.text3_name)
    TextView text3_name;
    @BindView(R.id.parent_view2)
    LinearLayout parent_view2;
    @BindView(R.id.text4_value)
    TextView text4_value;
    @BindView(R.id.text4_name)
    TextView text4_name;
    @BindView(R.id.text5_value)
    TextView text5_value;
    @BindView(R.id.text5_name)
    TextView text5_name;

    @BindView(R.id.text6_value)
    TextView text6_value;
    @BindView(R.id.text6_name)
    TextView text6_name;

    @BindView(R.id.iv_text1)
    ImageView iv_text1;
    @BindView(R.id.iv_text2)
    ImageView iv_text2;
    @BindView(R.id.iv_text3)
    ImageView iv_text3;
    @BindView(R.id.iv_text4)
    ImageView iv_text4;
    @BindView(R.id.iv_text5)
    ImageView iv_text5;
    @BindView(R.id.iv_text6)
    ImageView iv_text6;

    public IndoorHrInfoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected View getClickView() {
        return null;
    }

    @Override
    public void bindData(int position) {
        // For SPORT_FIELD_26 the first tile shows the value of getTotalSteps as a repetition count
        // and duration moves to the second tile. Every other type gets duration first and heart
        // rate second.
        if (movementEntity.getSportType() == SportConstants.SPORT_FIELD_26) {
            text1_name.setText(R.string.text_common_reps);
            iv_text1.setImageResource(R.mipmap.ic_rope_num);
            text1_value.setText(String.valueOf(movementEntity.getTotalSteps()));

            text2_name.setText(R.string.text_duration);
            iv_text2.setImageResource(ResourceUtil.getColorResIdFromAttr(itemView.getContext(), com.zalvelio.sport.common.R.attr.ic_time));
            text2_value.setText(DateUtils.convertTime(movementEntity.getDuration()));
        } else {
            text1_name.setText(R.string.text_duration);
            iv_text1.setImageResource(ResourceUtil.getColorResIdFromAttr(itemView.getContext(), com.zalvelio.sport.common.R.attr.ic_time));
            text1_value.setText(DateUtils.convertTime(movementEntity.getDuration()));

            text2_name.setText(R.string.text_hr);
            iv_text2.setImageResource(ResourceUtil.getColorResIdFromAttr(itemView.getContext(), com.zalvelio.sport.common.R.attr.ic_hr));
            // An average heart rate of 0 is shown as "---" rather than "0 bpm".
            text2_value.setText(movementEntity.getAvgHeartRate() == 0 ? "---" : movementEntity.getAvgHeartRate() + " bpm");
        }
        text3_name.setText(R.string.text_kcal);
        iv_text3.setImageResource(ResourceUtil.getColorResIdFromAttr(getContext(), com.zalvelio.sport.common.R.attr.ic_cal));
        // The unit suffix is fixed, so its last four characters are always "kcal". For example,
        // 250 gives "250 kcal" with length 8, and the span covers indices 4 to 8, which shrinks
        // only "kcal" to the dp12 size.
        String kcalText = movementEntity.getTotalKcals() + " kcal";
        SpannableString ss = new SpannableString(kcalText);
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.dp12);
        ss.setSpan(new AbsoluteSizeSpan(size), ss.length() - 4, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        text3_value.setText(ss);

        // SPORT_FIELD_14, 16 and 17 get a second row with a step count, placed in tile 4, 5 or 6
        // depending on the branch below.
        if (movementEntity.getSportType() == SportConstants.SPORT_FIELD_14 || movementEntity.getSportType() == SportConstants.SPORT_FIELD_16 || movementEntity.getSportType() == SportConstants.SPORT_FIELD_17) {
            parent_view2.setVisibility(View.VISIBLE);
            // Holds whichever tile receives the step count so that a single call after the
            // branches can give it the step icon. Each branch below assigns it, so it is non-null
            // at that call.
            ImageView v = null;
            if (movementEntity.getSportType() == SportConstants.SPORT_FIELD_16 || movementEntity.getSportType() == SportConstants.SPORT_FIELD_17) {
                text4_value.setText(String.valueOf(movementEntity.getTotalSteps()));
                text4_name.setText(R.string.text_total_step);
                v = iv_text4;
            } else {
                // Only SPORT_FIELD_14 reaches this branch. Distance replaces the heart-rate tile
                // written earlier, and heart rate moves down to tile 4.
                text2_value.setText(NumberUtils.formatKMKeepTwoNumber(movementEntity.getTotalMetres()) + "km");
                text2_name.setText(R.string.text_distance);
                iv_text2.setImageResource(ResourceUtil.getColorResIdFromAttr(itemView.getContext(), com.zalvelio.sport.common.R.attr.ic_distance));

                text4_value.setText(movementEntity.getAvgHeartRate() != 0 ? movementEntity.getAvgHeartRate() + " bpm" : "---");
                text4_name.setText(R.string.text_hr);
                iv_text4.setImageResource(ResourceUtil.getColorResIdFromAttr(itemView.getContext(), com.zalvelio.sport.common.R.attr.ic_hr));
                // The device type id is resolved to a name through UserCacheManager. For the
                // isHt819Family devices tile 5 shows steps and pace is not shown. For any other
                // device, pace goes to tile 5 and steps to tile 6.
                if (WatchModelUtils.isHt819Family(UserCacheManager.getInstance().getDeviceTypeName(movementEntity.getDeviceTypeId()))) {
                    text5_value.setText(String.valueOf(movementEntity.getTotalSteps()));
                    text5_name.setText(R.string.text_total_step);
                    v = iv_text5;
                } else {
                    text5_value.setText(SportFormatter.formatPace(movementEntity.getAvgPace()));
                    text5_name.setText(R.string.text_pace);
                    iv_text5.setImageResource(ResourceUtil.getColorResIdFromAttr(itemView.getContext(), R.attr.ic_pace));
                    text6_value.setText(String.valueOf(movementEntity.getTotalSteps()));
                    text6_name.setText(R.string.text_total_step);
                    v = iv_text6;
                }
            }
            // Applies the step icon to the tile chosen above.
            v.setImageResource(ResourceUtil.getColorResIdFromAttr(itemView.getContext(), R.attr.ic_step));
        } else if (movementEntity.getSportType() == SportConstants.SPORT_FIELD_26) {
            parent_view2.setVisibility(View.VISIBLE);
            // Tile 4 shows the raw getAvgPace value as a plain integer, labelled
            // text_max_contine_jump.
            text4_value.setText(String.valueOf(movementEntity.getAvgPace()));
            text4_name.setText(R.string.text_max_contine_jump);
            iv_text4.setImageResource(R.mipmap.night_icon_rope_max);

            // movementData can be null here. A null movementData or a suspend count of 0 or less
            // both show "0".
            text5_value.setText(movementData == null || movementData.getSuspendCnt() <= 0 ? "0" : String.valueOf(movementData.getSuspendCnt()));
            text5_name.setText(R.string.text_jump_fail);
            iv_text5.setImageResource(R.mipmap.ic_data_rope_break);
        } else {
            // GONE also removes the second row from layout, so it takes no space.
            parent_view2.setVisibility(View.GONE);
        }

    }
}
