/*
 * Edits an interval timer setting. initView shows the cell's repeat count and its lap times as a
 * comma-separated list. The title bar's left button parses both fields into a new timer info,
 * returns the updated cell as RESULT_CELL with RESULT_OK, and closes.
 */
package com.zalvelio.sport.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.NumberUtils;

/**
 * Edits the interval timer cell ("REQUEST_CELL"): the repeat count and the lap times in seconds.
 * On back the edited cell goes back as "RESULT_CELL", which the device settings page upserts.
 */
public class IntervalRunSetActivity extends BaseActivity {
    /**
     * Keeps the cell as received, so its other fields carry over into the result unchanged.
     */
    private Device.SettingCell requestCell;
    private EditText loopsText;
    private EditText lapsText;

    public static void show(Activity activity, Device.SettingCell cell, int requestCode) {
        Intent intent = new Intent(activity, IntervalRunSetActivity.class);
        intent.putExtra("REQUEST_CELL", cell);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int activityResId() {
        return R.layout.activity_interval_run_set;
    }

    @Override
    protected int topBarId() {
        return R.id.title_bar;
    }

    @Override
    protected void initView(Bundle bundle) {
        // The launching intent must carry REQUEST_CELL, because the lines below read from it
        // without a check.
        requestCell = (Device.SettingCell) getIntent().getSerializableExtra("REQUEST_CELL");
        loopsText = findViewById(R.id.et_interval_loops);
        lapsText = findViewById(R.id.et_interval_laps);
        Device.EzonIntervalTimerInfo info = requestCell.getValue().getEzonIntervalTimerInfo();
        loopsText.setText(String.valueOf(info.getRepeatedCount()));
        StringBuilder laps = new StringBuilder();
        for (Device.IntervalTimerLapInfo lap : info.getIntervalTimerLapInfoList()) {
            // A comma goes before every lap but the first, so laps of 30 and 60 seconds show as
            // "30,60".
            laps.append(laps.length() > 0 ? "," : "").append(lap.getIntervalTimerLapTime());
        }
        lapsText.setText(laps);
    }

    @Override
    public void onLeftClick() {
        // NumberUtils.getInt receives 1 as the fallback for the repeat count.
        Device.EzonIntervalTimerInfo.Builder info = Device.EzonIntervalTimerInfo.newBuilder()
                .setRepeatedCount(NumberUtils.getInt(loopsText.getText().toString(), 1));
        // Blank pieces are skipped, so "30,,60 " yields two laps, 30 and 60. A piece that isn't a
        // number still adds a lap, with the fallback 0.
        for (String lap : lapsText.getText().toString().split(",")) {
            if (!TextUtils.isEmpty(lap.trim())) {
                info.addIntervalTimerLapInfo(Device.IntervalTimerLapInfo.newBuilder()
                        .setIntervalTimerLapTime(NumberUtils.getInt(lap.trim(), 0)));
            }
        }
        // Only the interval timer info inside the cell's value is replaced.
        Device.SettingCell cell = requestCell.toBuilder()
                .setValue(requestCell.getValue().toBuilder().setEzonIntervalTimerInfo(info)).build();
        // Leaving by the left button always reports RESULT_OK, even when nothing was edited.
        setResult(Activity.RESULT_OK, new Intent().putExtra("RESULT_CELL", cell));
        finish();
    }
}
