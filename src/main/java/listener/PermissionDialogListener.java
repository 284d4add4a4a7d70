package listener;

/**
 * The buttons of the permission dialog; isNotAsk is the state of its "don't ask again" box.
 */
public interface PermissionDialogListener {
    void onEnter(boolean isNotAsk);

    void onCancel(boolean isNotAsk);
}
