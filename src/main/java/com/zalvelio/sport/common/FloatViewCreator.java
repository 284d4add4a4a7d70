/*
 * Shows a small floating overlay window with a watch's status, name and sync progress on top of
 * other apps, held as a process-wide singleton. Callers store the position and progress through
 * setters; message 0 on the internal Handler then runs showView, which lazily builds the window
 * parameters, inflates the view, applies the stored values and adds the view with a fade-in.
 * Message 1 hides it, and a non-zero arg1 means fade out before removal; the widget's sync-done
 * callback posts that message itself. The mIsShow flag, written under mLock, stops show and hide
 * from adding or removing the view twice.
 */
package com.zalvelio.sport.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;

import cn.zalvelio.www.ble.util.WatchModelUtils;

import com.zalvelio.sport.app.AbsRunningApplication;
import com.zalvelio.sport.view.StatusWidgetView;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.PermissionUIUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FloatViewCreator{
	private static FloatViewCreator mInstance;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mWindowManagerParams;
	private LinearLayout mFloatSyncView;
    private Point mPosition;
    /**
     * Used when no position was set; a new Point is (0, 0), which with LEFT|TOP gravity is the
     * top-left corner of the screen.
     */
    private Point mDefaultPosition = new Point();
    private boolean mIsDone;
    // 手表状态
    private boolean mStatus;
    // 手表名称
    private String mName;
    // 当前进度
    private float mProgress;

	private Handler mHandler = null;
	private boolean mIsShow = false;
    private StatusWidgetView mProgressWidgetView;
    private ObjectAnimator mObjectAnimator;
    private Object mLock = new Object();
    /**
     * Weak references let registered activities be garbage-collected; cleared entries are only
     * pruned during addActivity.
     */
    private List<WeakReference<Activity>> mActivities = Collections.synchronizedList(new ArrayList<>());

	/**
	 * Synchronized on the class so that concurrent first calls still create a single instance.
	 */
	public static synchronized FloatViewCreator getInstance() {
		if (mInstance == null) {
			mInstance = new FloatViewCreator();
		}
		return mInstance;
	}

	private FloatViewCreator() {
		// The no-argument Handler binds to the Looper of the thread that first calls getInstance,
		// so the show and hide work posted to it runs on that thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					showView();
					break;
				case 1:
					// An arg1 of 0 hides at once; any other value fades out first.
					boolean anim = msg.arg1 == 0 ? false : true;
					hide(anim);
                    break;
                }
            }
        };
    }

    private synchronized void hideView() {
        EZLog.d("FloatViewCreator >> _hideImple .................. ");
        if (mIsShow) {
            synchronized (mLock) {
                mIsShow = false;
            }
            try {
                cancelAnimation();
                if (mWindowManager != null
                        && mFloatSyncView != null) {
                    if (mFloatSyncView.getParent() != null) {
                        mWindowManager.removeView(mFloatSyncView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized void showView() {
        // Without overlay permission nothing is shown and mIsShow is left unchanged.
        if (canDrawOverlays() == false) return;
        if (!mIsShow) {
            synchronized (mLock) {
                mIsShow = true;
            }
            // A progress of exactly 1 means the last sync already finished: the stored progress is
            // reset to 0 and the show is abandoned, so the next show starts from zero.
            if (mProgress == 1f) {
                setProgress(0f);
                synchronized (mLock) {
                    mIsShow = false;
                }
                return;
            }
            try {
                initWindow();
				Point position = mPosition == null ? mDefaultPosition:mPosition;
				updatePosition(position);
				updateStatus(mStatus, mName);
				updateProgress(mProgress);
				// Added only when not already attached; the view starts at alpha 0.1 and
				// animateAlpha raises it to 1 over 300 ms.
				if(mFloatSyncView.getParent() == null){
					mWindowManagerParams.alpha = 0.1f;
					mWindowManager.addView(mFloatSyncView, mWindowManagerParams);
					animateAlpha(0.1f, 1f, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Clearing the flag on failure lets a later show try again.
				synchronized (mLock) {
					mIsShow = false;
				}
			}
		}
	}

	/***
	 * 透明度渐变动画
	 */
	private void animateAlpha(float from, float to,
			AnimatorListenerAdapter mAnimatorListenerAdapter) {
		// While a fade is running, a new request is ignored and its listener is not attached.
		if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
			return;
		}
		// ObjectAnimator resolves this property name to the public setter
		// setObjectAnimatorHideUpdate on this object and calls it on each frame.
		mObjectAnimator = ObjectAnimator.ofFloat(this,
				"ObjectAnimatorHideUpdate", from, to);
		mObjectAnimator.setDuration(300);
		if (mAnimatorListenerAdapter != null) {
			mObjectAnimator.addListener(mAnimatorListenerAdapter);
		}
		mObjectAnimator.start();
	}

	private void cancelAnimation() {
		if (mObjectAnimator != null) {
			// Listeners are removed before cancel because cancelling fires onAnimationEnd, which
			// would otherwise run a pending hide callback again.
			mObjectAnimator.removeAllListeners();
			mObjectAnimator.cancel();
		}

	}

	/**
	 * Each frame writes the alpha into the shared layout params and re-applies them; frames that
	 * arrive after the view was hidden or detached are skipped.
	 */
	public void setObjectAnimatorHideUpdate(float value) {
        if (mIsShow && mWindowManagerParams != null
                && mWindowManagerParams != null && mFloatSyncView.getParent() != null) {
            mWindowManagerParams.alpha = (float) value;
            mWindowManager.updateViewLayout(mFloatSyncView, mWindowManagerParams);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean canDrawOverlays() {
        // Below Android M this returns false, so the overlay is never shown on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            EZLog.d("version........... " + Settings.canDrawOverlays(AbsRunningApplication.getInstance()));
            return Settings.canDrawOverlays(AbsRunningApplication.getInstance());
        }
        return false;
    }


	private void hide(boolean animate) {
		EZLog.d("FloatViewCreator >> hideImpl .................. hasAnim :" + animate);
		if (animate) {
			// Fades from 1 to 0.1 and removes the view only when the animation ends, then resets
			// the widget's busy state.
			animateAlpha(1f, 0.1f, new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					hideView();
					mProgressWidgetView.resetBusy();
				}
			});
		} else {
			hideView();
		}
	}



    private void initWindow() {
		// The params and window manager are built once and reused by every later show.
		if (mWindowManager == null) {
			mWindowManagerParams = new WindowManager.LayoutParams();
			mWindowManager = (WindowManager) AbsRunningApplication.getInstance()
					.getSystemService(Context.WINDOW_SERVICE);
			Log.i("FloatViewCreator", "mWindowManager3--->" + mWindowManager);
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                String packageName = AbsRunningApplication.getInstance().getPackageName();
                int permission = AbsRunningApplication.getInstance().getPackageManager().checkPermission("android.permission.SYSTEM_ALERT_WINDOW", packageName);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                }
			}
			// From Android O overlay windows must use TYPE_APPLICATION_OVERLAY; older versions use
			// the toast window type here.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				mWindowManagerParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
			} else {
				mWindowManagerParams.type = LayoutParams.TYPE_TOAST;
			}
			mWindowManagerParams.format = 1;
			// The overlay never takes focus or touches, so input passes through to whatever lies
			// beneath it.
			mWindowManagerParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
					| LayoutParams.FLAG_NOT_TOUCHABLE
					| LayoutParams.FLAG_NOT_TOUCH_MODAL;
			mWindowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
			mWindowManagerParams.alpha = 0.45f;
			mWindowManagerParams.width = LayoutParams.WRAP_CONTENT;
			mWindowManagerParams.height = LayoutParams.WRAP_CONTENT;
		}

        // Inflated from the application context because the overlay is not tied to any single
        // Activity.
        if (mFloatSyncView == null) {
            mFloatSyncView = (LinearLayout) LayoutInflater.from(AbsRunningApplication.getInstance())
                    .inflate(R.layout.layout_float, null);
			mProgressWidgetView = (StatusWidgetView) mFloatSyncView
					.findViewById(R.id.status_view_watch);
			mProgressWidgetView.setIsUseEndAnim(false);
            mProgressWidgetView.setOnSyncDoneListener(new StatusWidgetView.SyncDoneListener() {
                @Override
                public void onSyncDone() {
                    // Progress is cleared before the hide message is posted, so a later show does
                    // not see a finished value.
                    mProgress = 0f;
                    // 同步完成后带动画隐藏
                    mHandler.obtainMessage(1, 1, 0).sendToTarget();
                }
            });
        }
    }

    /**
     * Duplicates are ignored. The list is synchronized, and it holds added activities weakly.
     */
    public void addActivity(Activity activity) {
        // Iterating a synchronized list needs an explicit lock on the list itself; the same lock
        // makes the duplicate check and the add one atomic step.
        synchronized (mActivities) {
            for (Iterator<WeakReference<Activity>> it = mActivities.iterator(); it.hasNext();) {
                Activity a = it.next().get();
                if (a == null) {
                    it.remove();
                } else if (a.equals(activity)) {
                    return;
                }
            }
            mActivities.add(new WeakReference<>(activity));
        }
    }

    private void updatePosition(Point position) {
        if (mWindowManagerParams != null) {
            mWindowManagerParams.x = position.x;
            mWindowManagerParams.y = position.y;
        }
    }

    private void updateProgress(float progress) {
        // On MIUI the widget's progress is never updated and keeps whatever it last showed.
        if (PermissionUIUtils.isMIUI()) return;
        if (mProgressWidgetView != null) {
            mProgressWidgetView.setProgress(progress);
        }
    }

    private void updateStatus(boolean status, String name) {
        if (mProgressWidgetView != null) {
            mProgressWidgetView.setStatus(status);
            mProgressWidgetView.setText(name);
            // Uses the band icon when the name passes the model check and the generic watch icon
            // otherwise.
            mProgressWidgetView.setSrcImgResId(WatchModelUtils.isC1Model(name) ?
                    R.mipmap.ic_band : R.drawable.ic_watch_status);
            mProgressWidgetView.setTextColor(mProgressWidgetView.getResources().getColor(R.color.white));
        }
    }

	/**
	 * Only stored; it takes effect on the next showView, not on a window that is already visible.
	 */
	public void setPosition(Point point) {
        mPosition = point;
	}

	/**
	 * Like the position, this is only read on the next showView; a value of 1 makes that show
	 * reset it to 0 instead of displaying.
	 */
	public void setProgress(float progress) {
		EZLog.d("FloatViewCreator >> showForResult....................");
		mProgress = progress;
	}
}
