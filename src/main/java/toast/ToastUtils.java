/*
 * Routes every toast through the main-thread handler MAIN. show runs showNow at once when already
 * on the main looper and otherwise posts it. showNow and cancel both run on the main thread and
 * share the single current toast, and the other show and showToast names all forward to
 * show(CharSequence) or show(int).
 */
package toast;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyrorio.lib.base.app.LibApplication;

/**
 * Short toasts on the application context, shown on the main thread from any thread. A new toast
 * replaces the one still showing; empty text shows nothing.
 */
public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The text is converted to a String before posting, so the posted task holds that String
        // rather than the caller's CharSequence.
        final String message = text.toString();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(message);
        } else {
            MAIN.post(() -> showNow(message));
        }
    }

    public static void show(int resId) {
        show(LibApplication.getResString(resId));
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }

    public static void showTextRes(int resId) {
        show(resId);
    }

    public static void showErrorToast(CharSequence text) {
        show(text);
    }

    public static void cancel() {
        // Posted even on the main thread, so it runs after any shows already queued. For example,
        // show from a worker followed by cancel displays the toast and then removes it.
        MAIN.post(() -> {
            if (current != null) {
                current.cancel();
                current = null;
            }
        });
    }

    private static void showNow(String message) {
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(LibApplication.getApplication(), message, Toast.LENGTH_SHORT);
        current.show();
    }
}
