/*
 * Static wrapper that passes a context to one shared ContextInitializer created when the class
 * loads.
 */
package com.zalvelio.sport.utils;

import android.content.Context;

import startup.ContextInitializer;

public class SdkInitializer {
    private static ContextInitializer initializer = new ContextInitializer();

    public static void init(Context context) {
        if (initializer != null) {
            initializer.initialize(context);
        }
    }
}
