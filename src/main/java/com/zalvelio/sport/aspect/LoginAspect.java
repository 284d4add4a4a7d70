/*
 * Guards every method annotated with the login marker: an AspectJ around advice runs the original
 * method only when the cached user has a bound account, and otherwise opens the login screen
 * instead. The kind of object the method runs on decides how the screen is launched: from an
 * Activity, from a Fragment's host Activity with a custom transition, or from the application
 * context in a new task. The annotation's finishActivity flag, read reflectively from the
 * intercepted method, decides whether the host Activity is closed after the login screen starts.
 */
package com.zalvelio.sport.aspect;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.sport.R;
import com.zalvelio.sport.app.EzonRunningApplication;
import com.zalvelio.sport.ui.LoginActivity;
import com.cyrorio.lib.base.utils.EZLog;

import java.lang.reflect.Method;

import org.aspectj.lang.reflect.MethodSignature;

import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.ProceedingJoinPoint;

@Aspect
public class LoginAspect {

    /**
     * Matches the execution of any method, in any class and with any arguments, that carries the
     * annotation; the empty body only gives the pointcut a name for the advice below.
     */
    @Pointcut("execution(@com.zalvelio.sport.aspect.NeedLogin * *(..))")
    public void methodAnnotatedWithNeedLogin() {}

    @Around("methodAnnotatedWithNeedLogin()")
    public Object weaveJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getSimpleName();
        String methodName = methodSignature.getName();
        Method method = methodSignature.getMethod();
        EZLog.d("LoginAspect", "className:" + className + "\n" + "methodName:" + methodName + "\n" + "method :" + method);
        // Defaults to false, so a missing Method or annotation leaves the caller's Activity open.
        boolean finishActivity = false;
        if(method != null){
            NeedLogin needLogin = method.getAnnotation(NeedLogin.class);
            EZLog.d("LoginAspect", "needLogin :" + needLogin);
            if (needLogin != null) {
                finishActivity = needLogin.finishActivity();
            }
        }
        // Stays null unless the method actually runs, so a caller of a blocked method receives
        // null.
        Object result = null;
        // Only a bound account counts as logged in here; the original method then runs with its
        // own arguments, and its return value or exception passes straight through.
        if(UserCacheManager.getInstance().hasBindingAccount()){
        	result = joinPoint.proceed();
        } else {
            // getThis() is the object the method runs on; for a static method it is null, which
            // falls into the last branch.
            if (joinPoint.getThis() instanceof Activity) {
                Activity activity = (Activity) joinPoint.getThis();
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                if (finishActivity) {
                    activity.finish();
                }
            } else if (joinPoint.getThis() instanceof Fragment) {
                // A Fragment that is not attached has no Activity, and then nothing is launched
                // and the call is dropped silently.
                Activity activity = ((Fragment) joinPoint.getThis()).getActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.page_push_up, R.anim.page_zoom_exit);
                    if (finishActivity) {
                        activity.finish();
                    }
                }
            }else {
                // With no Activity to start from, the application context is used, and starting an
                // Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                Intent intent = new Intent(EzonRunningApplication.getInstance(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                EzonRunningApplication.getInstance().startActivity(intent);
            }
        }

        return result;
    }

    private static final String POINTCUT_METHOD =
            "execution(@com.zalvelio.sport.aspect.NeedLogin * *(..))";


    /**
     * 统一日志输出格式
     */
    private static String buildLogMessage(StringBuilder sb, String methodName, long duration) {
        // Appends to the given builder, so any text already in it stays as a prefix; for
        // methodName run and duration 12 the new part reads "Gintonic --> run --> [12ms]".
        sb.append("Gintonic --> ");
        sb.append(methodName);
        sb.append(" --> ");
        sb.append("[");
        sb.append(duration);
        sb.append("ms");
        sb.append("]");
        return sb.toString();
    }
}
