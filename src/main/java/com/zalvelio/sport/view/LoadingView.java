/*
 * Shows a loading, failed or finished status with a spinning icon and a line of text, and offers a
 * retry callback in the failed state. Callers post states through showLoading, sendResult or
 * sendResultWithMessage. Each call becomes a Message to a main-looper Handler, and its
 * handleMessage changes the text, animation, visibility and loading flag, so these calls may come
 * from any thread. The Handler's queue is cleared when the view leaves the window, so states
 * posted before then are dropped.
 */
package com.zalvelio.sport.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvelio.sport.common.R;

public class LoadingView extends LinearLayout {

    @BindView(R.id.iv_load_status)
    ImageView ivLoadStatus;
    @BindView(R.id.tv_loading_status)
    TextView tvLoadingStatus;
    @BindView(R.id.parent_load_status)
    RelativeLayout parentLoadStatus;

    /**
     * True from a handled loading message until a fail or end message is handled; showLoading
     * checks it to skip posting a second loading state.
     */
    private boolean loading;

    /**
     * Message codes read by the Handler: loading, failure and end state.
     */
    private final int stateLoading = 0, stateFail = 1, stateEnd = 2;
    private Handler handler;
    private Animation loadingAnimation;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Every constructor calls this, so the bound fields, the animation and the Handler are ready
     * before any public method runs.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.layout_load_view, this, false);
        addView(view);
        // Must follow addView because the bound views are looked up inside this view; the binding
        // also attaches click handlers to the icon and the parent container.
        ButterKnife.bind(this);
        loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotato);
        // Repeats from the start without end at constant speed, until clearAnimation in showStatus
        // stops it.
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        loadingAnimation.setRepeatMode(Animation.RESTART);

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Each state first drops the icon's click listener, including the one the binding
                // attached, so the icon reacts to taps only in the failed state set up below.
                ivLoadStatus.setOnClickListener(null);
                switch (msg.what) {
                    case stateLoading:
                        setVisibility(View.VISIBLE);
                        loading = true;
                        tvLoadingStatus.setText(R.string.loadding);
                        ivLoadStatus.startAnimation(loadingAnimation);
                        break;
                    case stateFail:
                        showStatus(msg, R.string.load_fail);
                        // In the failed state a tap on the icon is forwarded to the retry
                        // listener, if one has been set.
                        ivLoadStatus.setOnClickListener(v -> onRetryClicked(v));
                        break;
                    case stateEnd:
                        showStatus(msg, R.string.load_end);
                        // 加载完成，message 的 arg1 为 1 时隐藏当前view
                        if (msg.arg1 == 1) {
                            setVisibility(View.GONE);
                        }
                        break;
                }
            }
        };
    }

    /**
     * Ends the loading state: the text comes from msg.obj when it is non-null and its string is
     * non-empty, else from resId, so sendResultWithMessage(false, "") shows the load_fail string.
     * The flag is then cleared and the spin stopped.
     */
    private void showStatus(Message msg, @StringRes int resId) {
        String loadFail = getResources().getString(resId);
        if (null != msg.obj && !TextUtils.isEmpty(msg.obj.toString())) {
            loadFail = msg.obj.toString();
        }
        loading = false;
        tvLoadingStatus.setText(loadFail);
        ivLoadStatus.clearAnimation();
    }

    /**
     * Does nothing until setOnRetryClickListener has supplied a listener.
     */
    private void onRetryClicked(View v) {
        if (retryClickListener != null) {
            retryClickListener.onRetryClick(LoadingView.this);
        }
    }

    /**
     * Posts the end state on success or the failure state otherwise, with no custom text and arg1
     * left at 0.
     */
    public void sendResult(boolean isSucc) {
        handler.sendEmptyMessage(isSucc ? stateEnd : stateFail);
    }

    /**
     * Same as sendResult, but msg travels as the Message obj, and showStatus shows it instead of
     * the default text when it is non-empty.
     */
    public void sendResultWithMessage(boolean isSucc, String msg) {
        handler.obtainMessage(isSucc ? stateEnd : stateFail, msg).sendToTarget();
    }

    /**
     * Ignored while a loading state is already on screen.
     */
    public void showLoading() {
        if (loading) return;
        handler.sendEmptyMessage(stateLoading);
    }

    @OnClick({R.id.iv_load_status, R.id.parent_load_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_load_status:
            case R.id.parent_load_status:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            // Passing null removes every pending message and callback on this Handler at once.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    public void setOnRetryClickListener(RetryClickListener listener) {
        retryClickListener = listener;
    }

    private RetryClickListener retryClickListener;

    /**
     * onRetryClick receives the view that was tapped, so one listener can serve several
     * LoadingViews.
     */
    public interface RetryClickListener {
        void onRetryClick(LoadingView loadingView);
    }

}
