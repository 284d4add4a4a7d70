/*
 * Binds one lap row of a workout's lap table. The constructor finds the row's text views, sets
 * fixed titles and records the default text colors of the views that binding may grey out.
 * bindData reads the lap at the given position and handles it in one of two ways: a transition lap
 * is greyed out, while any other lap gets its default colors back and its type label, duration and
 * distance filled in. Per-lap values come from subtracting the previous lap's totals, and the
 * distance unit follows the cached user info. Pace or speed, heart rate and altitude gap are
 * filled for both kinds of lap.
 */
package app.activity.listener;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.utils.SportFormatter;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import java.util.List;

public class LapViewHolder extends RecyclerView.ViewHolder {
    private TextView distanceText;
    private TextView hrText;
    private TextView paceTitleText;
    private TextView durationText;
    private TextView durationTitleText;
    private TextView paceText;
    private TextView paceOffsetText;
    private TextView orderText;
    private TextView avgPaceText;
    private TextView swimStyleText;
    private TextView swimMetreText;
    private View parentTitle;
    private int sportType;
    /**
     * Views whose color bindData may change, paired by index with lapDefaultColors so a recycled
     * row can be reset.
     */
    private TextView[] lapColorTexts;
    private ColorStateList[] lapDefaultColors;
    public LapViewHolder(View itemView, int type) {
        super(itemView);
        parentTitle = itemView.findViewById(R.id.parent_title);
        distanceText = (TextView) itemView.findViewById(R.id.tv_distance);
        hrText = (TextView) itemView.findViewById(R.id.tv_hr);
        paceTitleText = (TextView) itemView.findViewById(R.id.tv_title_pace);
        this.durationTitleText = (TextView) this.itemView.findViewById(R.id.tv_duration_title);
        this.durationText = (TextView) this.itemView.findViewById(R.id.tv_duration);
        paceOffsetText = (TextView) itemView.findViewById(R.id.tv_pace_offset);
        avgPaceText = (TextView) itemView.findViewById(R.id.tv_avg_pace);
        orderText = (TextView) itemView.findViewById(R.id.tv_order);
        paceText = (TextView) itemView.findViewById(R.id.tv_pace);
        swimStyleText = (TextView) itemView.findViewById(R.id.tv_swim_style);
        swimStyleText.setText(R.string.swim_state);
        swimStyleText.setVisibility(View.GONE);
        swimMetreText = (TextView) itemView.findViewById(R.id.tv_swim_dis_metre);
        swimMetreText.setText(R.string.com_gen_text274_dis);
        paceTitleText.setText(R.string.com_gen_text274_pace_speed);
        lapColorTexts = new TextView[]{orderText, distanceText, durationText, hrText, paceOffsetText, avgPaceText, paceText};
        lapDefaultColors = new ColorStateList[lapColorTexts.length];
        // Read before any bind changes a color, so these are the inflated layout's own colors.
        for (int i = 0; i < lapColorTexts.length; i++) {
            lapDefaultColors[i] = lapColorTexts[i].getTextColors();
        }
        this.sportType = type;
    }

    /**
     * Maps a lap type value to a label: 5 to R.string.tie_swin, 2 to tie_ride and 0 to tie_run;
     * any other value gives -1, which bindData shows as ---.
     */
    private int getSportNameRes(int sportValue) {
        if (sportValue == 5) {
            return R.string.tie_swin;
        } else if (sportValue == 2) {
            return R.string.tie_ride;
        } else if (sportValue == 0) {
            return R.string.tie_run;
        }
        return -1;
    }
    /**
     * positoin must be a valid index into movementLapLst, and when it is above 0 the entry before
     * it is read as well.
     */
    public void bindData(int positoin, List<Movement.MovementLap> movementLapLst, float maxSpeed, float maxPace, float avgAltitude, boolean movementHasSwimming, boolean showLapAvgPace) {
        EZLog.d("tmk bindData movementLapLst.size:" + movementLapLst.size()+",position:"+positoin);
        Movement.MovementLap movementLap = movementLapLst.get(positoin);
        EZLog.d("tmk bindData sportValue:" + movementLap.getTypeValue());
        int intensityValue = movementLap.getIntensityValue();
        this.durationTitleText.setText(R.string.time);

        //换项组灰色显示
        if (intensityValue == 5) {
            // Transition laps show no distance and use the transition label; this grey is undone
            // by the reset loop in the other branch the next time this holder binds an ordinary
            // lap.
            distanceText.setText("---");
            orderText.setText(R.string.tie_substitution);
            orderText.setTextColor(Color.parseColor("#808080"));
            distanceText.setTextColor(Color.parseColor("#808080"));
            this.durationText.setTextColor(Color.parseColor("#808080"));
            hrText.setTextColor(Color.parseColor("#808080"));
            paceOffsetText.setTextColor(Color.parseColor("#808080"));
            avgPaceText.setTextColor(Color.parseColor("#808080"));
            paceText.setTextColor(Color.parseColor("#808080"));
            // The first lap has no earlier lap to subtract, so its duration stays blank.
            if (positoin - 1 < 0) {
                this.durationText.setText("---");
            } else {
                // Uses the same previous-lap subtraction and fallback as ordinary laps below.
                int duration = movementLap.getDuration() - movementLapLst.get(positoin - 1).getDuration();
                if (duration >= 0) {
                    this.durationText.setText(movementLap.getDuration() == 0 ? "---" : DateUtils.convertTime(duration, true));
                } else {
                    this.durationText.setText(movementLap.getDuration() == 0 ? "---" : DateUtils.convertTime(movementLap.getDuration(), true));
                }
            }
        } else {
            // Restores every tracked view to its layout color, because this holder may have shown
            // a grey transition lap before.
            for (int i = 0; i < lapColorTexts.length; i++) {
                lapColorTexts[i].setTextColor(lapDefaultColors[i]);
            }
            int sportType = getSportNameRes(movementLap.getTypeValue());
            // Unknown lap types show --- instead of a label.
            if (sportType == -1) {
                orderText.setText("---");
            } else {
                orderText.setText(sportType);
            }
            // Read on every bind; when it is null the metric branches are used.
            User.GetUserInfoResponse getUserInfoResponse = UserCacheManager.getInstance().getUserInfo();
            //非第一组时减去上一组的值
            if (positoin > 0) {
                // Worked example: a previous total of 600 and a total here of 900 give 300. If the
                // total here is below the previous one, the difference is negative and this lap's
                // own value is shown instead. A lap duration of 0 always shows ---.
                int duration = movementLap.getDuration() - movementLapLst.get(positoin - 1).getDuration();
                if (duration >= 0) {
                    this.durationText.setText(movementLap.getDuration() == 0 ? "---" : DateUtils.convertTime(duration, true));
                } else {
                    this.durationText.setText(movementLap.getDuration() == 0 ? "---" : DateUtils.convertTime(movementLap.getDuration(), true));
                }
                // Distance follows the same rule: 2000 before and 3000 here gives 1000 to format,
                // and a negative difference falls back to this lap's own metres.
                int meter = movementLap.getMetres() - movementLapLst.get(positoin - 1).getMetres();
                if (meter >= 0) {
                    // A flat type of 1 formats in miles whatever the lap type. Otherwise type 5
                    // laps show plain metres and all other types show kilometres. A lap whose own
                    // metres are 0 shows --- even when the difference is not 0.
                    if (getUserInfoResponse != null && getUserInfoResponse.getFlatTypeValue() == 1) {
                        distanceText.setText(movementLap.getMetres() == 0 ? "---" : NumberUtils.getMiStr(meter) + "mi");
                    } else {
                        if (movementLap.getTypeValue() == 5) {
                            distanceText.setText(movementLap.getMetres() == 0 ? "---" : "" + meter + "m");
                        } else {
                            distanceText.setText(movementLap.getMetres() == 0 ? "---" : NumberUtils.formatKMKeepTwoNumber(meter) + "km");
                        }
                    }
                } else {
                    if (null != getUserInfoResponse && getUserInfoResponse.getFlatTypeValue() == 1) {
                        distanceText.setText(movementLap.getMetres() == 0 ? "---" : NumberUtils.getMiStr(movementLap.getMetres()) + "mi");
                    } else {
                        if (movementLap.getTypeValue() == 5) {
                            distanceText.setText(movementLap.getMetres() == 0 ? "---" : "" + movementLap.getMetres() + "m");
                        } else {
                            distanceText.setText(movementLap.getMetres() == 0 ? "---" : NumberUtils.formatKMKeepTwoNumber(movementLap.getMetres()) + "km");
                        }
                    }

                }
            } else {
                // The first lap's values are shown as they are, with nothing subtracted.
                this.durationText.setText(movementLap.getDuration() == 0 ? "---" : DateUtils.convertTime(movementLap.getDuration(), true));
                if (getUserInfoResponse != null && getUserInfoResponse.getFlatTypeValue() == 1) {
                    distanceText.setText(movementLap.getMetres() == 0 ? "---" : NumberUtils.getMiStr(movementLap.getMetres()) + "mi");
                } else {
                    if (movementLap.getTypeValue() == 5) {
                        distanceText.setText(movementLap.getMetres() == 0 ? "---" : "" + movementLap.getMetres() + "m");
                    } else {
                        distanceText.setText(movementLap.getMetres() == 0 ? "---" : NumberUtils.formatKMKeepTwoNumber(movementLap.getMetres()) + "km");
                    }

                }
            }
        }
        // Only the first row shows the column title block.
        parentTitle.setVisibility(positoin != 0 ? View.GONE : View.VISIBLE);
        // Type 2 laps show the lap speed instead of pace; other types show the formatted pace, or
        // --- when SportFormatter returns null or an empty string.
        if (movementLap.getTypeValue() == 2) {
            //单车显示速度
            this.paceText.setText("" + NumberUtils.keepOnePoint(movementLap.getSpeed()));
        } else {
            String sportPace = SportFormatter.formatPace(movementLap.getPace());
            this.paceText.setText(TextUtils.isEmpty(sportPace) ? "---" : sportPace);
        }
        // A heart rate of 0 shows ---, while the altitude gap is printed even when it is 0.
        this.hrText.setText(movementLap.getHr() == 0 ? "---" : String.valueOf(movementLap.getHr()));
        this.paceOffsetText.setText(String.valueOf(movementLap.getAltitudeGap()));
        // Hidden on every bind; showLapAvgPace only changes the text.
        this.avgPaceText.setVisibility(View.GONE);
        if (showLapAvgPace) {
            this.avgPaceText.setText(R.string.com_avg_pace);
        }
        this.orderText.setVisibility(View.GONE);
        EZLog.d("tmk bindData --- end ----");
    }
}
