/*
 * Tests that AgpsFileManager reuses an AGPS file already on disk instead of fetching a new one.
 * Each test writes a data file into the cache directory and a JSON version record naming that
 * file, with a download time ten minutes back. It then clears the manager's static singleton by
 * reflection, so state left by an earlier test cannot leak in. Finally it runs startCheck and
 * expects the exists-listener to hear true exactly once.
 */
package app.agps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cyrorio.lib.base.utils.ConstantValue;

import app.digest.DigestUtil;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgpsFileManagerTest {

    @Test
    public void aFileSavedTenMinutesAgoIsKeptAndSentAsSaved() throws Exception {
        new File(ConstantValue.DIR_AGPS_CACHES).mkdirs();
        byte[] data = {1, 2, 3};
        write(new File(ConstantValue.DIR_AGPS_CACHES, "agps.data"), data);
        // The record keeps seconds, not milliseconds, so subtracting 600 puts the download ten
        // minutes in the past.
        long savedAt = System.currentTimeMillis() / 1000 - 600;
        // The record's fileName must match the file written just above, because getAgpsData is
        // later expected to return that file's bytes.
        write(new File(ConstantValue.AGPS_VERSION_FILE_PATH),
                ("{\"downloadTime\":" + savedAt + ",\"fileName\":\"agps.data\",\"md5Code\":\"\"}").getBytes());

        List<Boolean> heard = new ArrayList<>();
        // A watch's sync in an earlier test leaves its model in the shared manager: start from a new one.
        Field instance = AgpsFileManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AgpsFileManager manager = AgpsFileManager.getInstance();
        // No download is needed: the watch is told at once that the file is there.
        manager.setOnAgpsFileExistListener(null, heard::add).startCheck();
        // Comparing the list's text checks two things at once: the listener fired exactly once,
        // and it was given true.
        assertEquals("[true]", heard.toString());
        assertEquals(savedAt, manager.getCurrentFileInfo().downloadTime);
        // The returned bytes must be exactly the ones written, which shows the cached file was
        // read back rather than replaced.
        assertArrayEquals(data, manager.getAgpsData(manager.getAgpsCacheDays()));
    }

    @Test
    public void an840WatchsSavedFileIsNotDownloadedAgain() throws Exception {
        new File(ConstantValue.DIR_AGPS_CACHES).mkdirs();
        byte[] data = {4, 5, 6};
        write(new File(ConstantValue.DIR_AGPS_CACHES, "agps_mtk.data"), data);
        long savedAt = System.currentTimeMillis() / 1000 - 600;
        // This record goes to the MTK_838 path, names agps_mtk.data and carries the real MD5 of
        // the data; the 840-named watch below is expected to find it.
        write(new File(ConstantValue.AGPS_VERSION_FILE_PATH_MTK_838), ("{\"downloadTime\":" + savedAt
                + ",\"fileName\":\"agps_mtk.data\",\"md5Code\":\"" + DigestUtil.md5(data) + "\"}").getBytes());

        Field instance = AgpsFileManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        BLEDeviceScanResult watch = new BLEDeviceScanResult();
        watch.setName("840_A1B2C3");
        List<Boolean> heard = new ArrayList<>();
        // The watch is set on the fresh manager in the same chain before startCheck, which is the
        // call that runs the check.
        AgpsFileManager.getInstance().setWatchVersion(watch, "").setOnAgpsFileExistListener(null, heard::add).startCheck();
        assertEquals("[true]", heard.toString());
    }

    /**
     * Overwrites the file whole; try-with-resources closes the stream even when the write throws.
     */
    private static void write(File file, byte[] bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
