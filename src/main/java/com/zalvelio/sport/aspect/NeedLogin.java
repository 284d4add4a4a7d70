/*
 * Marks methods or constructors that must pass the login check; runtime retention lets the advice
 * read finishActivity reflectively.
 */
package com.zalvelio.sport.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解：标识该方法需要登录
 */
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface NeedLogin {
    boolean finishActivity() default false;
}
