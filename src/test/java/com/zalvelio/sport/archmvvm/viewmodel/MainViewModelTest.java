/*
 * Exercises the main view model under Robolectric with the database, BLE registry and user cache
 * wired to the test application. The tests cover the newest outdoor run for the run page, a device
 * list that leaves stored runs alone, the home summary built from today's stored steps, and the
 * home training card marked done from the server's plan. Each test feeds the view model an input
 * through a callback, then sleeps and idles the main looper so that results posted there arrive.
 * The training test also runs a local server that answers by request path.
 */
package com.zalvelio.sport.archmvvm.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.eventbus.LiveDataEventData;

import cn.zalvelio.www.ble.BleServiceRegistry;
import cn.zalvelio.www.database.app.DatabaseLibApplication;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.StepDayDataEntity;
import cn.zalvelio.www.http.UserCacheManager;

import com.google.protobuf.ByteString;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.Trainingplan;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.archmvvm.entity.HomeSummaryData;
import com.zalvelio.sport.manager.sport.SportConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.LocalApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainViewModelTest {

    /**
     * Builds a movement for user 77 with the given sport type and start time, with both deleted
     * flags set to 0.
     */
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
        // Two outdoor runs start at 1000 and 2000 and a walk at 3000. The walk is newest overall,
        // so expecting 2000 shows the page filters by sport type as well as by time.
        DBDaoFactory.getSportMovementEntityDao().save(movement(SportConstants.SPORT_RUN_OUTDOOR, 1000L));
        DBDaoFactory.getSportMovementEntityDao().save(movement(SportConstants.SPORT_RUN_OUTDOOR, 2000L));
        DBDaoFactory.getSportMovementEntityDao().save(movement(SportConstants.SPORT_WALK, 3000L));

        MainViewModel viewModel = new MainViewModel(app);
        List<SportMovementEntity> runs = new ArrayList<>();
        viewModel.getSportEntityLive().observeForever(runs::add);
        // Passing user info with id 77 is what the test uses to start the lookup of that user's
        // runs.
        viewModel.onUserInfo(User.GetUserInfoResponse.newBuilder().setId(77).build());
        // Room answers on its own thread and the view model posts to the main looper.
        for (int i = 0; i < 100 && runs.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The last emission holds the newest outdoor run, started at 2000.
        assertEquals(Long.valueOf(2000L), runs.get(runs.size() - 1).getStartTimestamp());
    }

    /**
     * Wires the libraries to the test application and caches user 77 as the signed-in user before
     * building the view model.
     */
    private static MainViewModel signedIn() {
        Application app = RuntimeEnvironment.getApplication();
        LibApplication.setApplication(app);
        BleServiceRegistry.initApp(app, false);
        DatabaseLibApplication.setApplication(app);
        UserCacheManager.getInstance().saveUserInfo(User.GetUserInfoResponse.newBuilder().setId(77).build());
        return new MainViewModel(app);
    }

    @Test
    public void aShortDeviceListFromTheServerDeletesNoStoredRun() throws InterruptedException {
        MainViewModel viewModel = signedIn();
        // A single outdoor run tied to device watch-a, with a flow id, device type 3 and data flag
        // 0.
        SportMovementEntity run = movement(SportConstants.SPORT_RUN_OUTDOOR, 1000L);
        run.setFlowId("run-1");
        run.setDeviceTypeId(3L);
        run.setDeviceUUID("watch-a");
        run.setDataFlag(0);
        DBDaoFactory.getSportMovementEntityDao().save(run);

        // The empty list is the shortest device list there is, and the run must survive it.
        viewModel.onDevices(new ArrayList<>());
        // Any work may run off the main thread, so the test sleeps and then idles the main looper
        // before counting rows.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        // The one stored run for user 77 is still there.
        assertEquals(1, DBDaoFactory.getSportMovementEntityDao().queryAllByUserId("77").size());
    }

    @Test
    public void theFirstDaySummaryKeepsTodaysStepsAndKcalFromTheDatabase() throws Exception {
        MainViewModel viewModel = signedIn();
        StepDayDataEntity today = new StepDayDataEntity();
        today.setDate(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        today.setUid("77");
        today.setValue(6543);
        today.setKcal(321);
        today.setIsDeleted(0);
        today.setUpdate_time(100L);
        // Today's row, dated as yyyyMMdd, for user 77 with 6543 steps and 321 kcal.
        DBDaoFactory.getStepDayDataEntityDao().saveStepDay(today);
        // The home summary's sources are joined when the main screen starts the view model.
        Method initHomeSummary = MainViewModel.class.getDeclaredMethod("initHomeSummary");
        initHomeSummary.setAccessible(true);
        // initHomeSummary is reached by reflection: getDeclaredMethod finds it whatever its
        // access, and setAccessible lets invoke call it.
        initHomeSummary.invoke(viewModel);
        List<HomeSummaryData> summaries = new ArrayList<>();
        viewModel.getHomeSummaryLiveData().observeForever(summaries::add);

        // The server's volume carries no steps yet.
        viewModel.onVolumeChanged(Movement.MovementVolumeResponse.getDefaultInstance());
        for (int i = 0; i < 100 && summaries.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The first summary keeps the database's 6543 steps and 321 kcal.
        assertEquals(6543, summaries.get(0).getTodaySummaryData().getTodayWatchSteps());
        assertEquals(321, summaries.get(0).getTodaySummaryData().getTodayKcals());
    }

    @Test
    public void aPlansDayOfTodayThatTheServerHasDoneShowsTheHomeCardDone() throws Exception {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // One mission dated today, with a completion time of 07:00 today.
        Trainingplan.UserTrainingPlanCurrentResponse plan = Trainingplan.UserTrainingPlanCurrentResponse.newBuilder().setIsSuccess(true)
                .setUserTrainingPlanCurrent(Trainingplan.UserTrainingPlanCurrent.newBuilder().addUserTrainingMissionList(
                        Trainingplan.UserTrainingMission.newBuilder().setMissionDate(today).setCompleteTime(today + "070000"))).build();
        Trainingplan.GetUserTrainPlanProcessResponse process = Trainingplan.GetUserTrainPlanProcessResponse.newBuilder()
                .setData(Trainingplan.GetUserTrainPlanProcessModel.newBuilder().setContent("Easy run")).build();
        // The current-plan and process paths get their replies; every other path gets an empty
        // body.
        MockWebServer server = LocalApiServer.startRecording(new HashMap<>(), path -> path.equals("/training/userTrainingPlanCurrent")
                ? plan.toByteString() : path.equals("/training/getUserTrainPlanProcess") ? process.toByteString() : ByteString.EMPTY);
        MainViewModel viewModel = signedIn();
        List<Trainingplan.GetUserTrainPlanProcessModel> cards = new ArrayList<>();
        viewModel.getTrainPlanProcessLiveData().observeForever(cards::add);

        // A run's upload ends in the home tab's training refresh.
        viewModel.onChanged(new LiveDataEventData("EVENT_BUS_KEY_HOME_TRAINING_REFRESH", ""));
        // Polls until the view model reports today's training as done.
        LocalApiServer.waitFor(viewModel::isTodayTrainingDone);
        LocalApiServer.shutdownAfterLastReplies(server);

        assertEquals(true, viewModel.isTodayTrainingDone());
        // The card shows the process reply's content, Easy run, taken from the last emission.
        assertEquals("Easy run", cards.get(cards.size() - 1).getContent());
    }
}
