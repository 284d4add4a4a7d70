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
import cn.zalvelio.www.database.entity.OxygenBPCount;
import cn.zalvelio.www.http.UserCacheManager;
import store.LocalStore;
import watchstandin.WatchRecords;
import watchstandin.WatchStandIn;

/** A bound HT829 wristband in reach is synced by its own syncer: its blood-pressure and oxygen readings are stored by the minute of their day. */
@RunWith(RobolectricTestRunner.class)
public class Fit829DataSyncTest {
    private ServiceController<BLEService> bleService;

    @Test
    public void aBoundWristbandsBloodPressureAndOxygenAreStoredAfterItsSync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        LocalStore.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(42).build());
        LocalStore.getInstance().saveDeviceTypeList(Device.GetDeviceTypeListResponse.newBuilder()
                .addList(Device.DeviceInfo.newBuilder().setTypeId(69).setName("HT829")).build());
        File records = File.createTempFile("records", ".txt");
        Files.write(records.toPath(), (LocalDate.now() + " 08:30 bp=121/80 spo2=97\n").getBytes(StandardCharsets.UTF_8));
        WatchStandIn wristband = new WatchStandIn("HT829-A1B2C3").start();
        WatchRecords.read(records).answerOn(wristband);
        bleService = Robolectric.buildService(BLEService.class).create();
        BleManagerProxy.getInstance().registerReceiver2();

        String uuid = wristband.device.getAddress().replace(":", "");
        UserCacheManager.getInstance().addDevice("HT829", uuid, "V1.0.0");
        BleManagerProxy.getInstance().startBackgroundSearch();
        String day = LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd"));
        List<OxygenBPCount> days = List.of();
        for (int i = 0; i < 600 && (days.isEmpty() || days.get(0).getOxygenDetail().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            days = DBDaoFactory.getOxygenBPCountDao().getOxygenBPCountsInRange("42", "69", uuid, day, day, 480);
        }

        assertEquals("80 121", days.get(0).getBloodPressureDetail().split(",")[8 * 60 + 30]);
        assertEquals("97", days.get(0).getOxygenDetail().split(",")[8 * 60 + 30]);
    }

    @After
    public void endTheConnectionAndTheServiceOfThisTestsApplication() throws Exception {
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
