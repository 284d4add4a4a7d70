package callback;

/**
 * What a screen hands to its ActivityHelper. The main screen's helper calls nothing on it yet.
 */
public interface ActivityCallback {
}
