/*
 * A toggle made of an inflated layout: a background image showing a normal or highlight theme
 * colour, and a thumb image moved by translationX between 0 and 30dp. Clicks flip the state
 * through setOn or setOff with animation and then notify the listener; setChecked does the same
 * for callers and also notifies. A touch listener dims both images while pressed, and setEnabled
 * keeps them dimmed while disabled.
 */
package com.zalvelio.sport.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvelio.sport.common.R;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.ResourceUtil;

public class SwitchView extends LinearLayout {
    /**
     * Kept to resolve the theme attribute colours on each state change.
     */
    private Context context;

    private LinearLayout switchBg;
    private ImageView switchIv;
    private ImageView ivSwitchBg;
    private boolean checked = false;

    private SwitchClickListener listener;

    public interface SwitchClickListener {
        void onSwitchChanged(SwitchView v, boolean switchOn);
    }

    public SwitchView(Context context) {
        super(context);
        init(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public SwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated without attaching, then added with full-width params so the child fills the
        // switch's width.
        View root = LayoutInflater.from(context).inflate(R.layout.view_switch, this, false);
        setGravity(Gravity.LEFT);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        switchBg = root.findViewById(R.id.switch_bg);
        switchIv = root.findViewById(R.id.switch_iv);
        ivSwitchBg = root.findViewById(R.id.iv_switch_bg);

        // The whole view, not only the thumb, takes the click.
        setOnClickListener(v -> handleClick(v));

        // Starts with the off background, matching checked false and the thumb at translation 0.
        ivSwitchBg.setImageResource(ResourceUtil.getColorResIdFromAttr(context, R.attr.set_item_switch_normal));

        setupTouch();


        // Runs once: the listener removes itself on the first layout pass and only logs.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                EZLog.d("SwitchView ... onGlobalLayout");
            }
        });
    }

    /**
     * Flips state with animation; the listener receives the state after the change.
     */
    private void handleClick(View v) {
        if (checked) {
            setOff(true);
        } else {
            setOn(true);
        }

        if (listener != null) {
            listener.onSwitchChanged(this, checked);
        }
    }

    /**
     * View only calls a touch listener while enabled. Returning false leaves the event to normal
     * click handling, so handleClick still runs.
     */
    private boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ivSwitchBg.setImageAlpha(80);
                switchIv.setImageAlpha(80);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                ivSwitchBg.setImageAlpha(255);
                switchIv.setImageAlpha(255);
                break;
        }
        return false;
    }

    private void animateThumb(float from, float to) {
        ObjectAnimator thumbAnimator =
                ObjectAnimator.ofFloat(switchIv, "translationX", from, to)
                        .setDuration(140);
        thumbAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        thumbAnimator.start();
    }

    private void setupTouch() {
        setOnTouchListener((v, event) -> onTouch(v, event));
    }

    public void setOff(boolean withAnim) {
        checked = false;
        // The thumb is placed directly, without animation, when not asked to animate or before
        // switchBg has a measured width.
        if (switchBg.getMeasuredWidth() != 0 && withAnim) {
            ivSwitchBg.setImageResource(ResourceUtil.getColorResIdFromAttr(context, R.attr.set_item_switch_normal));
            // Slides from the 30dp on position back to 0 over 140 ms.
            animateThumb(getResources().getDimensionPixelSize(R.dimen.dp30), 0);
        } else {
            ivSwitchBg.setImageResource(ResourceUtil.getColorResIdFromAttr(context, R.attr.set_item_switch_normal));
            switchIv.setTranslationX(0);
        }

    }

    public boolean isChecked() {
        return checked;
    }

    public void setOn(boolean withAnim) {
        checked = true;
        if (switchBg.getMeasuredWidth() != 0 && withAnim) {
            ivSwitchBg.setImageResource(ResourceUtil.getColorResIdFromAttr(context, R.attr.set_item_switch_highlight));

            animateThumb(0, getResources().getDimensionPixelSize(R.dimen.dp30));
        } else {
            ivSwitchBg.setImageResource(ResourceUtil.getColorResIdFromAttr(context, R.attr.set_item_switch_highlight));
            switchIv.setTranslationX(getResources().getDimensionPixelSize(R.dimen.dp30));
        }
    }

    /**
     * Notifies the listener even when the state did not change.
     */
    public void setChecked(boolean isOn, boolean withAnim) {
        if (isOn) {
            setOn(withAnim);
        } else {
            setOff(withAnim);
        }

        // Reapplies the alpha that matches the current enabled state.
        setEnabled(isEnabled());

        if (listener != null) {
            listener.onSwitchChanged(this, checked);
        }
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        // A disabled switch uses alpha 80, the same dim as a press.
        if (isEnabled) {
            ivSwitchBg.setImageAlpha(255);
            switchIv.setImageAlpha(255);
        } else {
            ivSwitchBg.setImageAlpha(80);
            switchIv.setImageAlpha(80);
        }
    }

    public void setOnSwitchClickListener(SwitchClickListener listener) {
        this.listener = listener;
    }
}
