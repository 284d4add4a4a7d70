// Part of the API server's stand-in (see ApiServer): one registered user and what the app keeps for them.
package server;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.Trainingplan;
import com.zalvelio.protocbuf.entity.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Account {
    final long id;
    /** The password as the client's encrypted form: the MD5 hex of its UTF-8 bytes. */
    String password;
    final User.GetUserInfoResponse.Builder info = User.GetUserInfoResponse.newBuilder();
    final List<Movement.MovementInfo.Builder> movements = new ArrayList<>();
    /** A sport's detail by its id. */
    final Map<Long, Movement.MovementData> movementData = new HashMap<>();
    /** A sport as the app uploaded it, by its id. */
    final Map<Long, Movement.MetaAppRun> uploads = new HashMap<>();
    /** A compound sport's id by the flow id its parts were uploaded with, and the time its last part came. */
    final Map<String, Long> compoundIds = new HashMap<>();
    final Map<Long, Long> compoundTimes = new HashMap<>();
    final Map<Long, Device.DeviceInfo.Builder> devices = new LinkedHashMap<>();
    /** Each device's setting cells by cell type. */
    final Map<Long, Map<Integer, Device.SettingCell>> deviceCells = new HashMap<>();
    Trainingplan.UserTrainingPlanCurrent.Builder currentPlan;
    /** Where the user stands in the marathon challenge (Challenges). */
    Trainingplan.PreTPStatus challenge = Trainingplan.PreTPStatus.unchallenged;
    /** Closed plans with their days, the latest first. */
    final List<Trainingplan.UserTrainingPlanCurrent> planHistory = new ArrayList<>();

    Account(long id, String areaCode, String mobile) {
        this.id = id;
        info.setId(id).getMobileBuilder().setAreaCode(areaCode).setMobile(mobile);
    }
}
