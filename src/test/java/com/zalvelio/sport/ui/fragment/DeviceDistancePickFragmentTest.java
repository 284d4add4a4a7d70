/*
 * Opens DeviceDistancePickFragment through openWithStoredDistance with a settings cell whose value
 * is a metre string, then reads the km label and checks the cell handed back under RESULT_CELL
 * after save. One test moves the wheel from a stored value inside its range; the other opens on a
 * stored value above the range and expects both the label and the saved value held at the top.
 */
package com.zalvelio.sport.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.view.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceDistancePickFragmentTest {

    @Test
    public void aWheelStopSetsTheDistanceThatSaveHandsBack() {
        FragmentLoaderActivity screen = openWithStoredDistance("2000");
        TextView target = screen.findViewById(R.id.tv_target);
        // 2000 m is shown as "2.0km".
        assertEquals("2.0km", target.getText().toString());

        // Wheel positions step 500 m from 500 m: position 5 is 3000 m.
        WheelView wheel = screen.findViewById(R.id.wv_w);
        // setCurrentItem alone does not update the label; onScrollingFinished is called by hand,
        // as the wheel does after a scroll.
        wheel.setCurrentItem(5);
        DeviceDistancePickFragment fragment = (DeviceDistancePickFragment)
                screen.getSupportFragmentManager().findFragmentByTag("EXTRA_FRAGMENT_KEY");
        fragment.onScrollingFinished(wheel);
        assertEquals("3.0km", target.getText().toString());
        // Save sets the result from the distance last chosen.
        fragment.onRightClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Device.SettingCell result = (Device.SettingCell) shadowOf(screen).getResultIntent().getSerializableExtra("RESULT_CELL");
        // The result holds the metres as a string, "3000".
        assertEquals("3000", result.getValue().getValue());
    }

    @Test
    public void aStoredDistanceAboveTheWheelsRangeShowsAndSavesTheRangesTop() {
        // 8000 m lies above the wheel's top of 5000 m.
        FragmentLoaderActivity screen = openWithStoredDistance("8000");

        // the wheel runs from 500 m to 5000 m
        assertEquals("5.0km", ((TextView) screen.findViewById(R.id.tv_target)).getText().toString());
        ((DeviceDistancePickFragment) screen.getSupportFragmentManager().findFragmentByTag("EXTRA_FRAGMENT_KEY")).onRightClick();
        Device.SettingCell result = (Device.SettingCell) shadowOf(screen).getResultIntent().getSerializableExtra("RESULT_CELL");
        // The value saved is 5000, not the stored 8000, so the clamp reaches the result too.
        assertEquals("5000", result.getValue().getValue());
    }

    /** Opens the distance picker as the device settings do, on a cell holding the given metres. */
    private static FragmentLoaderActivity openWithStoredDistance(String metres) {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        // The cell carries only a value; the title goes in the arguments instead.
        Device.SettingCell cell = Device.SettingCell.newBuilder()
                .setValue(Device.SettingCellValue.newBuilder().setValue(metres)).build();
        Bundle args = new Bundle();
        // The cell is passed under REQUEST_CELL and comes back under RESULT_CELL.
        args.putSerializable("REQUEST_CELL", cell);
        args.putString("title", "distance");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentLoaderActivity.class)
                .putExtra("EXTRA_FRAGMENT_KEY", "FRAGMENT_DEVICE_DISTANCE_PICK")
                .putExtra("EXTRA_FRAGMENT_ARGS", args);
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class, intent).setup().get();
        // Idles 200 ms of main-looper time, so posts delayed within that window run as well.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        return screen;
    }
}
