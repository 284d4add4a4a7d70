/*
 * Calorie panel: the constructor looks up its text views in rootView, which is cast to
 * FilingFrameLayout and must be one, and the onFiling callback finishes the activity. bind writes
 * heart rate, elapsed time, calories and the sporting or paused status; the pace slot is reused
 * for calories and the distance row is hidden.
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

public class KcalSportPanel extends SportPanel {

    private TextView heartRateText;
    private TextView paceLabelText;
    private TextView paceText;
    private TextView distanceText;
    private TextView timeText;
    private TextView statusText;
    private FilingFrameLayout filingLayout;
    private View parentDistanceView;


    public KcalSportPanel(Activity activity, View rootView) {
        super(activity, rootView);
        this.parentDistanceView = rootView.findViewById(R.id.parentDistance);
        heartRateText = rootView.findViewById(R.id.tv_main);
        paceText = rootView.findViewById(R.id.tv_pace);
        paceLabelText = rootView.findViewById(R.id.tv_paceLabel);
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
        parentDistanceView.setVisibility(View.GONE);
    }

    @Override
    public void bind(AppSportDataInfo info) {
        // A heart rate of 0 shows --- instead of a number.
        heartRateText.setText(info.getHeartRateValue() == 0 ? "---" : String.valueOf(info.getHeartRateValue()));
        timeText.setText(SportFormatter.formatHms(info.getTime()));
        // Relabels the pace label slot with the kcal unit on every bind.
        paceLabelText.setText(R.string.text_kcal_unit);
        // The int cast drops any fraction, so 123.9 shows as 123.
        paceText.setText(String.valueOf((int) (info.getKcal())));
        // com_gen_text240 while sporting, sport_paused otherwise.
        statusText.setText(LibApplication.getResString(info.isSporting() ? R.string.com_gen_text240 : R.string.sport_paused));
    }

}
