/*
 * Starts a local API server that answers every path with a successful body-fat upload response,
 * signs in user 42 with a height, weight and birthday, and opens the weighing page for a scale
 * owned by that user. A raw scale record is parsed by ScaleCommands and fed to the page's view
 * model as if the scale had sent it. The page then stores and uploads the weighing and finishes
 * with a result. The test checks the result intent, the newest database row and the upload request
 * recorded under its path.
 */
package com.zalvelio.sport.archmvvm.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zalvelio.protocbuf.entity.Bfs;
import com.zalvelio.protocbuf.entity.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.zalvelio.www.ble.util.ScaleCommands;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.database.entity.WeightEntity;
import cn.zalvelio.www.http.UserCacheManager;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.LocalApiServer;

/** The weighing page against a local API server: what the scale reports is stored, uploaded and handed back. */
@RunWith(RobolectricTestRunner.class)
public class WeighingActivityTest {
    private MockWebServer server;
    private final Map<String, byte[]> received = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        // The same body answers every path, and its single entry reports success, so the upload
        // counts as done.
        server = LocalApiServer.startRecording(received, path -> Bfs.BfsUploadResponse.newBuilder()
                .addList(Bfs.BfsUploadResp.newBuilder().setIsSuccess(true)).build().toByteString());
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(42).setHeight(175)
                .setWeight(70).setBirthday("1990-01-01").build());
    }

    @After
    public void tearDown() throws Exception {
        // setUp starts a new server for every test, so it is shut down after each one.
        server.shutdown();
    }

    @Test
    public void aWeighingFromTheScaleIsStoredUploadedAndHandedBackToTheScalePage() throws Exception {
        DeviceEntity scale = new DeviceEntity();
        scale.setType("EBFS");
        scale.setUuid("D4E5F6");
        // The scale's user id is the string form of the signed-in user's id 42.
        scale.setUserId("42");
        scale.setDeviceId(7);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeighingActivity.class).putExtra("key_device_entity", scale);
        WeighingActivity weighing = Robolectric.buildActivity(WeighingActivity.class, intent).setup().get();

        // serial 1, 2030-01-15 08:30:00 (later than any weighing stored), 72.5 kg, 500 ohms
        byte[] record = {1, 0, 30, 1, 15, 8, 30, 0, (byte) 0xd5, 0x02, (byte) 0xf4, 0x01};
        // Feeding the view model directly stands in for the scale's Bluetooth notification.
        weighing.getWeighingViewModel().onWeight(ScaleCommands.parseWeight(record));
        // Up to 100 rounds of idling plus a 50 ms sleep, about 5 s, waiting for the page to store,
        // upload and finish.
        for (int i = 0; i < 100 && !weighing.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertTrue(weighing.isFinishing());
        // The weighing handed back through setResult, under the key the page's callers read.
        WeightEntity handedBack = shadowOf(weighing).getResultIntent().getParcelableExtra(WeighingActivity.KEY_WEIGHT_ENTITY);
        assertEquals("72.5", handedBack.getWeight());
        Calendar taken = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so only the fields set next count;
        // dividing by 1000 compares in seconds, the unit weightTime is kept in.
        taken.clear();
        taken.set(2030, Calendar.JANUARY, 15, 8, 30, 0);
        assertEquals(taken.getTimeInMillis() / 1000, handedBack.getWeightTime());
        // The weight record lists the weighing: the body-composition run found no error in it.
        assertEquals("72.5", DBDaoFactory.INSTANCE.getWeightEntityDao().getWeightHistory().get(0).getWeight());
        // The upload body recorded under the upload path carries the same weight in its first
        // entry.
        assertEquals("72.5", Bfs.BfsUploadRequest.parseFrom(received.get("/bfs/uploadBfsInfo")).getList(0).getWeight());
    }
}
