/*
 * Speed panel that reuses the pace slot for speed: the constructor finds the views, relabels the
 * pace label with text_speed once, casts rootView to FilingFrameLayout and finishes the activity
 * from the onFiling callback. bind converts pace to speed and fills heart rate, speed, distance,
 * time and status.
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

public class SpeedSportPanel extends SportPanel {

    private TextView heartRateText;
    private TextView paceLabelText;
    private TextView paceText;
    private TextView distanceText;
    private TextView timeText;
    private TextView statusText;
    private FilingFrameLayout filingLayout;

    public SpeedSportPanel(Activity activity, View rootView) {
        super(activity, rootView);
        heartRateText = rootView.findViewById(R.id.tv_main);
        this.paceText = rootView.findViewById(R.id.tv_pace);
        paceLabelText = rootView.findViewById(R.id.tv_paceLabel);
        distanceText = rootView.findViewById(R.id.tv_sum_distance);
        timeText = rootView.findViewById(R.id.tv_time);
        statusText = rootView.findViewById(R.id.tv_sport_status);
        // Set only here because bind never touches the label, whereas the calorie panel sets its
        // label on each bind.
        paceLabelText.setText(R.string.text_speed);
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
        heartRateText.setText(info.getHeartRateValue() == 0 ? "---" : info.getHeartRateValue() + "");
        // Speed is derived from pace through paceToSpeed rather than read from info.
        float sp = SportFormatter.paceToSpeed(info.getPace());
        // Values under 1 show ---, so 0.8 shows --- while 1.0 or more goes to formatKeepOneNumber.
        if (sp < 1f) {
            paceText.setText("---");
        } else {
            paceText.setText(NumberUtils.formatKeepOneNumber(sp));
        }
        // The int cast drops the fraction before formatting, and km is appended.
        distanceText.setText(NumberUtils.formatKeepTwoNumber((int) info.getDistance()) + "km");
        timeText.setText(SportFormatter.formatHms(info.getTime()));
        statusText.setText(LibApplication.getResString(info.isSporting() ? R.string.com_gen_text240 : R.string.sport_paused));
    }

}
