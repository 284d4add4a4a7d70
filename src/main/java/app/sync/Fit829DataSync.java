/*
 * Pulls health records from a wristband through its manager and rewrites them into the app's daily
 * database rows. The sync stream delivers raw records one at a time. dispatchRaw picks a parser by
 * record type, and each parser groups readings by yyMMdd day, merges them into the row already
 * stored for that day, and saves the merged row. Steps, heart rate, blood pressure and oxygen
 * become fixed-length comma-separated per-minute or per-slot strings, and each sport session
 * becomes summary, meta, step and heart-rate rows joined by one flow id. Sleep is held in
 * sleepList until the heart-rate parser writes it with matching heart rates, and each asynchronous
 * band call is followed by waitThread, paired with notifyWaiters in its callbacks.
 */
package app.sync;

import android.text.TextUtils;

import app.util2.ByteUtils;
import com.zalvelio.sport.utils.HeartRateZoneCalculator;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.schedulers.Schedulers;
import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.BPMCount;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.database.entity.HeartRateEntity;
import cn.zalvelio.www.database.entity.OxygenBPCount;
import cn.zalvelio.www.database.entity.SleepEntity;
import cn.zalvelio.www.database.entity.SportDataEntity;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.database.entity.SportStepEntity;
import cn.zalvelio.www.database.entity.StepCount;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sportwatch.ble.entity.SettingEntity;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.garmetor.wristband2.WristbandApplication;
import com.garmetor.wristband2.WristbandManager;
import com.garmetor.wristband2.bean.SyncDataRaw;
import com.garmetor.wristband2.bean.WristbandContacts;
import com.garmetor.wristband2.bean.data.AbstractData;
import com.garmetor.wristband2.bean.data.BloodPressureData;
import com.garmetor.wristband2.bean.data.HeartRateData;
import com.garmetor.wristband2.bean.data.OxygenData;
import com.garmetor.wristband2.bean.data.SleepData;
import com.garmetor.wristband2.bean.data.SleepItemData;
import com.garmetor.wristband2.bean.data.SportData;
import com.garmetor.wristband2.bean.data.SportItem;
import com.garmetor.wristband2.bean.data.StepData;
import com.garmetor.wristband2.packet.SyncDataParser;
import com.garmetor.wristband2.utils.Utils;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import ble.sync.BluetoothSynchronizer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.util2.SportUtils;

import contacts.ContactStore;

public class Fit829DataSync extends BaseBleSyncer {

    /**
     * Filled by parseSleep and read only by saveSleep, which parseHeartRate calls. Sleep rows are
     * therefore written only when the sleep record reaches dispatchRaw before the heart-rate
     * record.
     */
    private List<SleepData> sleepList = new ArrayList<>();
    /**
     * Day key of two-digit year, month and day. It is used both to group readings and as the day
     * column of every daily row written here.
     */
    private SimpleDateFormat dayFormat = DateUtils.getFormater("yyMMdd");
    /**
     * Full timestamp text for the sleep and sport start and end columns. Locale.US keeps the
     * digits ASCII whatever the device locale is.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    public Fit829DataSync(BluetoothSynchronizer synchronizer, DeviceEntity device) {
        super(synchronizer, device);
    }

    @Override
    protected void prepareData() {
    }

    @Override
    void syncMainData() {
        EZLog.d("xyz 同步 Fit829Syner .......... performSyncData start");
        // runSyncTask returns once its waitThread is released by onSyncSuccess, so this log
        // follows the parsing of every record.
        runSyncTask();
        EZLog.d("xyz 同步 Fit829Syner .......... performSyncData done");
    }

    @Override
    protected void runSpecificSync() {
        // Sends the system language to the band. Both the success and the error handler call
        // notifyWaiters, so the waitThread below is released whatever the outcome.
        WristbandApplication.getWristbandManager()
                .setLanguage(Utils.getSystemLanguageType(LibApplication.getAppContext()))
                .subscribe(this::onLanguageSuccess, this::onLanguageError);
        waitThread();
    }

    @Override
    protected void syncDeviceSettings(List<SettingEntity> settings) {
        // The settings list is not read here; this step only pushes the phone contacts to the
        // band.
        syncContacts();
    }

    @Override
    void applyUserInfo(UserInfoEntity userInfoEntity) {
        EZLog.d("Fit829Syner ......... syncUserField userInfoEntity :" + userInfoEntity);
        // Values come from the cached user profile, not from the entity passed in, which is only
        // logged.
        User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();
        // A stored height of 0 is sent as 165 and a weight of 0 as 65, and the weight is truncated
        // to int. Nothing waits for this call, so progress 5 is reported while it may still be
        // pending.
        WristbandApplication.getWristbandManager()
                .setUserInfo(userInfo.getGender() == User.UserGender.male, HeartRateZoneCalculator.getAge(userInfo.getBirthday()),
                        userInfo.getHeight() == 0 ? 165 : userInfo.getHeight(),
                        (int) (userInfo.getWeight() == 0 ? 65 : userInfo.getWeight()))
                .subscribe(Fit829DataSync::onUserFieldSuccess, Fit829DataSync::onUserFieldError);
        callbackProgress(5f);
    }

    private void runSyncTask() {
        // Each raw record is parsed synchronously on an io thread inside concatMapCompletable.
        // Because dispatchRaw returns an already-completed Completable, the next record starts
        // only after the previous one's database writes finish, so records are handled in arrival
        // order. The true flag on observeOn delays an upstream error until the records already
        // received are delivered.
        WristbandApplication.getWristbandManager()
                .syncData()
                .observeOn(Schedulers.io(), true)
                .concatMapCompletable(this::dispatchRaw)
                .subscribe(this::onSyncSuccess, Fit829DataSync::onSyncError);
        waitThread();
    }

    /**
     * Turns one day's stored heart-rate detail (4320 slots, three per minute) into 1440 per-minute
     * values, each appended with a trailing comma to bpmBuilder. Each minute is the integer
     * average of its three slots ignoring zeros: slots 70,0,81 give (70+81)/2 = 75, and a minute
     * with no nonzero slot gives 0. If no row matches the day, or its detail is null or empty,
     * 1440 zeros are appended, so the builder always grows by exactly 1440 entries.
     */
    private void appendDayBpm(String day, List<BPMCount> bpmCountList, StringBuilder bpmBuilder) {
        BPMCount bpmCount = null;
        if (bpmCountList.size() > 0) {
            for (int i = 0; i < bpmCountList.size(); i++) {
                // The first row whose day equals the key is used; any later row for the same day
                // is ignored.
                if (day.equals(bpmCountList.get(i).getDay())) {
                    bpmCount = bpmCountList.get(i);
                    break;
                }
            }
        }
        String bpmCountDetail;
        String[] bpmCountAttr;
        boolean noBpm = true;
        if (bpmCount != null && (bpmCountDetail = bpmCount.getBpmDetail()) != null && !TextUtils.isEmpty(bpmCountDetail)) {
            noBpm = false;
            bpmCountAttr = bpmCountDetail.split(",");
            int slotDiv = 3;
            int bpm = 0;
            int count = 0;
            // Positions past the end of the stored array are read as "0", so a short detail still
            // yields all 1440 minutes.
            for (int i = 0; i < 4320; i++) {
                int bpmValue = NumberUtils.getInt(i < bpmCountAttr.length ? bpmCountAttr[i] : "0");
                if (bpmValue > 0) {
                    bpm += bpmValue;
                    count++;
                }
                if ((i + 1) % slotDiv == 0) {
                    bpmBuilder.append(count == 0 ? 0 : bpm / count);
                    bpmBuilder.append(",");
                    bpm = 0;
                    count = 0;
                }
            }
        }
        if (noBpm) {
            for (int i = 0; i < 1440; i++) {
                bpmBuilder.append("0");
                bpmBuilder.append(",");
            }
        }
    }

    /**
     * Type codes are matched to the parser each one calls: 1 steps, 2 sleep, 3 heart rate, 4
     * oxygen, 5 blood pressure and 16 sport. Code -1 is only logged, and any other code is passed
     * over.
     */
    private CompletableSource dispatchRaw(SyncDataRaw raw) {
        if (raw.getDataType() == 2) {
            parseSleep(raw);
        } else if (raw.getDataType() == 5) {
            parseBloodPressure(raw);
        } else if (raw.getDataType() == 4) {
            parseOxygen(raw);
        } else if (raw.getDataType() == 3) {
            parseHeartRate(raw);
        } else if (raw.getDataType() == 16) {
            parseSport(raw);
        } else if (raw.getDataType() == 1) {
            parseStep(raw);
        } else if (raw.getDataType() == -1) {
            EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_TOTAL_DATA  data :"
                    + SyncDataParser.parserTotalData(raw.getDatas()));
        }
        // Parsing has already finished by this point; the completed Completable only lets
        // concatMapCompletable move on to the next record.
        return Completable.complete();
    }

    private void onSyncSuccess() {
        EZLog.d("Fit829Syner Sync Data Success");
        // Releases the waitThread in runSyncTask once the whole stream has completed.
        notifyWaiters();
    }

    private static void onSyncError(Throwable e) {
        EZLog.e("Fit829Syner Sync Data Failed" + e);
    }

    private static void onUserFieldSuccess() {
        EZLog.d("Fit829Syner ......... syncUserField success");
    }

    private static void onUserFieldError(Throwable e) {
        EZLog.d("Fit829Syner ......... syncUserField throwable :" + e);
    }

    private void onLanguageSuccess() {
        EZLog.d("Fit829Syner ......... setLanguage success");
        notifyWaiters();
    }

    private void onLanguageError(Throwable e) {
        EZLog.d("Fit829Syner ......... setLanguage throwable :" + e);
        notifyWaiters();
    }

    /**
     * Flattens the name-to-numbers map into one WristbandContacts per number, so a name with two
     * numbers becomes two entries carrying the same name. Names mapped to null are skipped.
     */
    private void syncContacts() {
        final WristbandManager wristbandManager = WristbandApplication.getWristbandManager();

        HashMap<String, List<String>> contactMap = ContactStore.getInstance().getContactMap();
        Iterator<String> iterator = contactMap.keySet().iterator();
        ArrayList<WristbandContacts> contactsList = new ArrayList<>();
        while (iterator.hasNext()) {
            String contactName = iterator.next();
            List<String> numbers = contactMap.get(contactName);
            if (numbers != null) {
                for (String number : numbers) {
                    WristbandContacts wristbandContacts = new WristbandContacts();
                    wristbandContacts.setNumber(number);
                    wristbandContacts.setName(contactName);
                    contactsList.add(wristbandContacts);
                }
            }
        }
        EZLog.d("Fit829Connector loadContact contactMap :" + contactMap);
        // With no contacts nothing is sent, and neither the wait nor the 90 progress happens.
        if (!contactsList.isEmpty()) {
            wristbandManager.setContactsList(contactsList)
                    .subscribe(this::onContactsSet, this::onContactsError);
            waitThread();
            callbackProgress(90f);
        }
    }

    /**
     * Both this handler and onContactsError release the wait in syncContacts.
     */
    private void onContactsSet() {
        notifyWaiters();
    }

    private void onContactsError(Throwable e) {
        notifyWaiters();
    }

    /**
     * Buckets readings by the dayFormat key of their timestamp, keeping list order inside each
     * day. HashMap gives no order between days, so callers visit days in no fixed order. Readings
     * just before and just after midnight land in two different lists.
     */
    private <T extends AbstractData> Map<String, List<T>> groupByDay(List<T> datas) {
        Map<String, List<T>> dayMap = new HashMap<>();
        for (int i = 0; i < datas.size(); i++) {
            T data = datas.get(i);

            String day = dayFormat.format(new java.util.Date(data.getTimeStamp()));
            List<T> dayList = dayMap.get(day);
            if (dayList != null) {
                dayList.add(data);
            } else {
                dayList = new ArrayList<>();
                dayList.add(data);
                dayMap.put(day, dayList);
            }
            EZLog.d("opeData  data: timeStamp : " + data.getTimeStamp());
        }
        return dayMap;
    }

    /**
     * Merges blood-pressure readings into the per-day OxygenBPCount row, which holds both an
     * oxygen detail and a blood-pressure detail. For each day it loads the stored row, decodes its
     * blood-pressure detail, writes the new readings over their minute slots, and saves a row that
     * carries the old oxygen detail along, so writing blood pressure does not drop oxygen. A null
     * parser result writes nothing.
     */
    private void parseBloodPressure(SyncDataRaw raw) {
        List<BloodPressureData> bloodPressureDataList =
                SyncDataParser.parserBloodPressureData(raw.getDatas());
        EZLog.d("parseBloodPressureData ........................ " + bloodPressureDataList);
        if (bloodPressureDataList != null) {
            EZLog.d("parseBloodPressureData  size: " + bloodPressureDataList.size());
            for (int i = 0; i < bloodPressureDataList.size(); i++) {
                BloodPressureData bloodPressureData = bloodPressureDataList.get(i);
                EZLog.d("parseBloodPressureData  BloodPressureData: timeStamp : " + bloodPressureData.getTimeStamp() + " ,sbp :" + bloodPressureData.getSbp() + ",dbp:" + bloodPressureData.getDbp());
            }
            Map<String, List<BloodPressureData>> map = groupByDay(bloodPressureDataList);
            Set<String> days = map.keySet();
            EZLog.d("parseBloodPressureData  day keys :" + days);
            for (String day : days) {
                List<BloodPressureData> bloodPressureOfDay = map.get(day);
                EZLog.d("parseBloodPressureData  day key :" + day);

                // Finds the stored row for this single day, using the fixed 480 zone value that
                // every row here is saved with.
                List<OxygenBPCount> oxygenBPCountList = DBDaoFactory.getOxygenBPCountDao()
                        .getOxygenBPCountsInRange(userId, String.valueOf(deviceEntity.getType_id()),
                                deviceEntity.getUuid(), day, day, 480);

                // One slot per minute of the day; 0 means no reading for that minute.
                int[] sbpList = new int[1440];
                int[] dbpList = new int[1440];
                String oxygenDetail = "";
                if (oxygenBPCountList.size() > 0) { //有就更新,没有就插入
                    oxygenDetail = oxygenBPCountList.get(0).getOxygenDetail();
                    String bloodPressureDetail = oxygenBPCountList.get(0).getBloodPressureDetail();
                    // Stored entries are "dbp sbp" pairs separated by commas, with dbp first. An
                    // entry that does not split into exactly two parts leaves that minute at 0.
                    String[] dbpAttr = bloodPressureDetail.split(",");
                    for (int i = 0; i < dbpAttr.length; i++) {
                        String[] sdpAttr = dbpAttr[i].split(" ");
                        if (sdpAttr.length == 2) {
                            dbpList[i] = NumberUtils.getInt(sdpAttr[0]);
                            sbpList[i] = NumberUtils.getInt(sdpAttr[1]);
                        }
                    }
                }
                Calendar calendar = Calendar.getInstance();
                if (bloodPressureOfDay != null && bloodPressureOfDay.size() > 0) {
                    for (int i = 0; i < bloodPressureOfDay.size(); i++) {
                        BloodPressureData data = bloodPressureOfDay.get(i);
                        EZLog.d("parseBloodPressureData  BloodPressureData  getTimeStamp:" + data.getTimeStamp() + ", dbp :" + data.getDbp() + ", sdp :" + data.getSbp());
                        calendar.setTimeInMillis(data.getTimeStamp());
                        int minuteOfDay = minuteOfDay(calendar);//一天的第几分钟
                        // A later reading in the same minute overwrites an earlier one. Readings
                        // at 07:15:10 and 07:15:50 both map to slot 7*60+15 = 435, and the second
                        // one stays.
                        dbpList[minuteOfDay] = data.getDbp();
                        sbpList[minuteOfDay] = data.getSbp();
                    }
                }
                StringBuilder dataDetail = new StringBuilder();
                // Always writes 1440 pairs, such as "0 0,...,78 121,...". The substring calls
                // below drop only the final comma.
                for (int i = 0; i < 1440; i++) {
                    dataDetail.append(dbpList[i]).append(" ");
                    dataDetail.append(sbpList[i]);
                    dataDetail.append(",");
                }

                EZLog.d("parseBloodPressureData  oxygenDetail :" + oxygenDetail);
                EZLog.d("parseBloodPressureData  dataDetail :" + dataDetail.substring(0, dataDetail.length() - 1));

                // The row has a null id and a sync time of 0, and carries the complete day: the
                // stored values merged with the new readings.
                OxygenBPCount oxygenBPCount = new OxygenBPCount(null, deviceEntity.getType_id(), deviceEntity.getDeviceId(),
                        deviceEntity.getUuid(), userId, day, 480,
                        oxygenDetail,
                        dataDetail.substring(0, dataDetail.length() - 1), 0L);
                DBDaoFactory.getOxygenBPCountDao().saveOxygenBPCount(oxygenBPCount);
            }
        }
    }

    /**
     * Keeps heart rate at three slots per minute, 4320 per day, saved with interval 20. For each
     * day it loads the stored detail back by position, overwrites the slots that have new
     * readings, and saves the whole day. After all days it reports progress 60 and calls
     * saveSleep, so sleep is built from the heart-rate rows just written.
     */
    private void parseHeartRate(SyncDataRaw raw) {
        List<HeartRateData> heartRateDataList = SyncDataParser.parserHeartRateData(raw.getDatas());
        EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_HEART_RATE start");
        if (heartRateDataList != null && heartRateDataList.size() > 0) {
            EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_HEART_RATE datas :" + heartRateDataList.size());


            Map<String, List<HeartRateData>> map = groupByDay(heartRateDataList);
            for(String key : map.keySet()){
                List<HeartRateData> datas = map.get(key);

                // 3 slots per minute * 24 hours * 60 minutes = 4320 entries.
                int[] bpmList = new int[3 * 24 * 60];
                List<BPMCount> bpmCountList = queryBpmCounts(key, key, 480);
                if (bpmCountList.size() > 0) {
                    String demo = bpmCountList.get(0).getBpmDetail();
                    if (demo != null) {
                        String[] attr = demo.split(",");
                        // Values from earlier syncs are copied back by position, so slots with no
                        // new reading keep their stored value.
                        for (int i = 0; i < attr.length; i++) {
                            int a = NumberUtils.getInt(attr[i]);
                            bpmList[i] = a;
                        }
                    }
                }
                Calendar calendar = Calendar.getInstance();
                if (datas != null && datas.size() > 0) {
                    for (int i = 0; i < datas.size(); i++) {
                        HeartRateData data = datas.get(i);
                        calendar.setTimeInMillis(data.getTimeStamp());
                        // slotIndex with 20 gives hour*180 + minute*3 + second/20. A reading at
                        // 01:02:45 lands in slot 180 + 6 + 2 = 188, and a later reading in the
                        // same slot replaces it.
                        int minuteOfDay = slotIndex(calendar, 20);
                        bpmList[minuteOfDay] = data.getHeartRate();
                    }
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 4320; i++) {
                    sb.append(bpmList[i]);
                    sb.append(",");
                }

                BPMCount bpmCount = new BPMCount();
                bpmCount.setDay(key);
                bpmCount.setTimeZone("480");
                bpmCount.setDeviceUUID(deviceEntity.getUuid());
                bpmCount.setDeviceTypeId(deviceEntity.getType_id());
                bpmCount.setDeviceId(deviceEntity.getDeviceId());
                bpmCount.setUserId(userId);
                bpmCount.setInterval(20L);
                bpmCount.setSyncTime(0L);
                // Always true because 4320 entries were appended; the substring removes the
                // trailing comma.
                if (sb.length() != 0)
                    bpmCount.setBpmDetail(sb.substring(0, sb.length() - 1));

                bpmCountDao.saveBpm(bpmCount);
                EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_HEART_RATE bpmCount :" + bpmCount);
                EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_HEART_RATE bpmDetail :" + sb);
            }

        }
        EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_HEART_RATE done");
        callbackProgress(60f);
        saveSleep();
    }

    /**
     * Mirrors parseBloodPressure for oxygen: one value per minute per day, merged with the stored
     * oxygen detail. The stored blood-pressure detail is carried into the saved row unchanged, or
     * left empty when no row existed.
     */
    private void parseOxygen(SyncDataRaw raw) {
        List<OxygenData> oxygenDataList = SyncDataParser.parserOxygenData(raw.getDatas());
        EZLog.d("parseOxygenData ........................ " + oxygenDataList);
        if (oxygenDataList != null) {
            EZLog.d("parseOxygenData  size: " + oxygenDataList.size());
            for (int i = 0; i < oxygenDataList.size(); i++) {
                OxygenData bloodPressureData = oxygenDataList.get(i);
                EZLog.d("parseOxygenData  BloodPressureData: timeStamp : " + bloodPressureData.getTimeStamp() + " ,getOxygen :" + bloodPressureData.getOxygen());
            }
            Map<String, List<OxygenData>> map = groupByDay(oxygenDataList);
            Set<String> days = map.keySet();
            EZLog.d("parseOxygenData  day keys :" + days);
            for (String day : days) {
                List<OxygenData> oxygenDataOfDay = map.get(day);
                EZLog.d("parseOxygenData  day keys :" + days);

                List<OxygenBPCount> oxygenBPCountList = DBDaoFactory.getOxygenBPCountDao()
                        .getOxygenBPCountsInRange(userId, String.valueOf(deviceEntity.getType_id()),
                                deviceEntity.getUuid(), day, day, 480);

                // Despite its name, this array holds one oxygen value per minute.
                int[] sbpList = new int[1440];
                String bpDetail = "";
                // The stored oxygen detail is read back by position, and the blood-pressure text
                // is kept whole so that saving oxygen does not lose it.
                if (oxygenBPCountList.size() > 0) { //有就更新,没有就插入
                    String oxygenDetail = oxygenBPCountList.get(0).getOxygenDetail();

                    bpDetail = oxygenBPCountList.get(0).getBloodPressureDetail();
                    String[] oxygenAttr = oxygenDetail.split(",");
                    for (int i = 0; i < oxygenAttr.length; i++) {
                        sbpList[i] = NumberUtils.getInt(oxygenAttr[i]);
                    }
                }
                Calendar calendar = Calendar.getInstance();
                if (oxygenDataOfDay != null && oxygenDataOfDay.size() > 0) {
                    for (int i = 0; i < oxygenDataOfDay.size(); i++) {
                        OxygenData data = oxygenDataOfDay.get(i);
                        EZLog.d("parseOxygenData  OxygenData  :" + data);
                        calendar.setTimeInMillis(data.getTimeStamp());
                        int minuteOfDay = minuteOfDay(calendar);//一天的第几分钟
                        // Readings falling in the same minute overwrite each other, so the last
                        // one in list order stays.
                        sbpList[minuteOfDay] = data.getOxygen();
                    }
                }
                StringBuilder oxygenDetail = new StringBuilder();
                for (int i = 0; i < 1440; i++) {
                    oxygenDetail.append(sbpList[i]);
                    oxygenDetail.append(",");
                }
                EZLog.d("parseBloodPressureData  bpDetail :" + bpDetail);
                EZLog.d("parseBloodPressureData  dataDetail :" + oxygenDetail.substring(0, oxygenDetail.length() - 1));

                OxygenBPCount oxygenBPCount = new OxygenBPCount(null, deviceEntity.getType_id(), deviceEntity.getDeviceId(),
                        deviceEntity.getUuid(), userId, day, 480,
                        oxygenDetail.substring(0, oxygenDetail.length() - 1),
                        bpDetail, 0L);
                DBDaoFactory.getOxygenBPCountDao().saveOxygenBPCount(oxygenBPCount);
            }
        }
    }

    private void parseSleep(SyncDataRaw raw) {
        // Clearing first means only the latest sleep record is kept. A null parser result leaves
        // the list empty, and nothing is written until saveSleep runs from parseHeartRate.
        sleepList.clear();
        List<SleepData> sleepData = SyncDataParser.parserSleepData(raw.getDatas(), raw.getConfig());
        EZLog.d("parseSleepData ===================================== sleepDataList :" + sleepData);
        if (sleepData != null) {
            sleepList.addAll(sleepData);
        }
    }

    /**
     * Each sport session becomes its own set of rows through saveSportSummary. Progress 40 is
     * reported even when the record holds no sessions.
     */
    private void parseSport(SyncDataRaw raw) {
        List<SportData> sportDataList = SyncDataParser.parserSportData(raw.getDatas(), raw.getConfig());
        EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_SPORT start");
        if (sportDataList != null && sportDataList.size() > 0) {
            EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_SPORT datas :" + sportDataList.size());
            for (int i = 0; i < sportDataList.size(); i++) {
                SportData data = sportDataList.get(i);
                EZLog.d("Fit829Syner ............. SportData" +
                        " getSportType :" + data.getSportType() + ", getTimeStamp :" + data.getTimeStamp() + ", getCalories :" + data.getCalories()
                        + ", getDistance :" + data.getDistance() + ", getDuration :" + data.getDuration() + ", getSteps :" + data.getSteps());
                saveSportSummary(data);
            }
        }
        callbackProgress(40f);
        EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_SPORT done");
    }

    private void parseStep(SyncDataRaw raw) {
        WristbandManager wristbandManager = WristbandApplication.getWristbandManager();

        List<StepData> stepDataList = SyncDataParser.parserStepData(raw.getDatas(), wristbandManager.getWristbandConfig());
        EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_STEP start");

        // When this flag is false, distance and calories are computed on the phone from steps,
        // step size and weight before grouping; otherwise the band's own values are kept.
        boolean isExtStepExtra = wristbandManager.getWristbandConfig().getWristbandVersion().isExtStepExtra();
        EZLog.d("Fit829Syner ............ isExtStepExtra :" + isExtStepExtra);
        if (stepDataList != null && stepDataList.size() > 0) {
            EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_STEP datas :" + stepDataList.size());

            // Groups inline, the same way as groupByDay, so the computed distance and calories are
            // already set on each reading.
            Map<String, List<StepData>> map = new HashMap<>();
            for (int i = 0; i < stepDataList.size(); i++) {
                StepData data = stepDataList.get(i);
                if (!isExtStepExtra) {
                    // Step size is divided by 100 before use. For example, 1000 steps with step
                    // size 70 give 1000 * 0.7 = 700, and with weight 60 calcCalories gives 0.78 *
                    // 60 * 700 = 32760.
                    data.setDistance(calcDistance(data.getStep(), userInfoEntity.getStep_size() / 100f));
                    data.setCalories(calcCalories(data.getDistance(), userInfoEntity.getWeight()));
                }
                String day = dayFormat.format(new java.util.Date(data.getTimeStamp()));
                List<StepData> dayList = map.get(day);
                if (dayList != null) {
                    dayList.add(data);
                } else {
                    dayList = new ArrayList<>();
                    dayList.add(data);
                    map.put(day, dayList);
                }

                EZLog.d("Fit829Syner ............. StepData" +
                        " getStep :" + data.getStep() + ", getTimeStamp :" + data.getTimeStamp() + ", getCalories :" + data.getCalories() + ", getDistance :" + data.getDistance());
            }

            for (String key : map.keySet()) {
                EZLog.d("xyz getStep key：" + key);
                List<StepData> datas = map.get(key);

                int[] stepList = new int[1440];
                List<StepCount> dayStepCount = queryStepCounts(key, key, 480);
                // Stored step values are read back by position, so minutes without a new reading
                // keep their earlier count.
                if (dayStepCount.size() > 0) { //有就更新,没有就插入
                    String demo = dayStepCount.get(0).getStepDetail();
                    if (demo != null) {
                        String[] attr = demo.split(",");
                        for (int i = 0; i < attr.length; i++) {
                            int a = NumberUtils.getInt(attr[i]);
                            stepList[i] = a;
                        }
                    }
                }
                Calendar calendar = Calendar.getInstance();
                float calories = 0;
                if (datas != null && datas.size() > 0) {
                    for (int i = 0; i < datas.size(); i++) {
                        StepData data = datas.get(i);
                        EZLog.d("xyz getStep data[i] :" + i + " Step:" + data.getStep());
                        // The day's calories are the largest value among its readings, not their
                        // sum.
                        calories = Math.max(calories, data.getCalories());
                        calendar.setTimeInMillis(data.getTimeStamp());
                        int minuteOfDay = minuteOfDay(calendar);
                        // Steps stamped at minute m go to index m - 1, clamped at 0. A reading at
                        // 08:31 (minute 511) fills index 510, and one at 00:00 fills index 0.
                        stepList[Math.max(0, minuteOfDay - 1)] = data.getStep();
                    }
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 1440; i++) {
                    sb.append(stepList[i]);
                    sb.append(",");
                }
                StepCount stepCount = new StepCount();
                stepCount.setDeviceUUID(deviceEntity.getUuid());
                stepCount.setDeviceTypeId(deviceEntity.getType_id());
                stepCount.setDeviceId(deviceEntity.getDeviceId());
                stepCount.setUserId(userId);
                stepCount.setDay(key);
                stepCount.setSyncTime(0L);
                // Calories are divided by 1000 and truncated, so 32760 from the example above is
                // stored as 32 for both kcal fields.
                stepCount.setKcal((int) (calories / 1000));
                stepCount.setTotalKcal((int) (calories / 1000));
                stepCount.setTimeZone("480");
                // Always true because 1440 entries were appended; the substring drops the trailing
                // comma.
                if (sb.length() != 0)
                    stepCount.setStepDetail(sb.substring(0, sb.length() - 1));

                stepCountDao.saveStepCount(stepCount);
                EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_STEP stepCount :" + stepCount);
                EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_STEP stepDetail :" + sb);
            }

        }
        EZLog.d("Fit829Syner ............. SyncDataParser.TYPE_STEP done");
        callbackProgress(20f);
    }

    /**
     * Joins the device id, day key, start millis, 480 and the band's sport type with underscores.
     * The same session synced again yields the same id, which ties its summary, meta, step and
     * heart-rate rows together.
     */
    private String buildFlowId(SportData data) {
        String day = dayFormat.format(new Date(data.getTimeStamp()));
        return deviceEntity.getDeviceId() + "_" + day + "_" + data.getTimeStamp() + "_" + "480" + "_" + data.getSportType();
    }

    /**
     * Translates band sport codes into app sport codes. Eight codes are mapped (for example, 5
     * gives 12 and 41 gives 22), and any other code becomes 1.
     */
    private int mapSportType(SportData data) {
        return data.getSportType() == 1 ? 13 :
                data.getSportType() == 5 ? 12 :
                        data.getSportType() == 13 ? 15 :
                                data.getSportType() == 17 ? 14 :
                                        data.getSportType() == 25 ? 17 :
                                                data.getSportType() == 29 ? 16 :
                                                        data.getSportType() == 37 ? 20 :
                                                                data.getSportType() == 41 ? 22 : 1;
    }

    /**
     * Writes the meta row for a session. Start is the reading time and end is start plus duration
     * seconds: a duration of 1800 adds 1,800,000 ms. The startup and plain time columns get the
     * same values.
     */
    private void saveSportMeta(SportData data, float totalDistance) {
        String flowId = buildFlowId(data);
        SportDataEntity sportMetaEntity = new SportDataEntity();
        Date startDate = new Date(data.getTimeStamp());
        long timeStamp = startDate.getTime();
        sportMetaEntity.setFlowId(flowId);
        sportMetaEntity.setStartSportTime(timeStamp);
        sportMetaEntity.setStartSportStartupTime(timeStamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        // This call replaces the time set on the line above, so only the computed end time is read
        // back.
        calendar.setTimeInMillis(timeStamp + data.getDuration() * 1000L);
        timeStamp = calendar.getTimeInMillis();
        sportMetaEntity.setEndSportStartupTime(timeStamp);
        sportMetaEntity.setEndSportTime(timeStamp);
        sportMetaEntity.setSportTimeSec(data.getDuration());
        sportMetaEntity.setTimeZone(480);
        sportMetaEntity.setSportLineDistance(totalDistance);
        sportMetaEntity.setSportType(mapSportType(data));

        DBDaoFactory.getSportDataEntityDao().save(sportMetaEntity);
        EZLog.dFile("Fit829Syner 保存原始数据 saveMeta");
        EZLog.dFile("Fit829Syner saveMeta sportMetaEntity：" + sportMetaEntity);
    }

    /**
     * For each session in sleepList, writes one SleepEntity with a per-minute quality string and a
     * per-minute heart-rate string of equal length. Heart rates come from the stored heart-rate
     * rows of the start day and, when the session crosses midnight, of the end day too.
     */
    private void saveSleep() {
        for (int j = 0; j < sleepList.size(); j++) {
            List<SleepItemData> items = sleepList.get(j).getItems();
            EZLog.d("parseSleepData =====================================");
            if (!items.isEmpty()) {

                // A leading status-3 item is removed from the session's own item list, so the
                // session starts at the first remaining item.
                if (items.get(0).getStatus() == 3) {
                    items.remove(0);
                }

                if (!items.isEmpty()) {
                    // The span runs from the first item's start to the last item's end, which
                    // relies on the items being in time order.
                    long totalStartTime = items.get(0).getStartTime();
                    long totalEndTime = items.get(items.size() - 1).getEndTime();

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(totalStartTime);
                    String totalStartDay = dayFormat.format(calendar.getTime());
                    String totalStartDate = timeFormat.format(calendar.getTime());
                    calendar.setTimeInMillis(totalEndTime);
                    String totalEndDay = dayFormat.format(calendar.getTime());
                    String totalEndDate = timeFormat.format(calendar.getTime());

                    boolean isAcrossDay = !totalStartDay.equals(totalEndDay);
                    List<BPMCount> bpmCountList = bpmCountDao.getRange(userId, deviceEntity.getType_id() + "", deviceEntity.getUuid(), totalStartDay, totalEndDay, 480);

                    StringBuilder bts = new StringBuilder();
                    // bts holds 1440 minutes for the start day and, when the session crosses
                    // midnight, 1440 more for the end day, so minute m of the end day is index
                    // 1440 + m.
                    appendDayBpm(totalStartDay, bpmCountList, bts);
                    if (isAcrossDay) {
                        appendDayBpm(totalEndDay, bpmCountList, bts);
                    }

                    String[] bpmCountDetail = (bts.toString()).split(",");

                    StringBuilder qAttrBuilder = new StringBuilder();
                    StringBuilder hrAttrBuilder = new StringBuilder();
                    for (int i = 0; i < items.size(); i++) {
                        SleepItemData item = items.get(i);
                        calendar.setTimeInMillis(item.getStartTime());
                        String sday = dayFormat.format(calendar.getTime());
                        int sTime = minuteOfDay(calendar);
                        calendar.setTimeInMillis(item.getEndTime());
                        String edayStr = dayFormat.format(calendar.getTime());
                        int eTime = minuteOfDay(calendar);
                        // Statuses 1 and 2 are kept as they are; any other status is written as 3.
                        int q = item.getStatus() == 1 ? 1 : item.getStatus() == 2 ? 2 : 3;

                        // Times on a day other than the start day are shifted by 1440. An item
                        // from 23:50 to 00:10 the next day runs from 1430 to 1450 and gives 20
                        // entries.
                        if (!totalStartDay.equals(sday)) {
                            sTime = sTime + 1440;
                        }
                        if (!totalStartDay.equals(edayStr)) {
                            eTime = eTime + 1440;
                        }
                        // Each minute appends one quality and one heart-rate entry, so both
                        // strings end up with the same count.
                        for (; sTime < eTime; sTime++) {
                            qAttrBuilder.append(q).append(",");
                            // Minutes past the end of the heart-rate detail are written as 0.
                            if (sTime >= bpmCountDetail.length) {
                                hrAttrBuilder.append("0");
                            } else {
                                int importHr = NumberUtils.getInt(bpmCountDetail[sTime]);
                                if (importHr == 0) {
                                    // look back up to 10 minutes for the last non-zero heart rate
                                    int lastHr = 0;
                                    // The search includes the current index, stops at index 0, and
                                    // leaves 0 when all checked values are zero.
                                    for (int c = sTime; c >= Math.max(0, sTime - 10); c--) {
                                        if (NumberUtils.getInt(bpmCountDetail[c]) > 0) {
                                            lastHr = NumberUtils.getInt(bpmCountDetail[c]);
                                            break;
                                        }
                                    }
                                    hrAttrBuilder.append(lastHr);
                                } else {
                                    hrAttrBuilder.append(bpmCountDetail[sTime]);
                                }
                            }
                            hrAttrBuilder.append(",");
                        }
                        EZLog.d(" Fit829Syner parseSleepData ............  start : " + item.getStartTime() + ",endTime :" + item.getEndTime() + ", status :" + item.getStatus());
                    }
                    String[] qAttr = (qAttrBuilder.toString()).split(",");
                    String[] hrAttr = (hrAttrBuilder.toString()).split(",");

                    EZLog.d("Fit829Syner ............ qAttr.length :" + qAttr.length + ", hrAttr.length :" + hrAttr.length);
                    // The user id comes from the user cache, the zone is the fixed 480, and the
                    // trailing commas are dropped from both strings.
                    SleepEntity sleepEntity = new SleepEntity(
                            0, 0, 0, 0, NumberUtils.getLong(UserCacheManager.getInstance().getUserId()), deviceEntity.getDeviceId(),
                            totalStartDate, totalEndDate, 480,
                            qAttrBuilder.substring(0, qAttrBuilder.length() - 1),
                            hrAttrBuilder.substring(0, hrAttrBuilder.length() - 1), 0L,
                            0, 0, 0, 0, 0, 0, null);
                    DBDaoFactory.getSleepEntityDao().save(sleepEntity);
                }
            }
        }
    }

    /**
     * Writes one summary row per session, then one step row and one heart-rate row per item, then
     * the meta row, all sharing one flow id.
     */
    private void saveSportSummary(SportData data) {
        String flowId = buildFlowId(data);
        SportMovementEntity sportMovementEntity = new SportMovementEntity();
        sportMovementEntity.setWatchVer(watchVersion);
        long startTimestamp = data.getTimeStamp();
        Date timestamp = new Date(data.getTimeStamp());
        sportMovementEntity.setFlowId(flowId);
        sportMovementEntity.setStartTimestamp(timestamp.getTime());
        sportMovementEntity.setStartTime(timeFormat.format(timestamp));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(timestamp);
        sportMovementEntity.setYear(calendar.get(Calendar.YEAR));
        sportMovementEntity.setMonth(calendar.get(Calendar.MONTH) + 1);
        sportMovementEntity.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        calendar.setTimeInMillis(startTimestamp + data.getDuration() * 1000L);
        sportMovementEntity.setEndTime(timeFormat.format(calendar.getTime()));
        sportMovementEntity.setDuration(data.getDuration());
        sportMovementEntity.setActualDuration(data.getDuration());
        sportMovementEntity.setTotalKcals((int) data.getCalories());
        sportMovementEntity.setTotalSteps(data.getSteps());
        sportMovementEntity.setAvgHeartRate(0);
        sportMovementEntity.setAvgSpeed(0f);
        sportMovementEntity.setAvgPace(0);
        sportMovementEntity.setAvgSteps(0);
        sportMovementEntity.setMaxHeartRate(0);
        sportMovementEntity.setMetaId(0L);
        sportMovementEntity.setUpateTime(0L);
        sportMovementEntity.setUserId(userId);
        sportMovementEntity.setDeleted(0);
        sportMovementEntity.setLocalDeleted(0);
        sportMovementEntity.setSynced(0);
        sportMovementEntity.setDeviceUUID(deviceEntity.getUuid());
        sportMovementEntity.setDeviceTypeId((long) deviceEntity.getType_id());
        sportMovementEntity.setSportType(mapSportType(data));
        sportMovementEntity.setDataFlag(62);
        sportMovementEntity.setDataMetricType(cycleSwitch);

        List<SportItem> datas = data.getItems();
        // The band distance is multiplied by 1000. When it is zero, distance is estimated from
        // steps and step size divided by 100: 2000 steps with step size 75 give 1500.
        float totalDistance = data.getDistance() * 1000;
        if (totalDistance == 0)
            totalDistance = calcDistance(data.getSteps(), (userInfoEntity.getStep_size() / 100f));

        if (datas.size() > 0) {
            List<SportStepEntity> stepEntities = new ArrayList<>();
            List<HeartRateEntity> heartRateEntities = new ArrayList<>();
            for (int j = 0; j < datas.size(); j++) {
                SportItem sportItem = datas.get(j);
                EZLog.d("Fit829Syner ............. SportItem" +
                        "  getCalories :" + sportItem.getCalories() + ", getDistance :" + sportItem.getDistance() + ", getDuration :" + sportItem.getDuration()
                        + ", getSteps :" + sportItem.getSteps() + ", getHeartRate :" + sportItem.getHeartRate());
                // Each item's duration seconds are added to the session start to give its time, so
                // an item with duration 60 is stamped 60,000 ms after the start.
                long itemTimestamp = data.getTimeStamp() + (sportItem.getDuration() * 1000L);
                SportStepEntity point = new SportStepEntity();
                point.setIsPauseLocation(0);
                point.setTime(itemTimestamp);
                point.setSteps(sportItem.getSteps());
                point.setFlowId(flowId);
                stepEntities.add(point);
                HeartRateEntity hrPoint = new HeartRateEntity();
                hrPoint.setIsPauseLocation(0);
                hrPoint.setValue(sportItem.getHeartRate());
                hrPoint.setFlowId(flowId);
                // The first heart-rate point is placed 1 s after the session start instead of at
                // its item time.
                hrPoint.setTime(j == 0 ? startTimestamp + 1000L : itemTimestamp);
                heartRateEntities.add(hrPoint);
            }
            DBDaoFactory.getSportStepEntityDao().saveSteps(stepEntities);
            DBDaoFactory.getHeartRateEntityDao().saveHeartRates(heartRateEntities);
        }
        // Distance is truncated to whole units before the validity check reads it back.
        sportMovementEntity.setTotalMetres((int) totalDistance);
        // When SportUtils.hasValidTime rejects the distance, duration and type, both deleted flags
        // become 1; otherwise they are 0. The row is saved either way.
        int meaning = SportUtils.hasValidTime(sportMovementEntity.getTotalMetres(),
                sportMovementEntity.getDuration(), sportMovementEntity.getSportType()) ? 1 : 0;
        sportMovementEntity.setIsLocalDeleted(1 - meaning);
        sportMovementEntity.setIsDeleted(1 - meaning);
        DBDaoFactory.getSportMovementEntityDao().save(sportMovementEntity);
        EZLog.dFile("Fit829Syner 保存摘要数据 saveSummary");
        EZLog.dFile("Fit829Syner saveSummary sportMovementEntity：" + sportMovementEntity);
        // 运动元数据
        saveSportMeta(data, totalDistance);
    }

    /**
     * Returns the position of the time within the day at 60/intervalMinute slots per minute, using
     * integer division, so intervalMinute must divide 60. With 20 there are 3 slots per minute and
     * 4320 per day.
     */
    private int slotIndex(Calendar calendar, int intervalMinute) {
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 * (60 / intervalMinute) + calendar.get(Calendar.MINUTE) * (60 / intervalMinute) + calendar.get(Calendar.SECOND) / intervalMinute;
    }

    /**
     * Ranges from 0 to 1439; 13:05 gives 13*60+5 = 785.
     */
    private int minuteOfDay(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    /**
     * Multiplies without rounding; the unit follows whatever stepSize the caller passes.
     */
    private float calcDistance(int steps, float stepSize) {
        return stepSize * steps;
    }

    /**
     * Returns 0.78 times weight times distance, with no conversion of units.
     */
    private float calcCalories(float distance, float weight) {
        return 0.78f * weight * distance;
    }

}
