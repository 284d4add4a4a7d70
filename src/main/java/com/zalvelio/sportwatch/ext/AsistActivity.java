/*
 * Hosts a short-lived activity through which a caller can start another activity for a result and
 * get that result back. The caller sets the static callback before launching. onCreate hands the
 * activity to the callback, or finishes at once if none is set. onActivityResult passes a matching
 * result back after a delay, then clears the callback and finishes.
 */
package com.zalvelio.sportwatch.ext;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import callback.ActivityResultCallback;

public class AsistActivity extends Activity {
    private static ActivityResultCallback callback;

    public static void setCallback(ActivityResultCallback callback) {
        AsistActivity.callback = callback;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callback == null) {
            finish();
        } else {
            if (requestCode == callback.getRequestCode()) {
                // An OK result is delivered after 100 ms and any other after 1000 ms. A result
                // with a different request code is ignored and leaves the activity open.
                int delay = resultCode == Activity.RESULT_OK ? 100 : 1000;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onActivityResult(requestCode, resultCode, data);
                        }
                        callback = null;
                        AsistActivity.this.finish();
                    }
                }, delay);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback != null) {
            callback.onActivityCreated(AsistActivity.this);
        } else {
            finish();
        }
    }
}
