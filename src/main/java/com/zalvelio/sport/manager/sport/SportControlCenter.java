/*
 * Runs a single workout session as a process-wide singleton: it starts, pauses, resumes, stops and
 * restores the session, takes GPS fixes, step snapshots, heart-rate samples and rope packets, and
 * turns them into distance, pace, kcal, stamina and training-effect figures. Two HandlerThreads
 * carry the work. The "ControlCenter" thread runs a once-a-second timer tick, a once-a-second
 * report to the BLE device and an event queue. The second thread handles location and step
 * messages, while database writes and temp-state saves go to TaskExecutor. Every tick rebuilds an
 * AppSportDataInfo and pushes it to the SportDataView, and stopping writes the movement, data,
 * pause and lap rows keyed by flowId. initModules and initParams are expected before startSport,
 * because the coordinate converter, the HR duration table and userParams are used during the
 * session.
 */
package com.zalvelio.sport.manager.sport;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.ble.BleManagerProxy;
import analytics.Analytics;
import executor.TaskExecutor;
import cn.zalvelio.www.ble.connect.data.DeviceSportDataInfo;
import cn.zalvelio.www.ble.connect.data.RopeSportData;
import cn.zalvelio.www.ble.entity.HeartRateData;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.HeartRateEntity;
import cn.zalvelio.www.database.entity.SportDataEntity;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.SportPauseTimeEntity;
import cn.zalvelio.www.database.entity.SportStepEntity;
import cn.zalvelio.www.database.entity.query.GPSLapInfoEntity;
import cn.zalvelio.www.gpslib.core.loc.gpsaltiloc.GpsAltitudeLocator;
import cn.zalvelio.www.gpslib.entity.LocationHolder;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.zalvelio.sport.app.AbsRunningApplication;
import com.zalvelio.sport.manager.common.SportVoiceManager;
import com.zalvelio.sport.manager.daemon.DaemonBroadcasts;
import com.zalvelio.sport.manager.daemon.PlaySteperService;
import com.zalvelio.sport.manager.daemon.PlayerMusicService;
import com.zalvelio.sport.manager.entity.AppSportDataInfo;
import com.zalvelio.sport.manager.entity.DataRestoreEntity;
import com.zalvelio.sport.manager.entity.HeartRateInfo;
import com.zalvelio.sport.manager.entity.MeasurePair;
import com.zalvelio.sport.manager.entity.PaceDistanceData;
import com.zalvelio.sport.manager.entity.SportInitInfo;
import com.zalvelio.sport.manager.entity.SportParams;
import com.zalvelio.sport.manager.entity.StepTimeData;
import com.zalvelio.sport.manager.entity.UserParams;
import com.zalvelio.sport.utils.SportFormatter;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.SPUtils;
import com.cyrorio.lib.base.utils.TimeUtils;

import location.LocationCallback;
import processor.KcalProcessor;
import processor.PhoneSportProcessor;
import processor.SportDataProcessor;
import app.sport.SportTypes;
import app.stamina.HrStaminaTable;
import store.LocalStore;
import sport.view.SportDataView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Receives GPS fixes (GpsManager or GpsAltitudeLocator), step snapshots (StepManager), and
 * heart-rate samples and rope packets (BleManagerProxy). Each callback routes its data into the
 * shared fields below, which the timer tick then reads.
 */
public class SportControlCenter implements GpsManager.LocationListener, LocationCallback, StepManager.StepCallback,
        BleManagerProxy.HeartRateListener, BleManagerProxy.RopeListener {
    /**
     * Created lazily by getInstance and set back to null by destroy, so the next getInstance call
     * builds a new center with new threads.
     */
    private static SportControlCenter instance;
    /**
     * Guards the add-and-trim of stepTimeDatas in StepTimeTask so the list never grows past 65
     * entries.
     */
    private static final Object stepLock = new Object();
    /**
     * Guards the add-and-trim of distanceDataList in calPace so the list never grows past 63
     * entries.
     */
    private static final Object listLock = new Object();

    private MovementCallback movementCallback;
    private PauseStateListener pauseStateListener;
    /**
     * Wall-clock start of the session in ms. In device-only mode onRope replaces it with the start
     * time read from the rope's own clock.
     */
    private long startSportTime;
    /**
     * Start on the TimeUtils.getStartupTime clock. Together with startSportTime it forms flowId,
     * and it is the lower bound when saveSportData trims rows.
     */
    private long startSportStartupTime;
    /**
     * Set when the session stops and used for the saved end time and the actual duration.
     */
    private long endTime;
    private long endStartupTime;
    /**
     * Minimum step, in metres, for a point to be drawn on the map. Shorter moves still count
     * towards distance and pace.
     */
    private final float minMoveDistance = 5.0F;
    private final int spareCounter = 0;
    private int spareValue = 0;
    /**
     * Created in initModules. convertLocation uses it for every fix that is not already of
     * location type 2.
     */
    private CoordinateConverter converter;
    private SportDataView sportDataView;

    private HandlerThread controlCenter;
    private HandlerThread sportHandlerThread;
    private Handler workHandler;
    private Handler reportHandler;
    private Handler timerHandler;
    private Handler eventHandler;
    private Handler locationHandler;
    private Handler stepHandler;

    /**
     * Rolling window of step snapshots, one per timer tick while sporting, used to compute steps
     * per minute.
     */
    private List<StepTimeData> stepTimeDatas = Collections.synchronizedList(new ArrayList<StepTimeData>());
    /**
     * Rolling window of (metres, ms) pairs, one per accepted move, from which calPace averages the
     * current pace.
     */
    private List<MeasurePair> distanceDataList = Collections.synchronizedList(new ArrayList<MeasurePair>());
    /**
     * Heart-rate values received since the last 10-second average. updateAvgHr averages them and
     * empties the list.
     */
    private List<Integer> heartRateValues = Collections.synchronizedList(new ArrayList<Integer>());
    /**
     * Closed pause intervals as start and end pairs on the startup-time clock. The flowId is
     * stamped on them only when saving.
     */
    private List<SportPauseTimeEntity> pauseTimeList = Collections.synchronizedList(new ArrayList<SportPauseTimeEntity>());

    /**
     * Holds one of the SportState values. Idle means no session, and pause keeps the session but
     * stops counting time and distance.
     */
    private int sportState = SportState.STATE_IDLE;
    private int sportType = SportConstants.SPORT_FIELD_03;
    private UserParams userParams;
    private SportParams sportParams;

    /**
     * Steps per minute in phone mode. In device-only mode onRope stores the rope's current
     * continuous-jump value here.
     */
    private int currentStepFrequency = 0;
    private int sportStep = 0;
    /**
     * Highest currentStepFrequency seen from the rope. In device-only mode it is shown as stamina
     * and saved as the average pace and extData1.
     */
    private int maxRate = 0;
    private int breakJump = 0;
    private float kcal = 0.0F;
    private int stamina = 0;
    private int aerobicStaminaSurplus = 0;
    private int anaerobicStaminaSurplus = 0;
    /**
     * Running total of the per-window increments from calcTrainingEffect. calcTrainingEffect
     * compares it with 3 to pick its factor.
     */
    private float aerobicTrainingDurationSec = 0.0F;
    private float anaerobicTrainingDurationSec = 0.0F;
    /**
     * Average of the heart-rate samples from the last 10-second window, or 0 when none arrived.
     */
    private int avgHr;
    private HrStaminaTable hrDurationManager;

    /**
     * Latest rolling pace and total distance. Only message 1 on locationHandler and restoreSport
     * write it, and the tick and the device report read it.
     */
    private PaceDistanceData paceDistanceData;
    /**
     * Pace of the most recently completed kilometre, delivered through message 6 from
     * calPaceBefore1KM.
     */
    private PaceDistanceData m1KMPaceDistanceData;
    /**
     * Milliseconds per metre over the last full kilometre, which equals seconds per kilometre. For
     * example, 300000 ms over 1000 m gives 300.
     */
    private float pace1KM;
    private long sportOffsetTime1KM;
    private float sportLineDistance1KM;
    /**
     * Distance and time checkpoint at the last kilometre boundary. The next kilometre's pace is
     * measured from here.
     */
    private MeasurePair lastDistanceData;
    /**
     * Number of whole kilometres already passed. The pace is recomputed only when this count
     * rises.
     */
    private int lastKmIndex = 0;

    /**
     * Latest step snapshot from onStepData or a restore. stepHandler copies it each tick, and
     * saveSportData reads the real and paused step counts from it.
     */
    private StepTimeData lastStepTimeDataSnap = new StepTimeData();
    /**
     * One instance serves every tick. setData replaces its sample before each submit to the
     * executor.
     */
    private StepTimeTask stepTimeTask = new StepTimeTask();
    /**
     * Metres per step. The default is 0.75, and initParams replaces it with
     * userParams.getStepSize() / 100, so a step size of 80 gives 0.8.
     */
    private float stepLength = 0.75F;
    /**
     * Reused for every step row. saveStepRecord overwrites all four of its fields before each
     * insert.
     */
    private SportStepEntity sportStepEntity = new SportStepEntity();

    /**
     * Last fix that processLocation let through. Later fixes at the same LatLng or under 800 ms
     * after it are dropped.
     */
    private LocationHolder lastAcceptedLocation = null;
    /**
     * Origin of the next distance segment while sporting. PauseLocationTask clears it, so the
     * first fix after a pause starts a new segment and adds no distance.
     */
    private LocationHolder previousLocation;
    /**
     * Last point drawn on the map. PauseLocationTask filters its moves against this point.
     */
    private LocationHolder lastLocationCopy;
    /**
     * Copy of the last saved fix, read later by location messages 4 and 5.
     */
    private LocationHolder currentLocation;
    /**
     * Last fix written to the database. The next fix is stored only if it lies at least 0.5 m
     * away.
     */
    private LocationHolder lastSavedLocation;
    /**
     * Tracks whether bindSensorService has bound the GPS and step services, so a second bind is
     * skipped.
     */
    private boolean bindGpsAndStepService;
    /**
     * True selects GpsManager as the location source, and false selects GpsAltitudeLocator, in
     * every start, bind, release and stop path.
     */
    private boolean useGpsLocator = true;

    /**
     * Session key of the form "<startSportTime>_<startSportStartupTime>", stamped on every
     * location, step, heart-rate, pause and lap row.
     */
    private String flowId;
    /**
     * Fixed US locale so parsing the rope clock string and formatting start and end times use
     * ASCII digits.
     */
    private SimpleDateFormat sFormatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    /**
     * Single restore record that saveSportState refills and hands to SportRestoreManager every 20
     * seconds.
     */
    private DataRestoreEntity dataEntity = new DataRestoreEntity();
    /**
     * True for a restored session, which stops the start analytics event at 60 seconds from being
     * sent a second time.
     */
    private boolean restoreTag = false;
    private DeviceSportDataInfo deviceSportDataInfo;
    /**
     * Startup-time at which the current pause began. Zero means no pause is open.
     */
    private long pauseStartTime = 0L;
    /**
     * Last accepted heart-rate sample. A new sample with the same whole-second time is dropped.
     */
    private HeartRateData lastHeartRate = null;
    private HeartRateInfo heartRateInfo = new HeartRateInfo();
    private GPSLapTask gpsLapTask = new GPSLapTask();
    /**
     * Holds the rope start-time digits. It stays empty until the first rope packet and is emptied
     * again on startSport or on a parse failure, so the next packet retries.
     */
    private StringBuffer flowIdBuilder = new StringBuffer();

    /**
     * Active time in ms. Outside device-only mode it advances only in ticks taken while sporting.
     * In device-only mode it comes from the rope.
     */
    private long sportTimeMs;
    private int sportTimeSec;
    /**
     * Phone time of the previous tick. It is refreshed on every tick, even when paused, so the
     * paused span is never added to sportTimeMs.
     */
    private long lastPhoneTime;
    private float sportLineDistance;
    /**
     * Integer distance at the last saveStepsDelta call. The next call stores only the whole units
     * gained since then.
     */
    private int lastDistanceInt = 0;
    /**
     * Break count seen at the last lap, so a lap is written only when the rope reports a new
     * break.
     */
    private int lastBreakJump = 0;
    private int lastSegmentTime;
    private int lastSegmentJump;
    /**
     * Set only by onRope. Mode 1 shows time counting down from sportModeValue, and mode 2 shows
     * distance counting down.
     */
    private int sportMode = 0;
    private int sportModeValue = 0;

    private SportListenerDispatcher dispatcher;

    /**
     * Starts both threads. Each thread creates its handlers in onLooperPrepared, so the handler
     * fields stay null until that thread's looper is ready.
     */
    private SportControlCenter() {
        controlCenter = new HandlerThread("ControlCenter") {
            @Override
            protected void onLooperPrepared() {
                initHandlers(getLooper());
            }
        };
        controlCenter.start();
        sportHandlerThread = new HandlerThread("ControlCenter-SportHandlerThread") {
            @Override
            protected void onLooperPrepared() {
                initSportHandlers(getLooper());
            }
        };
        sportHandlerThread.start();
        dispatcher = new SportListenerDispatcher();
    }

    /**
     * Double-checked lazy creation. After destroy clears instance, the next call builds a new
     * center with new threads.
     */
    public static synchronized SportControlCenter getInstance() {
        if (instance == null) {
            synchronized (SportControlCenter.class) {
                if (instance == null) {
                    instance = new SportControlCenter();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any fix is converted and before training effect is computed. Until the table
     * exists, calcTrainingEffect returns 0.
     */
    public void initModules() {
        converter = new CoordinateConverter(getAppContext());
        hrDurationManager = new HrStaminaTable();
        hrDurationManager.loadFromIndicator();
    }

    /**
     * The four session types that use a location source. Only these start, bind and release GPS.
     */
    private boolean isGpsSport() {
        return sportType == SportConstants.SPORT_FIELD_03 || sportType == SportConstants.SPORT_FIELD_07
                || sportType == SportConstants.SPORT_FIELD_08 || sportType == SportConstants.SPORT_FIELD_09;
    }

    /**
     * Rewrites the LatLng in place from GPS coordinates to the map's system. If conversion throws,
     * the stack trace is printed and the fix keeps its original coordinates.
     */
    private void convertLocation(LocationHolder location) {
        LatLng sourceLatLng = location.getLatLng();
        // type 2 is already in the map's coordinate system
        if (location.getLocation_type() == 2) {
            return;
        }
        try {
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(new DPoint(sourceLatLng.latitude, sourceLatLng.longitude));
            DPoint desLatLng = converter.convert();
            location.setLatLng(new LatLng(desLatLng.getLatitude(), desLatLng.getLongitude()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the ControlCenter thread through postMovementSaved. It is skipped when no callback
     * is set.
     */
    private void notifyMovementSaved(SportMovementEntity sportMovementEntity) {
        if (movementCallback != null) {
            movementCallback.onMovementSaved(sportMovementEntity);
        }
    }

    /**
     * Reached through startSport when a session already exists. It closes the open pause as an
     * interval ending now and clears pauseStartTime so the same pause is not added twice. It then
     * restarts GPS and step counting and posts the data so the view shows the running state.
     */
    protected void resumeSport() {
        if (isSporting()) {
            return;
        }
        sportState = SportState.STATE_SPORTING;
        // A zero pauseStartTime means there is no pause to close, for example a resume right after
        // restoreSport already closed it.
        if (pauseStartTime != 0L) {
            EZLog.d("dbg pause bug resumeSport addPauseList");
            pauseTimeList.add(new SportPauseTimeEntity(null, null, pauseStartTime, TimeUtils.getStartupTime()));
            pauseStartTime = 0L;
        }
        if (isGpsSport() && useGpsLocator) {
            GpsManager.getInstance().startSport();
        }
        StepManager.getInstance().setSportMode();
        dispatcher.notifyResume();
        postAppSportDataInfo();
        startStepperService();
    }

    /**
     * Only acts while sporting, so a second call or a call while idle changes nothing. The pause
     * start recorded here is closed later by resumeSport, realStop or finishSport.
     */
    public void pauseSport() {
        if (isSporting()) {
            sportState = SportState.STATE_PAUSE;
            pauseStartTime = TimeUtils.getStartupTime();
            if (isGpsSport() && useGpsLocator) {
                GpsManager.getInstance().pauseSport();
            }
            StepManager.getInstance().setPauseMode();
            dispatcher.notifyPause();
            stopStepperService();
            postAppSportDataInfo();
        }
    }

    /**
     * Types whose kcal calcKcal computes from distance here. For all other types, addProcessors
     * registers a KcalProcessor instead.
     */
    private boolean needCalKcal() {
        return sportType == SportConstants.SPORT_FIELD_03
                || sportType == SportConstants.SPORT_FIELD_07
                || sportType == SportConstants.SPORT_FIELD_08
                || sportType == SportConstants.SPORT_FIELD_26
                || sportType == SportConstants.SPORT_FIELD_09
                || sportType == SportConstants.SPORT_FIELD_06;
    }

    /**
     * Runs on the ControlCenter thread. workHandler only carries posted callbacks.
     */
    private void initHandlers(Looper looper) {
        workHandler = new Handler(looper);
        // Every second, and only if a device is connected, sends the current speed and distance
        // summary. It reschedules itself until removeHandlerMessages clears message 0.
        reportHandler = new Handler(looper) {
            @Override
            public void handleMessage(@NotNull Message msg) {
                if (msg.what == 0) {
                    if (BleManagerProxy.getInstance().isConnected()) {
                        BleManagerProxy.getInstance().sendSpeedDistance(createDeviceSportData(), null);
                    }
                    sendEmptyMessageDelayed(0, 1000L);
                }
            }
        };
        // One-second tick. It reschedules itself in every state, so it keeps running through
        // pauses until removeTimerMessages stops it.
        timerHandler = new Handler(looper) {
            @Override
            public void handleMessage(@NotNull Message msg) {
                if (isSporting()) {
                    EZLog.d("timeHandler :  sportTimeSec :" + sportTimeSec);
                    if (!isDeviceOnly()) {
                        // Adds the real phone-time gap since the previous tick instead of a fixed
                        // 1000 ms, so late ticks do not lose time. For example, ticks 1030 ms
                        // apart add 1030.
                        sportTimeMs = sportTimeMs + (TimeUtils.getPhoneTime() - lastPhoneTime);
                        sportTimeSec = (int) (sportTimeMs / 1000L);
                    }
                    if (!isDeviceOnly()) {
                        // From 60 seconds on, every 20 seconds the state is cached for restore,
                        // for example at 60, 80 and 100.
                        if (sportTimeSec >= 60 && sportTimeSec % 20 == 0) {
                            eventHandler.sendEmptyMessage(0);
                        }
                        // Start analytics fire once, when a new session reaches exactly 60
                        // seconds.
                        if (sportTimeSec == 60 && !restoreTag) {
                            eventHandler.sendEmptyMessage(1);
                        }
                        calStamina();
                        calAerobicSurplus();
                        calAnaerobicSurplus();
                    } else {
                        calKcal();
                        saveStepsDelta();
                    }
                    // Every 10 seconds of active time, the heart-rate samples are averaged.
                    // Training effect grows only when some samples arrived.
                    if (sportTimeSec > 0 && sportTimeSec % 10 == 0) {
                        updateAvgHr();
                        if (avgHr != 0 && !isDeviceOnly()) {
                            accumulateHrTraining(avgHr);
                        }
                    }
                }
                if (!isDeviceOnly()) {
                    // Asks the step thread to snapshot the step count for this tick.
                    stepHandler.sendEmptyMessage(0);
                }
                postAppSportDataInfo();
                // Refreshed even when not sporting, so the next tick measures only from now.
                updateLastPhoneTime();
                scheduleTimer();
            }
        };
        // Message 0 saves the restore state on the executor, 1 sends start analytics, and 2
        // reports that the rope sent no data in time.
        eventHandler = new Handler(looper) {
            @Override
            public void handleMessage(@NotNull Message msg) {
                switch (msg.what) {
                    case 0:
                        TaskExecutor.getInstance().submit(new Runnable() {
                            @Override
                            public void run() {
                                saveSportState();
                            }
                        });
                        break;
                    case 1:
                        reportStartAnalytics();
                        break;
                    case 2:
                        notifyDeviceTimeout();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Runs on the second thread. All location tasks and location messages share this queue, so
     * they run one at a time in posting order.
     */
    private void initSportHandlers(Looper looper) {
        locationHandler = new Handler(looper) {
            @Override
            public void handleMessage(@NotNull Message msg) {
                switch (msg.what) {
                    case 0:
                        LocationHolder location = (LocationHolder) msg.obj;
                        addLocationToView(location);
                        break;
                    case 1:
                        paceDistanceData = (PaceDistanceData) msg.obj;
                        break;
                    case 3: {
                        LocationHolder curentLocation = (LocationHolder) msg.obj;
                        showCurrentLocation(curentLocation);
                    }
                    break;
                    case 4:
                        // Reads currentLocation when the message is handled, which is the fix
                        // saved just before by saveLocation.
                        showLastLocation(currentLocation);
                        break;
                    case 5:
                        updateMarkerRotation(currentLocation.getBearing());
                        break;
                    //公里配速
                    case 6:
                        m1KMPaceDistanceData = (PaceDistanceData) msg.obj;
                        break;
                    default:
                        break;
                }
            }
        };
        // Each tick copies the latest snapshot and stamps it with the current startup time. Only
        // snapshots taken while sporting feed step frequency and step pace.
        stepHandler = new Handler(looper) {
            @Override
            public void handleMessage(@NotNull Message msg) {
                StepTimeData stepTimeDataSnap = lastStepTimeDataSnap.copy();
                stepTimeDataSnap.setTime(TimeUtils.getStartupTime());
                if (isSporting()) {
                    stepTimeTask.setData(stepTimeDataSnap);
                    TaskExecutor.getInstance().execute(stepTimeTask);
                }
            }
        };
    }

    /**
     * Clears pace windows, segment origins, kilometre tracking and pending timer and report
     * messages, then tells the processors to reset.
     */
    private void resetSportData() {
        removeTimerMessages();
        removeHandlerMessages();
        distanceDataList.clear();
        lastStepTimeDataSnap.reset();
        EZLog.d("dbg reset sportLineDistance:0");
        sportLineDistance = 0.0F;
        previousLocation = null;
        lastLocationCopy = null;
        dispatcher.notifyReset();
        sportLineDistance1KM = 0.0F;
        sportOffsetTime1KM = 0L;
        lastKmIndex = 0;
        pace1KM = 0.0F;
    }

    private void removeTimerMessages() {
        if (timerHandler != null) {
            timerHandler.removeMessages(0);
        }
    }

    private void removeHandlerMessages() {
        if (workHandler != null) {
            workHandler.removeMessages(0);
        }
        if (reportHandler != null) {
            reportHandler.removeMessages(0);
        }
    }

    /**
     * Tracks pace per whole kilometre. Before 1 km it reports pace 0. When the running total first
     * reaches a new kilometre, pace is time over distance since the previous checkpoint, and the
     * checkpoint moves there. For example, from (0 m, 0 ms) to (1003 m, 301000 ms) gives about
     * 300.1. Between crossings the previous pace is sent again.
     */
    private void calPaceBefore1KM(long offsetTime, float lineDistance) {
        // A zero total means a fresh session, so the checkpoint restarts at zero distance and
        // time.
        if (sportLineDistance1KM == 0.0F) {
            lastDistanceData = new MeasurePair(0.0F, 0L);
        }
        sportOffsetTime1KM += offsetTime;
        sportLineDistance1KM += lineDistance;
        calKcal();
        EZLog.d("calPaceBefore1KM offsetTime: " + offsetTime + " , lineDistance  :" + lineDistance + ", sportLineDistance :" + sportLineDistance1KM
                + ",mSportOffsetTime1Km:" + sportOffsetTime1KM + " , Kcal :" + kcal);
        int flag = (int) (sportLineDistance1KM / 1000.0F);
        if (flag == 0) {
            PaceDistanceData data = new PaceDistanceData(sportLineDistance1KM, 0.0F);
            locationHandler.obtainMessage(6, data).sendToTarget();
        } else {
            PaceDistanceData data;
            if (flag > lastKmIndex) {
                lastKmIndex = flag;
                pace1KM = (sportOffsetTime1KM - lastDistanceData.getTimeMillis()) / (sportLineDistance1KM - lastDistanceData.getValue());
                EZLog.d("calPaceBefore1KM mSportOffsetTime1Km: " + sportOffsetTime1KM + " ,  mLastDistanceData.getOffsetTime:" + lastDistanceData.getTimeMillis()
                        + ", mSportLineDistance1Km :" + sportLineDistance1KM + ",mLastDistanceData.getDistance:" + lastDistanceData.getValue() + ",mPace1Km:"
                        + pace1KM);
                lastDistanceData = new MeasurePair(sportLineDistance1KM, sportOffsetTime1KM);
                data = new PaceDistanceData(sportLineDistance1KM, pace1KM);
            } else {
                data = new PaceDistanceData(sportLineDistance1KM, pace1KM);
            }
            locationHandler.obtainMessage(6, data).sendToTarget();
            EZLog.d("lastKM  flag:" + flag + ",mLastPaceFlag:" + lastKmIndex + ",mPace1Km:" + pace1KM);
        }
    }

    /**
     * Adds the segment to the total, refreshes kcal and recomputes rolling pace. This runs from
     * location tasks and, for SPORT_FIELD_06, from StepTimeTask with step-based distance.
     */
    private void calPace(long offsetTime, float lineDistance) {
        sportLineDistance += lineDistance;
        calKcal();
        EZLog.d("calPace offsetTime: " + offsetTime + " , lineDistance  :" + lineDistance + ", sportLineDistance :" + sportLineDistance + " , Kcal :" + kcal);
        synchronized (listLock) {
            distanceDataList.add(new MeasurePair(lineDistance, offsetTime));
            if (distanceDataList.size() > 63) {
                distanceDataList.remove(0);
            }
        }
        int dataCount = distanceDataList.size();
        Message message;
        // With fewer than 10 pairs the pace is reported as 0. From 10 pairs on, all stored pairs,
        // up to 63, are averaged.
        if (Math.min(dataCount, 60) < 10) {
            PaceDistanceData data = new PaceDistanceData(sportLineDistance, 0.0F);
            message = locationHandler.obtainMessage(1, data);
        } else {
            float mPace = calcAvgPace(distanceDataList, dataCount);
            PaceDistanceData data = new PaceDistanceData(sportLineDistance, mPace);
            message = locationHandler.obtainMessage(1, data);
        }
        message.sendToTarget();
    }

    /**
     * Total time over total distance, in ms per metre, which equals seconds per km, truncated to
     * int. For example, 20 pairs of 5 m and 1500 ms give 30000 / 100 = 300. It returns 0 when the
     * distance sums to zero.
     */
    private int calcAvgPace(List<MeasurePair> list, int count) {
        float distance = 0.0F;
        long time = 0L;
        for (int i = 0; i < count; i++) {
            MeasurePair pair = list.get(i);
            distance += pair.getValue();
            time += pair.getTimeMillis();
        }
        return (int) (distance != 0.0F ? time / distance : 0.0F);
    }

    /**
     * Guards the pace-based estimates, so getAvgPace is never called with zero time or zero
     * distance.
     */
    private boolean hasValidSpeed() {
        return sportTimeSec > 0 && getSportLineDistance() > 0.0F;
    }

    /**
     * Heart rate is shown only when the last sample's time is within 5000 ms of elapsedRealtime
     * (of the session clock in device-only mode, which restamps samples with it), or when no
     * sample has come yet. The last field is the break count in device-only mode and steps
     * otherwise.
     */
    public void postAppSportDataInfo() {
        float currentPace = getCurrentPace();
        float currentKmPace = getCurrentKmPace();
        String paceText = SportFormatter.formatPaceCapped(currentPace);
        // In device-only mode a heart-rate sample's time is the session clock, so freshness is
        // measured on that clock. Otherwise it is measured on elapsedRealtime.
        long hrNow = isDeviceOnly() ? startSportTime + sportTimeMs : SystemClock.elapsedRealtime();
        boolean isHrValid = hrNow - heartRateInfo.getLastTime() < 5000L || heartRateInfo.getLastTime() == 0L;
        AppSportDataInfo appSportDataInfo = new AppSportDataInfo(getDisplaySportTime(), kcal, getDisplayDistance(), paceText,
                currentPace, currentKmPace, isSporting(), stamina, aerobicStaminaSurplus, anaerobicStaminaSurplus,
                aerobicTrainingDurationSec, anaerobicTrainingDurationSec, isHrValid ? heartRateInfo.getLastValue() : 0,
                isHrValid ? heartRateInfo.getLastTime() : 0L, avgHr, sportTimeSec % 10 == 0, sportType,
                currentStepFrequency, isDeviceOnly() ? breakJump : sportStep);
        EZLog.d("\u5fc3\u7387\u95ee\u9898 postAppSportDataInfo ........ appSportDataInfo  :" + appSportDataInfo + ",isHrValid:" + isHrValid);
        if (sportDataView != null) {
            EZLog.d("\u9501\u5c4f\u663e\u793a- 2--");
            sportDataView.showSportData(appSportDataInfo);
        }
    }

    /**
     * In countdown mode 1 this shows the remaining time. For example, a limit of 300 with 120 s
     * elapsed shows 180, and it never drops below 0.
     */
    private int getDisplaySportTime() {
        return sportMode == 1 ? Math.max(0, sportModeValue - sportTimeSec) : sportTimeSec;
    }

    /**
     * In countdown mode 2 this shows the remaining distance. For example, a target of 500 with 120
     * done shows 380, and it never drops below 0.
     */
    private float getDisplayDistance() {
        return sportMode == 2 ? Math.max(0.0F, sportModeValue - sportLineDistance) : sportLineDistance;
    }

    private float getCurrentPace() {
        PaceDistanceData data = paceDistanceData;
        return data != null ? data.getPace() : 0.0F;
    }

    private float getCurrentKmPace() {
        PaceDistanceData data = m1KMPaceDistanceData;
        return data != null ? data.getPace() : 0.0F;
    }

    // seconds per kilometre over the whole session
    private float getAvgPace() {
        // For example, 600 s over 2000 m gives 300.
        return sportTimeSec * 1000.0F / getSportLineDistance();
    }

    /**
     * Fills results with 0 = straight-line metres, 1 = the limit for the elapsed time, 2 = the
     * absolute elapsed ms and 3 = metres again. At 33.33 m/s, a gap of 3000 ms allows up to 100 m.
     */
    private void computeLineDistance(float[] results, LocationHolder location, LocationHolder previousLocation) {
        LatLng currentLoc = location.getLatLng();
        LatLng previousLoc = previousLocation.getLatLng();
        float offsetTime = Math.abs(location.getTime() - previousLocation.getTime());
        float lineDistance = AMapUtils.calculateLineDistance(previousLoc, currentLoc);
        results[0] = lineDistance;
        // largest distance plausible within the elapsed time
        results[1] = offsetTime / 1000.0F * 33.333336F;
        results[2] = offsetTime;
        results[3] = lineDistance;
    }

    /**
     * Stores the fix only if it lies at least 0.5 m from the last stored one. Every shown caller
     * passes true, so currentLocation is updated and messages 4 and 5 are queued behind the
     * running task on the same thread.
     */
    private void saveLocation(LocationHolder locationHolder, boolean isPauseSave) {
        LocationHolder lastSaved = lastSavedLocation;
        if (lastSaved == null || AMapUtils.calculateLineDistance(lastSaved.getLatLng(), locationHolder.getLatLng()) >= 0.5F) {
            DBDaoFactory.getLocationEntityDao().saveLocation(locationHolder.convertToLocationEntity(flowId, true, getCurrentPace(), getSportLineDistance()));
            lastSavedLocation = locationHolder.copy();
        }
        if (isPauseSave) {
            currentLocation = locationHolder.copy();
            locationHandler.sendEmptyMessage(4);
            locationHandler.sendEmptyMessage(5);
        }
    }

    private void addLocationToView(LocationHolder locationHolder) {
        SportDataView view = sportDataView;
        if (view != null) {
            view.addLocation(locationHolder);
        }
    }

    private void showCurrentLocation(LocationHolder locationHolder) {
        SportDataView view = sportDataView;
        if (view != null) {
            view.viewCurrentLocation(locationHolder);
        }
    }

    private void showLastLocation(LocationHolder locationHolder) {
        SportDataView view = sportDataView;
        if (view != null) {
            view.viewLastLocation(locationHolder);
        }
    }

    private void updateMarkerRotation(float bearing) {
        SportDataView view = sportDataView;
        if (view != null) {
            view.setMarkerRotation(bearing);
        }
    }

    private float getSportLineDistance() {
        return sportLineDistance;
    }

    private void updateLastPhoneTime() {
        lastPhoneTime = TimeUtils.getPhoneTime();
    }

    /**
     * Reuses one DeviceSportDataInfo per session. Step length is in cm and capped at 220, for
     * example 1000 m over 1250 steps gives 80. Speed is 3600 divided by the pace in s/km, so a
     * pace of 300 gives 12 km/h.
     */
    private DeviceSportDataInfo createDeviceSportData() {
        if (deviceSportDataInfo == null) {
            deviceSportDataInfo = new DeviceSportDataInfo();
        }
        deviceSportDataInfo.setDistance((int) sportLineDistance);
        deviceSportDataInfo.setSportSecond(sportTimeSec);
        int totalStep = lastStepTimeDataSnap.getRealStep() - lastStepTimeDataSnap.getPauseStep();
        deviceSportDataInfo.setTotalStep(totalStep);
        deviceSportDataInfo.setStepLen(Math.min(220, totalStep == 0 ? 0 : (int) (sportLineDistance * 100.0F / totalStep)));
        deviceSportDataInfo.setAvgSpeed(sportLineDistance / 1000.0F / (sportTimeSec / 3600.0F));
        deviceSportDataInfo.setAvgPace(SportFormatter.paceToSpeedInt(deviceSportDataInfo.getAvgSpeed()));
        PaceDistanceData data = paceDistanceData;
        deviceSportDataInfo.setPace(data != null ? SportFormatter.clampSeconds(data.getPace()) : 0);
        deviceSportDataInfo.setSpeed(deviceSportDataInfo.getPace() == 0 ? 0.0F : 3600.0F / deviceSportDataInfo.getPace());
        EZLog.d("createDeviceSportDataInfo DeviceSportDataInfo :" + deviceSportDataInfo);
        return deviceSportDataInfo;
    }

    /**
     * Stamina is 100 minus kcal × factor × 0.06156, clamped to 0..100. The factor is
     * 0.0298·e^(0.0191·hr), using the live average heart rate or a rate estimated from pace (pace
     * 300 gives about 173.7). With neither, the factor is a flat 0.4. For example, hr 150 gives a
     * factor near 0.523, and 200 kcal gives 93.
     */
    private void calStamina() {
        float hr;
        double factor;
        if (heartRateInfo.isActive()) {
            hr = heartRateInfo.average();
            factor = Math.pow(2.718281828459045, hr * 0.0191F) * 0.02979999966919422;
        } else if (!hasValidSpeed()) {
            factor = 0.4000000059604645;
        } else {
            hr = 43478.0F / getAvgPace() + 28.72F;
            factor = Math.pow(2.718281828459045, hr * 0.0191F) * 0.02979999966919422;
        }
        stamina = Math.max(0, Math.min((int) (100.0 - kcal * factor * 0.0006156 * 100.0), 100));
    }

    /**
     * The duration term is minutes / 100, so a full load for 100 minutes uses up the surplus. With
     * rest 60, max 190 and average 125 the ratio is 0.5, and at 60 minutes the load is 0.3, giving
     * 70. Without heart rate, the pace between twice the endurance pace and half the sprint pace
     * sets the ratio.
     */
    private void calAerobicSurplus() {
        float minutes = sportTimeSec / 60.0F / 100.0F;
        float load;
        if (heartRateInfo.isActive()) {
            load = (float) (heartRateInfo.average() - userParams.getRestHr()) / (userParams.getMaxHr() - userParams.getRestHr()) * minutes;
        } else if (!hasValidSpeed()) {
            load = 0.4F * minutes;
        } else {
            load = (userParams.getEndurancePace() * 2.0F - getAvgPace())
                    / (userParams.getEndurancePace() * 2.0F - userParams.getSprintPace() * 0.5F) * minutes;
        }
        aerobicStaminaSurplus = Math.max(0, Math.min((int) (100.0F - load * 100.0F), 100));
        EZLog.d("calAerobicStaminaSurplus ........... mAerobicStaminaSurplus :" + aerobicStaminaSurplus);
    }

    /**
     * Like the aerobic surplus, but over 30 minutes and measured from getYiHr. With no heart rate
     * and no speed, 20 minutes gives 0.03 × 0.667 = 0.02, which leaves 98.
     */
    private void calAnaerobicSurplus() {
        float minutes = sportTimeSec / 60.0F / 30.0F;
        float load;
        if (heartRateInfo.isActive()) {
            load = (float) (heartRateInfo.average() - userParams.getYiHr()) / (userParams.getMaxHr() - userParams.getYiHr()) * minutes;
        } else if (!hasValidSpeed()) {
            load = 0.03F * minutes;
        } else {
            load = (userParams.getEndurancePace() * 2.0F - getAvgPace())
                    / (userParams.getEndurancePace() * 2.0F - userParams.getBasisPace()) * minutes;
        }
        anaerobicStaminaSurplus = Math.max(0, Math.min((int) (100.0F - load * 100.0F), 100));
        EZLog.d("calAerobicStaminaSurplus ........... mAerobicStaminaSurplus :" + anaerobicStaminaSurplus);
    }

    /**
     * Only the needCalKcal types are recomputed. For the others kcal keeps whatever setKcal or a
     * restore stored. For example, the default branch with 60 kg over 5000 m gives 60 × 5 × 1.036
     * = 310.8. For SPORT_FIELD_26 the distance is the jump total, so 60 kg and 1000 jumps for a
     * male gives 92.6.
     */
    private void calKcal() {
        if (needCalKcal()) {
            float result;
            if (getSportType() == SportConstants.SPORT_FIELD_07) {
                result = userParams.getWeight() * getSportLineDistance() / 1000.0F / 2.236F;
            } else if (getSportType() == SportConstants.SPORT_FIELD_08 || getSportType() == SportConstants.SPORT_FIELD_09) {
                result = userParams.getWeight() * getSportLineDistance() / 1000.0F * 1.036F * 0.423F;
            } else if (getSportType() != SportConstants.SPORT_FIELD_26) {
                result = userParams.getWeight() * getSportLineDistance() / 1000.0F * 1.036F;
            } else {
                result = userParams.getWeight() * getSportLineDistance() * (userParams.isMale() ? 6.1735F : 5.8296F) / 4000.0F;
            }
            kcal = result;
        }
        EZLog.d("calSportKCal ........ needCalKcal()   \uff1a" + needCalKcal() + ", getSportType() \uff1a" + getSportType() + ", mKcal :"
                + kcal);
    }

    /**
     * Training increment for one 10 s window: a factor divided by a duration that HrStaminaTable
     * gives for hr. The factor drops once the running total reaches 3. Below the lower bound,
     * aerobic uses the duration at getLactateThreshold0() and anaerobic gets -1. Above the upper bound, aerobic
     * uses the duration at getLactateThreshold2() and anaerobic gets -1. A -1 makes the divisor getLactateThreshold2().
     * Returns 0 until initModules has built the table.
     */
    private float calcTrainingEffect(boolean aerobic, int hr) {
        HrStaminaTable table = hrDurationManager;
        float perTe;
        if (table != null) {
            float min = aerobic ? table.getLactateThreshold0() : table.getLactateThreshold1();
            float max = aerobic ? hrDurationManager.getLactateThreshold2() : hrDurationManager.getMaxHeartRate();
            float te = aerobic ? aerobicTrainingDurationSec : anaerobicTrainingDurationSec;
            float factor;
            if (aerobic) {
                factor = te < 3.0F ? 0.5F : 0.33333334F;
            } else {
                factor = te < 3.0F ? 0.25F : 0.16666667F;
            }
            int hrDuration;
            if (hr >= 0 && hr < min) {
                if (!aerobic) {
                    hrDuration = -1;
                } else {
                    hrDuration = hrDurationManager.getDurationForHr(hrDurationManager.getLactateThreshold0());
                }
            } else {
                float hrValue = hr;
                if (min <= hrValue && hrValue <= max) {
                    hrDuration = hrDurationManager.getDurationForHr(hr);
                } else if (!(hrValue > max) || !aerobic) {
                    hrDuration = -1;
                } else {
                    hrDuration = hrDurationManager.getDurationForHr(hrDurationManager.getLactateThreshold2());
                }
            }
            perTe = factor / (hrDuration != -1 ? (float) hrDuration : hrDurationManager.getLactateThreshold2());
            EZLog.d("dbg \u8ba1\u7b97\u662f\u5426\u662f\u6709\u6c27:" + aerobic + ",avgHr:" + hr + ",min:" + min + ",max:" + max
                    + ",x:" + factor + ",hrDuration:" + hrDuration + ",LT0:" + hrDurationManager.getLactateThreshold0() + ",LT1:" + hrDurationManager.getLactateThreshold1()
                    + ",LT2:" + hrDurationManager.getLactateThreshold2() + ",TE:" + te + ",perTE:" + perTe);
        } else {
            EZLog.d("dbg \u8ba1\u7b97 hrDurationManager == null");
            perTe = 0.0F;
        }
        return perTe;
    }

    /**
     * Called every 10 seconds with that window's average heart rate, adding one increment to each
     * total.
     */
    private void accumulateHrTraining(int hr) {
        aerobicTrainingDurationSec += calcTrainingEffect(true, hr);
        anaerobicTrainingDurationSec += calcTrainingEffect(false, hr);
    }

    /**
     * With waitResult false the session is paused first. The pause-state listener then hears about
     * the pause only when waitResult is true and the session is still running. The callback learns
     * whether the session counts as short and, if so, whether time was under 60 s and distance
     * under 100.
     */
    public void checkSportEnd(boolean waitResult, SportCheckCallback callback) {
        if (!waitResult) {
            pauseSport();
        }
        notifyPauseState(SportState.STATE_PAUSE);
        if (SportTypes.isShortSession(sportTimeSec, getSportLineDistance(), sportType)) {
            if (waitResult) {
                if (callback != null) {
                    callback.onShortSessionConfirm();
                }
            } else if (callback != null) {
                callback.onShortSession(sportTimeSec < 60, getSportLineDistance() < 100.0F);
            }
        } else if (callback != null) {
            callback.onSessionValid();
        }
    }

    /**
     * Device-only tick. The distance holds the rope's jump total, so each row records the whole
     * jumps gained since the last tick, stamped on the session clock. For example, going from 120
     * to 125.2 stores 5.
     */
    private synchronized void saveStepsDelta() {
        int diff = (int) (sportLineDistance - lastDistanceInt);
        if (diff > 0) {
            saveStepRecord(startSportTime + sportTimeMs, diff);
        }
        lastDistanceInt = (int) sportLineDistance;
    }

    /**
     * The shared entity is rewritten and inserted on the calling thread. It is marked as a pause
     * row whenever the session is not sporting.
     */
    private void saveStepRecord(long time, int stepCount) {
        sportStepEntity.setIsPauseLocation(!isSporting() ? 1 : 0);
        sportStepEntity.setTime(time);
        sportStepEntity.setSteps(stepCount);
        sportStepEntity.setFlowId(flowId);
        DBDaoFactory.getSportStepEntityDao().insertStep(sportStepEntity);
    }

    /**
     * Skipped while the ControlCenter looper has not yet created timerHandler.
     */
    private void scheduleTimer() {
        Handler handler = timerHandler;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(0, 1000L);
        }
    }

    /**
     * Restarts the rope watchdog. If no packet arrives within the delay, message 2 reports a
     * device timeout.
     */
    private void scheduleDeviceTimeout(long delay) {
        eventHandler.removeMessages(2);
        eventHandler.sendEmptyMessageDelayed(2, delay);
    }

    /**
     * From idle this begins a new session: it builds flowId from both clocks, resets every
     * accumulator, attaches the sources for the session type and starts the tick and device
     * report. From any other state it resumes instead. In device-only mode the rope listener and a
     * 4-second watchdog replace step counting.
     */
    public void startSport() {
        if (isIdle()) {
            restoreTag = false;
            startPlayerMusic();
            startSportTime = TimeUtils.getPhoneTime();
            startSportStartupTime = TimeUtils.getStartupTime();
            flowId = startSportTime + "_" + startSportStartupTime;
            resetSportData();
            sportTimeMs = 0L;
            sportTimeSec = 0;
            pauseTimeList.clear();
            pauseStartTime = 0L;
            lastSegmentTime = 0;
            lastSegmentJump = 0;
            lastBreakJump = 0;
            flowIdBuilder.setLength(0);
            SportVoiceManager.init();
            SportVoiceManager.setDistanceKm(0);
            BleManagerProxy.getInstance().addHeartRateListener(this);
            if (isGpsSport()) {
                if (useGpsLocator) {
                    GpsManager.getInstance().addListener(this);
                    GpsManager.getInstance().startSport();
                } else {
                    GpsAltitudeLocator.getInstance().setListener(this);
                }
            }
            if (!isDeviceOnly()) {
                StepManager.getInstance().setStepCallback(this);
                StepManager.getInstance().resetStepData();
            } else {
                BleManagerProxy.getInstance().connectCacheDevice();
                BleManagerProxy.getInstance().addRopeListener(this);
                scheduleDeviceTimeout(4000L);
            }
            // The state becomes sporting only after the sources are attached and the data is
            // reset, so the first tick sees a clean session.
            sportState = SportState.STATE_SPORTING;
            dispatcher.notifyStart();
            reportHandler.sendEmptyMessage(0);
            updateLastPhoneTime();
            scheduleTimer();
            startStepperService();
        } else {
            EZLog.d("dbg pause bug controlCenter startSport");
            resumeSport();
        }
    }

    /**
     * Releases the location and step services regardless of session state.
     */
    public void releaseSensors() {
        if (isGpsSport()) {
            if (useGpsLocator) {
                GpsManager.getInstance().unbindLocationService();
            } else {
                GpsAltitudeLocator.getInstance().destory();
            }
        }
        StepManager.getInstance().stopStepService(getAppContext());
    }

    /**
     * Returns false when no session was running. For SPORT_FIELD_26 with fewer than 10 jumps it
     * also returns false after releasing resources, so nothing is saved and the temp data is left
     * in place. Otherwise it closes the session through realStop and returns true.
     */
    public boolean stopSport(boolean isSaveData, boolean isByUser) {
        EZLog.d("ControlCenter stopSport\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002saveData : "
                + isSaveData + ",sportLineDistance:" + sportLineDistance);
        if (isIdle()) {
            return false;
        }
        sportState = SportState.STATE_IDLE;
        releaseResources();
        if (getSportType() == SportConstants.SPORT_FIELD_26 && sportLineDistance < 10.0F) {
            return false;
        }
        realStop(isSaveData, isByUser);
        return true;
    }

    /**
     * Must run before startSport. Step length, type and user parameters are set before
     * addProcessors, which hands them to each new processor.
     */
    public void initParams(UserParams userParams, SportParams sportParams) {
        this.userParams = userParams;
        this.stepLength = userParams.getStepSize() / 100.0F;
        this.sportParams = sportParams;
        this.sportType = sportParams.getSportType();
        addProcessors();
    }

    /**
     * Result of checkSportEnd. At most one method is called per check, and none when no callback
     * is given.
     */
    public interface SportCheckCallback {
        void onShortSession(boolean tooShortTime, boolean tooShortDistance);

        void onSessionValid();

        void onShortSessionConfirm();
    }

    /**
     * Tears the center down. It clears listeners and processors, removes queued work, quits both
     * threads, shuts down the executor and drops the singleton, so later calls must go through
     * getInstance again.
     */
    public void destroy() {
        resetSportData();
        pauseStateListener = null;
        movementCallback = null;
        dispatcher.clearProcessors();
        heartRateValues.clear();
        sportDataView = null;
        if (locationHandler != null) {
            locationHandler.removeCallbacksAndMessages(null);
        }
        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
        }
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        if (eventHandler != null) {
            eventHandler.removeCallbacksAndMessages(null);
        }
        if (controlCenter != null) {
            controlCenter.quit();
            controlCenter = null;
        }
        if (sportHandlerThread != null) {
            sportHandlerThread.quit();
            sportHandlerThread = null;
        }
        EZLog.d("ControlCenter destory\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002HttpEnvironment.shundown ");
        TaskExecutor.getInstance().shutdown();
        instance = null;
    }

    /**
     * Unbinds the step service and clears the flag so bindSensorService can bind again.
     */
    public void unbindSensorService() {
        if (bindGpsAndStepService) {
            StepManager.getInstance().unbindStepService();
            bindGpsAndStepService = false;
        }
    }

    /**
     * Does nothing in device-only mode or when already bound. Otherwise it binds the location
     * service for GPS types and starts the step service.
     */
    public void bindSensorService() {
        EZLog.d("dbg stepService bindSensorService isBindGpsAndStepService:" + bindGpsAndStepService + ",isNeedOnlyShowForDevice:" + isDeviceOnly());
        if (!bindGpsAndStepService && !isDeviceOnly()) {
            bindGpsAndStepService = true;
            if (isGpsSport()) {
                if (useGpsLocator) {
                    GpsManager.getInstance().bindLocationService();
                } else {
                    GpsAltitudeLocator.getInstance().bind();
                }
            }
            StepManager.getInstance().startStepService();
        }
    }

    public Context getAppContext() {
        return AbsRunningApplication.getInstance();
    }

    public float getKcal() {
        return kcal;
    }

    public int getSportMode() {
        return sportMode;
    }

    public int getSportModeValue() {
        return sportModeValue;
    }

    /**
     * Delivers the restore-finished callback on the ControlCenter thread rather than the caller's
     * thread.
     */
    private void postRestoreFinish() {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyRestoreFinish();
            }
        });
    }

    private void notifyRestoreFinish() {
        if (movementCallback != null) {
            movementCallback.onRestoreFinish();
        }
    }

    /**
     * Snapshot of the session keys and state. isRestore is passed through as given.
     */
    public SportInitInfo getSportInitInfo(boolean isRestore) {
        return new SportInitInfo(flowId, startSportTime, startSportStartupTime, isRestore, isSporting());
    }

    public int getSportType() {
        return sportType;
    }

    public boolean isIdle() {
        return sportState == SportState.STATE_IDLE;
    }

    public synchronized boolean isSporting() {
        return sportState == SportState.STATE_SPORTING;
    }

    /**
     * Drops fixes while idle and fixes whose accuracy is worse than 30 m. The rest are handled as
     * moving or paused fixes by the current state.
     */
    @Override
    public void onLocation(LocationHolder locationHolder) {
        if (!isIdle() && !(locationHolder.getAccuracy() > 30.0F)) {
            if (isSporting()) {
                onSportLocation(locationHolder);
            } else {
                onPauseLocation(locationHolder);
            }
        }
    }

    /**
     * Copies the sensor snapshot into the shared one and stores a single-step row stamped with the
     * step's own time.
     */
    @Override
    public void onStepData(StepTimeData step) {
        EZLog.d("onSportStep : " + lastStepTimeDataSnap);
        lastStepTimeDataSnap.copyFrom(step);
        sportStep = lastStepTimeDataSnap.getSportStep();
        saveStepRecord(step.getTime(), 1);
    }

    /**
     * On the first packet, rebuilds the start time from the device clock as yyyyMMddHHmmss. A "20"
     * prefix goes before the two-digit year, and each field is zero-padded, so month 3 becomes
     * "03". On success, both start fields and flowId take the parsed time.
     */
    @Override
    public void onRope(RopeSportData ropeData) {
        if (flowIdBuilder.length() == 0 && ropeData != null) {
            // rebuild the session start time from the device clock
            flowIdBuilder.append(20);
            if (ropeData.getYear() < 10) {
                flowIdBuilder.append("0");
            }
            flowIdBuilder.append(ropeData.getYear());
            if (ropeData.getMonth() < 10) {
                flowIdBuilder.append("0");
            }
            flowIdBuilder.append(ropeData.getMonth());
            if (ropeData.getDay() < 10) {
                flowIdBuilder.append("0");
            }
            flowIdBuilder.append(ropeData.getDay());
            if (ropeData.getHour() < 10) {
                flowIdBuilder.append("0");
            }
            flowIdBuilder.append(ropeData.getHour());
            if (ropeData.getMin() < 10) {
                flowIdBuilder.append("0");
            }
            flowIdBuilder.append(ropeData.getMin());
            if (ropeData.getSec() < 10) {
                flowIdBuilder.append("0");
            }
            flowIdBuilder.append(ropeData.getSec());
            try {
                Date date = sFormatter.parse(flowIdBuilder.toString());
                if (date != null) {
                    startSportTime = date.getTime();
                    startSportStartupTime = date.getTime();
                    flowId = startSportTime + "_" + startSportStartupTime;
                }
            } catch (Exception e) {
                e.printStackTrace();
                flowIdBuilder.setLength(0);
            }
        }

        // Each packet replaces time and distance outright. In this mode the distance field holds
        // the total jump count.
        this.sportTimeSec = ropeData.getSportTime();
        sportTimeMs = sportTimeSec * 1000L;
        this.sportLineDistance = ropeData.getTotalJump();
        EZLog.d("dbg onRopeSportData sportLineDistance:" + sportLineDistance);
        sportMode = ropeData.getSportMode();
        sportModeValue = ropeData.getSportModeValue();
        // These fields carry rope values into the display. The first is jumps per minute (300
        // jumps in 120 s gives 150), then the mode, the mode value and maxRate as stamina.
        aerobicStaminaSurplus = sportTimeSec == 0 ? 0 : (int) (sportLineDistance / sportTimeSec * 60.0F);
        anaerobicStaminaSurplus = sportMode;
        aerobicTrainingDurationSec = sportModeValue;
        currentStepFrequency = ropeData.getCurrentContinJump();
        breakJump = ropeData.getBreakJump();
        maxRate = Math.max(maxRate, currentStepFrequency);
        stamina = maxRate;
        EZLog.d("ControlCenter onRopeSportData  :" + ropeData);
        // A packet arrived, so the watchdog is pushed back 3 seconds.
        scheduleDeviceTimeout(3000L);
        postAppSportDataInfo();
        // A new break closes a lap of the time and jumps since the previous break. For example,
        // the first break at 90 s with 270 jumps writes a lap of 90 s and 270 jumps.
        if (breakJump > lastBreakJump) {
            int duration = sportTimeSec - lastSegmentTime;
            int segmentJumpNum = ropeData.getTotalJump() - lastSegmentJump;
            lastSegmentTime = sportTimeSec;
            lastSegmentJump = ropeData.getTotalJump();
            lastBreakJump = ropeData.getBreakJump();
            gpsLapTask.setValues(duration, segmentJumpNum);
            TaskExecutor.getInstance().execute(gpsLapTask);
        }
    }

    public void setSportDataView(SportDataView sportDataView) {
        this.sportDataView = sportDataView;
    }

    /**
     * Drops empty or zero samples. In device-only mode each sample is restamped with the session
     * clock. Only the first sample in each whole second is stored on the executor and added to the
     * 10-second average.
     */
    @Override
    public void onHeartRate(HeartRateData heartRate) {
        if (heartRate == null || heartRate.getValue() == 0) {
            EZLog.d("\u5fc3\u7387\u95ee\u9898 \u6536\u5230\u5fc3\u7387\u56de\u8c03 -- 2 --");
            return;
        }
        if (sportType == SportConstants.SPORT_FIELD_26) {
            heartRate.setTime(startSportTime + sportTimeMs);
        }
        if (lastHeartRate == null || lastHeartRate.getTime() / 1000L != heartRate.getTime() / 1000L) {
            this.lastHeartRate = heartRate;
            HeartRateTask heartRateTask = new HeartRateTask();
            heartRateTask.setData(heartRate, !isSporting());
            TaskExecutor.getInstance().execute(heartRateTask);
            heartRateValues.add(heartRate.getValue());
        } else {
            EZLog.d("\u5fc3\u7387\u95ee\u9898 \u6536\u5230\u5fc3\u7387\u56de\u8c03 -- 3 --");
        }
    }

    public void notifyProcessorsFinish() {
        SportListenerDispatcher current = dispatcher;
        if (current != null) {
            current.notifyFinish();
        }
    }

    /**
     * Only converts the fix and shows it. There is no filtering, saving or distance update.
     */
    @Override
    public void onCurrLocation(LocationHolder locationHolder) {
        convertLocation(locationHolder);
        showCurrentLocation(locationHolder);
    }

    /**
     * Marks the fix as a pause fix before it reaches processLocation, which uses the flag to
     * choose PauseLocationTask.
     */
    @Override
    public void onPauseLocation(LocationHolder locationHolder) {
        if (isIdle()) {
            return;
        }
        locationHolder.setPauseLocation(true);
        convertLocation(locationHolder);
        processLocation(locationHolder);
    }

    /**
     * Accepts fixes with accuracy up to 30 m. It drops a fix at the same LatLng as the last
     * accepted one or less than 800 ms after it. It keeps a copy of each accepted fix for the next
     * comparison.
     */
    private void processLocation(LocationHolder locationHolder) {
        if (locationHolder.getAccuracy() <= 30.0F) {
            LocationHolder lastAccepted = lastAcceptedLocation;
            if (lastAccepted != null && (lastAccepted.getLatLng().equals(locationHolder.getLatLng())
                    || locationHolder.getTime() - lastAcceptedLocation.getTime() < 800L)) {
                return;
            }
            EZLog.d("ControlCenter processLocation ...   :" + locationHolder);
            lastAcceptedLocation = locationHolder.copy();
            if (locationHolder.isPauseLocation()) {
                // Each location gets its own task, so two queued ones never share a holder, and the
                // tasks run one at a time in arrival order on the second thread.
                PauseLocationTask pauseLocationTask = new PauseLocationTask();
                pauseLocationTask.setLocation(locationHolder);
                locationHandler.post(pauseLocationTask);
            } else {
                PhoneLocationTask phoneLocationTask = new PhoneLocationTask();
                phoneLocationTask.setLocation(locationHolder);
                locationHandler.post(phoneLocationTask);
            }
        }
    }

    /**
     * Marks the fix as moving so processLocation routes it to PhoneLocationTask, which adds
     * distance.
     */
    @Override
    public void onSportLocation(LocationHolder locationHolder) {
        if (isIdle()) {
            return;
        }
        locationHolder.setPauseLocation(false);
        convertLocation(locationHolder);
        processLocation(locationHolder);
    }

    /**
     * Reloads the cached state. With no cache it starts a new session. The cached pause start is
     * the moment of the last save, so when the session resumes, the time the app was not running
     * is recorded as a pause.
     */
    public void restoreSport() {
        restoreTag = true;
        DataRestoreEntity restoreEntity = SportRestoreManager.getInstance().readTempData(getAppContext());
        if (restoreEntity == null) {
            startSport();
            return;
        }
        flowId = restoreEntity.getFlowId();
        sportState = restoreEntity.getSport_state();
        sportTimeSec = restoreEntity.getSportTimeSec();
        EZLog.d("dbg \u8fd0\u52a8\u65f6\u95f4\uff08s\uff09\uff1a" + sportTimeSec);
        sportTimeMs = sportTimeSec * 1000L;
        startSportTime = restoreEntity.getStartSportTime();
        startSportStartupTime = restoreEntity.getStartSportStartupTime();
        sportLineDistance = restoreEntity.getSportLineDistance();
        EZLog.d("dbg restoreAndResumeSport sportLineDistance:" + sportLineDistance);
        sportType = restoreEntity.getSportType();
        lastStepTimeDataSnap.copyFrom(restoreEntity.getStepTimeData());
        sportStep = lastStepTimeDataSnap.getSportStep();
        pauseStartTime = restoreEntity.getLastPause();
        kcal = restoreEntity.getKcal();
        stamina = restoreEntity.getStamina();
        aerobicTrainingDurationSec = restoreEntity.getAerobicTraining();
        anaerobicTrainingDurationSec = restoreEntity.getAnaerobicTraining();
        aerobicStaminaSurplus = restoreEntity.getAerobicStaminaSurplus();
        anaerobicStaminaSurplus = restoreEntity.getAnaerobicStaminaSurplus();

        SportVoiceManager.init();
        SportVoiceManager.setDistanceKm((int) (sportLineDistance / 1000.0F));
        paceDistanceData = new PaceDistanceData(sportLineDistance, 0.0F);
        // Pause intervals come from the database rows for this flowId and replace the in-memory
        // list.
        List<SportPauseTimeEntity> pauseLists = DBDaoFactory.getSportPauseTimeEntityDao().getPauseTimes(flowId);
        EZLog.d("dbg pause bug restoreAndResumeSport pauseLstSize:" + pauseLists.size());
        pauseTimeList.clear();
        pauseTimeList.addAll(pauseLists);
        // the device was rebooted since the cached session, so it can only be finished
        if (TimeUtils.getStartupTime() < restoreEntity.getEndSportStartupTime()) {
            postRestoreFinish();
            // Ends the session with the cached end times instead of now, then saves it.
            finishSport(restoreEntity.getEndSportStartupTime(), restoreEntity.getEndSportTime());
            Analytics.reportRestoreFinish();
            return;
        }
        BleManagerProxy.getInstance().addHeartRateListener(this);
        if (isGpsSport()) {
            if (useGpsLocator) {
                GpsManager.getInstance().addListener(this);
                GpsManager.getInstance().startSport();
            } else {
                GpsAltitudeLocator.getInstance().setListener(this);
            }
        }

        if (!isDeviceOnly()) {
            StepManager.getInstance().setStepCallback(this);
            StepManager.getInstance().restoreStepData(lastStepTimeDataSnap);
        } else {
            BleManagerProxy.getInstance().addRopeListener(this);
        }

        sportState = SportState.STATE_SPORTING;
        // Closes the pause that began at the last save, so the gap up to now is not counted as
        // active time.
        if (pauseStartTime != 0L) {
            pauseTimeList.add(new SportPauseTimeEntity(null, null, pauseStartTime, TimeUtils.getStartupTime()));
            pauseStartTime = 0L;
        }
        dispatcher.notifyStart();
        reportHandler.sendEmptyMessage(0);
        updateLastPhoneTime();
        scheduleTimer();
        startPlayerMusic();
        startStepperService();
        Analytics.reportRestoreResume();
        postAppSportDataInfo();
    }

    /**
     * Started with each new or restored session and stopped in releaseResources.
     */
    private void startPlayerMusic() {
        Intent intent = new Intent(AbsRunningApplication.getInstance(), PlayerMusicService.class);
        AbsRunningApplication.getInstance().startService(intent);
    }

    private void stopPlayerService() {
        Intent intent = new Intent(AbsRunningApplication.getInstance(), PlayerMusicService.class);
        AbsRunningApplication.getInstance().stopService(intent);
    }

    /**
     * Closes any open pause and fixes the end times. In device-only mode the ends come from the
     * session clock. When saving, it writes the final rope lap and then saves on the executor.
     * Otherwise it only deletes the cached restore state.
     */
    private void realStop(boolean isSaveData, boolean isByUser) {
        EZLog.d("dbg \u624b\u673a\u8dd1 ControlCenter realStop\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002saveData : "
                + isSaveData);
        if (pauseStartTime != 0L) {
            EZLog.d("dbg pause bug realStop addPauseList");
            pauseTimeList.add(new SportPauseTimeEntity(null, null, pauseStartTime, TimeUtils.getStartupTime()));
        }
        dispatcher.notifyStop(isByUser);
        if (isDeviceOnly()) {
            endTime = startSportTime + sportTimeMs;
            endStartupTime = startSportTime + sportTimeMs;
        } else {
            endTime = TimeUtils.getPhoneTime();
            endStartupTime = TimeUtils.getStartupTime();
        }
        if (isSaveData) {
            if (sportType == SportConstants.SPORT_FIELD_26) {
                int duration = sportTimeSec - lastSegmentTime;
                int segmentJumpNum = (int) sportLineDistance - lastSegmentJump;
                gpsLapTask.setValues(duration, segmentJumpNum);
                TaskExecutor.getInstance().execute(gpsLapTask);
            }
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    saveSportData();
                }
            });
        } else {
            SportRestoreManager.getInstance().deleteTempData(getAppContext());
        }
    }

    /**
     * Runs on the executor and builds the movement and data records from the current fields. Any
     * exception stops the rest, including deleting the temp data and the saved callback.
     */
    private void saveSportData() {
        try {
            EZLog.d("ControlCenter task\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002saveData");
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(startSportTime);

            int kmSteps = 0;
            if (sportType != SportConstants.SPORT_FIELD_26) {
                EZLog.d("\u4fdd\u5b58\u8fd0\u52a8\u6570\u636e lastStepTimeDataSnap: " + lastStepTimeDataSnap);
                if (null != lastStepTimeDataSnap) {
                    // The phone step-counter delta is compared with the sensor snapshot. The
                    // snapshot wins when it is at least as large or when the delta is not
                    // positive, so 1200 against 1180 keeps 1200, while 0 against 1180 keeps 1180.
                    int steps = (int) SPUtils.readStepInfo()[0] - SPUtils.readStartStep();
                    int stepInterval = lastStepTimeDataSnap.getRealStep() - lastStepTimeDataSnap.getPauseStep();
                    EZLog.d("\u4fdd\u5b58\u8fd0\u52a8\u6570\u636e \u624b\u673a\u8dd1\u8ba1\u6b65:" + steps
                            + ",\u91cd\u529b\u4f20\u611f\u8ba1\u6b65:" + stepInterval);
                    if (stepInterval >= steps || steps <= 0) {
                        steps = stepInterval;
                    }
                    kmSteps = steps;
                    SPUtils.saveStartStep(0);
                }
            } else {
                kmSteps = (int) sportLineDistance;
            }

            EZLog.d("ControlCenter task\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002create sportMovementEntity flowId :"
                    + flowId);
            SportMovementEntity mSportMovementEntity = new SportMovementEntity();
            mSportMovementEntity.setFlowId(flowId);
            mSportMovementEntity.setStartTimestamp(startSportTime);
            mSportMovementEntity.setStartTime(sFormatter.format(new Date(startSportTime)));
            mSportMovementEntity.setEndTime(sFormatter.format(new Date(endTime)));
            mSportMovementEntity.setYear(startCalendar.get(Calendar.YEAR));
            mSportMovementEntity.setMonth((startCalendar.get(Calendar.MONTH)) + 1);
            mSportMovementEntity.setDay(startCalendar.get(Calendar.DATE));
            mSportMovementEntity.setDuration(sportTimeSec);
            EZLog.d("ControlCenter saveData\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002setActualDuration :"
                    + flowId + ",mKcal:" + kcal + ",sportType:" + sportType);
            mSportMovementEntity.setActualDuration((int) ((endTime - startSportTime) / 1000L));
            mSportMovementEntity.setTotalKcals((int) kcal);
            mSportMovementEntity.setTotalMetres((int) sportLineDistance);
            mSportMovementEntity.setTotalSteps(kmSteps);
            EZLog.d("ControlCenter saveData\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002setAvgSteps sportStep : "
                    + kmSteps + ", sportTimeSec :" + sportTimeSec);
            // Steps per minute, for example 3000 steps over 1500 s gives 120.
            mSportMovementEntity.setAvgSteps(sportTimeSec == 0 ? 0 : (int) (kmSteps / (sportTimeSec / 60.0F)));
            int averagePace;
            if (sportType != SportConstants.SPORT_FIELD_26) {
                if (sportTimeSec != 0 && sportLineDistance != 0.0F) {
                    // 3600 divided by km/h gives seconds per km. For example, 5000 m in 1500 s is
                    // 12 km/h, which gives 300.
                    averagePace = (int) (3600.0F / (sportLineDistance / 1000.0F / (sportTimeSec / 3600.0F)));
                } else {
                    averagePace = 0;
                }
            } else {
                averagePace = maxRate;
            }
            EZLog.d("ControlCenter saveData\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002setAvgPace :"
                    + averagePace);
            mSportMovementEntity.setAvgPace(averagePace);
            mSportMovementEntity.setMetaId(0L);
            mSportMovementEntity.setUpateTime(0L);
            mSportMovementEntity.setUserId(LocalStore.getInstance().getUserId());
            mSportMovementEntity.setIsDeleted(0);
            mSportMovementEntity.setIsLocalDeleted(0);
            mSportMovementEntity.setIsSynced(0);
            mSportMovementEntity.setSportType(sportType);
            mSportMovementEntity.setDataFlag(62);
            EZLog.d("ControlCenter saveData\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002queryAvgHeartRateByFlowId flowId :"
                    + flowId);
            mSportMovementEntity.setAvgHeartRate(DBDaoFactory.getHeartRateEntityDao().countHeartRatesByFlowId(flowId));

            SportDataEntity sportDataEntity = new SportDataEntity();
            sportDataEntity.setFlowId(flowId);
            sportDataEntity.setSportTimeSec(sportTimeSec);
            sportDataEntity.setStartSportTime(startSportTime);
            sportDataEntity.setTimeZone(TimeUtils.getTimeZoneMin());
            sportDataEntity.setStartSportStartupTime(startSportStartupTime);
            sportDataEntity.setEndSportStartupTime(endStartupTime);
            sportDataEntity.setEndSportTime(endTime);
            sportDataEntity.setSportLineDistance(sportLineDistance);
            sportDataEntity.setSportType(sportType);
            sportDataEntity.setAerobicTraining(aerobicTrainingDurationSec);
            sportDataEntity.setAnaerobicTraining(anaerobicTrainingDurationSec);
            if (sportType == SportConstants.SPORT_FIELD_26) {
                sportDataEntity.setExtData1(maxRate);
                sportDataEntity.setExtData2(breakJump);
                sportDataEntity.setExtData3(sportMode);
            }

            // Stamps flowId on each pause interval before the list is saved.
            for (int i = 0; i < pauseTimeList.size(); i++) {
                SportPauseTimeEntity sportPauseTimeEntity = pauseTimeList.get(i);
                sportPauseTimeEntity.setFlowId(flowId);
                EZLog.d("\u624b\u673a\u8dd1 \u6682\u505c\u6570\u636e PauseStartTime:" + sportPauseTimeEntity.getPauseStartTime()
                        + ",PauseEndTime:" + sportPauseTimeEntity.getPauseEndTime() + ",flowId:" + flowId);
            }

            DBDaoFactory.getSportMovementEntityDao().save(mSportMovementEntity);
            DBDaoFactory.getSportDataEntityDao().save(sportDataEntity);
            DBDaoFactory.getSportPauseTimeEntityDao().saveSportPauseTimes(pauseTimeList);

            EZLog.d("ControlCenter saveData \u624b\u673a\u8dd1 \u6682\u505c\u6570\u636e \u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002flowId: "
                    + flowId + ",startSportStartupTime : " + startSportStartupTime + ",endSportStartupTime :" + endStartupTime);
            // The flow's location, heart-rate, step and pause rows outside the range from
            // startSportStartupTime to endStartupTime are dropped.
            DBDaoFactory.getLocationEntityDao().deleteByFlowIdAndTime(flowId, startSportStartupTime, endStartupTime);
            DBDaoFactory.getHeartRateEntityDao().deleteHeartRatesInTimeRange(flowId, startSportStartupTime, endStartupTime);
            DBDaoFactory.getSportStepEntityDao().deleteStepsInTimeRange(flowId, startSportStartupTime, endStartupTime);
            DBDaoFactory.getSportPauseTimeEntityDao().addPauseTimeRange(flowId, startSportStartupTime, endStartupTime);

            SportRestoreManager.getInstance().deleteTempData(getAppContext());
            EZLog.d("ControlCenter saveData\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002callbackDataSave : "
                    + mSportMovementEntity);
            // The saved callback is delivered on the ControlCenter thread.
            postMovementSaved(mSportMovementEntity);
        } catch (Exception e) {
            e.printStackTrace();
            EZLog.d("ControlCenter saveData\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002Exception : "
                    + e);
        }
    }

    /**
     * Used when a restored session can only end. The open pause closes at the given end time, and
     * the temp data is deleted before the save runs on the executor.
     */
    private void finishSport(long endSportStartupTime, long endSportTime) {
        reportStopAnalytics();
        sportState = SportState.STATE_IDLE;
        if (pauseStartTime != 0L) {
            EZLog.d("dbg pause bug stopSport addPauseList");
            pauseTimeList.add(new SportPauseTimeEntity(null, null, pauseStartTime, endSportStartupTime));
        }
        dispatcher.notifyStop(false);
        releaseResources();
        endTime = endSportTime;
        endStartupTime = endSportStartupTime;
        SportRestoreManager.getInstance().deleteTempData(getAppContext());

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                saveSportData();
            }
        });
    }

    private void reportStopAnalytics() {
        if (isGpsSport()) {
            Analytics.reportGpsSportStop();
        } else {
            Analytics.reportSportStop();
        }
    }

    private void reportStartAnalytics() {
        if (isGpsSport()) {
            Analytics.reportGpsSportStart();
        } else {
            Analytics.reportSportStart();
        }
    }

    /**
     * Detaches every source and listener, stops the tick, the device report and the step
     * snapshots, and stops the services. For SPORT_FIELD_26 it also clears the cached rope device.
     */
    private void releaseResources() {
        if (sportType == SportConstants.SPORT_FIELD_26) {
            BleManagerProxy.getInstance().cleanCacheDevice();
        }
        removeTimerMessages();
        removeHandlerMessages();
        stepHandler.removeCallbacksAndMessages(null);
        BleManagerProxy.getInstance().removeHeartRateListener(this);
        BleManagerProxy.getInstance().removeRopeListener(this);
        if (isGpsSport()) {
            if (useGpsLocator) {
                GpsManager.getInstance().removeListener(this);
                GpsManager.getInstance().stopSport();
            } else {
                GpsAltitudeLocator.getInstance().setListener(null);
                GpsAltitudeLocator.getInstance().stop();
            }
        }
        StepManager.getInstance().setStepCallback(null);
        StepManager.getInstance().setIdleMode();
        DaemonBroadcasts.sendEndBroadcast(getAppContext());
        stopPlayerService();
        stopStepperService();
    }

    /**
     * The stepper service runs only when the speak training mode is 1. Without sportParams nothing
     * happens.
     */
    private void stopStepperService() {
        SportParams params = this.sportParams;
        if (params != null && params.getSportTrainningModeParams().getSpeakTraningMode() == 1) {
            Intent intent = new Intent(AbsRunningApplication.getInstance(), PlaySteperService.class);
            AbsRunningApplication.getInstance().stopService(intent);
        }
    }

    private void startStepperService() {
        SportParams params = this.sportParams;
        if (params != null && params.getSportTrainningModeParams().getSpeakTraningMode() == 1) {
            Intent intent = new Intent(AbsRunningApplication.getInstance(), PlaySteperService.class);
            AbsRunningApplication.getInstance().startService(intent);
        }
    }

    /**
     * SPORT_FIELD_26 is the only type whose time, distance and jumps come from the rope instead of
     * the phone.
     */
    private boolean isDeviceOnly() {
        return sportType == SportConstants.SPORT_FIELD_26;
    }

    /**
     * Runs on the executor every 20 s. For speak modes 4 to 6 the current value is the distance,
     * otherwise the seconds. The pause start and end times are set to now so a later restore can
     * close or finish from this point.
     */
    private void saveSportState() {
        dataEntity.setFlowId(flowId);
        dataEntity.setSport_state(sportState);
        dataEntity.setSportTimeSec(sportTimeSec);
        dataEntity.setStartSportTime(startSportTime);
        dataEntity.setStartSportStartupTime(startSportStartupTime);
        dataEntity.setSportLineDistance(sportLineDistance);
        dataEntity.setSportType(sportType);
        if (sportParams.getSportTrainningModeParams().getSpeakTraningMode() == 4 || sportParams.getSportTrainningModeParams().getSpeakTraningMode() == 5 || sportParams.getSportTrainningModeParams().getSpeakTraningMode() == 6) {
            sportParams.getSportTrainningModeParams().setCurrValue((int) sportLineDistance);
        } else {
            sportParams.getSportTrainningModeParams().setCurrValue(sportTimeSec);
        }
        dataEntity.setSportTrainningModeParams(sportParams.getSportTrainningModeParams());
        dataEntity.setStepTimeData(lastStepTimeDataSnap.copy());
        dataEntity.setLastPause(TimeUtils.getStartupTime());
        dataEntity.setEndSportTime(TimeUtils.getPhoneTime());
        dataEntity.setEndSportStartupTime(TimeUtils.getStartupTime());
        dataEntity.setKcal(kcal);
        dataEntity.setStamina(stamina);
        dataEntity.setAerobicTraining(aerobicTrainingDurationSec);
        dataEntity.setAnaerobicTraining(anaerobicTrainingDurationSec);
        dataEntity.setAerobicStaminaSurplus(aerobicStaminaSurplus);
        dataEntity.setAnaerobicStaminaSurplus(anaerobicStaminaSurplus);

        List<SportPauseTimeEntity> pauseLists = new ArrayList<>();
        for (int i = 0; i < pauseTimeList.size(); i++) {
            SportPauseTimeEntity sportPauseTimeEntity = pauseTimeList.get(i);
            sportPauseTimeEntity.setFlowId(flowId);
            pauseLists.add(sportPauseTimeEntity);
        }
        SportRestoreManager.getInstance().saveTempSport(getAppContext(), dataEntity, pauseLists);
    }

    /**
     * Integer mean of the window, then the window is emptied. For example, 150, 152 and 155 give
     * 152. With no samples the result is 0.
     */
    private void updateAvgHr() {
        int size = heartRateValues.size();
        if (size > 0) {
            int sum = 0;
            for (int i = 0; i < heartRateValues.size(); i++) {
                sum += heartRateValues.get(i).intValue();
            }
            avgHr = (int) (sum * 1.0F / heartRateValues.size());
            heartRateValues.clear();
        } else {
            avgHr = 0;
        }
    }

    /**
     * Writes one lap row through a single reused entity. Position, pace and the other fields stay
     * zero, and each run sets only flowId, jump count and duration.
     */
    private class GPSLapTask implements Runnable {
        private int duration;
        private int segmentJumpNum;
        private final GPSLapInfoEntity entity = new GPSLapInfoEntity();

        private GPSLapTask() {
            entity.setLongtitude(0d);
            entity.setLatitude(0d);
            entity.setAltitude(0);
            entity.setMetres(0);
            entity.setKcal(0f);
            entity.setAvg_pace(0L);
            entity.setAvg_hr(0);
            entity.setAvg_step_freq(0);
            entity.setAuto(0);
            entity.setLoop(0);
            entity.setSegment(0);
        }

        private void setValues(int duration, int segmentJumpNum) {
            this.duration = duration;
            this.segmentJumpNum = segmentJumpNum;
        }

        @Override
        public void run() {
            synchronized (entity) {
                entity.setFlowId(flowId);
                entity.setSteps(segmentJumpNum);
                entity.setDuration(duration);
                entity.setActual_duration((long) duration);
                DBDaoFactory.getGpsLapInfoDao().insertLap(entity);
            }
        }
    }

    /**
     * Fans session events out to the registered processors in registration order. A processor
     * equal to one already listed is not added again.
     */
    private static class SportListenerDispatcher {
        private List<SportDataProcessor> processors = new ArrayList<>();

        private void addProcessor(SportDataProcessor p) {
            if (!processors.contains(p)) {
                processors.add(p);
            }
        }

        private void clearProcessors() {
            processors.clear();
        }

        private void notifyPause() {
            for (int i = 0; i < processors.size(); i++) {
                processors.get(i).onPause();
            }
        }

        private void notifyFinish() {
            for (int i = 0; i < processors.size(); i++) {
                processors.get(i).onFinish();
            }
        }

        private void notifyReset() {
            for (int i = 0; i < processors.size(); i++) {
                processors.get(i).reset();
            }
        }

        private void notifyResume() {
            for (int i = 0; i < processors.size(); i++) {
                processors.get(i).onResume();
            }
        }

        private void notifyStart() {
            for (int i = 0; i < processors.size(); i++) {
                processors.get(i).onStart();
            }
        }

        private void notifyStop(boolean isByUser) {
            for (int i = 0; i < processors.size(); i++) {
                processors.get(i).onStop(isByUser);
            }
        }
    }

    public void setMovementCallback(MovementCallback movementCallback) {
        this.movementCallback = movementCallback;
    }

    public void setKcal(float kcal) {
        EZLog.d("ControlCenter mKcal:" + kcal);
        this.kcal = kcal;
    }

    /**
     * PhoneSportProcessor is added for every type except SPORT_FIELD_26. KcalProcessor is added
     * for types whose kcal is not computed here.
     */
    private void addProcessors() {
        if (sportType != SportConstants.SPORT_FIELD_26) {
            registerProcessor(new PhoneSportProcessor());
        }
        if (!needCalKcal()) {
            registerProcessor(new KcalProcessor());
        }
    }

    /**
     * Hands the processor this center as collector plus the current type and user params, so
     * initParams must set them first.
     */
    private void registerProcessor(SportDataProcessor processor) {
        if (processor != null) {
            processor.setCollector(this);
            processor.setSportParams(sportType, userParams);
            dispatcher.addProcessor(processor);
        }
    }

    public void setPauseStateListener(PauseStateListener listener) {
        this.pauseStateListener = listener;
    }

    /**
     * Step frequency, and for SPORT_FIELD_06 step-based pace, from one tick's snapshot. lastStep
     * and lastStepTime persist across ticks in the single shared instance.
     */
    private class StepTimeTask implements Runnable {
        private int lastStep = 0;
        private long lastStepTime = 0L;

        private StepTimeData stepTimeData;

        private void setData(StepTimeData stepTimeData) {
            this.stepTimeData = stepTimeData;
        }

        // steps per minute over at most the last 60 samples
        private void computeStepFrequency() {
            int dataCount = stepTimeDatas.size();
            int minCount = Math.min(dataCount, 60);
            // Needs more than 10 samples. The window is the newest min(count, 60). For example,
            // 177 steps across 59000 ms gives 180 per minute.
            if (minCount <= 10) {
                return;
            }
            StepTimeData last = stepTimeDatas.get(dataCount - 1);
            StepTimeData first = stepTimeDatas.get(dataCount - minCount);
            long interval = last.getTime() - first.getTime();
            int freq = last.getRealStep() - first.getRealStep();
            currentStepFrequency = (int) (freq * 60 / (interval / 1000.0F));
        }

        @Override
        public void run() {
            synchronized (stepLock) {
                stepTimeDatas.add(stepTimeData);
                if (stepTimeDatas.size() > 65) {
                    stepTimeDatas.remove(0);
                }
            }
            long currentTime = System.currentTimeMillis();
            int realStep = stepTimeData.getRealStep() - stepTimeData.getPauseStep();
            // On the first run the interval is 0, so the first step segment adds distance with no
            // time.
            if (lastStepTime == 0L) {
                lastStepTime = currentTime;
            }
            // Distance for SPORT_FIELD_06 is the step delta times stepLength. For example, 4 new
            // steps at 0.75 m add 3 m.
            if (sportType == SportConstants.SPORT_FIELD_06) {
                calPace(currentTime - lastStepTime, (realStep - lastStep) * stepLength);
            }
            lastStep = realStep;
            lastStepTime = currentTime;
            computeStepFrequency();
            stepTimeData = null;
        }
    }

    /**
     * The sample is copied in setData, so later changes by the caller do not reach the stored row.
     * Each task holds its own entity.
     */
    private class HeartRateTask implements Runnable {
        private HeartRateData heartRate;
        private boolean isPauseHeartRate;
        private HeartRateEntity heartRateEntity = new HeartRateEntity();

        private void setData(HeartRateData heartRate, boolean isPauseHeartRate) {
            this.heartRate = heartRate.copy();
            this.isPauseHeartRate = isPauseHeartRate;
        }

        @Override
        public void run() {
            // Feeds heartRateInfo on the executor, which calStamina, the surpluses and the
            // freshness check then read.
            heartRateInfo.add(heartRate.getValue(), heartRate.getTime());
            heartRateEntity.setIsPauseLocation(isPauseHeartRate ? 1 : 0);
            heartRateEntity.setTime(heartRate.getTime());
            heartRateEntity.setValue(heartRate.getValue());
            heartRateEntity.setFlowId(flowId);
            EZLog.d("\u5fc3\u7387\u95ee\u9898 HandleHeartRateRunnable  .............................entity :" + heartRateEntity);
            DBDaoFactory.getHeartRateEntityDao().insertHeartRate(heartRateEntity);
            heartRate = null;
        }
    }

    /**
     * A moving fix from the location queue. The first fix after a reset or pause becomes the
     * origin without adding distance. A later fix counts only if its distance is positive and
     * below the plausible limit, so 80 m in 2000 ms (limit 66.7) is rejected and the origin stays
     * put. Accepted moves update pace even when under 5 m, though they are drawn only from 5 m.
     */
    private class PhoneLocationTask implements Runnable {
        private LocationHolder locationHolder;
        private float[] position = new float[4];

        private void setLocation(LocationHolder locationHolder) {
            this.locationHolder = locationHolder;
        }

        @Override
        public void run() {
            try {
                saveLocation(locationHolder, true);
                try {
                    if (previousLocation != null) {
                        computeLineDistance(position, locationHolder, previousLocation);
                        float distance = position[3];
                        if (distance < position[1] && distance > 0.0F) {
                            previousLocation = locationHolder;
                            lastLocationCopy = previousLocation.copy();
                            if (position[3] >= minMoveDistance) {
                                locationHandler.obtainMessage(0, locationHolder).sendToTarget();
                            }
                            calPace((long) position[2], position[3]);
                            calPaceBefore1KM((long) position[2], position[3]);
                        }
                    } else {
                        locationHandler.obtainMessage(0, locationHolder).sendToTarget();
                        previousLocation = locationHolder;
                        lastLocationCopy = previousLocation.copy();
                    }
                } catch (Exception e1) {
                    EZLog.d("dbg phone run e1:" + e1.toString());
                    e1.printStackTrace();
                }
                // Shows the last accepted point, not the raw fix, as the current location.
                locationHandler.obtainMessage(3, previousLocation).sendToTarget();
                locationHolder = null;
            } catch (Exception e2) {
                EZLog.d("dbg phone run e2:" + e2.toString());
                e2.printStackTrace();
            }
        }
    }

    /**
     * A fix taken while paused. It clears the moving origin so resumed movement does not add the
     * distance covered during the pause. It saves the fix and draws it under the same plausibility
     * and 5 m rules, without changing distance or pace.
     */
    private class PauseLocationTask implements Runnable {
        private LocationHolder locationHolder;
        private float[] position = new float[4];

        private void setLocation(LocationHolder locationHolder) {
            this.locationHolder = locationHolder;
        }

        @Override
        public void run() {
            try {
                previousLocation = null;
                saveLocation(locationHolder, true);
                if (lastLocationCopy == null) {
                    lastLocationCopy = locationHolder.copy();
                    locationHandler.obtainMessage(0, locationHolder).sendToTarget();
                } else {
                    computeLineDistance(position, locationHolder, lastLocationCopy);
                    if (position[0] < position[1]) {
                        lastLocationCopy = locationHolder.copy();
                        if (position[0] >= minMoveDistance) {
                            locationHandler.obtainMessage(0, locationHolder).sendToTarget();
                        }
                    }
                }
                locationHolder = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callbacks on the ControlCenter thread for a saved session, a finished restore and a silent
     * rope.
     */
    public interface MovementCallback {
        void onMovementSaved(SportMovementEntity sportMovementEntity);

        void onRestoreFinish();

        void onDeviceDataTimeout();
    }

    private void notifyDeviceTimeout() {
        if (movementCallback != null) {
            movementCallback.onDeviceDataTimeout();
        }
    }

    /**
     * saveSportData runs on the executor, so this moves the callback to the ControlCenter thread.
     */
    private void postMovementSaved(final SportMovementEntity sportMovementEntity) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyMovementSaved(sportMovementEntity);
            }
        });
    }

    public interface PauseStateListener {
        void onPauseStateChanged(int pauseState);
    }

    /**
     * Reports a state only when it differs from the current one: a pause while sporting, or
     * sporting while not sporting.
     */
    private void notifyPauseState(int state) {
        if (isSporting() && state == SportState.STATE_PAUSE || !isSporting() && state == SportState.STATE_SPORTING) {
            if (pauseStateListener != null) {
                pauseStateListener.onPauseStateChanged(state);
            }
        }
    }

    /**
     * Values stored in sportState and in the restore record's sport_state.
     */
    private static class SportState {
        private static final int STATE_IDLE = 0;
        private static final int STATE_PAUSE = 1;
        private static final int STATE_SPORTING = 2;
    }
}
