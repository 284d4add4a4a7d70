/*
 * Loads and saves one SportParams and one UserParams per key through FileUtil. Each kind is stored
 * under the caller's key plus its own suffix. When nothing is stored, each loader builds a default
 * instead: the sport params use SPORT_FIELD_03, and the user params come from the cached user
 * info, with fixed values used where that info or a field is missing. saveParams writes both
 * objects under the same suffixed keys the loaders read, so save and load must be given the same
 * key.
 */
package app.sport;

import android.content.Context;
import android.text.TextUtils;

import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.manager.SportTrainningModeParams;
import com.zalvelio.sport.manager.entity.SportParams;
import com.zalvelio.sport.manager.entity.UserParams;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.utils.HeartRateZoneCalculator;
import com.zalvelio.sport.utils.SportFormatter;
import com.zalvelio.sportwatch.util.StrideUtil;
import com.cyrorio.lib.base.utils.FileUtil;

/**
 * 运动参数本地存储
 */
public class SportParamsStore {

    public static SportParams loadSportParams(Context context, String key) {
        // The suffix keeps this entry apart from the user params stored under the same key.
        // saveParams appends the identical suffix.
        key += "_sportParams";
        // A null read means nothing is stored yet and falls through to the default below. The cast
        // expects whatever was saved under this key to be a SportParams.
        SportParams sportParams = (SportParams) FileUtil.readFile(context, key);
        if (sportParams == null) {
            sportParams = new SportParams(SportConstants.SPORT_FIELD_03, new SportTrainningModeParams(0, 0, 0, 0, ""));
        }
        return sportParams;
    }

    public static UserParams loadUserParams(Context context, String key) {
        key += "_userParams";
        UserParams userParams = (UserParams) FileUtil.readFile(context, key);
        if (userParams == null) {
            // userInfo may be null. Birthday, weight and height also fall back when they are empty
            // or 0. Max and rest heart rate are only checked for a null userInfo, and getHr() is
            // read otherwise.
            User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();
            int[] hrz = new int[] { 128, 140, 153, 165, 178, 190 };
            // slps is passed both as single entries (indices 3, 0 and 1, in that order) and as the
            // whole array a few arguments later.
            int[] slps = new int[] { 420, 376, 346, 309 };
            userParams = new UserParams(
                    HeartRateZoneCalculator.getAge(userInfo == null || TextUtils.isEmpty(userInfo.getBirthday()) ? "19890101" : userInfo.getBirthday())
                    , userInfo == null || userInfo.getWeight() == 0 ? 65.0F : userInfo.getWeight()
                    , userInfo == null || userInfo.getHeight() == 0 ? 170 : userInfo.getHeight()
                    , userInfo == null ? 193 : userInfo.getHr().getMaxHr()
                    , userInfo == null ? 66 : userInfo.getHr().getRestHr()
                    , SportFormatter.getTargetHeartRate()
                    , slps[3]
                    , slps[0]
                    , slps[1]
                    , hrz
                    , slps
                    , UserCacheManager.getInstance().hasUserInfo()
                    , userInfo == null ? StrideUtil.calcStrideLength(
                                    userInfo == null || userInfo.getHeight() == 0 ? 170 : userInfo.getHeight()
                                    , userInfo == null || userInfo.getGenderValue() != 2
                    ) : userInfo.getStep()
            );
        }
        // A default built above is not written back. Every load rebuilds it until saveParams
        // stores real values.
        return userParams;
    }

    public static void saveParams(Context context, String key, SportParams sportParams, UserParams userParams) {
        // These keys must stay in step with the suffixes in loadSportParams and loadUserParams, or
        // later loads return defaults.
        FileUtil.saveFile(context, key + "_sportParams", sportParams);
        FileUtil.saveFile(context, key + "_userParams", userParams);
    }
}
