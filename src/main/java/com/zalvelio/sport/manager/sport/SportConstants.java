/*
 * Gathers the app's sport type codes and sport service broadcast actions as static fields, all
 * fixed when the class is first loaded. The fifty-two numbered fields each take their value from a
 * matching static getter on SportMovementEntityDao. Every named constant below them is an alias
 * that leads, directly or through another alias, to one of those numbered fields, so many names
 * share one value. The three broadcast action strings are built from the running application's
 * package name, and the BLE action is read from BLEService.
 */
package com.zalvelio.sport.manager.sport;

import cn.zalvelio.www.ble.BLEService;
import cn.zalvelio.www.database.dao.SportMovementEntityDao;

import com.cyrorio.lib.base.app.LibApplication;

public class SportConstants {

    /**
     * Static fields are initialized in textual order, so every numbered field is set before the
     * aliases that read it. If any DAO getter throws during class initialization, the class fails
     * to load and every later use of it fails as well.
     */
    public static final int SPORT_FIELD_01 = SportMovementEntityDao.getSportField01();
    public static final int SPORT_FIELD_02 = SportMovementEntityDao.getSportField02();
    public static final int SPORT_FIELD_03 = SportMovementEntityDao.getSportField03();
    public static final int SPORT_FIELD_04 = SportMovementEntityDao.getSportField04();
    public static final int SPORT_FIELD_05 = SportMovementEntityDao.getSportField05();
    public static final int SPORT_FIELD_06 = SportMovementEntityDao.getSportField06();
    public static final int SPORT_FIELD_07 = SportMovementEntityDao.getSportField07();
    public static final int SPORT_FIELD_08 = SportMovementEntityDao.getSportField08();
    public static final int SPORT_FIELD_09 = SportMovementEntityDao.getSportField09();
    public static final int SPORT_FIELD_10 = SportMovementEntityDao.getSportField10();
    public static final int SPORT_FIELD_11 = SportMovementEntityDao.getSportField11();
    public static final int SPORT_FIELD_12 = SportMovementEntityDao.getSportField12();
    public static final int SPORT_FIELD_13 = SportMovementEntityDao.getSportField13();
    public static final int SPORT_FIELD_14 = SportMovementEntityDao.getSportField14();
    public static final int SPORT_FIELD_15 = SportMovementEntityDao.getSportField15();
    public static final int SPORT_FIELD_16 = SportMovementEntityDao.getSportField16();
    public static final int SPORT_FIELD_17 = SportMovementEntityDao.getSportField17();
    public static final int SPORT_FIELD_18 = SportMovementEntityDao.getSportField18();
    public static final int SPORT_FIELD_19 = SportMovementEntityDao.getSportField19();
    public static final int SPORT_FIELD_20 = SportMovementEntityDao.getSportField20();
    public static final int SPORT_FIELD_21 = SportMovementEntityDao.getSportField21();
    public static final int SPORT_FIELD_22 = SportMovementEntityDao.getSportField22();
    public static final int SPORT_FIELD_23 = SportMovementEntityDao.getSportField23();
    public static final int SPORT_FIELD_24 = SportMovementEntityDao.getSportField24();
    public static final int SPORT_FIELD_25 = SportMovementEntityDao.getSportField25();
    public static final int SPORT_FIELD_26 = SportMovementEntityDao.getSportField26();
    public static final int SPORT_FIELD_27 = SportMovementEntityDao.getSportField27();
    public static final int SPORT_FIELD_28 = SportMovementEntityDao.getSportField28();
    public static final int SPORT_FIELD_29 = SportMovementEntityDao.getSportField29();
    public static final int SPORT_FIELD_30 = SportMovementEntityDao.getSportField30();
    public static final int SPORT_FIELD_31 = SportMovementEntityDao.getSportField31();
    public static final int SPORT_FIELD_32 = SportMovementEntityDao.getSportField32();
    public static final int SPORT_FIELD_33 = SportMovementEntityDao.getSportField33();
    public static final int SPORT_FIELD_34 = SportMovementEntityDao.getSportField34();
    public static final int SPORT_FIELD_35 = SportMovementEntityDao.getSportField35();
    public static final int SPORT_FIELD_36 = SportMovementEntityDao.getSportField36();
    public static final int SPORT_FIELD_37 = SportMovementEntityDao.getSportField37();
    public static final int SPORT_FIELD_38 = SportMovementEntityDao.getSportField38();
    public static final int SPORT_FIELD_39 = SportMovementEntityDao.getSportField39();
    public static final int SPORT_FIELD_40 = SportMovementEntityDao.getSportField40();
    public static final int SPORT_FIELD_41 = SportMovementEntityDao.getSportField41();
    public static final int SPORT_FIELD_42 = SportMovementEntityDao.getSportField42();
    public static final int SPORT_FIELD_43 = SportMovementEntityDao.getSportField43();
    public static final int SPORT_FIELD_44 = SportMovementEntityDao.getSportField44();
    public static final int SPORT_FIELD_45 = SportMovementEntityDao.getSportField45();
    public static final int SPORT_FIELD_46 = SportMovementEntityDao.getSportField46();
    public static final int SPORT_FIELD_47 = SportMovementEntityDao.getSportField47();
    public static final int SPORT_FIELD_48 = SportMovementEntityDao.getSportField48();
    public static final int SPORT_FIELD_49 = SportMovementEntityDao.getSportField49();
    public static final int SPORT_FIELD_50 = SportMovementEntityDao.getSportField50();
    public static final int SPORT_FIELD_51 = SportMovementEntityDao.getSportField51();
    /**
     * SPORT_FIELD_01 and SPORT_FIELD_02 are the only numbered fields that no alias in this class
     * points at; the aliases start at SPORT_FIELD_03 and end with this one.
     */
    public static final int SPORT_FIELD_52 = SportMovementEntityDao.getSportField52();

    /*
     * The same sport types under the names their callers use (sport type lists, the sport
     * service, the sport screens).
     */
    public static final int SPORT_RUN_OUTDOOR = SPORT_FIELD_03;
    /**
     * These initializers read values assigned at run time, not constant expressions, so a test
     * such as sportType == SPORT_INDOOR works but none of these names can label a switch case.
     */
    public static final int SPORT_INDOOR = SPORT_FIELD_04;
    public static final int SPORT_CROSS_COUNTRY_RUN = SPORT_FIELD_05;
    public static final int SPORT_RUN_INDOOR = SPORT_FIELD_06;
    public static final int SPORT_RIDE = SPORT_FIELD_07;
    public static final int SPORT_WALK = SPORT_FIELD_08;
    public static final int SPORT_HEALTH_WALK = SPORT_FIELD_09;
    public static final int SPORT_CLIMB = SPORT_FIELD_10;
    public static final int SPORT_SWIM_OUTDOOR = SPORT_FIELD_11;
    public static final int SPORT_SWIM_INDOOR = SPORT_FIELD_12;
    public static final int SPORT_SWIM_INDOOR_V2 = SPORT_FIELD_13;
    public static final int SPORT_RUN_OUTDOOR_V2 = SPORT_FIELD_14;
    public static final int SPORT_RIDE_V2 = SPORT_FIELD_15;
    public static final int SPORT_CLIMB_V2 = SPORT_FIELD_16;
    public static final int SPORT_WALK_V2 = SPORT_FIELD_17;
    public static final int SPORT_BADMINTON = SPORT_FIELD_18;
    public static final int SPORT_INTERVAL_PLAN = SPORT_FIELD_19;
    public static final int SPORT_CHRONOGRAPH = SPORT_FIELD_20;
    public static final int SPORT_ELLIPTICAL = SPORT_FIELD_21;
    public static final int SPORT_SPINNING = SPORT_FIELD_22;
    public static final int SPORT_YOGA = SPORT_FIELD_23;
    public static final int SPORT_FIT = SPORT_FIELD_24;
    public static final int SPORT_STRENGTH_PLAN = SPORT_FIELD_25;
    public static final int SPORT_ROPE_JUMP = SPORT_FIELD_26;
    public static final int SPORT_AEROBIC_EXERCISE = SPORT_FIELD_27;
    public static final int SPORT_TREADMILL = SPORT_FIELD_28;
    public static final int SPORT_SECOND_DEVICE = SPORT_FIELD_29;
    public static final int SPORT_SNOW = SPORT_FIELD_30;
    public static final int SPORT_COMPOUND_DATA = SPORT_FIELD_31;
    public static final int SPORT_RIDE_INDOOR = SPORT_FIELD_32;
    public static final int SPORT_COMPOUND_ROWING = SPORT_FIELD_33;
    public static final int SPORT_RIPTEDE_ROWING = SPORT_FIELD_34;
    public static final int SPORT_BOATING_MACHINE = SPORT_FIELD_35;
    public static final int SPORT_COMPOUND_BOATING = SPORT_FIELD_36;
    public static final int SPORT_RIPTEDE_BOATING = SPORT_FIELD_37;
    public static final int SPORT_INDOOR_AEROBIC = SPORT_FIELD_38;
    public static final int SPORT_OUTDOOR_AEROBIC = SPORT_FIELD_39;
    public static final int SPORT_RUN_OUTDOOR_INTERVAL = SPORT_FIELD_40;
    public static final int SPORT_RUN_INDOOR_INTERVAL = SPORT_FIELD_41;
    public static final int SPORT_RUN_FIELD_INTERVAL = SPORT_FIELD_42;
    public static final int SPORT_RUN_FIELD_FREE = SPORT_FIELD_43;
    public static final int SPORT_RIDE_OUTDOOR_INTERVAL = SPORT_FIELD_44;
    public static final int SPORT_TRAINING_PLAN = SPORT_FIELD_45;
    public static final int SPORT_INDOOR_CARDIO = SPORT_FIELD_46;
    public static final int SPORT_INDOOR_RELAXATION = SPORT_FIELD_47;
    public static final int SPORT_INDOOR_PROGRESSION = SPORT_FIELD_48;
    public static final int SPORT_OUTDOOR_CARDIO = SPORT_FIELD_49;
    public static final int SPORT_OUTDOOR_RELAXATION = SPORT_FIELD_50;
    public static final int SPORT_OUTDOOR_PROGRESSION = SPORT_FIELD_51;
    public static final int SPORT_OUTDOOR_MARATHON = SPORT_FIELD_52;

    /**
     * The SPORT_TYPE_ names point at the named aliases rather than at numbered fields, so
     * repointing SPORT_RUN_OUTDOOR, for example, would also move SPORT_TYPE_OUTDOOR_RUN,
     * SPORT_TYPE_OUTDOOR, SPORT_TYPE_RUN and every other name built on it.
     */
    public static final int SPORT_TYPE_OUTDOOR_RUN = SPORT_RUN_OUTDOOR;
    public static final int SPORT_TYPE_INDOOR_RUN = SPORT_RUN_INDOOR;
    public static final int SPORT_TYPE_INDOOR_SPORT = SPORT_INDOOR;
    public static final int SPORT_TYPE_ROPE_JUMP = SPORT_ROPE_JUMP;
    public static final int SPORT_TYPE_WALK = SPORT_WALK;
    public static final int SPORT_TYPE_RIDE = SPORT_RIDE;
    /**
     * Same value as SPORT_TYPE_OUTDOOR_RUN: both lead to SPORT_RUN_OUTDOOR and so to
     * SPORT_FIELD_03, and a check against either matches the same records.
     */
    public static final int SPORT_TYPE_OUTDOOR = SPORT_RUN_OUTDOOR;
    public static final int SPORT_TYPE_FIT = SPORT_FIT;
    public static final int SPORT_TYPE_TRAIL_RUN = SPORT_CROSS_COUNTRY_RUN;
    /**
     * The open-water and pool swims come from two different fields: SPORT_SWIM_OUTDOOR is
     * SPORT_FIELD_11 and SPORT_SWIM_INDOOR is SPORT_FIELD_12.
     */
    public static final int SPORT_TYPE_SWIM = SPORT_SWIM_OUTDOOR;
    public static final int SPORT_TYPE_SWIM_POOL = SPORT_SWIM_INDOOR;
    // the phone-recorded sports: runs show pace, rides speed
    public static final int SPORT_TYPE_RUN = SPORT_RUN_OUTDOOR;
    public static final int SPORT_TYPE_RUN_ALT = SPORT_RUN_INDOOR;
    public static final int SPORT_TYPE_CYCLING = SPORT_RIDE;
    public static final int SPORT_TYPE_CYCLING_ALT = SPORT_RIDE_V2;
    /**
     * SPORT_TYPE_TIMED, SPORT_TYPE_INDOOR_SPORT, INDOOR_SPORT, SPORT_TYPE_HR_HOLDER and
     * SPORT_TIMED_OTHER all lead to SPORT_INDOOR, which is SPORT_FIELD_04.
     */
    public static final int SPORT_TYPE_TIMED = SPORT_INDOOR;
    /**
     * Traced example: SPORT_TYPE_PACE_PRIMARY leads to SPORT_RUN_OUTDOOR, then SPORT_FIELD_03,
     * then SportMovementEntityDao.getSportField03(); the secondary pace type ends the same way at
     * SPORT_FIELD_06.
     */
    public static final int SPORT_TYPE_PACE_PRIMARY = SPORT_RUN_OUTDOOR;
    public static final int SPORT_TYPE_PACE_SECONDARY = SPORT_RUN_INDOOR;
    public static final int SPORT_TYPE_SPEED_PRIMARY = SPORT_RIDE;
    public static final int SPORT_TYPE_SPEED_SECONDARY = SPORT_RIDE_V2;
    /**
     * Same value as SPORT_TYPE_CYCLING_ALT and SPORT_TYPE_SPEED_SECONDARY; all three are
     * SPORT_RIDE_V2, which is SPORT_FIELD_15.
     */
    public static final int SPORT_FIELD_SPEED_ALT = SPORT_RIDE_V2;
    /**
     * The short names from here down to CYCLING repeat values defined above: INDOOR_RUN equals
     * SPORT_TYPE_INDOOR_RUN, POOL_SWIM equals SPORT_TYPE_SWIM_POOL, and RUN, SPORT_RUN, RIDE and
     * CYCLING equal the outdoor run and ride types.
     */
    public static final int INDOOR_RUN = SPORT_RUN_INDOOR;
    public static final int INDOOR_SPORT = SPORT_INDOOR;
    public static final int POOL_SWIM = SPORT_SWIM_INDOOR;
    public static final int OPEN_WATER_SWIM = SPORT_SWIM_OUTDOOR;
    public static final int RUN = SPORT_RUN_OUTDOOR;
    public static final int SPORT_RUN = SPORT_RUN_OUTDOOR;
    public static final int RIDE = SPORT_RIDE;
    public static final int CYCLING = SPORT_RIDE;
    /**
     * Unlike the names above it, INDOOR_CYCLING has no SPORT_TYPE_ twin; its value,
     * SPORT_RIDE_INDOOR or SPORT_FIELD_32, is shared only with SPEED_SPORT_THIRD.
     */
    public static final int INDOOR_CYCLING = SPORT_RIDE_INDOOR;
    // the rides, whose charts show speed instead of pace
    public static final int SPEED_SPORT_FIRST = SPORT_RIDE;
    public static final int SPEED_SPORT_SECOND = SPORT_RIDE_V2;
    public static final int SPEED_SPORT_THIRD = SPORT_RIDE_INDOOR;
    /**
     * The fourth speed type is the outdoor ride interval, SPORT_FIELD_44. The first two equal
     * SPORT_TYPE_SPEED_PRIMARY and SPORT_TYPE_SPEED_SECONDARY, so a test against only those two
     * does not match the indoor ride or the ride interval.
     */
    public static final int SPEED_SPORT_FOURTH = SPORT_RIDE_OUTDOOR_INTERVAL;
    // the phone's sport-end summary: the outdoor run with its ability radar and cadence in the
    // radar's colour, the indoor run's radar without the pie, the indoor sport's heart rate only
    public static final int RADAR_CADENCE_SPORT = SPORT_RUN_OUTDOOR;
    public static final int SPORT_TYPE_RADAR = SPORT_RUN_OUTDOOR;
    /**
     * The radar and radar-cadence types are both SPORT_FIELD_03, while this one is
     * SPORT_RUN_INDOOR, SPORT_FIELD_06.
     */
    public static final int SPORT_TYPE_RADAR_NO_PIE = SPORT_RUN_INDOOR;
    public static final int SPORT_TYPE_HR_HOLDER = SPORT_INDOOR;
    // the sport detail pages: the type a record without one is shown as, the 3D-distance sports
    // (outdoor and indoor climb), the other indoor type drawn without a track, the one without
    // steps, the pool swim counted in metres and the indoor run whose share picture has no map
    public static final int DEFAULT_SPORT_TYPE = SPORT_RUN_OUTDOOR;
    /**
     * SPORT_CLIMB is SPORT_FIELD_10 and SPORT_CLIMB_V2 is SPORT_FIELD_16, so the two 3D-distance
     * types come from two different fields.
     */
    public static final int SPORT_3D = SPORT_CLIMB;
    public static final int INDOOR_SPORT_3D = SPORT_CLIMB_V2;
    /**
     * Written by field number rather than by name, yet SPORT_FIELD_17 is also SPORT_WALK_V2, so
     * the other indoor type and the second walk type are one value.
     */
    public static final int OTHER_INDOOR_SPORT = SPORT_FIELD_17;
    /**
     * Same value as SPORT_TYPE_ROPE_JUMP, SPORT_FIELD_26.
     */
    public static final int NON_STEP_SPORT = SPORT_ROPE_JUMP;
    public static final int METRE_UNIT_SPORT_TYPE = SPORT_SWIM_INDOOR;
    public static final int NO_MAP_SPORT_TYPE = SPORT_RUN_INDOOR;
    // the indoor detail's chart holder type 8, a line chart shown without its help link
    public static final int PLAIN_CHART_TYPE = 8;
    // the summary's types counted in minutes with the average heart rate in place of distance
    public static final int SPORT_TIMED = SPORT_FIT;
    public static final int SPORT_TIMED_OTHER = SPORT_INDOOR;
    // the all-sport list's second outdoor-run type opens the outdoor run's summary
    public static final int SPORT_FIELD_ALIAS = SPORT_RUN_OUTDOOR_V2;
    /**
     * The pair links SPORT_FIELD_14 to SPORT_FIELD_03; the target is the same value as
     * DEFAULT_SPORT_TYPE and RUN.
     */
    public static final int SPORT_FIELD_ALIAS_TARGET = SPORT_RUN_OUTDOOR;


    //运动服务通知广播action
    public static final String ACTION_NOTIFICATION_SPORT_DATA =
            LibApplication.getApplication().getPackageName() + ".ACTION_SERVICE_NOTIFICATION_SPORT_DATA";
    /**
     * Each action is the package name plus a fixed suffix, read once at class load, so
     * LibApplication.getApplication() must already return the running application when this class
     * is first touched. Because the package name is part of the string, builds under different
     * package names use different actions.
     */
    public static final String ACTION_SPORT_STOP =
            LibApplication.getApplication().getPackageName() + ".ACTION_SERVICE_SPORT_STOP";
    /**
     * An intent filter matches actions by their exact string, so a receiver registered only for
     * ACTION_SPORT_STOP does not also receive this one.
     */
    public static final String ACTION_SPORT_STOP_EXIT =
            LibApplication.getApplication().getPackageName() + ".ACTION_SERVICE_SPORT_STOP_EXIT";
    /**
     * Unlike the three actions above, this one is not built here; it is read once from
     * BLEService.sportStateAction when this class loads.
     */
    public static final String ACTION_BLE_SERVICE = BLEService.sportStateAction;
}
