package com.cyrorio.lib.base.ui.base.preload;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The preload commands that PreLoaderManager.preparePreload starts before the annotated activity
 * opens.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Preload {
    int[] preloadCmdId();
}
