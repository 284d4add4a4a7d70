/*
 * A FrameLayout that draws a device sync card in one of three states: idle and disconnected with a
 * dimmed device image, searching with a pulsing background and a rotating radar, or connected with
 * the device image or a progress bar plus cycling sync images. setSyncState is the entry point: it
 * stores the state, then either animates progress or starts or stops the scan animations. It then
 * applies visibility, unless a progress animation is running; in that case ProgressAnimEndListener
 * refreshes visibility when the animation ends. ObjectAnimator finds the two public setters at the
 * bottom by their property names. onDetachedFromWindow stops every animator and the coroutine.
 */
package com.zalvelio.sport.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import cn.zalvelio.www.http.EzonApi.displayDeviceTypeIcon
import com.zalvelio.sport.app.getThemeColorResId
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.utils.ResourceUtil
import kotlinx.android.synthetic.main.layout_progress_sync_view.view.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlin.math.abs

class ProgressSyncView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Last values passed to setSyncState; both visibility methods read them.
     */
    private var connected  = false;
    private var searching = false;
    private var syncProgress = 0;
    private var syncDone = false;

    private var scanAnimator: ObjectAnimator? = null;
    private var syncJob: Job? = null;

    /**
     * 进度动画结束，进度达到100时重置进度，然后刷新界面状态
     */
    class ProgressAnimEndListener(val progress:Int,val view: ProgressSyncView) :  AnimatorListenerAdapter() {

        /**
         * ObjectAnimator also calls onAnimationEnd after cancel(), so this also runs for an
         * animation that animateProgress replaced, using that animation's own target progress.
         */
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)

            // A finished sync snaps the bar back to 0, so currentProgress is 0 again and the next
            // sync animates up from empty.
            if (progress >= 100) {
                view.setObjectAnimatorNewProgress(0);
            }
            view.updateViewVisibility()
        }
    }



    private var progressAnimator : ObjectAnimator ?= null;
    private var currentProgress = 0;
    private var rotateAnimator: ObjectAnimator? = null;
    private var rotateJob: Job? = null;

    /**
     * The five themed sync images are resolved once, at construction; startSyncImages cycles
     * through them in order.
     */
    private var syncColorIds = arrayOf(
            ResourceUtil.getColorResIdFromAttr(context, R.attr.img_device_syncing1),
            ResourceUtil.getColorResIdFromAttr(context, R.attr.img_device_syncing2),
            ResourceUtil.getColorResIdFromAttr(context, R.attr.img_device_syncing3),
            ResourceUtil.getColorResIdFromAttr(context, R.attr.img_device_syncing4),
            ResourceUtil.getColorResIdFromAttr(context, R.attr.img_device_syncing5)
    );

    init {
        // The layout is inflated without attaching, then added as this view's only child.
        addView(LayoutInflater.from(context).inflate(R.layout.layout_progress_sync_view, this, false));
    }

    //取消动画
    private fun cancelScanAnimator() {
        scanAnimator?.cancel()
        scanAnimator = null
    }
    //取消动画
    private fun cancelRotateAnimator() {
        rotateAnimator?.removeAllListeners();
        rotateAnimator?.cancel();
        rotateAnimator = null
        // The rotate listeners are removed first so onAnimationEnd does not fire, so the radar is
        // reset to 0 degrees here by hand.
        setObjectAnimatorNewRoteto(0f);
        rotateJob?.cancel();
        rotateJob = null;
    }
    private fun cancelSyncJob() {
        syncJob?.cancel();
        syncJob = null;
    }

    private fun stopScanning() {
        cancelScanAnimator()
        cancelRotateAnimator()
    }

    private fun startScanAnimation() {
        if (scanAnimator == null) {
            // Alpha runs from 0.1 to 1 and back, 2 seconds each way, until cancelled; the null
            // check keeps repeated calls from stacking animators.
            scanAnimator = ObjectAnimator.ofFloat(ivScanBg, "alpha", 0.1f, 1f).apply {
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                duration = 2000
                interpolator = LinearInterpolator()
                start()
            }
        }
    }
    private fun startRotateAnimation() {
        // Entering search stops any sync image cycling left over from a connected state.
        cancelSyncJob();
        startScanAnimation();
        if (rotateAnimator == null) {
            ivScanFg.setImageResource(ResourceUtil.getColorResIdFromAttr(context, R.attr.img_search_scan));
            // "ObjectAnimatorNewRoteto" resolves to setObjectAnimatorNewRoteto by reflection, so
            // renaming that method breaks the rotation.
            rotateAnimator = ObjectAnimator.ofFloat(this, "ObjectAnimatorNewRoteto", 0f, 360f).apply {
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                duration = 2000
                interpolator = LinearInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        this@ProgressSyncView.setObjectAnimatorNewRoteto(0f);
                    }
                });
                start();
            }
        }
    }

    private fun startSyncImages(newProgress:Int) {
        // This compares against currentProgress, the value last drawn by the progress animator,
        // not syncProgress; with 40 already shown, a new 40 changes nothing.
        if(currentProgress == newProgress) return;
        // Cycling starts only for values 1 to 99 and only once; 0, 100 or values outside that
        // range stop it.
        if(newProgress in 1..99) {
            if(syncJob == null) {
                // 开始同步，停止旋转的雷达扫描;
                cancelRotateAnimator()
                // The loop runs until syncJob is cancelled; for example, index 7 shows
                // syncColorIds[7 % 5], the third image.
                syncJob = launchGlobal {
                    // 每400毫秒轮换一次同步图片
                    var index = 0;
                    while (true) {
                        withMainContext {
                            ivDeviceSyncProgress.setImageResource(syncColorIds[index % syncColorIds.size]);
                        }
                        delay(400);
                        index++;
                    }
                }
            }
        } else {
            cancelSyncJob();
        }
    }
    /**
     * 设置同步时 设备大图的leve
     */
    private fun animateProgress(newProgress:Int) {
        startSyncImages(newProgress);
        if(newProgress == 0) {
            // 取消或者不动画时，直接更新进度; 有动画时，等动画结束处理，并且如果有新的数据需要刷新，再刷新
            if(progressAnimator == null || !progressAnimator!!.isRunning) {
                setObjectAnimatorNewProgress(0)
                updateViewVisibility();
            }
            return;
        } else {
            progressAnimator?.cancel();
            // The animation starts from currentProgress, so an interrupted animation continues
            // from where the bar stands.
            progressAnimator = ObjectAnimator.ofInt(this, "ObjectAnimatorNewProgress", currentProgress, newProgress).apply {
                // Each percentage point takes 20 ms; going from 30 to 80 gives 50 * 2000 / 100 =
                // 1000 ms.
                duration = (abs(newProgress - currentProgress) * 2000f / 100).toLong();
                addListener(ProgressAnimEndListener(newProgress,this@ProgressSyncView));
                start();
            }
        }
    }

    /**
     * ProgressAnimEndListener calls this method. Unlike applyViewVisibility, it also keeps the
     * sync layout shown when syncDone is set.
     */
    private fun updateViewVisibility() {
        if (connected) {
            if (syncProgress != 0 || syncDone) {
                parentScan.visibility = GONE
                ivDevice.visibility = GONE
                parentDeviceSync.visibility = VISIBLE
                progressView.visibility = VISIBLE
                return
            } else {
                parentScan.visibility = GONE
                ivDevice.visibility = VISIBLE
            }
        } else if(searching){
            parentScan.visibility = VISIBLE;
            ivDevice.visibility = GONE;
        } else {
            parentScan.visibility = GONE;
            ivDevice.visibility = VISIBLE;
        }

        // Every path that does not show the sync layout hides it here.
        parentDeviceSync.visibility = GONE
        progressView.visibility = GONE
    }


    /**
     * setSyncState calls this method when no progress animation is running; the sync layout is
     * shown only while syncProgress is non-zero.
     */
    private fun applyViewVisibility() {
        if (connected) {
            if (syncProgress != 0) {
                parentScan.visibility = GONE
                ivDevice.visibility = GONE
                parentDeviceSync.visibility = VISIBLE
                progressView.visibility = VISIBLE
                return
            } else {
                parentScan.visibility = GONE
                ivDevice.visibility = VISIBLE
            }
        } else if(searching){
            parentScan.visibility = VISIBLE;
            ivDevice.visibility = GONE;
        } else {
            parentScan.visibility = GONE;
            ivDevice.visibility = VISIBLE;
        }

        parentDeviceSync.visibility = GONE
        progressView.visibility = GONE
    }

    /**
     * 设置同步状态
     * @param connect 是否连接
     * @param searching 是否扫描
     * @param progress  同步进度
     */
    fun setSyncState(connect: Boolean, searching: Boolean, progress: Int) {
        this.connected = connect;
        this.searching = searching;
        this.syncProgress = progress;
        // The device image is drawn at half opacity while disconnected.
        ivDevice.alpha = (if(connect) 1f else 0.5f);
        if(connect) {
            animateProgress(progress);
        } else {
            if(searching) startRotateAnimation() else stopScanning();
        }
        // While the bar is animating, visibility is not touched here, so the sync layout is not
        // hidden mid-animation; the end listener applies it later.
        if (progressAnimator == null || !progressAnimator!!.isRunning) {
            applyViewVisibility();
        }
    }

    /**
     * 获取当前显示的设备图片
     */
    fun getDeviceView(): ImageView {
        // This returns the image that is currently visible: the sync layout's image only while it
        // is shown.
        return if(connected && syncProgress > 0) ivDeviceSync else ivDevice;
    }

    /**
     * 设置Device对应的类型
     */
    fun setDeviceType(typeId : Int) {
        // Both device images get the same icon, so switching layouts does not change how the
        // device looks.
        displayDeviceTypeIcon(typeId.toString(), getThemeColorResId(R.attr.img_default_device), ivDevice);
        displayDeviceTypeIcon(typeId.toString(), getThemeColorResId(R.attr.img_default_device), ivDeviceSync);
    }

    override fun onDetachedFromWindow() {
        // Listeners are removed before cancel so ProgressAnimEndListener cannot update views after
        // detach.
        scanAnimator?.removeAllListeners();
        scanAnimator?.cancel();
        scanAnimator = null;
        progressAnimator?.removeAllListeners();
        progressAnimator?.cancel();
        progressAnimator = null;
        cancelRotateAnimator();
        cancelSyncJob()
        super.onDetachedFromWindow()
    }

    /**
     * ObjectAnimator calls this through the name "ObjectAnimatorNewProgress"; it keeps
     * currentProgress equal to the value the bar shows.
     */
    fun setObjectAnimatorNewProgress(progress:Int) {
        currentProgress = progress
        progressView.setProgress(progress);
    }

    fun setObjectAnimatorNewRoteto(value:Float) {
        ivScanFg.rotation = value
        // The frame is redrawn after each rotation step the animator sets.
        postInvalidate();
    }


}
