/*
 * Returns Glide's request manager for the context cast to CustomRequestManager; any other type
 * throws ClassCastException.
 */
package com.zalvelio.sport.utils;

import android.content.Context;

import androidx.annotation.NonNull;

public final class GlideHelper {
    
    @NonNull
    public static CustomRequestManager getGlideRequests(@NonNull Context context) {
        return (CustomRequestManager) com.bumptech.glide.Glide.with(context);
    }
    
}
