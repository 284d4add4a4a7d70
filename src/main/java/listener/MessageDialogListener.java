package listener;

/**
 * The two buttons of a message dialog: confirm (onEnter) and cancel (onCancel).
 */
public interface MessageDialogListener {
    void onEnter();

    void onCancel();
}
