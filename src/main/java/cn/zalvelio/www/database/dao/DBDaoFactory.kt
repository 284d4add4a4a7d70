/*
 * Gives out one shared data-access instance per store through a single object, building each one
 * the first time it is read and reusing it from then on. Every property uses a synchronized lazy
 * delegate, so threads that race on the same property still get one instance. The properties do
 * not depend on each other: reading one never builds another, and no call order is needed.
 * @JvmStatic gives Java callers static getters such as DBDaoFactory.getPhoneDayStepDao().
 */
package cn.zalvelio.www.database.dao

object DBDaoFactory {

    /**
     * If the constructor throws, the delegate stores no value and the exception reaches the
     * caller, so the next read of this property tries to build it again.
     */
    @JvmStatic
    val historyPhoneDayStepDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HistoryPhoneDayStepDao() }

    @JvmStatic
    val phoneDayStepDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PhoneDayStepDao() }

    /**
     * Each property's type is inferred from the class its lambda builds, so changing that class
     * also changes the type that callers see.
     */
    @JvmStatic
    val stepEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EmptyDao() }

    @JvmStatic
    val locationEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LocationDao() }

    @JvmStatic
    val sportDataEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SportDataManager() }

    @JvmStatic
    val sportMovementEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SportMovementEntityDao() }

    @JvmStatic
    val rapidTestDataEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RapidTestDataDao() }

    @JvmStatic
    val heartRateEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HeartRateDao() }

    @JvmStatic
    val sportPauseTimeEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SportPauseTimeDao() }

    @JvmStatic
    val sportStepEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SportStepDao() }

    @JvmStatic
    val deviceEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeviceManager() }

    @JvmStatic
    val stepDayDataEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { StepDayDataDao() }

    @JvmStatic
    val hrDayDataEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HRDayDataDao() }

    @JvmStatic
    val indicatorDayEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IndicatorDayRepository() }

    @JvmStatic
    val commentDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CommentDao() }

    /**
     * Each delegate locks only on itself, so a slow first build here does not block a first read
     * of any other property.
     */
    @JvmStatic
    val bpmCountDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BpmCountDao() }

    @JvmStatic
    val adEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdDao() }

    @JvmStatic
    val adShowEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdShowDao() }

    @JvmStatic
    val stepCountDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { StepCountDao() }

    @JvmStatic
    val goMoreIndexCountDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GoMoreIndexCountDao() }

    @JvmStatic
    val goMoreNapCountDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GoMoreNapCountDao() }

    @JvmStatic
    val goMoreNapDataEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GoMoreNapDataDao() }

    @JvmStatic
    val goMoreIndexDayDataEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GoMoreIndexDayDataDao() }

    @JvmStatic
    val goMoreTrainDataEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GoMoreTrainDataDao() }

    @JvmStatic
    val goMoreDayCountDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GoMoreDayManager() }

    @JvmStatic
    val sleepCountDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SleepCountManager() }

    @JvmStatic
    val skinTemperatureCountDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TemperatureCountDao() }

    @JvmStatic
    val skinTemperatureDataEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TemperatureDayManager() }

    @JvmStatic
    val activityTimeCountDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActivityTimeCountDao() }

    @JvmStatic
    val activityTimeDataEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActivityTimeDayDao() }

    @JvmStatic
    val sportErrorDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SportErrorManager() }

    @JvmStatic
    val gpsLapInfoDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GpsLapDao() }

    /**
     * Java getter names come from these property names, so this property is read from Java as
     * getGoMoreDataEntity(), and renaming it breaks Java callers too.
     */
    @JvmStatic
    val goMoreDataEntity by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GoMoreDataManager() }

    @JvmStatic
    val deviceSyncEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeviceSyncManager() }

    @JvmStatic
    val mensesComeEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MensesComeDao() }

    @JvmStatic
    val weightEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WeightDao() }

    @JvmStatic
    val sleepEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SleepManager() }

    @JvmStatic
    val sleepEntityEvalDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SleepEvalManager() }

    /**
     * Once built, an instance stays cached in its delegate, and nothing here releases or replaces
     * it.
     */
    @JvmStatic
    val oxygenBPCountDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OxygenBPCountDao() }

    @JvmStatic
    val oxygenBPDayDataEntityDao by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OxygenBpDayDataDao() }
}
