package rope;

/**
 * Restarts the rope: the "RS" key with no value.
 */
public class RestartDeviceAction extends ShortParamAction {

    private RestartDeviceAction() {
        super("RS", (short) 0);
    }

    public static RestartDeviceAction create() {
        return new RestartDeviceAction();
    }
}
