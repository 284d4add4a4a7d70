package callback;

import android.app.Activity;
import android.content.Intent;

/**
 * Drives AsistActivity: it starts its request from onActivityCreated and hears the result of the
 * request with its own code.
 */
public interface ActivityResultCallback {
    int getRequestCode();

    void onActivityCreated(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
