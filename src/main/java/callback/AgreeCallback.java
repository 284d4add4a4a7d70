package callback;

/**
 * Told when the user confirms an invitation to run in the agree dialog.
 */
public interface AgreeCallback {
    void onAgree();
}
