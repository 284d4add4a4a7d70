/*
 * Points the app's API host at a local MockWebServer, stores a code and token in the user cache,
 * and queues one success response. The test opens ScreenBrightnessFragment with a brightness cell
 * and a device of id 7, moves the seek bar to 5 and saves. It then parses the protobuf body the
 * server received and polls the main looper until the activity finishes. The server field is
 * shared with tearDown, which shuts it down after each test.
 */
package com.zalvelio.sport.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.SeekBar;

import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.http.UserCacheManager;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;
import com.zalvelio.protocbuf.entity.Base;
import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.sport.common.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.config.ApiEndpoints;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** The brightness page's save sends the edited cell to the server's device settings, then closes. */
@RunWith(RobolectricTestRunner.class)
public class ScreenBrightnessFragmentTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // Runs even when the test fails, so the server's port and threads are freed.
        server.shutdown();
    }

    @Test
    public void saveUploadsTheNewLevelForTheDeviceAndClosesThePage() throws Exception {
        server.start();
        // The override is the server's base URL with the /v3 path.
        ApiEndpoints.overrideHost = server.url("/v3").toString();
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        // The code and token sit in the user cache before save sends its request.
        UserCacheManager.getInstance().saveCode("code-1");
        UserCacheManager.getInstance().saveToken("token-1");
        // An err_none body makes the upload succeed; it is the raw protobuf bytes, not text.
        server.enqueue(new MockResponse().setBody(new Buffer().write(Base.BaseResponse.newBuilder()
                .setErrCode(Base.ErrorCode.err_none).build().toByteArray())));
        // The cell's first option starts at 2, so a 5 in the request can only come from the seek
        // bar.
        Device.SettingCell cell = Device.SettingCell.newBuilder()
                .setType(Device.SettingCellType.SCT_Screen_Brightness_Zone).setTitle("Brightness")
                .setValue(Device.SettingCellValue.newBuilder().setSwitch(false)
                        .addOptions(Device.SettingCellOption.newBuilder().setValue(2))).build();
        DeviceEntity device = new DeviceEntity();
        // Id 7 is expected back in the request's device id.
        device.setDeviceId(7L);
        Bundle args = new Bundle();
        args.putSerializable("REQUEST_CELL", cell);
        args.putParcelable("deviceEntity", device);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentLoaderActivity.class)
                .putExtra("EXTRA_FRAGMENT_KEY", "FRAGMENT_SCREEN_BRIGHTNESS")
                .putExtra("EXTRA_FRAGMENT_ARGS", args);
        FragmentLoaderActivity screen = Robolectric.buildActivity(FragmentLoaderActivity.class, intent).setup().get();

        ((SeekBar) screen.findViewById(R.id.seekBar)).setProgress(5);
        ((ScreenBrightnessFragment) screen.getSupportFragmentManager().findFragmentByTag("EXTRA_FRAGMENT_KEY")).onRightClick();
        // takeRequest waits up to 10 s and gives null on timeout, so with no request the test
        // fails here.
        Device.UpDeviceSettingRequest sent = Device.UpDeviceSettingRequest
                .parseFrom(server.takeRequest(10, TimeUnit.SECONDS).getBody().readByteArray());
        // The page closes only after the reply is handled on the main looper, so the loop idles it
        // for up to 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(7L, sent.getDeviceId());
        // The seek bar's progress is written into the cell's first option.
        assertEquals(5, sent.getCell().getValue().getOptions(0).getValue());
        assertTrue(screen.isFinishing());
    }
}
