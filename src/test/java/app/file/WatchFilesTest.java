package app.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.sun.net.httpserver.HttpServer;
import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.common.R;
import com.zalvelio.sportwatch.ble.RequestService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import agps.sync.AgpsSyncRunnable;
import app.agps.AgpsFileManager;
import app.ble.BleManagerProxy;
import app.config.ApiEndpoints;
import app.ota2.OtaUpdateHelper;
import cn.zalvelio.www.ble.BLEManager;
import cn.zalvelio.www.ble.BLEService;
import cn.zalvelio.www.ble.BleState;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.http.UserCacheManager;
import store.LocalStore;
import testsupport.AppBluetooth;
import watchstandin.WatchStandIn;

/** Files for the bound watch (an R6): a firmware update and the AGPS data reach it over its link. */
@RunWith(RobolectricTestRunner.class)
public class WatchFilesTest {
    private ServiceController<BLEService> bleService;
    private HttpServer http;
    private Activity screen;
    private final String host = ApiEndpoints.overrideHost;

    /** A newer firmware, confirmed: the package is downloaded, unpacked and its changed part sent to the watch. */
    @Test
    public void aConfirmedUpdateSendsThePackagesChangedFileToTheWatch() throws Exception {
        Application app = connectTheWatch();
        // The package's manifest names a file per part, normal and alternate: only the first part is new.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("manifest.json"));
            out.write("[\"app.bin\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\",\"\"]".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("app.bin"));
            out.write(new byte[1000]);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/v3/device/ota", exchange -> {
            exchange.sendResponseHeaders(200, zip.size());
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(zip.toByteArray());
            }
        });
        http.start();
        ApiEndpoints.overrideHost = ApiEndpoints.URL = "http://127.0.0.1:" + http.getAddress().getPort() + "/v3";
        screen = Robolectric.setupActivity(Activity.class);
        ActivityStack.getInstance().addActivity(screen);
        DeviceEntity watch = new DeviceEntity();
        watch.setType("R6");
        watch.setType_id(16);
        watch.setUuid("A1B2C3");

        new OtaUpdateHelper(watch, "1.0.1", "V1.0.0", "", "").showUpdateDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        String done = app.getString(R.string.upload_completed);
        for (int i = 0; i < 600 && !done.equals(progressTip()); i++) {
            pass();
        }

        assertEquals(done, progressTip());
    }

    /** The AGPS data the app keeps (as downloaded a while ago) is sent to the watch, which had none: the sync reports it sent (0), not current (1). */
    @Test
    public void theKeptAgpsDataIsSentToTheWatch() throws Exception {
        connectTheWatch();
        new File(ConstantValue.DIR_AGPS_CACHES).mkdirs();
        Files.write(new File(ConstantValue.DIR_AGPS_CACHES, "agps_sony.data").toPath(), new byte[700]);
        Files.write(new File(ConstantValue.AGPS_VERSION_FILE_PATH_SONY).toPath(), ("{\"downloadTime\":" + (System.currentTimeMillis() / 1000 - 600)
                + ",\"fileName\":\"agps_sony.data\"}").getBytes(StandardCharsets.UTF_8));
        String[] result = new String[1];

        AgpsFileManager.getInstance().syncAgps((status, sent) -> result[0] = status + " " + sent);
        for (int i = 0; i < 300 && result[0] == null; i++) {
            pass();
        }

        assertEquals("0 0", result[0]);
    }

    /** The AGPS record the app keeps names a file that is gone: the sync still ends and reports. */
    @Test
    public void anAgpsSyncWithoutItsDataFileEnds() throws Exception {
        connectTheWatch();
        new File(ConstantValue.DIR_AGPS_CACHES).mkdirs();
        Files.write(new File(ConstantValue.AGPS_VERSION_FILE_PATH_SONY).toPath(), ("{\"downloadTime\":" + (System.currentTimeMillis() / 1000 - 600)
                + ",\"fileName\":\"agps_gone.data\"}").getBytes(StandardCharsets.UTF_8));
        String[] result = new String[1];

        AgpsFileManager.getInstance().syncAgps((status, sent) -> result[0] = status + " " + sent);
        for (int i = 0; i < 300 && result[0] == null; i++) {
            pass();
        }

        assertNotNull(result[0]);
    }

    /** An AGPS sync lengthens the link's write timeout while it runs (5 s) and, ended, sets it back to 3 s. */
    @Test
    public void anEndedAgpsSyncSetsTheLinksWriteTimeoutBack() throws Exception {
        connectTheWatch();
        // no location known: the sync ends at once, as failed
        BleState.getInstance().setLocation(null);
        Integer[] result = new Integer[1];

        new AgpsSyncRunnable((status, code) -> result[0] = status).run();

        assertEquals(Integer.valueOf(-1), result[0]);
        Object link = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(BLEManager.getInstance(), "getConnectedConnector"), "protocolManager");
        assertEquals(3000, (int) ReflectionHelpers.getField(link, "writeTimeoutMs"));
    }

    private Application connectTheWatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        LocalStore.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(42).build());
        LocalStore.getInstance().saveDeviceTypeList(Device.GetDeviceTypeListResponse.newBuilder()
                .addList(Device.DeviceInfo.newBuilder().setTypeId(16).setName("R6")).build());
        new WatchStandIn("R6_A1B2C3").start();
        AppBluetooth.keepsThisTestsAdapter();
        bleService = Robolectric.buildService(BLEService.class).create();
        // the proxy is the process's: a receiver it holds on an earlier test's application (a sport service cut off before its end) is registered again on this one's
        ReflectionHelpers.setField(BleManagerProxy.getInstance(), "receiverRegistered", false);
        BleManagerProxy.getInstance().registerReceiver();
        UserCacheManager.getInstance().addDevice("R6", "A1B2C3", "V1.0.0");
        BleManagerProxy.getInstance().startBackgroundSearch();
        // Connected, the watch syncs at once: the files go after that sync, as a user's taps come after it.
        boolean syncing = false;
        boolean synced = false;
        for (int i = 0; i < 600 && !synced; i++) {
            pass();
            boolean now = BleManagerProxy.getInstance().isSyncing();
            synced = syncing && !now;
            syncing |= now;
        }
        return app;
    }

    private static String progressTip() {
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg);
        return tip == null ? "" : tip.getText().toString();
    }

    /** Lets 100 ms pass, running the requests that the BLE service hands to the request service, as a phone does. */
    private static void pass() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            if (RequestService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(RequestService.class, started).create().startCommand(0, 1);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    @After
    public void endTheConnectionAndTheServiceOfThisTestsApplication() throws Exception {
        if (http != null) {
            http.stop(0);
        }
        ApiEndpoints.overrideHost = ApiEndpoints.URL = host;
        // The screen, the watch's sync record and the AGPS manager's watch (set by each sync) are process-wide: later
        // tests start without them.
        ActivityStack.getInstance().removeActivity(screen);
        if (BleManagerProxy.getInstance().getConnectedDevice() != null) {
            BleManagerProxy.getInstance().disconnectDevice(BleManagerProxy.getInstance().getConnectedDevice(), false);
        }
        BleManagerProxy.getInstance().clearSyncRecord("R6_A1B2C3"); // the next test's watch syncs again
        for (int i = 0; i < 10; i++) {
            pass();
        }
        bleService.destroy();
        BleManagerProxy.getInstance().destroy();
        AgpsFileManager.getInstance().setWatchVersion(new BLEDeviceScanResult(), "");
    }
}
