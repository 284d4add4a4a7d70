/*
 * Signs in user 42 and stores a device list holding one watch with id 5, type 31 and uuid A1B2C3.
 * It then opens the settings page with a DeviceEntity carrying the same id, type and uuid. After
 * the main looper runs, the page must still be open and show the name from the device list rather
 * than the entity's own type string.
 */
package com.zalvelio.sport.archmvvm.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;

import cn.zalvelio.www.database.entity.DeviceEntity;
import store.LocalStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings page of a bound watch finds the watch among the user's devices and stays open. */
@RunWith(RobolectricTestRunner.class)
public class NewDeviceSetActivityTest {

    @Test
    public void theSettingsPageShowsTheBoundWatchFromTheUsersDeviceList() {
        LocalStore.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(42).build());
        LocalStore.getInstance().saveDeviceList(Device.GetDeviceListResponse.newBuilder()
                .addList(Device.DeviceInfo.newBuilder().setId(5).setTypeId(31).setUuid("A1B2C3").setName("Trail watch")).build());
        // The entity matches the list entry on id, type id and uuid, but carries no name, so
        // "Trail watch" on screen proves the page looked the watch up in the device list.
        DeviceEntity watch = new DeviceEntity();
        watch.setDeviceId(5L);
        watch.setType_id(31);
        // Stored as a string, matching signed-in user 42.
        watch.setUserId("42");
        watch.setType("R6");
        watch.setUuid("A1B2C3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewDeviceSetActivity.class)
                .putExtra("KEY_DEVICE_ENTITY", watch);

        NewDeviceSetActivity page = Robolectric.buildActivity(NewDeviceSetActivity.class, intent).setup().get();
        // Runs the page's posted work, including any finish it might post, before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(page.isFinishing());
        assertEquals("Trail watch", ((TextView) page.findViewById(R.id.tv_watch_type)).getText().toString());
    }
}
