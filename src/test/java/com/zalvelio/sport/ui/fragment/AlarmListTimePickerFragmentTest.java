/*
 * Opens AlarmListTimePickerFragment through FragmentLoaderActivity, passing an alarm index and an
 * alarm as fragment arguments under the string keys the loader is given. Each test then checks
 * which repeat radio button matches the stored repeat string, and what onRightClick sets as the
 * activity's result. The first test changes the repeat and expects RESULT_OK carrying the same
 * index and the new repeat string. The second saves without change and expects RESULT_CANCELED.
 * Both idle the main looper after setup so that posted view updates have run before the checks.
 */
package com.zalvelio.sport.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AlarmListTimePickerFragmentTest {

    @Test
    public void theAlarmsRepeatIsCheckedByPositionAndAnotherOneIsHandedBack() {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        Bundle args = new Bundle();
        // Index 1 is the alarm's place in the caller's list and must come back unchanged in the
        // result.
        args.putInt("index", 1);
        // The repeat type is a string of day digits: "12345" is shown as Mon-Fri, and "1234567"
        // comes back for every day.
        args.putSerializable("alarmInfo", Device.EzonAlarmInfo.newBuilder().setEzonTime("07:00")
                .setEzonRepeatType("12345").setEzonEnable(true).build());
        // The loader picks the fragment by the EXTRA_FRAGMENT_KEY name and gives it the
        // EXTRA_FRAGMENT_ARGS bundle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentLoaderActivity.class)
                .putExtra("EXTRA_FRAGMENT_KEY", "FRAGMENT_ALARM_LIST_TIME_PICKER")
                .putExtra("EXTRA_FRAGMENT_ARGS", args);
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class, intent).setup().get();
        // Posted work from setup runs before the checked state is read.
        ShadowLooper.idleMainLooper();
        // Another watch than a 957: every day, Mon-Fri, Mon-Sat; Mon-Fri is the second.
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_Mon2Fri)).isChecked());

        // rb_all is the every-day choice.
        screen.findViewById(R.id.rb_all).performClick();
        ((AlarmListTimePickerFragment) screen.getSupportFragmentManager().findFragmentByTag("EXTRA_FRAGMENT_KEY")).onRightClick();

        // Save after an edit hands a result back with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(1, result.getIntExtra("index", -1));
        // The every-day choice is saved as the seven day digits.
        assertEquals("1234567", ((Device.EzonAlarmInfo) result.getSerializableExtra("alarmInfo")).getEzonRepeatType());
    }

    @Test
    public void aCustomRepeatOnAnotherWatchIsKeptWhenSavedUnchanged() {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        Bundle args = new Bundle();
        args.putInt("index", 0);
        // "135" matches none of the radio buttons, so none of them is the source of the value
        // saved.
        args.putSerializable("alarmInfo", Device.EzonAlarmInfo.newBuilder().setEzonTime("07:00")
                .setEzonRepeatType("135").setEzonEnable(true).build());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentLoaderActivity.class)
                .putExtra("EXTRA_FRAGMENT_KEY", "FRAGMENT_ALARM_LIST_TIME_PICKER")
                .putExtra("EXTRA_FRAGMENT_ARGS", args);
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        ((AlarmListTimePickerFragment) screen.getSupportFragmentManager().findFragmentByTag("EXTRA_FRAGMENT_KEY")).onRightClick();

        // Mon, Wed, Fri is none of the three runs: nothing was edited, so nothing is handed back.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
