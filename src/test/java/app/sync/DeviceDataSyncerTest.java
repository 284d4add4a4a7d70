/*
 * Plays out whole syncs between the app and a WatchStandIn fed with text records, then reads what
 * the app stored in its database. bindAWatchHolding signs user 42 in, lists the device type,
 * starts the watch and has the proxy search for it. Each test then polls until the expected rows
 * appear or a round limit is hit, idling the main looper 100 ms and sleeping 50 ms per round so
 * that background threads can run. The After method waits out any sync, disconnects, clears the
 * sync record, and destroys the service and the proxy, because those singletons outlive each
 * test's application.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.stream.Collectors;

import app.ble.BleManagerProxy;
import app.file.WatchCommands;
import app.util2.EndianUtils;
import cn.zalvelio.www.ble.BLEService;
import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.OxygenBPCount;
import cn.zalvelio.www.database.entity.SleepEntity;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.StepCount;
import cn.zalvelio.www.database.entity.TemperatureCount;
import cn.zalvelio.www.http.UserCacheManager;
import com.zalvelio.sport.archmvvm.ui.data.SportCompoundDataActivity;
import com.zalvelio.sport.archmvvm.ui.data.SportDetailBaseActivity;
import store.LocalStore;
import testsupport.AppBluetooth;
import watchstandin.WatchRecords;
import watchstandin.WatchStandIn;

/** A bound watch in reach is connected and synced: its day of steps and heart rate is stored minute by minute, its night of sleep by its times and states, its compound sport as the total and its parts; a band's oxygen and skin temperature by ten minutes; a wristband's blood pressure and oxygen by the minute. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDataSyncerTest {
    /**
     * Created in bindAWatchHolding and destroyed after each test.
     */
    private ServiceController<BLEService> bleService;
    /**
     * Name under which the sync record is cleared after the test: the model, then "_", then the
     * uuid.
     */
    private String deviceName;
    /**
     * Set by bindAWatchHolding; a test uses it to add its own answers to commands.
     */
    private WatchStandIn watch;

    @Test
    public void aBoundWatchsStepsHeartRateAndSleepAreStoredAfterItsSync() throws Exception {
        // Records are written for today and for the previous night, so the data lands on known
        // days.
        String today = LocalDate.now().toString();
        LocalDate night = LocalDate.now().minusDays(1);
        bindAWatchHolding("R6_A1B2C3", 31, today + " 08:00 steps=120 hr=72\n" + today + " 08:01 steps=130 hr=95\n"
                + night + " 01:00 sleep=light\n" + night + " 01:01 sleep=deep\n" + night + " 01:02 sleep=rem\n");
        // Days are stored as yyMMdd, two digits each for year, month and day.
        String day = LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd"));
        List<StepCount> steps = List.of();
        // Up to 600 rounds; the loop ends as soon as any step row for user 42 exists.
        for (int i = 0; i < 600 && steps.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            steps = DBDaoFactory.INSTANCE.getStepCountDao().queryStepCountsForUser("42");
        }
        // Sleep may be stored after steps, so a second poll of up to 100 rounds waits for its row.
        for (int i = 0; i < 100 && DBDaoFactory.INSTANCE.getSleepEntityDao().getAll().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        assertEquals(day, steps.get(0).getDay());
        String[] minutes = steps.get(0).getStepDetail().split(",");
        // A day's detail holds one value per minute, so 08:00 is minute 8 * 60 = 480 and 08:01 is
        // minute 481.
        assertEquals("120", minutes[480]);
        assertEquals("130", minutes[481]);
        // Heart rate is stored the same way, at the same two minutes.
        String[] beats = DBDaoFactory.INSTANCE.getBpmCountDao().loadAll("42").get(0).getBpmDetail().split(",");
        assertEquals("72", beats[480]);
        assertEquals("95", beats[481]);
        SleepEntity sleep = DBDaoFactory.INSTANCE.getSleepEntityDao().getAll().get(0);
        String date = night.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        // The start is the first record's 01:00; the expected end of 01:03 is one minute past the
        // last record at 01:02.
        assertEquals(date + "010000", sleep.getStartTime());
        assertEquals(date + "010300", sleep.getEndTime());
        // The three states light, deep and rem are expected as 2, 1 and 4, one per minute in
        // record order.
        assertEquals("2,1,4", sleep.getQualityList());
    }

    @Test
    public void aWatchsTriathlonBecomesTheCompoundTotalThatOpensItsDetailOverItsThreeCompleteParts() throws Exception {
        // A single record describes a three-part sport, with metres and seconds per part joined by
        // "+".
        bindAWatchHolding("R6_A1B2C3", 31, LocalDate.now() + " 07:00 sport=swim+bike+run metres=400+6000+2000 seconds=480+900+600 hr=140 transition=60\n");
        List<SportMovementEntity> totals = List.of();
        List<SportMovementEntity> parts = List.of();
        // The loop waits for all three parts and for none of them still to need data sync, not
        // just for the total row.
        for (int i = 0; i < 600 && (parts.size() < 3 || parts.stream().anyMatch(SportMovementEntity::needSyncData)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            totals = DBDaoFactory.INSTANCE.getSportMovementEntityDao().queryUnSyncTriathlons("42");
            // Parts are looked up only once a total exists, by its triathlon flow id and the type
            // codes "5", "2", "0"; until then the previous list is kept.
            parts = totals.isEmpty() ? parts : DBDaoFactory.INSTANCE.getSportMovementEntityDao()
                    .querySubMovements("42", totals.get(0).getTriathlonFlowId(), List.of("5", "2", "0"));
        }

        // The flow id is the day as yyMMdd followed by the 07:00 start as 070000.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd")) + "070000", totals.get(0).getTriathlonFlowId());
        // Worked: 400 + 6000 + 2000 = 8400 metres.
        assertEquals(8400, (int) totals.get(0).getTotalMetres());
        // The parts come back in the record's order, each with its own distance.
        assertEquals(List.of(400, 6000, 2000), parts.stream().map(SportMovementEntity::getTotalMetres).collect(Collectors.toList()));
        assertEquals(List.of(62, 62, 62), parts.stream().map(SportMovementEntity::getDataFlag).collect(Collectors.toList()));
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        SportDetailBaseActivity.show(list, totals.get(0));
        assertEquals(SportCompoundDataActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBoundBandsOxygenAndSkinTemperatureAreStoredAfterItsSync() throws Exception {
        String today = LocalDate.now().toString();
        // Type 33; the two records are ten minutes apart.
        bindAWatchHolding("H-Band_A1B2C3", 33, today + " 08:00 spo2=97 temp=36.0\n" + today + " 08:10 spo2=98 temp=36.1\n");
        TemperatureCount temperature = null;
        for (int i = 0; i < 600 && temperature == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            temperature = DatabaseLibApplication.INSTANCE.getDatabase().temperatureCountDao().findLatest("42", "33", "A1B2C3");
        }

        String[] oxygen = DatabaseLibApplication.INSTANCE.getDatabase().oxygenBPCountDao().getLatest("42", "33", "A1B2C3").getOxygenDetail().split(",");
        // Oxygen is kept per ten minutes, so 08:00 is slot 8 * 6 = 48 and 08:10 is slot 49.
        assertEquals("97", oxygen[48]);
        assertEquals("98", oxygen[49]);
        String[] skin = temperature.getDetail().split(",");
        // Temperature is stored in tenths: 36.0 becomes "360" and 36.1 becomes "361", in the same
        // slots.
        assertEquals("360", skin[48]);
        assertEquals("361", skin[49]);
    }

    @Test
    public void aBoundWristbandsBloodPressureAndOxygenAreStoredAfterItsSync() throws Exception {
        // The returned uuid is the wristband's Bluetooth address without colons, because its name
        // carries no id.
        String uuid = bindAWatchHolding("HT829-A1B2C3", 69, LocalDate.now() + " 08:30 bp=121/80 spo2=97\n");
        String day = LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd"));
        List<OxygenBPCount> days = List.of();
        // The row may exist before its oxygen detail is filled, so the loop also waits for that
        // detail to be non-empty.
        for (int i = 0; i < 600 && (days.isEmpty() || days.get(0).getOxygenDetail().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            days = DBDaoFactory.getOxygenBPCountDao().getOxygenBPCountsInRange("42", "69", uuid, day, day, 480);
        }

        // Minute 8 * 60 + 30 = 510 holds the reading, and the test expects bp=121/80 to be stored
        // as "80 121", with the lower value first.
        assertEquals("80 121", days.get(0).getBloodPressureDetail().split(",")[8 * 60 + 30]);
        assertEquals("97", days.get(0).getOxygenDetail().split(",")[8 * 60 + 30]);
    }

    /** A watch of a type the server's list does not name takes its distance target as text, in tenths of a kilometre: 5000 m is 50. */
    @Test
    public void aWatchOutsideTheListedTypesTakesItsDistanceTargetInTenthsOfAKilometre() throws Exception {
        // With no records, the test only needs the first sync after connecting to end.
        bindAWatchHolding("R6_A1B2C3", 31, "");
        boolean syncing = false;
        // Waits until a sync has been seen and has then ended, so that the command below is not
        // mixed into it.
        for (int i = 0; i < 600 && !(syncing && !BleManagerProxy.getInstance().isSyncing()); i++) {
            syncing |= BleManagerProxy.getInstance().isSyncing();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        byte[][] sent = new byte[1][];
        // The watch's answer keyed by 'S' keeps the request bytes and replies "STARGETOK".
        watch.commandAnswers.put((byte) 'S', request -> {
            sent[0] = request;
            return "STARGETOK".getBytes(StandardCharsets.US_ASCII);
        });
        // An empty type list leaves the watch's type out of the listed types, which is the case
        // under test.
        LocalStore.getInstance().saveDeviceTypeList(Device.GetDeviceTypeListResponse.getDefaultInstance());

        // 5000 is the distance target in metres; the other values are passed as they stand.
        WatchCommands.sendTargetSport(true, 5000, 8000, 300, 30, 10, (code, done) -> {});
        for (int i = 0; i < 100 && sent[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        // Worked: 5000 m is 5 km, or 50 tenths, read as a little-endian short at offset 8 of the
        // request.
        assertEquals(50, EndianUtils.readShortLE(sent[0], 8));
    }

    /** Signs user 42 in, sets the stand-in of that name going with the given records, has the app find and connect it, and gives the uuid the app knows it by. */
    private String bindAWatchHolding(String name, int typeId, String lines) throws Exception {
        // Worked: "R6_A1B2C3" gives "R6", "H-Band_A1B2C3" gives "H-Band", and "HT829-A1B2C3" gives
        // "HT829", because only the last seven characters are cut off.
        String model = name.substring(0, name.length() - "_A1B2C3".length());
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the app's manifest requests.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        LocalStore.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(42).build());
        // The server's type list names this model under typeId.
        LocalStore.getInstance().saveDeviceTypeList(Device.GetDeviceTypeListResponse.newBuilder()
                .addList(Device.DeviceInfo.newBuilder().setTypeId(typeId).setName(model)).build());
        // The records go through a temporary file, which WatchRecords reads and then answers on
        // the watch.
        File records = File.createTempFile("records", ".txt");
        Files.write(records.toPath(), lines.getBytes(StandardCharsets.UTF_8));
        watch = new WatchStandIn(name).start();
        WatchRecords.read(records).answerOn(watch);
        AppBluetooth.keepsThisTestsAdapter();
        // Created on this test's application and destroyed in the After method.
        bleService = Robolectric.buildService(BLEService.class).create();
        // the proxy is the process's: a receiver it holds on an earlier test's application (a sport service cut off before its end) is registered again on this one's
        ReflectionHelpers.setField(BleManagerProxy.getInstance(), "receiverRegistered", false);
        BleManagerProxy.getInstance().registerReceiver();
        // a watch's name holds its id; a wristband's does not, and the app knows it by its Bluetooth address
        String uuid = watch.wristband == null ? "A1B2C3" : watch.device.getAddress().replace(":", "");
        UserCacheManager.getInstance().addDevice(model, uuid, "V1.0.0");
        deviceName = model + "_" + uuid; // as the app names it
        // The search finds and connects the watch; callers then wait for the sync by polling.
        BleManagerProxy.getInstance().startBackgroundSearch();
        return uuid;
    }

    @After
    public void endTheConnectionAndTheServiceOfThisTestsApplication() throws Exception {
        // BLEManager, its connectors and the proxy are process-wide singletons: what they registered on this
        // test's Application is undone through the app's own disconnect and service end, so later tests start clean.
        for (int i = 0; i < 300 && BleManagerProxy.getInstance().isSyncing(); i++) { // a sync still going would hold the next test's
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Disconnects only if a device is still connected.
        if (BleManagerProxy.getInstance().getConnectedDevice() != null) {
            BleManagerProxy.getInstance().disconnectDevice(BleManagerProxy.getInstance().getConnectedDevice(), false);
        }
        BleManagerProxy.getInstance().clearSyncRecord(deviceName); // the next test's device syncs again
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The ten idle rounds before this let the disconnect's work run before the service is
        // destroyed.
        bleService.destroy();
        BleManagerProxy.getInstance().destroy();
    }
}
