package sport;

/**
 * Announces the AGPS calibration data that follows: the same layout as SportTargetSettingAction
 * under request 'C' 0x52.
 */
public class SportGoalSettingAction extends SportTargetSettingAction {

    private SportGoalSettingAction() {
        super(0x52);
    }

    public static SportTargetSettingAction create(int time, int count, int length, int crc) {
        return new SportGoalSettingAction().with(time, count, length, crc);
    }
}
