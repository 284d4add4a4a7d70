/*
 * Shows a full-screen camera preview and saves photos taken from the on-screen button or from
 * TakePhotoManager's listener. Setup runs through a main-thread Handler: initView posts
 * MESSAGE_INIT, which registers the surface callback, and the surface callbacks then open the
 * camera, pick preview and picture sizes and start the preview. A capture calls takePicture. The
 * image bytes are written, rotated and rewritten on a worker thread, which posts back a media scan
 * and a toast and restarts the preview. isTakingPhoto blocks overlapping captures. onDestroy
 * releases the camera, clears the listener and drops the handler, so a late save posts nothing.
 */
package com.zalvelio.sport.ui;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.ble.BleManagerProxy;
import app.ble.BluetoothLERequestProxy;
import cn.zalvelio.www.ble.callback.BLEDeviceScanResult;
import cn.zalvelio.www.ble.util.WatchModelUtils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.dialog.MessageDialog;
import com.zalvelio.sport.manager.common.TakePhotoManager;
import com.zalvelio.sport.utils.MediaScanUtils;
import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.ui.base.BasePermissionRequester;
import com.cyrorio.lib.base.utils.BitmapUtils;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.PermissionUIUtils;

import listener.MessageDialogListener;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TakePhotoActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback,
        TakePhotoManager.OnTakePhotoListener {

    /**
     * Handler message codes: scan a saved file path, close the screen, and run the deferred
     * surface setup.
     */
    private static final int MESSAGE_SAVE_FINISH = 1;
    private static final int MESSAGE_INIT = 2;
    private static final int MESSAGE_EXIT = 3;

    private ImageView takePhotoButton, backButton;
    private SurfaceView surfaceView;
    private Camera camera;

    /**
     * Id of the camera last opened successfully, or the one just picked by the switch button.
     * Values 0 and 1 match CAMERA_FACING_BACK and CAMERA_FACING_FRONT, and savePhoto picks its
     * rotation from this field.
     */
    private int cameraId;

    private MediaScanUtils mediaScanUtils;

    private Camera.Size pictureSize;

    /**
     * Main-looper handler for all work sent across threads. It is set to null in onDestroy, and
     * every sender checks for null first.
     */
    private Handler handler;

    /**
     * Created on the first shutter callback and reused after that.
     */
    private ToneGenerator toneGenerator;

    /**
     * Set in takePhoto and cleared on the main thread once the save ends: in showError after the
     * file is written, or after a save that failed. While it is set, further capture requests are
     * ignored.
     */
    private boolean isTakingPhoto = false;

    @Override
    protected int activityResId() {
        return R.layout.activity_take_photo;
    }

    @Override
    protected void initView(Bundle bundle) {
        mediaScanUtils = new MediaScanUtils(this);
        // Bound to the main looper, so the scan, finish and surface setup run on the UI thread
        // even when they are sent from the save thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_SAVE_FINISH:
                        // msg.obj is the path of the file savePhoto has just written.
                        mediaScanUtils.scanFile(msg.obj.toString());
                        break;
                    case MESSAGE_EXIT:
                        finish();
                        break;
                    case MESSAGE_INIT:
                        registerSurfaceCallback();
                        break;
                }
            }
        };
        takePhotoButton = (ImageView) findViewById(R.id.btn_takephoto);
        backButton = (ImageView) findViewById(R.id.btn_back);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);

        takePhotoButton.setOnClickListener(this);
        findViewById(R.id.btn_camera_switch).setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Surface setup is queued rather than run here, so it happens on a later pass of the main
        // loop, after initView has returned.
        postInitMessage();
    }

    private void postInitMessage() {
        if (null != handler) {
            handler.sendEmptyMessage(MESSAGE_INIT);
        }
    }

    @Override
    protected boolean isInitBeforeCheckPermission() {
        return true;
    }

    @Override
    protected BasePermissionRequester getPermissionRequester() {
        return new CameraPermissionRequester(this);
    }

    private class CameraPermissionRequester extends BasePermissionRequester {
        CameraPermissionRequester(@NotNull Activity activity) {
            super(activity);
        }

        @NotNull
        @Override
        public String[] needPermission() {
            // The camera is needed to preview and capture, and external storage to write into
            // DCIM/Camera.
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }

        @Override
        public void permissionResult(@Nullable String[] permissions, @Nullable int[] grantResults) {
            super.permissionResult(permissions, grantResults);
        }

    }

    /**
     * Opens, orients and starts the camera with the given id. cameraId is assigned only after the
     * preview has started, so a failure leaves the previous id in place. Any exception releases
     * whatever was opened and shows the settings dialog.
     */
    private void openCamera(int id) {
        try {
            camera = Camera.open(id);
            // Turns the preview by 90 degrees. savePhoto applies a matching rotation to the saved
            // file.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceView.getHolder());
            configureAndStartPreview();
            cameraId = id;
        } catch (Exception e) {
            e.printStackTrace();
            stopAndReleaseCamera();
            showDialog();
        }
    }

    @Override
    protected MessageDialog initDialog() {
        // The dialog is built on whichever activity ActivityStack reports as current.
        MessageDialog messageDialog = new MessageDialog(ActivityStack.getInstance().getCurrentActivity());
        messageDialog.setTitle(LibApplication.getResString(R.string.com_gen_text426));
        messageDialog.setText(LibApplication.getResString(R.string.com_gen_text427));
        // The dialog is not dismissible, so the user must press one of its two buttons.
        messageDialog.setDismissible(false);
        messageDialog.setListener(new MessageDialogListener() {
            @Override
            public void onCancel() {
                // Cancel closes the screen by sending MESSAGE_EXIT through the main handler.
                if (null != handler) {
                    handler.sendEmptyMessage(MESSAGE_EXIT);
                }
            }

            @Override
            public void onEnter() {
                PermissionUIUtils.gotoMiuiPermission(ActivityStack.getInstance().getCurrentActivity());
            }
        });
        return messageDialog;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When isGranted rejects the results, the dialog is shown and the base class never
        // receives the result.
        if (!PermissionUIUtils.isGranted(grantResults)) {
            showDialog();
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sends enterTakePhone(false, null) through BluetoothLERequestProxy only when WatchModelUtils
     * matches the connected device to one of its two checked models. Other devices get no request.
     */
    private void disconnectBleDevice() {
        BLEDeviceScanResult device = BleManagerProxy.getInstance().getConnectedDevice();
        if (WatchModelUtils.isHt8xxDevice(device)
                || WatchModelUtils.isT8Device(device)) {
            BluetoothLERequestProxy.enterTakePhone(false,null);
        }
    }

    /**
     * Returns the first size whose width equals the screen height and whose height equals the
     * screen width. Failing that, it returns the size with the largest area. Example on a
     * 1080x2340 screen: a listed 2340x1080 is returned at once. Without it, 1920x1080 (2,073,600
     * pixels) wins over 1280x720 (921,600). An empty list throws from list.get(0).
     */
    private Camera.Size getBestPreviewSize(List<Camera.Size> list) {
        int deviceWidth = DeviceUtils.getScreenWidth(this);
        int devieHeight = DeviceUtils.getScreenHeigth(this);
        Camera.Size bestSize = list.get(0);
        int currentSize = list.get(0).height * list.get(0).width;
        for (Camera.Size size : list) {
            EZLog.d("getBestPreviewSize ....... w :" + size.width + " , h :" + size.height + ", deviceHeight :" + devieHeight + ", deviceWidth :" + deviceWidth);
            if (size.width == devieHeight && size.height == deviceWidth) {
                return size;
            }
            int area = size.width * size.height;
            // The comparison is strictly greater, so among sizes of equal area the earlier entry
            // is kept.
            if (area > currentSize) {
                bestSize = size;
                currentSize = area;
            }
        }
        return bestSize;
    }

    /**
     * Uses the same exact screen match as the preview choice. Otherwise it keeps the widest size,
     * and the taller one when widths tie. Example: 4000x3000 wins over both 4000x2250 and
     * 3264x2448.
     */
    private Camera.Size getBestPictureSize(List<Camera.Size> list) {
        int deviceWidth = DeviceUtils.getScreenWidth(this);
        int devieHeight = DeviceUtils.getScreenHeigth(this);
        Camera.Size bestSize = list.get(0);
        for (Camera.Size size : list) {
            EZLog.d("getBestSupportedSize ....... w :" + size.width + " , h :" + size.height + ", deviceHeight :" + devieHeight + ", deviceWidth :" + deviceWidth);
            if (size.width == devieHeight && size.height == deviceWidth) {
                return size;
            }
            if (size.width > bestSize.width
                    || (size.width == bestSize.width && size.height > bestSize.height)) {
                bestSize = size;
            }
        }
        return bestSize;
    }

    /**
     * Sets JPEG output, the chosen preview and picture sizes and continuous-picture focus, then
     * starts the preview. If setParameters throws, the error is only logged and the preview still
     * starts.
     */
    private void configureAndStartPreview() {
        if (null == camera) {
            openCamera(0);
        }
        Camera.Parameters params = camera.getParameters();
        params.setPictureFormat(ImageFormat.JPEG);
        Camera.Size size = getBestPreviewSize(params.getSupportedPreviewSizes());
        params.setPreviewSize(size.width, size.height);
        Camera.Size maxSize = getBestPictureSize(params.getSupportedPictureSizes());
        pictureSize = maxSize;
        params.setPictureSize(maxSize.width, maxSize.height);
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        try {
            camera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        camera.startPreview();
        camera.cancelAutoFocus();
    }

    private void registerSurfaceCallback() {
        // Registering here makes surfaceCreated and surfaceChanged open the camera once the
        // surface exists. The TakePhotoManager listener is attached at the same time.
        surfaceView.getHolder().addCallback(this);
        surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        TakePhotoManager.getInstance().setListener(this);
    }

    private void playShutterTone() {
        if (null == toneGenerator) {
            // Uses the music stream at full volume.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP2);
    }

    /**
     * Both capture callbacks go to savePhoto, which returns at once on null data.
     */
    private void onRawTaken(byte[] data, Camera camera) {
        savePhoto(data, 0);
    }

    private void onJpegTaken(byte[] data, Camera camera) {
        savePhoto(data, 1);
    }

    /**
     * Nulling camera lets every later null check see that no camera is open.
     */
    private void stopAndReleaseCamera() {
        if (null != camera) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Runs on a new thread. It writes the bytes to a timestamped file under DCIM/Camera on
     * external storage, reloads the file as a bitmap, rotates it and writes it back to the same
     * path. Success posts a media scan and the toast; failure only restarts the preview. In both
     * cases isTakingPhoto is cleared on the main thread.
     */
    private void savePhoto(final byte[] data, final int mediaType) {
        if (null == data) return;
        new Thread() {

            @Override
            public void run() {
                try {
                    String fileName = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Camera" + File.separator + System.currentTimeMillis() + ".png";
                    BitmapUtils.saveImageData(data, fileName);
                    Bitmap bitmap = BitmapUtils.loadBitmapFile(fileName);
                    // Rotates by -90 degrees for camera id 1 (front-facing) and by 90 for any
                    // other id, matching the 90-degree preview orientation.
                    bitmap = BitmapUtils.rotaingImageView(cameraId == 1 ? -90 : 90, bitmap);
                    BitmapUtils.saveImage(bitmap, fileName);
                    bitmap.recycle();
                    if (null != handler) {
                        // Both posts go to the main handler, so the scan request is queued ahead
                        // of the toast.
                        handler.obtainMessage(MESSAGE_SAVE_FINISH, fileName).sendToTarget();
                        handler.post( () -> showError(fileName));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A photo that could not be saved still restarts the preview and lets the next
                    // capture through.
                    if (null != handler) {
                        handler.post(() -> {
                            if (null != camera) {
                                camera.startPreview();
                            }
                            isTakingPhoto = false;
                        });
                    }
                }
            }

            private void showError(String path) {
                Toast.makeText(TakePhotoActivity.this, LibApplication.getFormattedString(R.string.com_gen_text492, path), Toast.LENGTH_SHORT).show();
                // takePicture stops the preview, so it must be restarted before the next shot. A
                // camera released with the surface meanwhile starts its preview when reopened.
                if (null != camera) {
                    camera.startPreview();
                }
                isTakingPhoto = false;
            }
        }.start();
    }


    /**
     * Runs the same stop, release and null steps as stopAndReleaseCamera. It is called from
     * surfaceDestroyed and onDestroy.
     */
    private void releaseCamera() {
        if (null != camera) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disconnectBleDevice();

        // Clearing the listener keeps TakePhotoManager from calling onTakePhoto on a destroyed
        // activity.
        TakePhotoManager.getInstance().setListener(null);
        releaseCamera();
        if (null != mediaScanUtils) {
            mediaScanUtils.stopScanner();
        }
        if (null != handler) {
            handler.removeMessages(MESSAGE_SAVE_FINISH);
            handler.removeMessages(MESSAGE_INIT);
            handler.removeMessages(MESSAGE_EXIT);
            // With handler null, a save still running on its worker thread skips its posts back.
            handler = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            onLeftClick();
        } else if (v.getId() == R.id.btn_camera_switch) {
            // Toggles between the back and front camera ids. openCamera assigns the id again only
            // if the reopen succeeds.
            cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            stopAndReleaseCamera();
            openCamera(cameraId);
        } else if (v.getId() == R.id.btn_takephoto) {
            takePhoto();
        }
    }

    @Override
    public void onTakePhoto() {
        takePhoto();
    }


    private void takePhoto() {
        if (isTakingPhoto) return;
        if (null != camera) {
            // The flag is set only when a camera is open, so a tap with no camera never blocks
            // later captures.
            isTakingPhoto = true;
            // The shutter callback plays the beep, and the raw and JPEG callbacks both go to
            // savePhoto.
            camera.takePicture(() -> playShutterTone(), (data, camera) -> onRawTaken(data, camera), (data, camera) -> onJpegTaken(data, camera));
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the back camera (id 0) is opened here. For any other id, surfaceChanged opens the
        // selected camera.
        if (cameraId == 0) {
            openCamera(0);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Opens whichever camera is currently selected, unless surfaceCreated has opened it.
        if (null == camera) {
            openCamera(0 == cameraId ? 0 : cameraId);
        }
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // cameraId is kept, so the surface callbacks reopen the same camera when the surface
        // returns.
        releaseCamera();
    }

    @Override
    protected int topBarId() {
        return 0;
    }
}
