package com.zalvelio.sport.archmvvm.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyrorio.lib.base.app.LibApplication;

import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.manager.sport.SportConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainViewModelTest {

    private static SportMovementEntity movement(int sportType, long start) {
        SportMovementEntity movement = new SportMovementEntity();
        movement.setUserId("77");
        movement.setSportType(sportType);
        movement.setStartTimestamp(start);
        movement.setDeleted(0);
        movement.setLocalDeleted(0);
        return movement;
    }

    @Test
    public void theRunPageGetsTheUsersNewestOutdoorRun() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        BleServiceRegistry.initApp(app, false);
        DatabaseLibApplication.setApplication(app);
        DBDaoFactory.getSportMovementEntityDao().save(movement(SportConstants.SPORT_RUN_OUTDOOR, 1000L));
        DBDaoFactory.getSportMovementEntityDao().save(movement(SportConstants.SPORT_RUN_OUTDOOR, 2000L));
        DBDaoFactory.getSportMovementEntityDao().save(movement(SportConstants.SPORT_WALK, 3000L));

        MainViewModel viewModel = new MainViewModel(app);
        List<SportMovementEntity> runs = new ArrayList<>();
        viewModel.getSportEntityLive().observeForever(runs::add);
        viewModel.onUserInfo(User.GetUserInfoResponse.newBuilder().setId(77).build());
        // Room answers on its own thread and the view model posts to the main looper.
        for (int i = 0; i < 100 && runs.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Long.valueOf(2000L), runs.get(runs.size() - 1).getStartTimestamp());
    }
}
