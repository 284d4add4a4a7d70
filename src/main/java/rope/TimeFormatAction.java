package rope;

/**
 * The rope shows 24-hour time only: the "TF" key with 1 sets it.
 */
public class TimeFormatAction extends ShortParamAction {

    private TimeFormatAction() {
        super("TF", (short) 1);
    }

    public static TimeFormatAction create() {
        return new TimeFormatAction();
    }
}
