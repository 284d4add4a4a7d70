/*
 * A banner view that starts hidden, inflates its layout, binds its child views through ButterKnife
 * and creates an AcvitiesViewer presenter with itself as the view contract. Tapping the title
 * opens routePath through RouteManager. Tapping the close icon, or any message delivered to the
 * handler, starts a one-second fade that ends with the view GONE. Detaching releases the image
 * binding, presenter, queued messages and running animator, and attaching rebuilds whichever of
 * them is null, so the view survives being detached and attached again.
 */
package com.zalvelio.sport.view.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.manager.route.RouteManager;

import app.activity.ActivitiesEventListener;
import app.activity.ActivitiesViewContract;

public class ActivitiesView extends LinearLayout implements ActivitiesViewContract, View.OnClickListener {

    /**
     * The bound ids are numeric literals, and onClick switches on the same values 3215 and 4494,
     * so changing an id here means changing it there too.
     */
    @BindView(3240) ImageView ivImg;
    @BindView(3215) ImageView ivClose;
    @BindView(4494) TextView tvTitle;
    @BindView(3630) LinearLayout parentBg;
    @BindView(3641) LinearLayout parent_click;

    private boolean haveBottomPadding = false;
    private String routePath;
    private AcvitiesViewer viewer;

    public ActivitiesView(Context context) {
        super(context);
        init(context);
    }

    public ActivitiesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActivitiesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters here. Inflating must come before binding so the children exist. Padding is
     * applied last because setHaveBottomPadding does nothing while parentBg is still null.
     */
    private void init(Context context) {
        setVisibility(View.GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.view_activities, this, true);
        ButterKnife.bind(this);
        viewer = new AcvitiesViewer(context, this);
        // Created with the no-argument constructor, so it runs on the looper of the thread that
        // builds the view.
        h = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                fadeOut();
            }
        };
        setHaveBottomPadding(haveBottomPadding);
    }

    private Handler h;
    private ObjectAnimator fadeAnimator;

    /**
     * Each call builds a new animator that takes alpha from 1 to 0 over 1000 ms. The view keeps
     * alpha 0 after it is hidden, so code that shows it again must restore alpha.
     */
    private void fadeOut() {
        fadeAnimator = ObjectAnimator.ofFloat(ActivitiesView.this, "alpha", 1.0f, 0f);
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                ivImg.setVisibility(View.GONE);
                ActivitiesView.this.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Listeners are cleared as soon as the fade starts, so taps during the fade cannot
                // start another fade or a navigation.
                ivImg.setOnClickListener(null);
                tvTitle.setOnClickListener(null);
                ivClose.setOnClickListener(null);
            }
        });
        fadeAnimator.setDuration(1000);
        fadeAnimator.start();
    }

    public View getClickAreaView() {
        return parent_click;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 3215: // ivClose
                fadeOut();
                break;
            case 4494: // tvTitle
                RouteManager.getInstance().openUrl(getContext(), routePath);
                break;
        }
    }

    /**
     * Rebuilds only what onDetachedFromWindow cleared. ivImg marks a lost binding because detach
     * nulls it alone among the bound fields.
     */
    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ivImg == null) {
            ButterKnife.bind(this);
        }
        if (viewer == null) {
            viewer = new AcvitiesViewer(getContext(), this);
        }
        if (h == null) {
            h = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    fadeOut();
                }
            };
        }
    }

    @Override protected void onDetachedFromWindow() {
        ivImg = null;
        if (viewer != null) {
            viewer.detach();
            viewer = null;
        }
        if (h != null) {
            h.removeCallbacksAndMessages(null);
            h = null;
        }
        // Listeners are removed before cancel because cancel delivers onAnimationEnd, which would
        // call setVisibility on ivImg, and ivImg is already null at this point.
        if (fadeAnimator != null) {
            fadeAnimator.removeAllListeners();
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    public void setEventer(ActivitiesEventListener eventListener) {

    }

    /**
     * Only the bottom padding changes, to dp40 or dp15. The flag is stored even when parentBg is
     * not yet bound.
     */
    public void setHaveBottomPadding(boolean haveBottomPadding) {
        this.haveBottomPadding = haveBottomPadding;
        if(parentBg != null) {
            if (haveBottomPadding) {
                parentBg.setPadding(parentBg.getPaddingLeft(), parentBg.getPaddingTop(), parentBg.getPaddingRight(), getContext().getResources().getDimensionPixelSize(R.dimen.dp40));
            } else {
                parentBg.setPadding(parentBg.getPaddingLeft(), parentBg.getPaddingTop(), parentBg.getPaddingRight(), getContext().getResources().getDimensionPixelSize(R.dimen.dp15));
            }
        }
    }
}
