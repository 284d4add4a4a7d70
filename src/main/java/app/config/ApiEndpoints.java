/*
 * Builds the base addresses and report page URLs for the app's requests, choosing among fixed
 * hosts by two flags read from LibApplication: whether the app is in the background and whether
 * the user is logged in. getApiHost picks a host name, passes it once through IpLookup and caches
 * the outcome in resolvedHost, so later calls return that first answer. The report URL builders
 * call getApiHost only in the background case. A static table maps request paths to numbers, which
 * resolvePath uses to swap a known path for a short bracketed code.
 */
package app.config;

import android.text.TextUtils;

import app.support.IpLookup;

import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members, so the cached host is shared by every caller in the process.
 */
public class ApiEndpoints {

    /**
     * A whole base URL such as "http://localhost:8080/v3" that replaces the resolved API host; the
     * system property api.url sets it, so requests go to a server on this machine.
     */
    public static String overrideHost = System.getProperty("api.url", "http://localhost:8080/v3");
    /**
     * The base URL of requests: the override host, else filled by BaseProtocolCoder once a host
     * has answered.
     */
    public static String URL = overrideHost;
    /**
     * Empty until the first getApiHost call, then holds either the looked-up address or the chosen
     * host name; being private and set only inside getApiHost, it keeps that value for the life of
     * the class.
     */
    private static String resolvedHost = "";
    /**
     * Evaluated once when the class is initialised, so it reflects the background flag at that
     * moment and ignores later changes; unlike getApiHost, it is a full https base with the /v3
     * suffix rather than a bare host.
     */
    public final static String baseUrl = "https://" + (LibApplication.isBackground() ? "203.0.113.1:8443" : "203.0.113.2:8445") + "/v3";



    /**
     * Keyed by the exact path text; only the static initialiser writes to it.
     */
    private static Map<String, Integer> pathCodes = new HashMap<>();

    static {
        // put on a key already present replaces its earlier code, and codes are not checked for
        // uniqueness.
        pathCodes.put("/auth/code", 0);
        pathCodes.put("/auth/token", 1);
        pathCodes.put("/user/get", 2);
        pathCodes.put("/user/updateSettings", 3);
        pathCodes.put("/user/update", 4);
        pathCodes.put("/user/updateLoc", 5);
        pathCodes.put("/user/uploadIcon", 6);
        pathCodes.put("/user/downloadIcon", 7);
        pathCodes.put("/bind/mobile", 8);
        pathCodes.put("/bind/existMobile", 9);
        pathCodes.put("/bind/platform", 10);
        pathCodes.put("/bind/verifyMobileCaptcha", 11);
        pathCodes.put("/bind/sendMobileCaptcha", 12);
        pathCodes.put("/bind/changePwd", 13);
        pathCodes.put("/sign/inMobile", 14);
        pathCodes.put("/sign/inPlatform", 15);
        pathCodes.put("/sign/out", 16);
        pathCodes.put("/movement/uploadMeta", 17);
        pathCodes.put("/movement/data", 18);
        pathCodes.put("/movement/delete", 19);
        pathCodes.put("/movement/list", 20);
        pathCodes.put("/movement/volume", 21);
        pathCodes.put("/movement/downloadIcon", 22);
        pathCodes.put("/device/unbind", 23);
        pathCodes.put("/device/bind", 24);
        pathCodes.put("/device/updateSettings", 25);
        pathCodes.put("/device/upSetting", 26);
        pathCodes.put("/device/settings", 27);
        pathCodes.put("/device/list", 28);
        pathCodes.put("/device/typeList", 29);
        pathCodes.put("/device/ota", 30);
        pathCodes.put("/device/typePic", 31);
        pathCodes.put("/service/mqttServer", 32);
        pathCodes.put("/track/hrList", 33);
        pathCodes.put("/track/stepList", 34);
        pathCodes.put("/wechat/sportCode", 35);
        pathCodes.put("/medal/list", 36);
        // The key includes the query prefix, so a lookup matches only this exact text and not the
        // path with a value appended.
        pathCodes.put("/user/medalsIcon?path=", 37);
        pathCodes.put("/qa/userQuestion", 38);
        pathCodes.put("/qa/userReaded", 39);
        pathCodes.put("/qa/userQuestionList", 40);
        pathCodes.put("/medal/shareLink", 41);
        pathCodes.put("/wechatshare/dataShareLink", 42);
        pathCodes.put("/qa/buyhrFrame", 43);
        pathCodes.put("/device/pairCode", 44);
        pathCodes.put("/device/reset", 45);
        pathCodes.put("/movement/compare", 46);
        pathCodes.put("/user/ezonhrquery", 47);
        pathCodes.put("/user/activities", 48);
        pathCodes.put("/movement/getAlgorithmVersion", 49);
        pathCodes.put("/stepsHrs/trackHrsLocalSync", 50);
        pathCodes.put("/stepsHrs/trackStepsLocalSync", 51);
        pathCodes.put("/fromRuning/saveRunning", 52);
        pathCodes.put("/movement/getRecoveryTime", 53);
        pathCodes.put("/movement/getRunningFitDistance", 54);
        pathCodes.put("/commonCtl/UploadExceptionLog", 55);
        pathCodes.put("/goMore/initWorkout", 56);
        pathCodes.put("/movement/getGoMoreData", 57);
        pathCodes.put("/pay/goods", 58);
        pathCodes.put("/pay/order", 59);
        pathCodes.put("/pay/check", 60);
        pathCodes.put("/pay/orderQuery", 61);
        pathCodes.put("/movement/dayIndicator", 62);
        pathCodes.put("/user/totalIndicator", 63);
        pathCodes.put("/pay/getFreeVip", 64);
        pathCodes.put("/user/adpush", 65);
        pathCodes.put("/training/trainingPlanList", 66);
        pathCodes.put("/training/userTrainingPlanHistoryList", 67);
        pathCodes.put("/training/userTrainingPlanCurrent", 68);
        pathCodes.put("/training/trainingMissionList", 69);
        pathCodes.put("/training/userTrainingPlanSelect", 70);
        pathCodes.put("/training/userTrainingPlanClose", 71);
        pathCodes.put("/training/userTrainingMissionEdit", 72);
        pathCodes.put("/device/updateDeviceName", 73);
        pathCodes.put("/training/userTrainPlanLatestStatus", 74);
        pathCodes.put("/training/userTrainingPlanHistoryMission", 75);
        pathCodes.put("/ezonGroup/ezonGroupDetailMulti", 76);
        pathCodes.put("/ezonGroup/leaderboard", 77);
        pathCodes.put("/ezonGroup/ezonGroupPendList", 78);
        pathCodes.put("/ezonGroup/ezonGroupMemberStatus", 79);
        pathCodes.put("/ezonGroup/ezonGroupMemberManagers", 80);
        pathCodes.put("/ezonGroup/ezonGroupExit", 81);
        pathCodes.put("/ezonGroup/ezonGroupApplyMulti", 82);
        pathCodes.put("/race/raceDetail", 83);
        pathCodes.put("/ezonGroup/ezonGroupCancelApply", 84);
        pathCodes.put("/race/raceDetailCreateOrUpdate", 85);
        pathCodes.put("/ezonGroup/ezonGroupMineList", 86);
        pathCodes.put("/tank/tankFightMsg", 87);
        pathCodes.put("/msg/msgExistUnread", 88);
        pathCodes.put("/msg/msgNewestList", 89);
        pathCodes.put("/training/getUserTrainPlanProcess", 90);
        pathCodes.put("/race/raceList", 91);
        pathCodes.put("/race/regRace", 92);
        pathCodes.put("/race/rankList", 92);         // 编号重复
        pathCodes.put("/commonCtl/ezonSpeakList", 93);
        pathCodes.put("/commonCtl/recommendEzonSpeak", 94);
        pathCodes.put("/user/userBestPerformance", 91); // 编号重复
        pathCodes.put("/medal/getLastMedalList", 92);   // 编号重复
        pathCodes.put("/commonCtl/getHorseVoicesNameList", 93); // 编号重复
        pathCodes.put("/commonCtl/downFile?path=", 94); // 编号重复
        pathCodes.put("/race/getRaceCalenderYM", 95);
        pathCodes.put("/race/getRaceCalenderList", 96);
        pathCodes.put("/race/getRaceCalenderDetail", 97);
        pathCodes.put("/race/getRCItemRank", 98);
        pathCodes.put("/race/getMovementGps", 99);
        pathCodes.put("/report/syncLog", 100);
        pathCodes.put("/training/getPlanConfigInfo", 101);
        pathCodes.put("/training/userTrainingPlanCustomSelect", 102);
        pathCodes.put("/training/editPreTP", 103);
        pathCodes.put("/race/postThought", 104);
        pathCodes.put("/race/getRunnerMienList", 105);
        pathCodes.put("/race/getRunnerMienDetail", 106);
        pathCodes.put("/ezonGroup/ezonGroupCreateOrUpdateMulti", 107);
        pathCodes.put("/ezonGroup/getEzonGroupHomePage", 108);
        pathCodes.put("/race/getRunnerMienGpsLocation", 109);
        pathCodes.put("/stepsHrs/phoneStep", 110);
        pathCodes.put("/track/phoneStepList", 111);
        pathCodes.put("/race/updateRunnerMien", 112);
        pathCodes.put("/race/updateThumb", 113);
        pathCodes.put("/ezonGroup/searchEzonGroup", 114);
        pathCodes.put("/ezonGroup/getRecommendEzonGroup", 115);
        pathCodes.put("/ezonGroup/updateRole", 116);
        pathCodes.put("/user/upushDeviceToken", 117);
        pathCodes.put("/training/getRecommendTrainPlan", 118);
        pathCodes.put("/race/getPraiseList", 119);
        pathCodes.put("/race/thankToThumbUp", 120);
        pathCodes.put("/tank/getMyEzonGrowthValueSummary", 121);
        pathCodes.put("/tank/getMyEzonGrowthValueDetails", 122);
        pathCodes.put("/tank/gainGrowthValue", 123);
        pathCodes.put("/trainingCamp/getTrainingCampSummaryListByTypeIdMulti", 124);
        pathCodes.put("/trainingCamp/trainingCampCreateOrUpdate", 125);
        pathCodes.put("/trainingCamp/getTrainingCampDetailMulti", 126);
        pathCodes.put("/training/getSingleTrainingPlan", 127);
        pathCodes.put("/trainingCamp/joinTrainingCampMulti", 128);
        pathCodes.put("/trainingCamp/exitTrainingCamp", 129);
        pathCodes.put("/trainingCamp/getTrainingCampMembersList", 130);
        pathCodes.put("/race/operateUserComment", 131);
        pathCodes.put("/race/getUserCommentList", 132);
        pathCodes.put("/race/updateUserComment", 133);
        pathCodes.put("/user/getUserInfoByUserId", 134);
        pathCodes.put("/device/getDeviceDialResourceList", 135);
        pathCodes.put("/device/updateDeviceCustomDialConfig", 136);
        pathCodes.put("/device/chooseDeviceDial", 137);
        pathCodes.put("/commonCtl/UploadDeviceLog", 138);
        pathCodes.put("/bfs/uploadBfsInfo", 139);
        pathCodes.put("/bfs/lastBfsInfo", 140);
        pathCodes.put("/bfs/periodBfsInfo", 141);
        pathCodes.put("/bfs/deleteWeightDatas", 142);
        pathCodes.put("/bfs/updateTargetWeight", 143);
        pathCodes.put("/device/bindOldRunnerKitDeviceByUuid", 144);
        pathCodes.put("/track/syncSleep", 145);
        pathCodes.put("/track/sleepList", 146);
        pathCodes.put("/ezonGroup/updateEzonGroupSignSettingInfo", 147);
        pathCodes.put("/ezonGroup/insertEzonGroupSignToUserSignMulti", 148);
        pathCodes.put("/ezonZLD/readMessage", 149);
        pathCodes.put("/user/closeUser", 150);
        pathCodes.put("/invitation/getHomepageInvitationInfo", 151);
        pathCodes.put("/invitation/updateIsAgreeInvitation", 152);
        pathCodes.put("/chatRoom/getOursChatRoomIdList", 153);
        pathCodes.put("/invitation/getChatRoomInvitationInfo", 154);
        pathCodes.put("/invitation/updateInviteeIsAgreeInvitation", 155);
        pathCodes.put("/invitation/getMyInvitationList", 156);
        pathCodes.put("/invitation/getTheLastSevenDaysAvailable", 157);
        pathCodes.put("/invitation/insertInvitationInfo", 158);
        pathCodes.put("/movement/getCompoundMovementList", 159);
        pathCodes.put("/movement/getCompoundMovementDetail", 160);
        pathCodes.put("/commonCtl/checkNeedUploadExceptionLog", 161);
        pathCodes.put("/commonCtl/UploadExceptionZipLog", 162);
        pathCodes.put("/msg/pinkDailyRemind", 163);
        pathCodes.put("/movement/getUserTodayKcalsListWithinTimeRange", 164);
    }

    /**
     * Returns the API host and resolves it at most once: the first call picks a name from the
     * background and login flags, asks IpLookup for an address, and stores the address if one came
     * back or the name if not; later calls return the stored value even if the flags have changed
     * since.
     */
    public static String getApiHost() {
        String BASE_HOST;
        // The background case uses a fixed address with a port, yet it still goes through IpLookup
        // on the first call like the other two choices.
        if (LibApplication.isBackground()) {
            BASE_HOST = "203.0.113.1:8443";
        } else {
            // A logged-out user gets getDefaultHost, the same host name the report URL builders
            // hard-code for the foreground case.
            if(LibApplication.isLoggedIn()){
                BASE_HOST = "hk.sportservice.example";
            }else{
                BASE_HOST = getDefaultHost();
            }
        }
        EZLog.d("HttpValueKey", "dev getDominHostUrl isTestUrl: " + LibApplication.isBackground()+" url:"+BASE_HOST);
        // BASE_HOST is never empty, so after one pass the cache is non-empty and this block is
        // skipped from then on.
        if (TextUtils.isEmpty(resolvedHost)) {
            String resolvedIP = IpLookup.resolveHost(BASE_HOST);
            // A null or empty lookup result falls back to the plain host name, so the method never
            // returns an empty string.
            if (!TextUtils.isEmpty(resolvedIP)) {
                resolvedHost = resolvedIP;
            } else {
                resolvedHost = BASE_HOST;
            }
        }
        EZLog.d("HttpValueKey", "dev BASE_IP:" + resolvedHost);
        return resolvedHost;
    }

    /**
     * Returns a bracketed code for a path found in pathCodes and the input unchanged otherwise;
     * for example "/auth/token" gives "[ERR_1]", and "/unknown" comes back as "/unknown". A null
     * input is looked up as a null key, which HashMap accepts and does not find, so null is
     * returned.
     */
    public static String resolvePath(String input) {
        // Both lookups see the same value because the map is written only during class
        // initialisation.
        if (pathCodes.get(input) != null)
            return "[ERR_" + pathCodes.get(input) + "]";
        return input;
    }

    /**
     * The host name getApiHost uses when the app is neither in the background nor logged in.
     */
    public static final String getDefaultHost() {

        return "www.sportservice.example";
    }


    /**
     * Chooses among three fixed values by the same two flags as getApiHost, but returns the
     * literal address without calling IpLookup or touching resolvedHost, so the result follows the
     * current flags on every call.
     */
    public static String getIpHost() {

        String BASE_IPSTR;
        // Only the background value carries a port; the other two are bare addresses.
        if (LibApplication.isBackground()) {
            BASE_IPSTR = "203.0.113.1:8443";
        } else {
            if(LibApplication.isLoggedIn()){
                BASE_IPSTR = "203.0.113.3";
            }else{
                BASE_IPSTR = "203.0.113.4";
            }
        }
        EZLog.d("HttpValueKey", "** dev getIpHostUrl isTestUrl: " + LibApplication.isBackground()+" ipstr:"+BASE_IPSTR);
        return BASE_IPSTR;
    }





    /**
     * Builds the monthly report page URL; userId and startTime are appended to the query as given,
     * with no encoding, so callers must pass text that is already valid in a URL query.
     */
    public static String getMonthReportUrl(String userId, String startTime) {


        // In the background the page is served from the API host, and if the cache is still empty
        // this call fills it; otherwise a fixed host is used and getApiHost is not called.
        if (LibApplication.isBackground()) {
            return "https://" + getApiHost() + "/views/month_report?reviews_type=lab_month&userId=" + userId + "&start_time=" + startTime;
        } else
            return "https://www.sportservice.example/views/month_report?reviews_type=lab_month&userId=" + userId + "&start_time=" + startTime;
    }

    /**
     * Builds the annual report URL with the same host choice as getMonthReportUrl; year is also
     * appended unencoded.
     */
    public static String getAnnualReportUrl(String userId, String year) {


        if (LibApplication.isBackground()) {
            return "https://" + getApiHost() + "/views/annual_report?userId=" + userId + "&year=" + year;
        } else {
            return "https://www.sportservice.example/views/annual_report?userId=" + userId + "&year=" + year;
        }
    }

}
