package callback;

/**
 * What the invitation dialog reports: the target distance typed in (metres), or a tap on the
 * date and time row.
 */
public interface InvitationRunListener {
    void onInput(int targetDistance);

    void onPickDateTime();
}
