/*
 * Shows the current user's avatar as a square the width of the screen and lets the user pick and
 * upload a new one. startWithTransition opens the screen with a shared-element transition from a
 * small head view. When that transition ends, showCircularAnim reveals the large photo from the
 * small one, and it opens the picker on its own if the user has no photo. ImageCaptureHelper
 * returns the chosen bitmap through onFinished, which shows it and uploads it as a JPEG protobuf
 * request; on success the cached user info is refreshed and the screen closes. photoPicker is
 * created in initView, must receive the permission and activity results forwarded here, and is
 * released in onDestroy.
 */
package com.zalvelio.sport.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalvelio.www.http.EzonApi;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.R;
import com.zalvelio.sport.proxy.ImageCaptureHelper;
import com.google.protobuf.ByteString;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.CircularAnim;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.SPUtils;

import cn.zalvelio.www.sign.Md5;
import toast.ToastUtils;

import java.io.ByteArrayOutputStream;

/**
 * Acts as the capture helper's callback: onFinished gets the chosen bitmap and onCancel does
 * nothing.
 */
public class HeadPhotoActivity extends BaseActivity implements ImageCaptureHelper.CaptureCallback {

    /**
     * Small avatar that the shared-element transition and both circular animations use as their
     * anchor; its visibility is swapped with ivPhoto's at each stage.
     */
    @BindView(R.id.iv_photo_small)
    ImageView iv_photo_small;
    @BindView(R.id.parent_photo)
    RelativeLayout parent_photo;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    /**
     * Created in initView; the result forwarders and click handlers call it without a null check.
     */
    private ImageCaptureHelper photoPicker;
    /**
     * Set by the first onLeftClick so the hide animation and finish run once even if back is
     * tapped again.
     */
    private boolean leaving = false;
    /**
     * True when the cached user has a non-empty high-res icon path; when false, the picker opens
     * on its own after the reveal.
     */
    private boolean hasHeadPhoto = false;

    /**
     * The transition name comes from R.string.share_view, and the matching view in this layout
     * needs the same name for the transition to pair them.
     */
    public static void startWithTransition(Activity context, View headView) {
        context.startActivity(new Intent(context, HeadPhotoActivity.class),
                ActivityOptionsCompat.makeSceneTransitionAnimation(context, headView, context.getResources().getString(R.string.share_view)).toBundle());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the capture helper continue after the user answers its permission request.
        photoPicker.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected int activityResId() {
        return R.layout.fragment_headphoto;
    }

    @Override
    protected void setupPage(Bundle savedInstanceState) {
        super.setupPage(savedInstanceState);
        // getDimensionPixelSize already gives pixels, so the size is set in PX units to avoid
        // scaling it a second time.
        getTitleTopBar().getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_text_size));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The reveal animation is started only from this listener, so when this check fails there
        // is no reveal and no automatic picker.
        if (isKitkatVersionUp()) {
            listenTransition();
        }
        photoPicker = new ImageCaptureHelper(this);
        photoPicker.setCallback(this);
        // Both the photo and its parent become a screen-width square; on a 1080 px wide screen
        // each is 1080 x 1080.
        ivPhoto.setLayoutParams(new RelativeLayout.LayoutParams(DeviceUtils.getScreenWidth(this), DeviceUtils.getScreenWidth(this)));
        parent_photo.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtils.getScreenWidth(this), DeviceUtils.getScreenWidth(this)));

        // With no cached user info nothing is loaded and hasHeadPhoto stays false.
        if (UserCacheManager.getInstance().getUserInfo() != null) {
            String highPath = UserCacheManager.getInstance().getUserInfo().getIcon().getHighPath();
            final String smallPath = UserCacheManager.getInstance().getUserInfo().getIcon().getSmallPath();

            // No high-res icon: the placeholder is padded by 30 dp on each side.
            if (TextUtils.isEmpty(highPath)) {
                hasHeadPhoto = false;
                int padding = getResources().getDimensionPixelSize(R.dimen.dp30);
                ivPhoto.setPadding(padding, padding, padding, padding);
            } else {
                hasHeadPhoto = true;
                // The large photo stays hidden until the circular reveal, and the small avatar is
                // shown in the meantime.
                ivPhoto.setVisibility(View.INVISIBLE);
                ivPhoto.setPadding(0, 0, 0, 0);

                EzonApi.displayUserAvatar(smallPath, iv_photo_small);
                EzonApi.loadUserIcon(highPath, new ImageLoadingListener() {
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        ivPhoto.setImageBitmap(loadedImage);
                        // Once the image loads, stores true under the key userId + "_" + the MD5
                        // hex of highPath.
                        SPUtils.saveSP(UserCacheManager.getInstance().getUserId() + "_" + Md5.getMD5CodeHex(highPath.getBytes()), true);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoPicker.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int topBarId() {
        return cn.zalvelio.www.http.R.id.title_bar;
    }

    @Override
    public void onLeftClick() {
        // The check and the set happen together under the class lock, so only the first caller
        // goes on.
        synchronized (HeadPhotoActivity.class) {
            if (leaving) return;
            leaving = true;
        }
        // Each animation calls init before it runs, and showCircularAnim uses other values, so
        // this call sets the values for the hide.
        CircularAnim.init(200, 200, 0);
        // Hides the large photo back into the small one; at the end the small view is visible
        // again for the return transition, and only then does the activity finish.
        CircularAnim.hide(ivPhoto).setInterpolator(new DecelerateInterpolator(1.1f)).triggerView(iv_photo_small).go(new CircularAnim.OnAnimationEndListener() {
            @Override
            public void onAnimationStart() {
                iv_photo_small.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd() {
                ivPhoto.setVisibility(View.INVISIBLE);
                iv_photo_small.setVisibility(View.VISIBLE);
                androidx.core.app.ActivityCompat.finishAfterTransition(HeadPhotoActivity.this);
            }
        });
    }

    @Override
    public void onRightClick() {
        performShowPickDialog(true);
    }

    private void performShowPickDialog(boolean showCamera) {
        // Requests 500×500 of the clipper.
        photoPicker.setPicSize(500, 500);
        // showCamera is passed through unchanged; the automatic open after the reveal passes
        // false, the clicks pass true.
        photoPicker.showPickerDialog(showCamera);
    }

    @Override
    public void onFinished(Bitmap bitmap) {
        // Clears the placeholder padding and background so the new bitmap fills the square.
        ivPhoto.setPadding(0, 0, 0, 0);
        ivPhoto.setBackgroundResource(R.color.tran);
        ivPhoto.setImageBitmap(bitmap);
        uploadPhoto(bitmap);
    }

    private void uploadPhoto(Bitmap bitmap) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100; the byte array is taken before the stream is closed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes = baos.toByteArray();
            baos.flush();
            baos.close();
            User.UploadUserIconRequest request = User.UploadUserIconRequest.newBuilder()
                    .setData(ByteString.copyFrom(bytes)).build();
            showLoading();
            // The loading indicator is hidden whatever the result; only code 0 refreshes the user,
            // shows the toast and closes the screen, and other codes leave the new image showing.
            EzonApi.uploadUserIcon(this, request, (resultCode, message, uploadUserIconResponse) -> {
                hideLoading();
                if (resultCode == 0) {
                    UserCacheManager.getInstance().refreshUserInfo();
                    ToastUtils.show(getString(R.string.text_updated));
                    finish();
                }
            });
        } catch (Exception e) {
            // Exceptions are only printed and not rethrown.
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the picker leaves the current photo unchanged.
     */
    @Override
    public void onCancel() {

    }

    @TargetApi(21)
    private void listenTransition() {
        // Only the first enter transition starts the reveal, because the listener removes itself
        // when it ends.
        getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                // Keeps the small avatar visible while it moves into place.
                iv_photo_small.setVisibility(View.VISIBLE);

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // Removing the listener here stops a later transition on this window from starting
                // the reveal again.
                getWindow().getSharedElementEnterTransition().removeListener(this);
                showCircularAnim();
            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }
        });

    }

    private void showCircularAnim() {
        CircularAnim.init(300, 300, R.color.red);
        CircularAnim.show(ivPhoto).setInterpolator(new DecelerateInterpolator(1.1f)).triggerView(iv_photo_small).go(new CircularAnim.OnAnimationEndListener() {
            @Override
            public void onAnimationStart() {
                // Hides the small avatar on the UI thread once the large photo starts to grow over
                // it.
                runOnUiThread(() -> hideSmallPhoto());
            }

            @Override
            public void onAnimationEnd() {
                if (!hasHeadPhoto) {
                    // Opens the picker without the camera option after a 50 ms delay, only when
                    // the user has no photo yet.
                    postRunnableDelayed(() -> showPickDialog(), 50);
                }
            }

            private void showPickDialog() {
                performShowPickDialog(false);
            }

            private void hideSmallPhoto() {
                iv_photo_small.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * The capture helper is released here, so it holds no screen that is gone.
     */
    @Override
    protected void onDestroy() {
        // photoPicker is assigned only in initView, so it may still be null here.
        if (photoPicker != null) {
            photoPicker.release();
        }
        super.onDestroy();
    }

    @OnClick(R.id.iv_photo)
    public void onClick() {
        // Tapping the large photo opens the picker with the camera option.
        performShowPickDialog(true);
    }
}
