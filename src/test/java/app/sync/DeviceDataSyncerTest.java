package app.sync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import app.ble.BleManagerProxy;
import cn.zalvelio.www.ble.BLEService;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.SleepEntity;
import cn.zalvelio.www.database.entity.StepCount;
import cn.zalvelio.www.http.UserCacheManager;
import store.LocalStore;
import watchstandin.WatchRecords;
import watchstandin.WatchStandIn;

/** A bound watch in reach is connected and synced: its day of steps and heart rate is stored minute by minute, its night of sleep by its times and states. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDataSyncerTest {
    private ServiceController<BLEService> bleService;

    @Test
    public void aBoundWatchsStepsHeartRateAndSleepAreStoredAfterItsSync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        LocalStore.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(42).build());
        LocalStore.getInstance().saveDeviceTypeList(Device.GetDeviceTypeListResponse.newBuilder()
                .addList(Device.DeviceInfo.newBuilder().setTypeId(31).setName("R6")).build());
        String today = LocalDate.now().toString();
        File records = File.createTempFile("records", ".txt");
        LocalDate night = LocalDate.now().minusDays(1);
        Files.write(records.toPath(), (today + " 08:00 steps=120 hr=72\n" + today + " 08:01 steps=130 hr=95\n"
                + night + " 01:00 sleep=light\n" + night + " 01:01 sleep=deep\n" + night + " 01:02 sleep=rem\n").getBytes(StandardCharsets.UTF_8));
        WatchRecords.read(records).answerOn(new WatchStandIn("R6_A1B2C3").start());
        bleService = Robolectric.buildService(BLEService.class).create();
        BleManagerProxy.getInstance().registerReceiver2();

        UserCacheManager.getInstance().addDevice("R6", "A1B2C3", "V1.0.0");
        BleManagerProxy.getInstance().startBackgroundSearch();
        String day = LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd"));
        List<StepCount> steps = List.of();
        for (int i = 0; i < 600 && steps.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            steps = DBDaoFactory.INSTANCE.getStepCountDao().queryStepCountsForUser("42");
        }
        for (int i = 0; i < 100 && DBDaoFactory.INSTANCE.getSleepEntityDao().getAll().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        assertEquals(day, steps.get(0).getDay());
        String[] minutes = steps.get(0).getStepDetail().split(",");
        assertEquals("120", minutes[480]);
        assertEquals("130", minutes[481]);
        String[] beats = DBDaoFactory.INSTANCE.getBpmCountDao().loadAll("42").get(0).getBpmDetail().split(",");
        assertEquals("72", beats[480]);
        assertEquals("95", beats[481]);
        SleepEntity sleep = DBDaoFactory.INSTANCE.getSleepEntityDao().getAll().get(0);
        String date = night.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        assertEquals(date + "010000", sleep.getStartTime());
        assertEquals(date + "010300", sleep.getEndTime());
        assertEquals("2,1,4", sleep.getQualityList());
    }

    @After
    public void endTheConnectionAndTheServiceOfThisTestsApplication() throws Exception {
        // BLEManager, its connectors and the proxy are process-wide singletons: what they registered on this
        // test's Application is undone through the app's own disconnect and service end, so later tests start clean.
        if (BleManagerProxy.getInstance().getConnectedDevice() != null) {
            BleManagerProxy.getInstance().disconnectDevice(BleManagerProxy.getInstance().getConnectedDevice(), false);
        }
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        bleService.destroy();
        BleManagerProxy.getInstance().destroy();
    }
}
