/*
 * NestedScrollView that takes over a gesture early when the finger moves more vertically than
 * horizontally after passing a horizontal threshold. The down event records the start point. Each
 * move event measures the absolute distance from that point. Events that do not decide the gesture
 * fall through to NestedScrollView's own interception.
 */
package com.zalvelio.sport.archmvvm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

import com.cyrorio.lib.base.utils.EZLog;

public class InterceptScrollView extends NestedScrollView {
    /**
     * The shorter constructors chain into the three-argument one, so initConfig runs once
     * whichever constructor the inflater uses.
     */
    public InterceptScrollView(Context context) {
        this(context,null);
    }

    public InterceptScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public InterceptScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConfig();
    }
    /**
     * Distances and coordinates are in view pixels, as returned by getX and getY.
     */
    private float deltaX, deltaY;//移动距离
    private float downX, downY;//按下的坐标
    private float validX = 0.f, validY = 0.f;//垂直以及水平方向有效滑动的阀值
    private void  initConfig(){
        int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // The horizontal threshold is fixed at 20 pixels whatever the screen density, and validY
        // stays 0.
        validX = 20;
        EZLog.d("4Test.....validX :"+ validX);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //获取按下的位置
                        downX = ev.getX();
                        downY = ev.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //获取角标移动过程中的距离
                        deltaX = Math.abs(ev.getX() - downX);
                        deltaY = Math.abs(ev.getY() - downY);
                        //deltaX > validX 水平滑动
                        //deltaY > validY 竖直滑动
                        if(deltaX > validX && deltaY > validY){
                            result = deltaX < deltaY;
                            return result;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
        return super.onInterceptTouchEvent(ev);
    }
}
