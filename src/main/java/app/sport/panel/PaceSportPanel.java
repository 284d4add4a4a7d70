/*
 * Pace panel: the constructor finds its views in rootView, casts rootView to FilingFrameLayout and
 * finishes the activity from the onFiling callback. bind fills heart rate, distance, time, pace
 * and status; unlike the speed and calorie panels it never looks up or changes the pace label and
 * formats pace directly with formatMinSec.
 */
package app.sport.panel;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.manager.entity.AppSportDataInfo;
import com.zalvelio.sport.utils.SportFormatter;
import com.zalvelio.sport.view.FilingFrameLayout;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.NumberUtils;

public class PaceSportPanel extends SportPanel {

    private TextView heartRateText;
    private TextView paceText;
    private TextView distanceText;
    private TextView timeText;
    private TextView statusText;
    private FilingFrameLayout filingLayout;

    public PaceSportPanel(Activity activity, View rootView) {
        super(activity, rootView);
        heartRateText = rootView.findViewById(R.id.tv_main);
        this.paceText = rootView.findViewById(R.id.tv_pace);
        distanceText = rootView.findViewById(R.id.tv_sum_distance);
        timeText = rootView.findViewById(R.id.tv_time);
        statusText = rootView.findViewById(R.id.tv_sport_status);
        filingLayout = ((FilingFrameLayout) rootView);
        filingLayout.setOnFilingListener(new FilingFrameLayout.OnFilingListener() {
            @Override
            public void onFiling() {
                activity.finish();
            }
        });
    }

    @Override
    public void bind(AppSportDataInfo info) {
        // A heart rate of 0 shows --- instead of a number.
        heartRateText.setText(info.getHeartRateValue() == 0 ? "---" : info.getHeartRateValue() + "");
        // Distance is cast to int before formatKeepTwoNumber, so 3.7 is passed as 3, then km is
        // appended.
        distanceText.setText(NumberUtils.formatKeepTwoNumber((int) info.getDistance()) + "km");
        timeText.setText(SportFormatter.formatHms(info.getTime()));
        paceText.setText(SportFormatter.formatMinSec(info.getPace(), true, true));
        statusText.setText(LibApplication.getResString(info.isSporting() ? R.string.com_gen_text240 : R.string.sport_paused));
    }
}
