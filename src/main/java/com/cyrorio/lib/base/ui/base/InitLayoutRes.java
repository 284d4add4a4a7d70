package com.cyrorio.lib.base.ui.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Layout of an activity or fragment, read by ActivityInitHelper in place of activityResId(),
 * topBarId() and isTranslucentStatus() (fragmentResId() for a fragment). 0 means none.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InitLayoutRes {
    int layoutId() default 0;

    int titleBarId() default 0;

    boolean translucentStatusBar() default false;
}
