/*
 * Lets a host activity get a clipped bitmap from the gallery or from a new camera photo, and
 * reports it through CaptureCallback. Sub-activities start on the activity held weakly, so the
 * host must forward its onActivityResult to handleActivityResult and its
 * onRequestPermissionsResult to handlePermissionResult. Result code 0 carries an album pick and 1
 * a camera shot. Both paths go to PicClipActivity with the set size, and the clip result under
 * code 2 is read from BitmapCacheUtil and passed to onFinished. Permission code 1 feeds a
 * main-thread Handler that either starts the camera or shows the failure toast.
 */
package com.zalvelio.sport.proxy;

import permissiondesc.PermissionDescDialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import toast.ToastUtils;

import com.zalvelio.sport.app.AbsRunningApplication;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.dialog.PushupDialog;
import com.zalvelio.sport.utils.BitmapCacheUtil;
import com.zalvelio.sport.view.clip.PicClipActivity;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.ImageGetUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class ImageCaptureHelper {

    /**
     * Request code for the camera intent; checkCameraPermission also passes 1 to
     * requestPermissions, but the two arrive through different host callbacks.
     */
    private final int cameraRequestCode = 1;
    /**
     * Set by createCaptureFile just before the camera starts and read back in
     * handleActivityResult; while it is null the camera branch only logs and clips nothing.
     */
    private File captureFile;
    /**
     * Built on the first showPickerDialog call and reused by later calls.
     */
    private PushupDialog pickerDialog;
    private CaptureCallback callback;
    /**
     * Weak so the helper does not hold the host activity alive; launches look the activity up
     * through it each time.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Output size passed to PicClipActivity; it stays 120 by 120 unless setPicSize gets two
     * positive values.
     */
    private int picWidth = 120;
    private int picHeight = 120;
    private boolean sizeSet = false;
    private Handler handler;

    public ImageCaptureHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // Bound to the main looper so a permission result starts the camera on the UI thread; what
        // 0 means every permission was granted, and any other value shows the failure toast.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 0){
                    startCameraCapture();
                }
                else{
                    onCaptureFailed();
                }
            }
        };
    }

    private void startCameraCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each call makes a fresh timestamp-named file and stores it in captureFile for the result
        // branch.
        File picture = createCaptureFile();
        if (!picture.getParentFile().exists()) {
            picture.getParentFile().mkdirs();
        }
        Uri fileUri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(AbsRunningApplication.getInstance(), LibApplication.getApplication().getPackageName() + ".fileProvider", picture) : Uri.fromFile(picture);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // If no camera app resolves or the activity is gone, nothing starts and no callback is
        // called.
        if (intent.resolveActivity(AbsRunningApplication.getInstance().getPackageManager()) != null && activityRef != null && activityRef.get() != null) {
            EZLog.d("capture- startActivityForResult CAPTURE");
            activityRef.get().startActivityForResult(intent, cameraRequestCode);
        }
    }

    /**
     * Returns true when capture may start at once. Otherwise it shows an explanation dialog that
     * matches what is missing, asks for those permissions with code 1 and returns false, leaving
     * the next step to handlePermissionResult.
     */
    private boolean checkCameraPermission(){
        boolean cameraNotGrant = (ContextCompat.checkSelfPermission(AbsRunningApplication.getInstance(), "android.permission.CAMERA")) != PackageManager.PERMISSION_GRANTED;
        boolean storgeNotGrant = (ContextCompat.checkSelfPermission(AbsRunningApplication.getInstance(), "android.permission.WRITE_EXTERNAL_STORAGE")) != PackageManager.PERMISSION_GRANTED;
        int sdkint = Build.VERSION.SDK_INT;
        // From API 33 write storage is not checked, so only the camera permission can block
        // capture.
        if (sdkint >= 33){
            storgeNotGrant = false;
        }
        // Below API 23 permissions are granted at install, so the check passes there.
        if(sdkint >= 23 && (cameraNotGrant || storgeNotGrant) && activityRef.get()!=null && activityRef != null && activityRef.get() != null){
            final boolean cameraobj = cameraNotGrant;
            final boolean storgeobj = storgeNotGrant;
            Activity activity = activityRef.get();
            if(cameraobj && storgeobj){
                PermissionDescDialog.show(activityRef.get(), LibApplication.getResString(R.string.com_gen_text413),LibApplication.getResString(R.string.com_gen_text414));
                ActivityCompat.requestPermissions(activity, new String[] { "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE" }, 1);
            }
            else if(cameraobj){
                PermissionDescDialog.show(activityRef.get(), LibApplication.getResString(R.string.com_gen_text415),LibApplication.getResString(R.string.com_gen_text416));
                ActivityCompat.requestPermissions(activity, new String[] { "android.permission.CAMERA" }, 1);
            }
            else if(storgeobj){
                PermissionDescDialog.show(activityRef.get(),LibApplication.getResString(R.string.com_gen_text417),LibApplication.getResString(R.string.com_gen_text418));
                ActivityCompat.requestPermissions(activity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 1);
            }
            // False means the camera starts later, and only if handlePermissionResult sees every
            // permission granted.
            return false;
        }
        return true;
    }

    private File createCaptureFile() {
        captureFile = new File(ConstantValue.DIR_BITMAP_CACHES, System.currentTimeMillis() + ".png");
        return captureFile;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data){
        // Only RESULT_OK is handled; a cancelled pick, shot or clip does nothing and neither
        // callback method is called.
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == 0){ // from album
                if(activityRef != null && activityRef.get() != null){
                    // The picked content Uri is turned into a file path for PicClipActivity; if
                    // that throws, the failure toast shows and onCancel is called.
                    Uri pictureUri = data.getData();
                    try {
                            String imgPath = ImageGetUtils.getImageAbsolutePath(activityRef.get(), pictureUri);
                            EZLog.d("imgPath ............ : " + imgPath);
                            // The last argument, 2, is the request code that the clip-result
                            // branch below answers.
                            PicClipActivity.start(activityRef.get(), imgPath, picWidth, picHeight, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onCaptureFailed();
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                }
            }
            else if(requestCode == cameraRequestCode){ // from camera
                EZLog.d("capture- CAMERA_REQUEST_CODE");
                if(activityRef != null && activityRef.get() != null){
                    // Without an SD card, as DeviceUtils reports it, only a toast shows and no
                    // callback fires.
                    if(DeviceUtils.hasSdcard()){
                        try {
                            if(captureFile != null){
                                String imgPath = captureFile.getAbsolutePath();
                                EZLog.d("capture- img len:" + captureFile.length());
                                PicClipActivity.start(activityRef.get(), imgPath, picWidth, picHeight, 2);
                            }
                            else{
                                EZLog.d("capture- mTmgFile is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            EZLog.d("capture- e:"+e);
                            onCaptureFailed();
                            if (callback != null) {
                                callback.onCancel();
                            }
                        }
                    }
                    else{
                        ToastUtils.showToastRes(R.string.com_gen_text420);
                    }
                }
            }
            else if(requestCode == 2 && callback != null){
                Bitmap b = BitmapCacheUtil.getInstance().takeBitmap("data");
                callback.onFinished(b);
            }
        }
    }

    public void pickFromAlbum(){
        // On API 33 and up no permission is asked: the phone's photo picker opens with code 0,
        // whose result handleActivityResult clips.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Intent pickIntent = new Intent(MediaStore.ACTION_PICK_IMAGES).setType("image/*");
            activityRef.get().startActivityForResult(pickIntent, 0);
        } else {
            // Below API 33 an explanation dialog stays up while PermissionX asks for read and
            // write storage; the result callback dismisses it.
            PermissionDescDialog.show(activityRef.get(),LibApplication.getResString(R.string.permission_request),LibApplication.getResString(R.string.com_gen_text418));
            PermissionX.init((FragmentActivity)(activityRef.get()))
                    .permissions(
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                    .onExplainRequestReason(new ExplainReasonCallback() {
                        @Override
                        public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                            // Shown for permissions that were denied before, so the user can retry
                            // or cancel.
                            scope.showRequestReasonDialog(
                                    deniedList,
                                    LibApplication.getResString(R.string.com_gen_text418),
                                    LibApplication.getResString(R.string.premission_do),
                                    LibApplication.getResString(R.string.text_cancel)
                            );
                        }
                    }).request(new RequestCallback() {
                        @Override
                        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                            PermissionDescDialog.dismiss();
                            // The gallery opens with code 0 only when both permissions are
                            // granted; a denial shows a toast and calls neither callback method.
                            if (allGranted) {
                                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                                pickIntent.setType("image/*");
                                if(activityRef != null && activityRef.get() != null){
                                    activityRef.get().startActivityForResult(pickIntent, 0);
                                }
                            } else {
                                Toast.makeText(activityRef.get(), LibApplication.getResString(R.string.premission_no_apply), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }


    /**
     * Camera entry point: with permissions present the camera starts at once, otherwise the flow
     * resumes in handlePermissionResult.
     */
    public void startCapture() {
        if(!checkCameraPermission()){
            return;
        }
        startCameraCapture();
    }

    private void onCaptureFailed() {
        ToastUtils.showToastRes(R.string.com_gen_text412);
    }

    /**
     * Reacts only to code 1. The first result must be granted, and then every other one too. For
     * example, {GRANTED, DENIED} gives what -1 and the failure toast, while {GRANTED, GRANTED}
     * gives 0 and the camera starts; an empty array also gives -1.
     */
    public void handlePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(1 == requestCode){
            PermissionDescDialog.dismiss();
            int what = -1;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               boolean allGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
                what = allGranted ? 0 : what;
                handler.sendEmptyMessage(what);
            } else {
                handler.sendEmptyMessage(-1);
            }
        }
    }

    /**
     * Removing pending messages stops a queued camera start or failure toast from running later;
     * the callback, activity and handler references are then set to null.
     */
    public void release(){
        callback = null;
        activityRef = null;
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Returns this so setup calls can be chained.
     */
    public ImageCaptureHelper setCallback(CaptureCallback callback){
        this.callback = callback;
        return this;
    }

    /**
     * Both values must be positive; for example, setPicSize(0, 300) leaves the size at 120 by 120.
     */
    public void setPicSize(int w,int h){
        EZLog.d("setPicSize width:"+w + " ,height :"+h);
        if(w > 0 && h > 0){
            picWidth = w;
            picHeight = h;
            sizeSet = true;
        }
    }

    /**
     * The positive button opens the album, the negative one the camera, and cancel reports
     * onCancel; the dialog is built once, with the activity present at that first call.
     */
    public void showPickerDialog(boolean needClip) {
        if (activityRef != null && activityRef.get() != null) {
            if (pickerDialog == null) {
                pickerDialog = new PushupDialog(activityRef.get());
                pickerDialog.setPositiveButton(LibApplication.getResString(R.string.com_gen_text419), view -> onAlbumClick(view));
                pickerDialog.setNegativeButton(LibApplication.getResString(R.string.com_gen_text271), view -> onCameraClick(view));
                pickerDialog.setNegativeEnabled(true);
                pickerDialog.setCancelButton(LibApplication.getResString(R.string.text_cancel), view -> onDialogCancel(view));
            }
            pickerDialog.show();
        }
    }

    private void onAlbumClick(@NonNull View view) {
        pickFromAlbum();
    }

    private void onCameraClick(@NonNull View view) {
        startCapture();
    }

    private void onDialogCancel(@NonNull View view) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * onFinished gets the clipped bitmap once the clip screen returns; onCancel comes from the
     * dialog's cancel button or when reading a picked or shot image throws.
     */
    public interface CaptureCallback {
        void onFinished(Bitmap bitmap);

        void onCancel();
    }
}
