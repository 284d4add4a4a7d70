/*
 * Lets the user set a profile picture by camera or album through ImageCaptureHelper, shows it as a
 * round preview and sends it to the server as the user icon. initView has to run first, because it
 * creates the helper, fixes its output size and installs the callback that starts both the preview
 * and the upload. Activity and permission results reach the helper only through the two public
 * handle methods, which the host has to call. The Next button moves a hosting SupportInfoActivity
 * to page 1.
 */
package app.supportinfo

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.zalvelio.www.http.EzonApi
import cn.zalvelio.www.http.UserCacheManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.zalvelio.protocbuf.entity.User
import com.zalvelio.sport.R
import com.zalvelio.sport.proxy.ImageCaptureHelper
import com.zalvelio.sport.ui.SupportInfoActivity
import com.google.protobuf.ByteString
import toast.ToastUtils
import java.io.ByteArrayOutputStream

/**
 * Photo step of the support-info flow. The user takes or picks a picture, which is shown in a
 * circle-cropped preview and uploaded as the user icon right away.
 */
class PhotoUploadFragment : BaseFragment() {
    /**
     * Owned by this fragment: built in initView with the host activity and released in
     * onDestroyView.
     */
    private lateinit var mPhotoManager:ImageCaptureHelper

    override fun fragmentResId(): Int {
        return R.layout.fragment_support_info_head
    }

    override fun initView(savedInstanceState: Bundle?) {
        mPhotoManager = ImageCaptureHelper(activity)
        mPhotoManager.setPicSize(500,500)
        mPhotoManager.setCallback(object:ImageCaptureHelper.CaptureCallback{
            override fun onCancel() {

            }
            // Preview and upload both start from this callback, so a picture is sent as soon as it
            // is chosen, with no confirm step; Next does not wait for the upload.
            override fun onFinished(bitmap: Bitmap?) {
                Glide.with(this@PhotoUploadFragment).load(bitmap)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(requireView().findViewById<ImageView>(R.id.iv_photo))
                uploadBitmap(bitmap)
            }
        })
        requireView().findViewById<TextView>(R.id.tv_next).setOnClickListener {
            handleNextClick(it)
        }
        // Each row layout and its text label start the same action, so a tap on either part of a
        // row works.
        requireView().findViewById<RelativeLayout>(R.id.rl_take_picture).setOnClickListener {
            onCameraLayoutClick(it)
        }
        requireView().findViewById<TextView>(R.id.tv_take_picture).setOnClickListener {
            onCameraClick(it)
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_upload).setOnClickListener {
            onGalleryLayoutClick(it)
        }
        requireView().findViewById<TextView>(R.id.tv_upload).setOnClickListener {
            onGalleryClick(it)
        }
    }

    override fun onDestroyView() {
        mPhotoManager.release()
        super.onDestroyView()
    }

    companion object Factory {
        fun newInstance(): PhotoUploadFragment {
            // The arguments are an empty Bundle, so the fragment carries nothing from its caller.
            val args = Bundle()
            val fragment = PhotoUploadFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private fun goToNextStep() {
        val parent = activity
        // Does nothing when the host is any other activity.
        if(parent is SupportInfoActivity){
            parent.selectPage(1)
        }
    }

    private fun handleNextClick(view: View?) {
        goToNextStep()
    }

    private fun onCameraLayoutClick(it: View?) {
        mPhotoManager.startCapture()
    }

    private fun onCameraClick(it: View?) {
        mPhotoManager.startCapture()
    }

    private fun onGalleryLayoutClick(it: View?) {
        mPhotoManager.pickFromAlbum()
    }

    private fun onGalleryClick(it: View?) {
        mPhotoManager.pickFromAlbum()
    }

    private fun uploadBitmap(bitmap: Bitmap?) {
        try {
            val baos = ByteArrayOutputStream()
            // A null bitmap skips compression and leaves data as an empty array. Otherwise the
            // whole JPEG is written into memory at quality 100 before the request is built.
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            val data = baos.toByteArray()
            baos.flush()
            baos.close()
            val builder = User.UploadUserIconRequest.newBuilder()
            builder.setData(ByteString.copyFrom(data))
            // Shown just before the request, and hidden again in onUploadResult. If an exception
            // is thrown earlier, it is printed and no request is made.
            showLoading()
            EzonApi.uploadUserIcon(requireContext(),builder.build()) { code, errorMsg, response ->
                run {
                    onUploadResult(code, errorMsg, response)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onUploadResult(code: Int, errorMsg: String?, response: User.UploadUserIconResponse?) {
        hideLoading()
        // Only code 0 counts as success: the cached user info is refreshed and a toast is shown.
        // Any other code just hides the loading view.
        if (code == 0) {
            UserCacheManager.getInstance().refreshUserInfo()
            ToastUtils.show(getString(R.string.upload_completed))
        }
    }

    // Not an override: passes an activity result on to the photo manager when called.
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The base handling runs first, then the helper gets the same request code, result and
        // intent.
        super.onActivityResult(requestCode, resultCode, data)
        mPhotoManager.handleActivityResult(requestCode, resultCode, data)
    }

    // Not an override: passes a permission result on to the photo manager when called.
    fun handlePermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Same order as handleActivityResult: the base handling first, then the helper.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mPhotoManager.handlePermissionResult(requestCode, permissions, grantResults)
    }
}
