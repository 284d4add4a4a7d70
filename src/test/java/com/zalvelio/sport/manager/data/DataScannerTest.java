/*
 * Seeds three movement rows for user 7: one from the bound watch-a and two from watch-b, one with
 * data flag 2 and one with flag 0. It then runs checkInvalidFullFlagData with a device list
 * holding only watch-a and polls the table until the expected rows remain. The bound row stays at
 * 0, the track row becomes 62 and the empty row is gone.
 */
package com.zalvelio.sport.manager.data;

import static org.junit.Assert.assertTrue;

import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.dao.SportMovementEntityDao;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.cyrorio.lib.base.app.LibApplication;
import com.zalvelio.protocbuf.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import store.LocalStore;

@RunWith(RobolectricTestRunner.class)
public class DataScannerTest {

    /**
     * Every row gets user 7 and device type 3; only the flow id, the device uuid and the data flag
     * vary.
     */
    private static SportMovementEntity movement(String flowId, String uuid, int dataFlag) {
        SportMovementEntity movement = new SportMovementEntity();
        movement.setUserId("7");
        movement.setFlowId(flowId);
        movement.setDeviceTypeId(3L);
        movement.setDeviceUUID(uuid);
        movement.setDataFlag(dataFlag);
        return movement;
    }

    /** Left: the bound watch's record untouched and the other watch's track marked complete (62). */
    private static boolean scanned(List<SportMovementEntity> left) {
        // Exactly two rows left means the "empty" row was deleted.
        if (left.size() != 2) return false;
        for (SportMovementEntity m : left) {
            // Any flow id other than the two kept rows maps to -1, which no data flag matches
            // here.
            int expected = m.getFlowId().equals("bound") ? 0 : m.getFlowId().equals("track") ? 62 : -1;
            if (m.getDataFlag() != expected) return false;
        }
        return true;
    }

    @Test
    public void recordsOfAnotherDeviceAreMarkedCompleteWhenTheyHoldATrackAndDeletedOtherwise() throws Exception {
        LibApplication.setApplication(RuntimeEnvironment.getApplication());
        DatabaseLibApplication.setApplication(RuntimeEnvironment.getApplication());
        // The stored user id 7 matches the userId on every seeded row.
        LocalStore.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(7).build());
        SportMovementEntityDao dao = DBDaoFactory.getSportMovementEntityDao();
        dao.insertOrReplace(movement("bound", "watch-a", 0));
        dao.insertOrReplace(movement("track", "watch-b", 2));
        dao.insertOrReplace(movement("empty", "watch-b", 0));
        DeviceEntity bound = new DeviceEntity();
        // Type 3 and uuid watch-a match the bound row's device, so only the watch-b rows belong to
        // another device.
        bound.setType_id(3);
        bound.setUuid("watch-a");
        List<DeviceEntity> devices = new ArrayList<>();
        devices.add(bound);

        // The scan is polled for below, so the test does not rely on it having finished when this
        // call returns.
        DataScanner.Companion.getInstance().checkInvalidFullFlagData(devices);

        // Polls every 20 ms for up to 5 s until the table reaches the expected state.
        long end = System.currentTimeMillis() + 5000;
        while (!scanned(dao.queryAllByUserId("7")) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a timeout fails here instead of passing silently.
        assertTrue(scanned(dao.queryAllByUserId("7")));
    }
}
