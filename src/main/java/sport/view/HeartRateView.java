/*
 * Shows a workout screen without a map: elapsed time as the main figure, calories and the latest
 * heart rate in the centre area, and a live heart-rate value that flags readings close to the
 * target. The constructor looks up every widget in the given root, hides the side panels and the
 * heart-rate strip, and reads the target rate once. After that, reset, showValue and showSportData
 * only rewrite text, sizes and visibility, so they rely on the constructor having found each id.
 */
package sport.view;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.manager.entity.AppSportDataInfo;
import com.zalvelio.sport.utils.HeartRateZoneCalculator;
import com.zalvelio.sport.utils.SportFormatter;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.DateUtils;

public class HeartRateView extends BaseSportView {

    private View leftContainer;
    private View rightContainer;

    private TextView tvLeft;

    private TextView tvRight;

    private TextView tvMain;
    private TextView tvMainSub;
    private TextView tvCenter;
    private TextView tvCenterUnit;
    private TextView tvCenterSub;
    private TextView tvCenterHr;
    private TextView tvValue;
    private TextView tvValueUnit;
    private LinearLayout heartRateLayout;
    private ImageView yiHrIcon;
    private int sportType;

    private HeartRateZoneCalculator sportConfig;
    /**
     * Target heart rate read once in the constructor; showValue compares each live reading against
     * it.
     */
    private int maxHeartRate =0;
    private int screenType;

    public HeartRateView(ViewGroup root,
                         HeartRateZoneCalculator config,
                         int screenType, int sportType){
        this.sportType = sportType;
        this.screenType = screenType;
        sportConfig = config;
        tvLeft = root.findViewById(R.id.tv_left);
        leftContainer = root.findViewById(R.id.parentLeft);;
        rightContainer = root.findViewById(R.id.parentRight);;
        heartRateLayout = root.findViewById(R.id.lay_hr);
        // The heart-rate strip starts hidden, and only toggleHrVisibility shows it.
        heartRateLayout.setVisibility(View.GONE);
        tvCenterHr = root.findViewById(R.id.tv_center_hr);
        tvRight = root.findViewById(R.id.tv_right);
        tvMain = root.findViewById(R.id.tv_main);
        tvMainSub = root.findViewById(R.id.tv_main_sub);
        tvCenter = root.findViewById(R.id.tv_center);
        tvCenterUnit = root.findViewById(R.id.tv_centerUnit);
        tvCenterSub = root.findViewById(R.id.tv_center_sub);
        tvValue = root.findViewById(R.id.tv_value);
        tvValueUnit = root.findViewById(R.id.tv_valueUnit);
        yiHrIcon = root.findViewById(R.id.iv_yi_hr);

        // The value slot starts with the small placeholder text, the same state reset restores.
        tvValue.setText(LibApplication.getResString(R.string.com_gen_text372));
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);

        // The main figure starts at zero time, in a font sized from the 64dp dimension converted
        // to pixels.
        tvMain.setText("00:00");
        tvMain.setTextSize(TypedValue.COMPLEX_UNIT_PX, root.getContext().getResources().getDimensionPixelSize(R.dimen.dp64));

        leftContainer.setVisibility(View.GONE);
        rightContainer.setVisibility(View.GONE);
        tvLeft .setVisibility(View.GONE);
        tvRight .setVisibility(View.GONE);
        tvCenter.setVisibility(View.VISIBLE);
        // Read after the widgets are set up, so a later change to the target is not picked up
        // unless a new view is built.
        maxHeartRate = SportFormatter.getTargetHeartRate();
    }

    @Override
    public void reset() {
        // Brings back the 12sp placeholder that showValue enlarges to 26sp, and hides the
        // near-target icon and the unit that appear only with a real reading.
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        tvValue.setText(LibApplication.getResString(R.string.com_gen_text372));
        yiHrIcon.setVisibility(View.GONE);
        tvValueUnit.setVisibility(View.GONE);
    }

    @Override
    public void toggleHrVisibility() {
        // Any state other than VISIBLE, including INVISIBLE, turns into VISIBLE, so repeated calls
        // alternate between shown and GONE.
        heartRateLayout.setVisibility(heartRateLayout.getVisibility() == View.VISIBLE?View.GONE:View.VISIBLE);
    }

    @Override
    public void showValue(int value) {
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);

        boolean highEffect = false;
        // The icon shows when the reading lies at most 10 beats below the target, both bounds
        // included. With a target of 180, readings from 170 to 180 show it, while 169 or 181 hide
        // it.
        if (value <= maxHeartRate && value >= (maxHeartRate - 10)) {
            highEffect = true;
        } else {
            highEffect = false;
        }
        yiHrIcon.setVisibility(highEffect?View.VISIBLE:View.GONE);
        // The number replaces the placeholder; the unit next to it is shown only from here on.
        tvValue.setText(value+"");
        tvValueUnit.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSportData(AppSportDataInfo info){
        // Duration comes from the info time through DateUtils, with a fixed duration label
        // underneath.
        tvMain.setText(DateUtils.convertTime(info.getTime()));
        tvMainSub.setText(LibApplication.getResString(R.string.text_duration));

        // Calories are truncated by the int cast rather than rounded, so 123.9 kcal shows as 123.
        tvCenter.setText(((int)info.getKcal())+"");
        tvCenterUnit.setText("kcal");
        tvCenterSub.setText(LibApplication.getResString(R.string.com_gen_text182));
        // A heart rate of zero or below shows dashes instead of a number.
        if (info.getHeartRateValue() > 0) {
            tvCenterHr.setText(info.getHeartRateValue()+"");
        }else{
            tvCenterHr.setText("---");
        }
    }

}
