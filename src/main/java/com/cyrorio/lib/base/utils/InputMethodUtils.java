/*
 * Wraps the system InputMethodManager for a view: showing focuses the view first, and hiding uses
 * the view's window token. The leak helper reads the manager's private fields by reflection and
 * clears those whose view belongs to the given context, so that context is no longer reachable
 * through the manager.
 */
package com.cyrorio.lib.base.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Shows and hides the soft keyboard.
 */
public final class InputMethodUtils {
    private InputMethodUtils() {
    }

    public static void showEditTextInput(Context context, View view) {
        // Focus comes first because the manager shows the keyboard only for the view it is
        // serving.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideEditTextInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flags 0 hides the keyboard whether it was shown implicitly or explicitly.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Clears the input method manager's views that still hold this destroyed context. */
    public static void fixInputMethodManagerLeak(Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        // Each field name is tried on its own, so one missing field does not stop the others from
        // being cleared.
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(manager);
                // Only views whose context is exactly this one are cleared; views that belong to
                // other screens stay.
                if (value instanceof View && ((View) value).getContext() == context) {
                    field.set(manager, null);
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // The field is not there on this Android version.
            }
        }
    }
}
