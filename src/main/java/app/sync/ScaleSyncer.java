/*
 * Pulls weighing history from a body-fat scale, turns each reading into a stored weight record,
 * and reconciles the records with the server. syncMainData runs one stage per pass keyed by
 * retryCount: a progress-only file-count step, then syncWeightData. That method fetches the
 * history into historyList and runs each record's one or two readings through the BiaAlgJCLinker
 * algorithm, using the cached user's age, height and sex. It then saves the results, uploads
 * pending weights, and pulls the server's records back into the local database. Each device or
 * server call sits in a RetryLoop whose callback reports the outcome through onAttemptDone.
 */
package app.sync;

import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.database.entity.WeightEntity;
import cn.zalvelio.www.http.EzonApi;
import cn.zalvelio.www.http.ResponseCallback;
import cn.zalvelio.www.http.UserCacheManager;

import app.file.WatchCommands;

import com.app.sicbiaalg.BiaAlgInInfJClass;
import com.app.sicbiaalg.BiaAlgJCLinker;
import com.app.sicbiaalg.BiaAlgOutInfJClass;
import com.zalvelio.protocbuf.entity.Bfs;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sportwatch.ble.entity.ScaleHistoryEntity;
import com.zalvelio.sportwatch.ble.entity.UserInfoEntity;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;

import ble.sync.BluetoothSynchronizer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import app.util2.RetryLoop;

public class ScaleSyncer extends AbsBleSyncer {
    /**
     * Scale records from the latest history request. Set inside the first RetryLoop's callback and
     * read after that loop's execute returns.
     */
    List<ScaleHistoryEntity> historyList;

    public ScaleSyncer(BluetoothSynchronizer synchronizer, DeviceEntity deviceInfo) {
        super(synchronizer, deviceInfo);
    }

    /**
     * Divides raw by divisor as a double, rounds half-up to scale decimal places and prints the
     * float. Example: 653, 10, 1 gives 65.3, printed "65.3"; 650 prints "65.0".
     */
    private String formatScaled(int raw, int divisor, int scale) {
        BigDecimal value = new BigDecimal(raw * 1.0 / divisor);
        return String.valueOf(value.setScale(scale, RoundingMode.HALF_UP).floatValue());
    }

    /**
     * Only logs and advances progress by 3 points. No device request is sent here.
     */
    private void syncFileCount() {
        EZLog.dFile("Syncer 获取文件个数: 50");
        this.callbackProgress(this.getProgress() + 3);
    }

    /**
     * Returns zero, one or two entities, the first reading before the second. A reading is present
     * unless its year, month and day are all 0xff.
     */
    private List<WeightEntity> buildWeightEntities(ScaleHistoryEntity entity, User.GetUserInfoResponse userInfo) {
        List<WeightEntity> weightEntities = new ArrayList<>();

        BiaAlgInInfJClass biaAlgInInfJClass = new BiaAlgInInfJClass();
        // Age is the reading's year as 2000 plus the stored year, minus the birth year. Year 24
        // with a birth year of 1990 gives 2024 - 1990 = 34, passed as 340.
        if (entity.getYear1() != 0xff || entity.getMonth1() != 0xff || entity.getDay1() != 0xff) {
            // age is passed to the algorithm in tenths of a year
            biaAlgInInfJClass.setAge((short) (ageFromBirthday(2000 + entity.getYear1(), userInfo.getBirthday()) * 10));
            biaAlgInInfJClass.setHeight((short) userInfo.getHeight());
            // Gender number 1 maps to algorithm sex 0, and any other value maps to 1.
            if (userInfo.getGender().getNumber() == 1) {
                biaAlgInInfJClass.setSex((byte) 0);
            } else {
                biaAlgInInfJClass.setSex((byte) 1);
            }
            // The algorithm gets the raw weight times 10, while the stored weight is the raw
            // weight divided by 10.
            biaAlgInInfJClass.setWeight((short) (entity.getWeight1() * 10));
            biaAlgInInfJClass.setImpedance(entity.getResis1());
            BiaAlgOutInfJClass linker = BiaAlgJCLinker.BiaAlgJCLink(biaAlgInInfJClass);

            WeightEntity entity1 = buildWeightEntity(linker, biaAlgInInfJClass, entity.getSerial(), entity.getWeight1(), entity.getResis1(), entity.getTime1(), deviceEntity);
            weightEntities.add(entity1);
        }

        //添加第二组
        if (entity.getYear2() != 0xff || entity.getMonth2() != 0xff || entity.getDay2() != 0xff) {
            // A fresh input object so the second reading shares no values with the first.
            biaAlgInInfJClass = new BiaAlgInInfJClass();
            biaAlgInInfJClass.setAge((short) (ageFromBirthday(2000 + entity.getYear2(), userInfo.getBirthday()) * 10));
            biaAlgInInfJClass.setHeight((short) userInfo.getHeight());
            if (userInfo.getGender().getNumber() == 1) {
                biaAlgInInfJClass.setSex((byte) 0);
            } else {
                biaAlgInInfJClass.setSex((byte) 1);
            }
            biaAlgInInfJClass.setWeight((short) (entity.getWeight2() * 10));
            biaAlgInInfJClass.setImpedance(entity.getResis2());
            BiaAlgOutInfJClass linker = BiaAlgJCLinker.BiaAlgJCLink(biaAlgInInfJClass);

            // the second record takes the previous serial, wrapping from 0 to 99
            WeightEntity entity1 = buildWeightEntity(linker, biaAlgInInfJClass, entity.getSerial() == 0 ? 99 : entity.getSerial() - 1, entity.getWeight2(), entity.getResis2(), entity.getTime2(), deviceEntity);
            weightEntities.add(entity1);
        }
        return weightEntities;
    }

    /**
     * Runs four steps in order, each relying on the one before: read the scale history, compute
     * and save entities, upload pending weights, then fetch the server's records. Progress is set,
     * not added, as a fraction of 50 records. For example, 25 records give 30, 35, 40 and 45 after
     * the steps.
     */
    private void syncWeightData() {
        new RetryLoop(0, this, false) {
            private void onHistoryLoaded(int code, List list) {
                historyList = list;
                // Success means a zero code. The list is stored whatever the code.
                onAttemptDone(code == 0);
            }

            @Override
            protected void doWork() {
                WatchCommands.requestScaleHistory((code, list) -> onHistoryLoaded(code, list));
            }
        }.execute();
        EZLog.d("获取蓝牙体脂秤历史数据完成");
        this.callbackProgress((float) ((historyList.size() * 1.0 / 50.0) * 60));

        EZLog.d("进行数据计算");
        User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();
        List<WeightEntity> weightEntityList = new ArrayList<>();
        // Each record adds its readings in order. A record with no present reading adds nothing.
        for (int i = 0; i < historyList.size(); i++) {
            List<WeightEntity> entities = buildWeightEntities(historyList.get(i), userInfo);
            if (entities.size() == 2) {
                weightEntityList.add(entities.get(0));
                weightEntityList.add(entities.get(1));
            } else if (entities.size() == 1) {
                weightEntityList.add(entities.get(0));
            }
        }
        this.callbackProgress((float) ((historyList.size() * 1.0 / 50.0) * 70));

        EZLog.d("数据插入到数据库");
        // Saved before the upload step, which reads its batch from the DAO rather than from this
        // list.
        DBDaoFactory.getWeightEntityDao().saveWeights(weightEntityList);
        this.callbackProgress((float) ((historyList.size() * 1.0 / 50.0) * 80));

        EZLog.d("服务器请求同步数据");
        new RetryLoop(3, this, false) {
            private void onUploadResult(int code, String data, List failedList) {
                boolean ok = true;
                // Success rule: with no failed items only code 0 passes, and with failed items
                // only code -999 passes.
                if (failedList == null || failedList.isEmpty()) {
                    EZLog.d("全部上传成功");
                    if (code != 0) ok = false;
                } else {
                    EZLog.d("上传数据失败");
                    if (code != -999) ok = false;
                }
                onAttemptDone(ok);
            }

            @Override
            protected void doWork() {
                // Re-read on every attempt, so a retry uploads whatever is pending at that moment.
                List entities = DBDaoFactory.getWeightEntityDao().getPendingWeights();
                EzonApi.uploadWeightData(LibApplication.getApplication(), deviceEntity, entities,
                        (code, data, failedList) -> onUploadResult(code, data, failedList));
            }
        }.execute();
        this.callbackProgress((float) ((historyList.size() * 1.0 / 50.0) * 90));

        new RetryLoop(3, this, false) {
            @Override
            protected void doWork() {
                // Asks for records from time 0 up to now in Unix seconds, covering the whole
                // history.
                EzonApi.getPeriodBfsInfo(LibApplication.getApplication(), deviceEntity.getUuid(),
                        "0",
                        String.valueOf(System.currentTimeMillis() / 1000),
                        new ResponseCallback<List<Bfs.BfsInfo>>() {
                            @Override
                            public void onResult(int code, String data, List<Bfs.BfsInfo> bfsInfos) {
                                if (bfsInfos != null) {
                                    for (int i = 0; i < bfsInfos.size(); i++) {
                                        EZLog.d("获取到的体脂称数据：" + bfsInfos.get(i).toString());
                                        // Matched to local rows by weigh time only. A row already
                                        // stored keeps its local values and takes only the
                                        // server's update time.
                                        WeightEntity weightEntity = DBDaoFactory.getWeightEntityDao().getWeightByTime(bfsInfos.get(i).getWeightTimestamp());
                                        if (weightEntity == null) {
                                            // A row not yet stored is copied field by field from
                                            // the server record, with user, uuid and device id
                                            // taken from this device.
                                            weightEntity = new WeightEntity();
                                            weightEntity.setWeightTime(bfsInfos.get(i).getWeightTimestamp());
                                            weightEntity.setUserId(Long.parseLong(deviceEntity.getUserId()));
                                            weightEntity.setUuid(deviceEntity.getUuid());
                                            weightEntity.setDeviceId(deviceEntity.getDeviceId());
                                            weightEntity.setAge(bfsInfos.get(i).getAge());
                                            weightEntity.setWeight(bfsInfos.get(i).getWeight());
                                            weightEntity.setResis(bfsInfos.get(i).getImpedance());
                                            weightEntity.setBiaAlgVer(bfsInfos.get(i).getAlgorithmVer());
                                            weightEntity.setBiaErrFlag(bfsInfos.get(i).getBiaerrflag());
                                            weightEntity.setBceErrFlag(bfsInfos.get(i).getBceerrflag());
                                            weightEntity.setBmi(bfsInfos.get(i).getBmi());
                                            weightEntity.setBfr(bfsInfos.get(i).getBfr());
                                            weightEntity.setBfc(bfsInfos.get(i).getBfc());
                                            weightEntity.setBwr(bfsInfos.get(i).getBwr());
                                            weightEntity.setBwc(bfsInfos.get(i).getBwc());
                                            weightEntity.setBmc(bfsInfos.get(i).getBmc());
                                            weightEntity.setSlm(bfsInfos.get(i).getSlm());
                                            weightEntity.setSmc(bfsInfos.get(i).getSmc());
                                            weightEntity.setBpr(bfsInfos.get(i).getBpr());
                                            weightEntity.setBpc(bfsInfos.get(i).getBpc());
                                            weightEntity.setVfr(bfsInfos.get(i).getVfr());
                                            weightEntity.setSbw(bfsInfos.get(i).getSbw());
                                            weightEntity.setBmr(bfsInfos.get(i).getBmr());
                                            weightEntity.setPhyAge(bfsInfos.get(i).getPhyage());
                                            weightEntity.setScore(bfsInfos.get(i).getScore());
                                            weightEntity.setWeightLevel(bfsInfos.get(i).getBfL());
                                            weightEntity.setBfrLevel(bfsInfos.get(i).getBfrL());
                                            weightEntity.setSlmLevel(bfsInfos.get(i).getSlmL());
                                            weightEntity.setBmcLevel(bfsInfos.get(i).getBmcL());
                                            weightEntity.setBwrLevel(bfsInfos.get(i).getBwrL());
                                            weightEntity.setBprLevel(bfsInfos.get(i).getBprL());
                                            weightEntity.setVfrLevel(bfsInfos.get(i).getVfrL());
                                            weightEntity.setSmcLevel(bfsInfos.get(i).getSmcL());
                                            weightEntity.setBmiLevel(bfsInfos.get(i).getBmiL());
                                            weightEntity.setBmrLevel(bfsInfos.get(i).getBmrL());
                                            weightEntity.setBodyLevel(String.valueOf(bfsInfos.get(i).getBodytype()));
                                            weightEntity.setDeleteInt(bfsInfos.get(i).getIsDelete());
                                        }
                                        weightEntity.setUpdateTime(bfsInfos.get(i).getUpdateTime());
                                        DBDaoFactory.getWeightEntityDao().saveWeight(weightEntity);
                                    }
                                }else{
                                    EZLog.d("bfsInfos 数据为空");
                                }
                                // Same pattern as the upload: a null list passes only with code
                                // -999, and a non-null list passes only with code 0.
                                boolean ok = true;
                                if (bfsInfos == null) {
                                    if (code != -999) ok = false;
                                } else {
                                    if (code != 0) ok = false;
                                }
                                onAttemptDone(ok);

                            }
                        });
            }
        }.execute();
        callbackSyncState(0, null);
    }

    /**
     * Whole-year difference between birthYear and the year taken from the birthday string. Month
     * and day are ignored, so the result can be one more than the exact age. Example: 2024 and
     * 1990 give 34.
     */
    private int ageFromBirthday(int birthYear, String birthday) {
        int birth = Integer.parseInt(DateUtils.formatTime("yyyyMMdd", "yyyy", birthday));
        return birthYear - birth;
    }

    /**
     * Maps algorithm output to an entity. When both error flags are 0 every metric is filled;
     * otherwise only identity, age, weight, resistance, version and the flags are set. Most
     * metrics arrive in tenths and are stored with one decimal, so a BMI of 224 becomes "22.4".
     * BMR, physical age, score and the levels are stored as given.
     */
    private WeightEntity buildWeightEntity(BiaAlgOutInfJClass linker, BiaAlgInInfJClass biaAlgInInfJClass, int serial, int weight, int resis, long time, DeviceEntity deviceEntity) {
        WeightEntity weightEntity = new WeightEntity();
        if (linker.getBiaErrFlag() == 0 && linker.getBceErrFlag() == 0) {    //无报错
            EZLog.d("无报错");
            weightEntity.setUserId(Long.parseLong(deviceEntity.getUserId()));
            weightEntity.setUuid(deviceEntity.getUuid());
            weightEntity.setDeviceId(deviceEntity.getDeviceId());
            // Age goes back to whole years from tenths: 340 / 10 = 34.
            weightEntity.setAge(String.valueOf(biaAlgInInfJClass.getAge() / 10));
            weightEntity.setWeight(formatScaled(weight, 10, 1));
            weightEntity.setResis(String.valueOf(resis));
            weightEntity.setBiaAlgVer(String.valueOf(linker.getBIA_ALG_VERSION_ID()));
            weightEntity.setBiaErrFlag(String.valueOf(linker.getBiaErrFlag()));
            weightEntity.setBceErrFlag(String.valueOf(linker.getBceErrFlag()));
            weightEntity.setBmi(formatScaled(linker.getBMI(), 10, 1));
            weightEntity.setBfr(formatScaled(linker.getBFR(), 10, 1));
            weightEntity.setBfc(formatScaled(linker.getBFC(), 10, 1));
            weightEntity.setBwr(formatScaled(linker.getBWR(), 10, 1));
            weightEntity.setBwc(formatScaled(linker.getBWC(), 10, 1));
            weightEntity.setBmc(formatScaled(linker.getBMC(), 10, 1));
            weightEntity.setSlm(formatScaled(linker.getSLM(), 10, 1));
            weightEntity.setSmc(formatScaled(linker.getSMC(), 10, 1));
            weightEntity.setBpr(formatScaled(linker.getBPR(), 10, 1));
            weightEntity.setBpc(formatScaled(linker.getBPC(), 10, 1));
            weightEntity.setVfr(formatScaled(linker.getVFR(), 10, 1));
            weightEntity.setSbw(formatScaled(linker.getSBW(), 10, 1));
            weightEntity.setBmr(String.valueOf(linker.getBMR()));
            weightEntity.setPhyAge(String.valueOf(linker.getPhyAge()));
            weightEntity.setScore(String.valueOf(linker.getSCORE()));
            weightEntity.setWeightLevel(String.valueOf(linker.getBf_l()));
            weightEntity.setBfrLevel(String.valueOf(linker.getBfr_l()));
            weightEntity.setSlmLevel(String.valueOf(linker.getSlm_l()));
            weightEntity.setBmcLevel(String.valueOf(linker.getBmc_l()));
            weightEntity.setBwrLevel(String.valueOf(linker.getBwr_l()));
            weightEntity.setBprLevel(String.valueOf(linker.getBpr_l()));
            weightEntity.setVfrLevel(String.valueOf(linker.getVfr_l()));
            weightEntity.setSmcLevel(String.valueOf(linker.getSmc_l()));
            weightEntity.setBmiLevel(String.valueOf(linker.getBmi_l()));
            weightEntity.setBmrLevel(String.valueOf(linker.getBmr_l()));
            weightEntity.setBodyLevel(String.valueOf(linker.getBodyType()));
        } else {                     //报错
            EZLog.d("数据错误");
            weightEntity.setUserId(Long.parseLong(deviceEntity.getUserId()));
            weightEntity.setUuid(deviceEntity.getUuid());
            weightEntity.setDeviceId(deviceEntity.getDeviceId());
            weightEntity.setAge(String.valueOf(biaAlgInInfJClass.getAge() / 10));
            weightEntity.setWeight(formatScaled(weight, 10, 1));
            weightEntity.setResis(String.valueOf(resis));
            weightEntity.setBiaAlgVer(String.valueOf(linker.getBIA_ALG_VERSION_ID()));
            weightEntity.setBiaErrFlag(String.valueOf(linker.getBiaErrFlag()));
            weightEntity.setBceErrFlag(String.valueOf(linker.getBceErrFlag()));
        }
        // Set in both branches. The update time stays 0 until the server fetch finds a record with
        // the same weigh time and copies its update time.
        weightEntity.setWeightTime(time);
        weightEntity.setDeleteInt(0);
        weightEntity.setUpdateTime(0L);
        weightEntity.setSerial(serial);
        return weightEntity;
    }

    @Override
    protected void prepareData() {

    }

    @Override
    void applyUserInfo(UserInfoEntity userInfoEntity) {

    }

    @Override
    void syncSpecificData() {
        // Logs and advances progress by one point.
        EZLog.dFile("ScaleBleSyncer doAfterSyncData");
        this.callbackProgress(this.getProgress() + 1);
    }

    @Override
    void syncAfterPrepare() {
        EZLog.dFile("ScaleBleSyncer doBeforeSyncData");
        this.sendTargetSetting(1, 3000);
        this.callbackProgress(this.getProgress() + 5);
    }

    /**
     * Checks isSyncBreak before each stage, so a break already set skips every stage. Stage 0 only
     * moves progress, stage 1 runs the whole weight sync, and stage 2 marks success and returns.
     */
    @Override
    void syncMainData() {
        while (!isSyncBreak()) {
            switch (retryCount) {
                case 0:
                    syncFileCount();
                    break;
                case 1:
                    syncWeightData();
                    break;
                default:
                    markSuccess();
                    return;
            }
            retryCount++;
        }
    }

    @Override
    protected void runSpecificSync() {
        syncSpecificData();
    }
}
