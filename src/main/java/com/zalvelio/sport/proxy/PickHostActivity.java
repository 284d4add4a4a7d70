/*
 * Runs as a transparent activity that lets the user pick a gallery image or capture a photo or
 * video, then hands the resulting file paths to ImagePickProxy and finishes. Intent extras choose
 * the flow: album only, camera only, or a picker dialog whose buttons depend on PICK_TYPE.
 * Success, denial and cancel paths end in returnResults, which passes a list, empty on failure,
 * together with the caller's RETURN_CODE. Camera permissions are requested with code 1 and
 * answered through uiHandler, which either launches the camera or shows a toast and finishes with
 * an empty list.
 */
package com.zalvelio.sport.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import listener.MessageDialogListener;
import toast.ToastUtils;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.dialog.MessageDialog;
import com.zalvelio.sport.dialog.PushupDialog;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.ConstantValue;
import com.cyrorio.lib.base.utils.DeviceUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.ImageGetUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PickHostActivity extends BaseActivity {

	private int maxSelect = 1; // 最多可选的图片
	/**
	 * Copied from RETURN_CODE and passed back unchanged with each delivery.
	 */
	private int returnCode = 0;
	/**
	 * Target file of the current capture; onActivityResult reports its path for request code 1.
	 */
	private File captureFile;
	/**
	 * Photo picker used from API 33; its result arrives in handlePickedUri, not in
	 * onActivityResult.
	 */
	private ActivityResultLauncher<PickVisualMediaRequest> resultLauncher;

    private PushupDialog pushupDialog;
    private Handler uiHandler;

    /**
     * Stored before the permission check so that launchCamera, run later by uiHandler after a
     * grant, still knows whether a photo or a video was asked for.
     */
    private String captureAction = MediaStore.ACTION_IMAGE_CAPTURE;
    /**
     * Limit in seconds, sent to the video app and shown in the toast before video capture.
     */
    private final int maxVideoSeconds = 45;
    /**
     * Decides which capture buttons the dialog shows: "all" gives both, "image" only photo,
     * "video" only video; any other value leaves just the album button.
     */
    private String pickType = "all";

	
    /**
     * Does nothing itself; the dismiss listener stays in place, so a later dismissal still
     * finishes with an empty list.
     */
    private static void onCancelClick(View view) {
    }

    /**
     * Fires only while no choice has been made, because the choice handlers clear this listener
     * before acting.
     */
    private void onPickerDismissed(DialogInterface dialog) {
        finishWithoutResult();
    }

	@Override
	public void initView(Bundle mSavedInstanceState) {
        // The decor is made transparent and fitted to the system windows, so the activity itself
        // shows nothing behind its dialogs.
        getWindow().getDecorView().setFitsSystemWindows(true);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        if((getWindow().getDecorView() instanceof ViewGroup)){
        	((ViewGroup)getWindow().getDecorView()).setClipToPadding(true);
        }
        
		Intent intent = getIntent();
		maxSelect = intent.getIntExtra("MAX_SELECT_IMAGE", 1);
		returnCode = intent.getIntExtra("RETURN_CODE", 0);
		// A missing PICK_TYPE counts as "all".
		pickType = intent.getStringExtra("PICK_TYPE") != null ? intent.getStringExtra("PICK_TYPE") : "all";
		// A what of 0 from onRequestPermissionsResult starts the camera; any other value shows the
		// failure toast and finishes with an empty list.
		uiHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 0){
					launchCamera();
				}
				else{
					onCaptureFailed();
				}
			}};
		final boolean onlyPick = intent.getBooleanExtra("ONLY_PICK", false);
		final boolean onlyCamera = intent.getBooleanExtra("ONLY_CAMERA", false);
		// 须在 pickFromAlbum() 之前注册
		resultLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> handlePickedUri(uri));
		// ONLY_PICK wins if both flags are set; with neither flag set, the picker dialog is shown.
		if(onlyPick){
			pickFromAlbum();
		}
		else if(onlyCamera){
			startCapture(MediaStore.ACTION_IMAGE_CAPTURE);
		}
		else{
			showPickerDialog();
		}
	}

	/**
	 * Photo picker callback. A non-null Uri that resolves to a file path is delivered, as a
	 * one-item list. Otherwise an empty list is delivered.
	 */
	private void handlePickedUri(Uri pictureUri){
		ArrayList<String> imgList = new ArrayList<>();
		try {
			if(pictureUri != null){
				String imgPath = ImageGetUtils.getImageAbsolutePath(PickHostActivity.this, pictureUri);
				EZLog.d("imgPath ............ : " + imgPath);
				if(imgPath != null){
					imgList.add(imgPath);
				}
			}
			else{
				EZLog.d("imgPath ............ 无图片 ");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		returnResults(imgList, false);
	}

    /**
     * 把选择结果交给 ImagePickProxy，然后关闭页面
     * @param imgList 图片列表
     */
    private void returnResults(List<String> imgList,boolean isCamera){
    	for(int i = 0; i< imgList.size(); i++){
			EZLog.d("lyq capture-PickHostActivity["+i+"]:"+imgList.get(i));
		}
		// isCamera is true only for a camera result, photo or video; the list is empty for
		// failures and cancels.
		ImagePickProxy.getInstance().deliverResult(returnCode, imgList, isCamera);
		finish();
    }
	
	@Override
	public void onCreateReady(Bundle mSavedInstanceState) {
        // Logged-in users get the light translucent theme by day and logged-out users the light
        // blue one; at night both get EZAppTheme_Translucent.
        setTheme(LibApplication.isLoggedIn() ? (isDayTheme() ? R.style.EZAppThemeLight_Translucent : R.style.EZAppTheme_Translucent) : (isDayTheme() ? R.style.EZAppThemeLightBlue_Translucent : R.style.EZAppTheme_Translucent));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		List<String> imgList = new ArrayList<>();
		boolean isCamera = false;
		// A result other than RESULT_OK, or an unknown request code, still reaches returnResults
		// with an empty list and closes the activity.
		if (resultCode == RESULT_OK) {
			if(requestCode == 0){ // from album
				if(data != null){
					Uri pictureUri = data.getData();
					try {
						String imgPath = ImageGetUtils.getImageAbsolutePath(PickHostActivity.this, pictureUri);
						EZLog.d("imgPath ............ : " + imgPath);
						if(imgPath != null){
							imgList.add(imgPath);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			else if(requestCode == 1){ // from camera
				// The path is reported whether it holds a photo or a video, since captureFile is
				// whichever file launchCamera made; without an SD card a toast shows and the list
				// stays empty.
				if(DeviceUtils.hasSdcard()){
					isCamera = true;
					if(captureFile != null){
						String imgPath = captureFile.getAbsolutePath();
						if(imgPath != null){
							imgList.add(imgPath);
						}
					}
				}
				else{
					ToastUtils.showToast(getString(R.string.com_gen_text420));
				}
			}
		}
		returnResults(imgList,isCamera);
	}

    private void pickFromAlbum() {
		// API 33 and up use the system photo picker, which needs no storage permission; older
		// versions ask for read and write storage first.
		if (Build.VERSION.SDK_INT >= 33) {
			launchPhotoPicker();
		} else {
			requestAlbumPermission();
		}
    }

	private void requestAlbumPermission() {
		PickHostActivity self = this;
		// The rationale dialog appears for permissions denied before; the outcome goes to
		// onAlbumPermissionResult.
		PermissionX.init(this)
			.permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
			.onExplainRequestReason((scope, deniedList) -> showStorageRationale(scope, deniedList))
			.request((allGranted, grantedList, deniedList) -> self.onAlbumPermissionResult(allGranted, grantedList, deniedList));
	}

	private static void showStorageRationale(ExplainScope scope, List deniedList) {
		scope.showRequestReasonDialog(
			deniedList,
			LibApplication.getResString(R.string.com_gen_text418),
			LibApplication.getResString(R.string.premission_do),
			LibApplication.getResString(R.string.text_cancel)
		);
	}

	/**
	 * A denial shows a toast and delivers an empty list.
	 */
	private void onAlbumPermissionResult(boolean allGranted, List grantedList, List deniedList) {
		if (allGranted) {
			launchAlbumPicker();
		} else {
			Toast.makeText(this, LibApplication.getResString(R.string.premission_no_apply), Toast.LENGTH_SHORT).show();
			finishWithoutResult();
		}
	}

	/**
	 * The legacy gallery result comes back to onActivityResult under code 0.
	 */
	private void launchAlbumPicker() {
		Intent pickIntent = new Intent(Intent.ACTION_PICK);
		pickIntent.setType("image/*");
		startActivityForResult(pickIntent, 0);
	}

	private void launchPhotoPicker() {
		resultLauncher.launch(
			new PickVisualMediaRequest.Builder()
				.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
				.build()
		);
	}

    private void startCapture(final String action) {
    	captureAction = action;
		// If a permission is missing, a dialog takes over and this call stops; the camera may
		// start later from uiHandler.
		if(!checkPermission()){
			return;
		}
		if(MediaStore.ACTION_VIDEO_CAPTURE.equals(action)){
			// For video the user is first told the limit, with maxVideoSeconds formatted into the
			// string.
			ToastUtils.showToast(LibApplication.getFormattedString(R.string.com_gen_text493, maxVideoSeconds));
		}
		launchCamera();
    }

	private void launchCamera() {
		Intent intent = new Intent(captureAction);
		File picture = createCaptureFile();
		if (!picture.getParentFile().exists()) {
			picture.getParentFile().mkdirs();
		}
		Uri fileUri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, LibApplication.getApplication().getPackageName() + ".fileProvider", picture) : Uri.fromFile(picture);
		if(MediaStore.ACTION_VIDEO_CAPTURE.equals(captureAction)){
			// Asks the capture app to stop recording after maxVideoSeconds.
			intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxVideoSeconds);
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		// If no app handles the capture intent, nothing starts and an empty list is delivered.
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(intent, 1);
		} else {
			finishWithoutResult();
		}
	}

	private File createCaptureFile() {
		// Any action other than image capture, here the video action, gets .mp4.
		String ext = MediaStore.ACTION_IMAGE_CAPTURE.equals(captureAction) ? ".png" : ".mp4";
		captureFile = new File(ConstantValue.DIR_BITMAP_CACHES, System.currentTimeMillis() + ext);
		return captureFile;
	}

	private void onCaptureFailed() {
		// The toast comes first; then an empty list is delivered and the activity closes.
		ToastUtils.showToast(getString(R.string.com_gen_text412));
		finishWithoutResult();
	}

    private void finishWithoutResult() {
		returnResults(new ArrayList<String>(), false);
    }

    /**
     * Returns true when capture can start. Otherwise it shows a non-dismissible dialog that
     * explains what is missing and returns false; Enter requests those permissions with code 1 and
     * cancel finishes with an empty list.
     */
    private boolean checkPermission(){
		boolean storgeNotGrant = (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) != PackageManager.PERMISSION_GRANTED;
		boolean cameraNotGrant = (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA")) != PackageManager.PERMISSION_GRANTED;
		int sdkint = Build.VERSION.SDK_INT;
		// From API 33 write storage is not checked, so only the camera permission can be missing.
		if (sdkint >= 33){
			storgeNotGrant = false;
		}
		EZLog.d("lyq checkPermission storgeNotGrant:"+storgeNotGrant+",cameraNotGrant:"+cameraNotGrant+",sdkint:"+sdkint);
		// Below API 23 runtime permissions do not apply, so the check passes.
		if(sdkint >= 23 && (cameraNotGrant ||storgeNotGrant)){
			final boolean cameraobj = cameraNotGrant;
			final boolean storgeobj = storgeNotGrant;
			MessageDialog dialog = new MessageDialog(this);
			if(cameraobj && storgeobj){
				dialog.setTitle(LibApplication.getResString(R.string.com_gen_text413));
				dialog.setText(LibApplication.getResString(R.string.com_gen_text414));
			}
			else if(cameraobj){
				dialog.setTitle(LibApplication.getResString(R.string.com_gen_text415));
				dialog.setText(LibApplication.getResString(R.string.com_gen_text416));
			}
			else if(storgeobj){
				dialog.setTitle(LibApplication.getResString(R.string.com_gen_text417));
				dialog.setText(LibApplication.getResString(R.string.com_gen_text418));
			}
			dialog.setDismissible(false);
			dialog.setListener(new MessageDialogListener(){

				@Override
				public void onEnter() {
					// The three ifs exclude each other because the flags are fixed copies, and at
					// least one is true here, so exactly one request is made.
					if(cameraobj && storgeobj){
						EZLog.d("lyq checkPermission CAMERA and WRITE_EXTERNAL_STORAGE");
						ActivityCompat.requestPermissions(PickHostActivity.this, new String[] { "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE" }, 1);
					}
					if(cameraobj && !storgeobj){
						EZLog.d("lyq checkPermission CAMERA");
						ActivityCompat.requestPermissions(PickHostActivity.this, new String[] { "android.permission.CAMERA" }, 1);
					}
					if(!cameraobj && storgeobj){
						EZLog.d("lyq checkPermission WRITE_EXTERNAL_STORAGE");
						ActivityCompat.requestPermissions(PickHostActivity.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 1);
					}
				}

				@Override
				public void onCancel() {
					finishWithoutResult();
				}});
			dialog.show();
			return false;
		}
		return true;
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    	EZLog.d("lyq checkPermissionAlbum onRequestPermissionsResult requestCode:"+requestCode);
		switch (requestCode) {
			// Needs a non-empty array with every entry granted; for example, {GRANTED, DENIED}
			// leaves what at -1, so the failure toast shows and the list comes back empty.
			case 1: {
				int what = -1;
				if (grantResults != null && grantResults.length > 0) {
					boolean allGranted = true;
					for (int grantResult : grantResults) {
						if (grantResult != PackageManager.PERMISSION_GRANTED) {
							allGranted = false;
							break;
						}
					}
					what = allGranted ? 0 : what;
				}
				uiHandler.sendEmptyMessage(what);
				break;
			}
			// On a grant the album flow runs again; a denial goes through uiHandler as a failure.
			case 2: {
				if(grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					EZLog.d("lyq checkPermissionAlbum onRequestPermissionsResult album -- success");
					pickFromAlbum();
				}
				else{
					EZLog.d("lyq checkPermissionAlbum onRequestPermissionsResult album -- fail");
					uiHandler.sendEmptyMessage(-1);
				}
				break;
			}
		}
    }
    
	/**
	 * Opens this activity with no transition animation when started from an activity; onlyPick
	 * skips the dialog and goes straight to the album.
	 */
	public static void startPicker(Context context, int maxSelect, int returnCode, boolean onlyPick, String pickType){
		Intent intent = new Intent(context, PickHostActivity.class);
		intent.putExtra("MAX_SELECT_IMAGE", maxSelect);
		intent.putExtra("RETURN_CODE", returnCode);
		intent.putExtra("ONLY_PICK", onlyPick);
		intent.putExtra("PICK_TYPE", pickType);
		context.startActivity(intent);
		if(context instanceof Activity){
			((Activity)context).overridePendingTransition(0, 0);
		}
	}

	/**
	 * Works like startPicker but also sets ONLY_CAMERA, which starts photo capture directly when
	 * onlyPick is false.
	 */
	public static void startCameraOnlyPicker(Context context, int maxSelect, int returnCode, boolean onlyPick, boolean onlyCamera, String pickType){
		Intent intent = new Intent(context, PickHostActivity.class);
		intent.putExtra("MAX_SELECT_IMAGE", maxSelect);
		intent.putExtra("RETURN_CODE", returnCode);
		intent.putExtra("ONLY_PICK", onlyPick);
		intent.putExtra("ONLY_CAMERA", onlyCamera);
		intent.putExtra("PICK_TYPE", pickType);
		context.startActivity(intent);
		if(context instanceof Activity){
			((Activity)context).overridePendingTransition(0, 0);
		}
	}

    // ========== PushupDialog Picker ==========

    private void showPickerDialog() {
        // Built once; the buttons and the dismiss listener are set only at that point.
        if (pushupDialog == null) {
            pushupDialog = new PushupDialog(this);
            pushupDialog.setDismissOnClick(true);
            pushupDialog.setPositiveButton(LibApplication.getResString(R.string.com_gen_text419), view -> onAlbumClick(view));
            if("all".equals(pickType) || "image".equals(pickType))
            	pushupDialog.setNormalButton(LibApplication.getResString(R.string.com_gen_text271), view -> onImageCaptureClick(view));
            if("all".equals(pickType) || "video".equals(pickType))
            	pushupDialog.setNegativeButton(LibApplication.getResString(R.string.com_gen_text421), view -> onVideoCaptureClick(view));
            pushupDialog.setNegativeEnabled(true);
            pushupDialog.setCancelButton(LibApplication.getResString(R.string.text_cancel), view -> onCancelClick(view));
            // A dismissal that is not an album or capture choice finishes with an empty list.
            pushupDialog.setOnDismissListener(dialog -> onPickerDismissed(dialog));
        }
        pushupDialog.show();
    }

    private void onAlbumClick(View view) {
        // Clearing the dismiss listener first means a dismissal from now on no longer finishes the
        // activity, so the album flow can deliver its own result.
        pushupDialog.setOnDismissListener(null);
        pickFromAlbum();
    }

    private void onImageCaptureClick(View view) {
        // The listener is cleared for the same reason as for the album choice, leaving the photo
        // flow to deliver the result.
        pushupDialog.setOnDismissListener(null);
        startCapture(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    private void onVideoCaptureClick(View view) {
        // The listener is cleared so that the video flow, not the dismissal, delivers the result.
        pushupDialog.setOnDismissListener(null);
        startCapture(MediaStore.ACTION_VIDEO_CAPTURE);
    }

}
