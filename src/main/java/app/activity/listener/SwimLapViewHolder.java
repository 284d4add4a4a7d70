/*
 * Binds one row of a swim lap table from a list of laps whose metres and durations are running
 * totals. Each row shows the stroke, the lap's own distance and time next to the running totals,
 * pace, average heart rate and altitude gap, and the first row also shows the column header.
 * Distances are written in miles when the cached user info has flat type 1, and in metres
 * otherwise. The mode passed to the constructor decides which columns are hidden, both in the
 * header labels set up once per holder and in the value views hidden on each bind.
 */
package app.activity.listener;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.utils.SportFormatter;
import cn.zalvelio.www.http.UserCacheManager;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.NumberUtils;

import java.util.List;

public class SwimLapViewHolder extends RecyclerView.ViewHolder {
    private View titleContainer;
    private TextView orderView,
            distanceView,
            tv_pace_gap,
            durationView,
            paceTitleView,
            swim_style,
            swim_dis_metre,
            tv_duration_title,
            avg_pace,
            heartRateView,
            paceView;
    private int lapType;

    public SwimLapViewHolder(View itemView, int mode) {
        super(itemView);
        // Modes SPORT_FIELD_11 and SPORT_FIELD_13 hide the pace title, the stroke label and the
        // distance label; SPORT_FIELD_12 hides only the stroke label.
        boolean pool = mode == SportConstants.SPORT_FIELD_11 || mode == SportConstants.SPORT_FIELD_13;
        titleContainer = itemView.findViewById(R.id.parent_title);
        distanceView = itemView.findViewById(R.id.tv_distance);
        heartRateView = itemView.findViewById(R.id.tv_hr);
        paceTitleView = itemView.findViewById(R.id.tv_title_pace);
        durationView = itemView.findViewById(R.id.tv_duration);
        tv_duration_title = itemView.findViewById(R.id.tv_duration_title);
        tv_pace_gap = itemView.findViewById(R.id.tv_pace_offset);
        avg_pace = itemView.findViewById(R.id.tv_avg_pace);
        orderView = itemView.findViewById(R.id.tv_order);
        paceView = itemView.findViewById(R.id.tv_pace);
        swim_style = itemView.findViewById(R.id.tv_swim_style);
        // Default header texts; the distance label is replaced again on each bind.
        swim_style.setText(R.string.swim_state);
        swim_dis_metre = itemView.findViewById(R.id.tv_swim_dis_metre);
        swim_dis_metre.setText(R.string.swim_dist);
        if (pool) {
            paceTitleView.setVisibility(View.GONE);
            swim_style.setVisibility(View.GONE);
            swim_dis_metre.setVisibility(View.GONE);
        } else if (mode == SportConstants.SPORT_FIELD_12) {
            swim_style.setVisibility(View.GONE);
        }
        // Kept so that bind can repeat the same mode checks for the value views.
        lapType = mode;

    }
    /**
     * Stroke codes 1, 2, 3, 5 and 6 map to strings; any other code, such as 0 or 4, gives -1,
     * which bind shows as "---".
     */
    private int getStrokeNameRes(int strokes) {
        if (strokes == 3) {
            return (R.string.swim_breaststroke);
        } else if (strokes == 1) {
            return (R.string.swim_freestyle);
        } else if (strokes == 2) {
            return (R.string.swim_backstroke);
        } else if (strokes == 5) {
            return (R.string.swim_Butterflystroke);
        } else if (strokes == 6) {
            return (R.string.swim_medley);
        } else
            return -1;
    }
    /**
     * The lap at position is compared with the one before it to split each running total into this
     * lap's part and the total so far.
     */
    public void bind(int position, List<Movement.MovementLap> laps, float maxDistance, float duration, float maxPace, boolean hasDayTime, boolean allLess30) {
        Movement.MovementLap lap = laps.get(position);
        // These are the same two modes that the constructor treats as pool.
        boolean openSwim = lapType == SportConstants.SPORT_FIELD_11 || lapType == SportConstants.SPORT_FIELD_13;
        //圈数
        User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();
        // Flat type 1 switches the distance header and values to miles through
        // NumberUtils.getMiStr; a null user info falls back to metres.
        if (userInfo != null && userInfo.getFlatTypeValue() == 1) {
            //设置英里标记 总趟数和公里不同
            String distanceTitle = LibApplication.getApplication().getResources().getString(R.string.checkin_mi) + "<br><font color='#6b99f7'>" +
                    LibApplication.getApplication().getResources().getString(R.string.checkin_single) +
                    "</font>/" +
                    LibApplication.getApplication().getResources().getString(R.string.checkin_collect);
            // The header puts the single-lap label in blue ahead of the total label, matching the
            // blue lap value in each row.
            swim_dis_metre.setText(Html.fromHtml(distanceTitle));
            if (position > 0) {
                //表示英里
                float tempDis = 0;
                // For previous 200 and current 250 metres, the row shows 50 in blue, then 250,
                // both as mile text; a negative difference falls back to the lap's own total on
                // both sides.
                if (lap.getMetres() - (laps.get(position - 1).getMetres()) >= 0) {
                    tempDis = lap.getMetres() - (laps.get(position - 1).getMetres());
                    String swms = "<font color='#6b99f7'>" + NumberUtils.getMiStr((int) tempDis) + "</font>/" + NumberUtils.getMiStr(lap.getMetres());
                    distanceView.setText(Html.fromHtml(swms));
                } else {
                    tempDis = lap.getMetres();
                    String swms = "<font color='#6b99f7'>" + NumberUtils.getMiStr((int) tempDis) + "</font>/" + NumberUtils.getMiStr(lap.getMetres());
                    distanceView.setText(Html.fromHtml(swms));
                }
            } else {
                // The first lap has no predecessor, so its own part equals its total.
                float tempDis = lap.getMetres();
                String swms = "<font color='#6b99f7'>" + NumberUtils.getMiStr((int) tempDis) + "</font>/" + NumberUtils.getMiStr(lap.getMetres());
                distanceView.setText(Html.fromHtml(swms));
            }
            // SPORT_FIELD_07 titles the column as speed, modes 11, 12 and 13 use the mile form of
            // the swim pace title, and all other modes use the plain pace title.
            if (lapType == SportConstants.SPORT_FIELD_07) {
                paceTitleView.setText(R.string.text_speed);
            } else if (lapType == SportConstants.SPORT_FIELD_12 || lapType == SportConstants.SPORT_FIELD_11 || lapType == SportConstants.SPORT_FIELD_13)
                paceTitleView.setText(R.string.com_avg_pace_swim_mi);
            else
                paceTitleView.setText(R.string.text_pace);
        } else {
            String distanceTitle = LibApplication.getApplication().getResources().getString(R.string.com_gen_text274) + "<br><font color='#6b99f7'>" +
                    LibApplication.getApplication().getResources().getString(R.string.checkin_single) +
                    "</font>/" +
                    LibApplication.getApplication().getResources().getString(R.string.checkin_collect);
            swim_dis_metre.setText(Html.fromHtml(distanceTitle));
            if (position > 0) {
                float tempDis = 0;
                // Same split as the mile branch: previous 200 and current 250 shows "50/250", and
                // the float difference is cast to int before display.
                if (lap.getMetres() - (laps.get(position - 1).getMetres()) >= 0) {
                    tempDis = lap.getMetres() - (laps.get(position - 1).getMetres());
                    String swms = "<font color='#6b99f7'>" + (int) tempDis + "</font>/" + lap.getMetres();
                    distanceView.setText(Html.fromHtml(swms));
                } else {
                    tempDis = lap.getMetres();
                    String swms = "<font color='#6b99f7'>" + (int) tempDis + "</font>/" + lap.getMetres();
                    distanceView.setText(Html.fromHtml(swms));
                }
            } else {
                float tempDis = lap.getMetres();
                String swms = "<font color='#6b99f7'>" + (int) tempDis + "</font>/" + lap.getMetres();
                distanceView.setText(Html.fromHtml(swms));
            }
            // Same title choice as the mile branch, using the metre form of the swim pace title.
            if (lapType == SportConstants.SPORT_FIELD_07) {
                paceTitleView.setText(R.string.text_speed);
            } else if (lapType == SportConstants.SPORT_FIELD_12 || lapType == SportConstants.SPORT_FIELD_11 || lapType == SportConstants.SPORT_FIELD_13)
                paceTitleView.setText(R.string.com_avg_pace_swim);
            else
                paceTitleView.setText(R.string.text_pace);
        }
        //圈数
        distanceView.setTextColor(Color.parseColor("#808080"));
        //用时
        durationView.setTextColor(Color.parseColor("#808080"));
        //心率
        heartRateView.setTextColor(Color.parseColor("#808080"));
        //海拔
        tv_pace_gap.setTextColor(Color.parseColor("#808080"));
        //平均配速
        avg_pace.setTextColor(Color.parseColor("#808080"));
        //实时配速
        paceView.setTextColor(Color.parseColor("#808080"));
        //泳姿
        orderView.setTextColor(Color.parseColor("#808080"));
        // Unknown stroke codes show "---" instead of a string resource.
        if (getStrokeNameRes(lap.getSwimStrokeValue()) == -1) {
            orderView.setText("---");
        } else {
            orderView.setText(getStrokeNameRes(lap.getSwimStrokeValue()));
        }
        //用时
        String durationTitle = LibApplication.getApplication().getResources().getString(R.string.checkin_time) + "<br><font color='#6b99f7'>" +
                LibApplication.getApplication().getResources().getString(R.string.checkin_single) +
                "</font>/" +
                LibApplication.getApplication().getResources().getString(R.string.checkin_collect);
        // The time header uses the same blue lap / total layout as the distance header.
        tv_duration_title.setText(Html.fromHtml(durationTitle));
        if (position > 0) {
            //用时
            float tempDuration = lap.getDuration() - (laps.get(position - 1).getDuration());
            // The total side shows "---" when this lap's duration is zero.
            String durationEnd = lap.getDuration() == 0 ? "---" : DateUtils.convertTime(lap.getDuration(), false);
            // For previous 300 and current 420, the row shows convertTime(120) in blue and
            // convertTime(420) as the total; a zero current duration shows "---" on both sides.
            if (lap.getDuration() - (laps.get(position - 1).getDuration()) >= 0) {
                String durations;
                if (lap.getDuration() == 0) {
                    durations = "---";
                } else {
                    durations = DateUtils.convertTime((int) tempDuration, false);
                }
                String durationStr = "<font color='#6b99f7'>" + durations + "</font>/" + durationEnd;
                durationView.setText(Html.fromHtml(durationStr));
            } else {
                // When the total went down, the lap's own total is shown as both the lap time and
                // the total.
                String timeend = lap.getDuration() == 0 ? "---" : DateUtils.convertTime(lap.getDuration(), false);
                String durationStr = "<font color='#6b99f7'>" + timeend + "</font>/" + timeend;
                durationView.setText(Html.fromHtml(durationStr));
            }
        } else {
            // On the first row, the lap time and the total are the same value.
            String timeend = lap.getDuration() == 0 ? "---" : DateUtils.convertTime(lap.getDuration(), false);
            String durationStr = "<font color='#6b99f7'>" + timeend + "</font>/" + timeend;
            durationView.setText(Html.fromHtml(durationStr));
        }
        // Only the first row shows the column header block.
        titleContainer.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        String pace = SportFormatter.formatPace(lap.getPace());
        // An empty formatted pace shows "---".
        paceView.setText(TextUtils.isEmpty(pace) ? "---" : pace);
        //平均心率
        heartRateView.setText(lap.getHr() == 0 ? "---" : String.valueOf(lap.getHr()));
        //海拔
        tv_pace_gap.setText(String.valueOf(lap.getAltitudeGap()));
        //均配
        avg_pace.setVisibility(View.GONE);
        // avg_pace is hidden just above, so allLess30 only changes its label text.
        if (allLess30) {
            avg_pace.setText(R.string.com_avg_pace);
        }
        // Value views are hidden to match the header labels hidden in the constructor: modes 11
        // and 13 drop stroke, distance, average pace and current pace, and mode 12 drops only the
        // stroke.
        if (openSwim) {
            orderView.setVisibility(View.GONE);
            swim_dis_metre.setVisibility(View.GONE);
            distanceView.setVisibility(View.GONE);
            avg_pace.setVisibility(View.GONE);
            paceView.setVisibility(View.GONE);
        } else if (lapType == SportConstants.SPORT_FIELD_12) {
            orderView.setVisibility(View.GONE);
        }
    }
}
