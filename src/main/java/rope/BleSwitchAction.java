package rope;

/**
 * Turns the rope's Bluetooth broadcast on (1) or off (0) under the "BL" key.
 */
public class BleSwitchAction extends ShortParamAction {

    private BleSwitchAction(boolean open) {
        super("BL", (short) (open ? 1 : 0));
    }

    public static BleSwitchAction create(boolean open) {
        return new BleSwitchAction(open);
    }
}
