/*
 * Fills one lap row of a recycler list from a list of Movement.MovementLap records whose metres
 * and duration are running totals. The constructor caches the row's views and a fixed
 * movementType. bind reads the cached user info to choose mile or kilometre strings, derives each
 * lap's own distance and time from the previous lap, and writes "lap/total" pairs as small HTML
 * strings. movementType decides which columns are hidden and whether the pace column shows speed
 * or pace. For SPORT_FIELD_35 it also swaps the heart-rate and pace columns for stroke count and
 * cadence.
 */
package app.activity.listener;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalvelio.www.http.UserCacheManager;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.utils.SportFormatter;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import java.util.List;

public class CheckinViewHolder extends RecyclerView.ViewHolder {

    /**
     * Header block above the rows; bind shows it only for the first lap, so the list carries a
     * single header.
     */
    private View parentTitleView;

    private TextView tvDistance;

    private TextView tvDurationTitle;

    private TextView tvDuration;

    private TextView tvTitlePace;

    private TextView tvPace;

    private TextView tvPaceOffset;

    private TextView tvAvgPace;

    private TextView tvHr;

    private TextView tvOrder;

    private TextView tvHrTitle;

    private TextView tvSwimDisMetre;

    /**
     * Set once per holder; bind only hides views based on it and never makes them visible again,
     * so a holder must stay with one movement type.
     */
    private int movementType;

    public CheckinViewHolder(View itemView, int movementType) {
        super(itemView);
        this.parentTitleView = itemView.findViewById(R.id.parent_title);
        this.tvDistance = itemView.findViewById(R.id.tv_distance);
        this.tvHr = itemView.findViewById(R.id.tv_hr);
        this.tvHrTitle = itemView.findViewById(R.id.tv_hr_title);
        this.tvDurationTitle = itemView
                .findViewById(R.id.tv_duration_title);
        this.tvTitlePace = itemView.findViewById(R.id.tv_title_pace);
        this.tvDuration = itemView.findViewById(R.id.tv_duration);
        this.tvPaceOffset = itemView.findViewById(R.id.tv_pace_offset);
        this.tvAvgPace = itemView.findViewById(R.id.tv_avg_pace);
        this.tvOrder = itemView.findViewById(R.id.tv_order);
        this.tvPace = itemView.findViewById(R.id.tv_pace);
        this.tvSwimDisMetre = itemView.findViewById(R.id.tv_swim_dis_metre);
        this.movementType = movementType;
    }

    /**
     * Maps a lap's intensity value to a label resource: 2, 4, 3 and 1 give warm_up, swim_restore,
     * swim_relax and swim_rest; any other value returns -1, which bind reads as "no label".
     */
    private int intensityTextRes(int sign) {
        if (sign == 2) {
            return (R.string.warm_up);
        } else if (sign == 4) {
            return (R.string.swim_restore);
        } else if (sign == 3) {
            return (R.string.swim_relax);
        } else if (sign == 1) {
            return (R.string.swim_rest);
        }
        return -1;
    }

    /**
     * True for movement types 39 to 42; bind then labels laps with com_sport instead of a numbered
     * index.
     */
    private boolean isSwimRest(int type) {
        if (type == 39 || type == 40 | type == 41 || type == 42) {
            return true;
        }
        return false;
    }

    /**
     * position must be a valid index into list, and the entry at position - 1 is also read
     * whenever position > 0.
     */
    public void bind(int position, List<Movement.MovementLap> list, float distance, float dur, float pac, boolean isInParent,
                     boolean hasAvrPace) {
        Movement.MovementLap curLap = (Movement.MovementLap) list.get(position);
        // These three types get no distance or pace columns; they are hidden up front and stay
        // hidden because nothing below restores them.
        if (movementType == SportConstants.SPORT_FIELD_46 || movementType == SportConstants.SPORT_FIELD_48
                || movementType == SportConstants.SPORT_FIELD_47) {
            this.tvDistance.setVisibility(View.GONE);
            this.tvSwimDisMetre.setVisibility(View.GONE);
            this.tvTitlePace.setVisibility(View.GONE);
            this.tvPace.setVisibility(View.GONE);
        }
        // 若是美制，公里需要进行转换成英里
        User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();

        int titlePaceStringRes = 0;
        String distanceText = "";
        String headDistance = "";
        // A null user info falls through to the kilometre branch; only flat type 1 uses the mile
        // strings.
        if (userInfo != null && userInfo.getFlatTypeValue() == 1) {
            headDistance = LibApplication.getInstance().getResources()
                    .getString(R.string.checkin_mi)
                    + "<br><font color='#6b99f7'>"
                    + LibApplication.getInstance().getResources()
                    .getString(R.string.checkin_single)
                    + "</font>/"
                    + LibApplication.getInstance().getResources()
                    .getString(R.string.checkin_collect);

            // The header reads "unit<br>single/collect" with the single part in the highlight
            // colour, matching the lap/total layout of the cell below it.
            tvSwimDisMetre.setText(Html.fromHtml(headDistance));
            int tempDistance = curLap.getMetres();
            // Metres are cumulative, so the lap's own distance is this total minus the previous
            // one: totals 1000 then 1500 give 500 for the lap and 1500 overall.
            if (position > 0) {
                Movement.MovementLap preLap = (Movement.MovementLap) list.get(position - 1);
                tempDistance = tempDistance - preLap.getMetres();
                // A negative difference means the total dropped, for example 800 after 1000; the
                // row then shows the current total in both halves, 800/800.
                if (tempDistance < 0) {
                    tempDistance = curLap.getMetres();
                    distanceText = "<font color='#6b99f7'>"
                            + NumberUtils.getMiStr(tempDistance)
                            + "</font>/" + NumberUtils.getMiStr(tempDistance);
                } else {
                    distanceText = "<font color='#6b99f7'>"
                            + NumberUtils.getMiStr(tempDistance)
                            + "</font>/" + NumberUtils.getMiStr(curLap.getMetres());
                }

            } else {

                // The first lap has no predecessor, so its lap and total values are the same.
                distanceText = "<font color='#6b99f7'>"
                        + NumberUtils.getMiStr(tempDistance)
                        + "</font>/" + NumberUtils.getMiStr(tempDistance);

            }
            tvDistance.setText(Html.fromHtml(distanceText));
            // Speed-type movements label the column as speed; SPORT_FIELD_33, 34, 36 and 37 use
            // the per-mile swim pace label; every other type shows pace.
            if (movementType == SportConstants.SPORT_FIELD_07
                    || movementType == SportConstants.SPORT_FIELD_44 || movementType == SportConstants.SPORT_FIELD_08
                    || movementType == SportConstants.SPORT_FIELD_10) {
                titlePaceStringRes = R.string.text_speed;
            } else if (movementType == SportConstants.SPORT_FIELD_36
                    || movementType == SportConstants.SPORT_FIELD_37 || movementType == SportConstants.SPORT_FIELD_34
                    || movementType == SportConstants.SPORT_FIELD_33) {
                titlePaceStringRes = R.string.com_avg_pace_swim_mi;
            } else {
                titlePaceStringRes = R.string.text_pace;
            }

        } else {

            // Same lap-minus-previous rule as the mile branch, formatted with
            // formatKMKeepTwoNumber instead of getMiStr.
            int tempDistance = curLap.getMetres();

            if (position > 0) {
                Movement.MovementLap preLap = (Movement.MovementLap) list.get(position - 1);
                tempDistance = tempDistance - preLap.getMetres();
                if (tempDistance < 0) {
                    tempDistance = curLap.getMetres();
                    distanceText = "<font color='#6b99f7'>"
                            + NumberUtils.formatKMKeepTwoNumber(tempDistance)
                            + "</font>/"
                            + NumberUtils.formatKMKeepTwoNumber(tempDistance);
                } else {
                    distanceText = "<font color='#6b99f7'>"
                            + NumberUtils.formatKMKeepTwoNumber(tempDistance)
                            + "</font>/"
                            + NumberUtils.formatKMKeepTwoNumber(curLap.getMetres());
                }

            } else {
                distanceText = "<font color='#6b99f7'>"
                        + NumberUtils.formatKMKeepTwoNumber(tempDistance)
                        + "</font>/"
                        + NumberUtils.formatKMKeepTwoNumber(tempDistance);
            }
            tvDistance.setText(Html.fromHtml(distanceText));
            headDistance = LibApplication.getInstance().getResources()
                    .getString(R.string.com_gen_text274)
                    + "<br><font color='#6b99f7'>"
                    + LibApplication.getInstance().getResources()
                    .getString(R.string.checkin_single)
                    + "</font>/"
                    + LibApplication.getInstance().getResources()
                    .getString(R.string.checkin_collect);

            tvSwimDisMetre.setText(Html.fromHtml(headDistance));
            if (movementType == SportConstants.SPORT_FIELD_07
                    || movementType == SportConstants.SPORT_FIELD_44 || movementType == SportConstants.SPORT_FIELD_08
                    || movementType == SportConstants.SPORT_FIELD_10) {
                titlePaceStringRes = R.string.text_speed;
            } else if (movementType == SportConstants.SPORT_FIELD_36
                    || movementType == SportConstants.SPORT_FIELD_37 || movementType == SportConstants.SPORT_FIELD_34
                    || movementType == SportConstants.SPORT_FIELD_33) {
                // Kilometre counterpart of the swim pace label chosen in the mile branch.
                titlePaceStringRes = R.string.com_avg_pace_swim;
            } else {
                titlePaceStringRes = R.string.text_pace;
            }
        }
        // Set before the SPORT_FIELD_35 block, which overwrites it with the frequency label.
        this.tvTitlePace.setText(titlePaceStringRes);
        // The intensity label wins first, then the movement-type rest label. Otherwise the row
        // gets "M" for a manually signed lap, or "A" for any other sign type, plus the 1-based
        // position, so a manual lap at position 2 reads "M3".
        int intensityRes = intensityTextRes(curLap.getIntensityValue());// 游泳等运动类型，序号显示的内容不同
        if (intensityRes != -1) {
            this.tvOrder.setText(intensityRes);
        } else if (isSwimRest(movementType)) {
            this.tvOrder.setText(R.string.com_sport);
        } else {
            this.tvOrder.setText((curLap.getSignType() == Movement.LapSignType.Sign_manual ? "M"
                    : "A")
                    + (position + 1));
        }
        // The font tags inside the HTML text override this base colour for the lap half of each
        // pair.
        this.tvOrder.setTextColor(Color.parseColor("#808080"));
        this.tvDistance.setTextColor(Color.parseColor("#808080"));
        this.tvDuration.setTextColor(Color.parseColor("#808080"));
        this.tvHr.setTextColor(Color.parseColor("#808080"));
        this.tvPaceOffset.setTextColor(Color.parseColor("#808080"));
        this.tvAvgPace.setTextColor(Color.parseColor("#808080"));
        this.tvPace.setTextColor(Color.parseColor("#808080"));

        String title = LibApplication.getInstance().getResources()
                .getString(R.string.checkin_time)
                + "<br><font color='#6b99f7'>"
                + LibApplication.getInstance().getResources()
                .getString(R.string.checkin_single)
                + "</font>/"
                + LibApplication.getInstance().getResources()
                .getString(R.string.checkin_collect);

        tvDurationTitle.setText(Html.fromHtml(title));
        int curDur = 0;
        int preDur = 0;
        String distDur = "";
        // Durations are running totals too: totals 300 then 420 give convertTime(120) for the lap
        // and convertTime(420) overall.
        if (position > 0) {
            curDur = curLap.getDuration();
            preDur = list.get(position - 1).getDuration();
            int lapDur = curDur - preDur;
            if (lapDur >= 0) {
                String endDur;
                // A zero total counts as no recorded time, so both halves show "---" instead of a
                // formatted zero.
                if (curDur == 0) {
                    endDur = "---";
                } else {
                    endDur = DateUtils.convertTime(curLap.getDuration(), false);
                }
                distDur = "<font color='#6b99f7'>"
                        + (curDur == 0 ? "---" : DateUtils.convertTime(lapDur, false))
                        + "</font>/" + endDur;
            } else {
                // As with distance, a drop in the running total shows the current total in both
                // halves.
                String durText = "";
                if (curDur == 0) {
                    durText = "---";
                } else {
                    durText = DateUtils.convertTime(curLap.getDuration(), false);
                }
                distDur = "<font color='#6b99f7'>" + durText + "</font>/" + durText;
            }
        } else {
            String durText = "";
            if (curLap.getDuration() == 0) {
                durText = "---";
            } else {
                durText = DateUtils.convertTime(curLap.getDuration(), false);
            }
            distDur = "<font color='#6b99f7'>" + durText + "</font>/" + durText;
        }

        tvDuration.setText(Html.fromHtml(distDur));

        // Recycled rows must hide the header again, which is why both states are set here.
        parentTitleView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        String pace = "";
        // Speed types show a speed value. If paceToSpeed of the lap pace is not positive, the
        // stored speed is still used when it lies in (0, 5000]; otherwise the cell is left blank.
        // For example, a pace giving speed 0 with a stored speed of 12.3 still shows 12.3,
        // converted in the mile branch.
        if (movementType == SportConstants.SPORT_FIELD_07
                || movementType == SportConstants.SPORT_FIELD_44 || movementType == SportConstants.SPORT_FIELD_08
                || movementType == SportConstants.SPORT_FIELD_10) {
            if (SportFormatter.paceToSpeed(curLap.getPace()) > 0) {
                // 将千米转成英里
                if (userInfo != null && userInfo.getFlatTypeValue() == 1) {
                    pace = NumberUtils.formatKeepOneNumber(NumberUtils
                            .kmSpeedToInSpeedWithFloat(curLap.getSpeed()));
                } else {
                    pace = NumberUtils.keepOnePoint(curLap.getSpeed()) + "";
                }
            } else {
                if (curLap.getSpeed() > 0 && curLap.getSpeed() <= 5000) {
                    // 将千米转成英里
                    if (userInfo != null && userInfo.getFlatTypeValue() == 1) {
                        pace = NumberUtils.formatKeepOneNumber(NumberUtils
                                .kmSpeedToInSpeedWithFloat(curLap.getSpeed()));
                    } else {
                        pace = NumberUtils.keepOnePoint(curLap.getSpeed()) + "";
                    }
                } else {
                    pace = "";
                }
            }
            EZLog.d("dev CheckinViewHolder position[" + position + "],pace:"
                    + curLap.getPace() + ",speed:" + curLap.getSpeed());
            tvPace.setText(pace);
        } else {
            // Pace types format the pace in the chosen unit and show "---" when formatPace returns
            // an empty string.
            if (userInfo != null && userInfo.getFlatTypeValue() == 1) {
                pace = SportFormatter.formatPace(NumberUtils
                        .kmPaceToInPaceWithFloat(curLap.getPace()));
                tvPace.setText(TextUtils.isEmpty(pace) ? "---" : pace);
            } else {
                pace = SportFormatter.formatPace(curLap.getPace());
                tvPace.setText(TextUtils.isEmpty(pace) ? "---" : pace);
            }
        }

        // SPORT_FIELD_35 reuses the heart-rate column for the stroke count and the pace column for
        // cadence, and hides distance; it runs last so it overrides the labels and text set above.
        if (this.movementType == SportConstants.SPORT_FIELD_35) {
            this.tvSwimDisMetre.setVisibility(View.GONE);
            this.tvDistance.setVisibility(View.GONE);
            this.tvHrTitle.setText(R.string.frequency_time);
            this.tvTitlePace.setText(R.string.frequency);
            this.tvHr.setText("" + curLap.getStrokeNumber());// 次数
            this.tvPace.setText("" + curLap.getCadence());
        } else {
            // A heart rate of zero counts as missing and shows "---"; the offset column shows the
            // lap's altitude gap unchanged.
            this.tvHr.setText(curLap.getHr() != 0 ? curLap.getHr() + "" : "---");
            this.tvPaceOffset.setText(curLap.getAltitudeGap() + "");
            tvAvgPace.setVisibility(View.GONE);
            if (hasAvrPace) {
                tvAvgPace.setText(R.string.com_avg_pace);
            }
        }
    }

}
