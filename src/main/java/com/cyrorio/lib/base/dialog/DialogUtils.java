/*
 * Keeps one process-wide list of the showing BaseDialogs: BaseDialog.show adds to it and dismiss
 * removes from it. dismiss(Activity) closes those whose context unwraps to that activity.
 */
package com.cyrorio.lib.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The BaseDialogs that are showing, so that a screen can close its own at once.
 */
public final class DialogUtils {
    private static final List<BaseDialog> SHOWING = new ArrayList<>();

    private DialogUtils() {
    }

    static synchronized void add(BaseDialog dialog) {
        // The check keeps a dialog listed once when show is called on a dialog that is already
        // showing.
        if (!SHOWING.contains(dialog)) {
            SHOWING.add(dialog);
        }
    }

    static synchronized void remove(BaseDialog dialog) {
        SHOWING.remove(dialog);
    }

    /** Dismisses the showing dialogs that belong to this activity. */
    public static void dismiss(Activity activity) {
        // Matches are copied out under the lock and dismissed after it, because each dismiss calls
        // remove, which would change SHOWING during the loop.
        List<BaseDialog> own = new ArrayList<>();
        synchronized (DialogUtils.class) {
            for (BaseDialog dialog : SHOWING) {
                if (activityOf(dialog.getContext()) == activity) {
                    own.add(dialog);
                }
            }
        }
        for (BaseDialog dialog : own) {
            dialog.dismiss();
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
