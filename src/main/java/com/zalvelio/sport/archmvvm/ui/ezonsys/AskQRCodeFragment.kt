/*
 * Shows a QR code image under a themed title bar and lets the user save that image to a fixed file
 * in the public DCIM camera folder. Tapping the save text shows a permission explanation and
 * requests storage write access. Only when every requested permission is granted does it copy the
 * image view's bitmap to the path. A successful save hands the path to a media scan helper, which
 * is created lazily and released in onDestroyView, and every outcome ends in one toast.
 */
package com.zalvelio.sport.archmvvm.ui.ezonsys

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Environment
import android.widget.ImageView
import android.widget.TextView
import com.zalvelio.sport.R
import com.zalvelio.sport.utils.MediaScanUtils
import com.cyrorio.lib.base.utils.BitmapUtils
import java.io.File
import app.permission.PermissionHelper
import permissiondesc.PermissionDescDialog
import com.cyrorio.lib.base.ui.base.BasePermissionRequester

class AskQRCodeFragment : com.cyrorio.lib.base.ui.base.BaseFragment(), com.cyrorio.lib.base.widget.TitleTopBar.TopBarClickListener{

    override fun fragmentResId(): Int = com.zalvelio.sport.R.layout.fragment_qrcode
    override fun isInitBeforeCheckPermission(): Boolean = false

    /**
     * The file name is fixed, so every save writes to this same path.
     */
    private val path: String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + "camera" + File.separator + "acme_qr_code.png"
    private var scanUtils: com.zalvelio.sport.utils.MediaScanUtils? = null
    private var perRequester: BasePermissionRequester? = null

    override fun onLeftClick() {
    }

    /**
     * Only the right action does anything here: it finishes the hosting activity.
     */
    override fun onRightClick() {
        activity?.finish()
    }

    override fun onTitileClick() {
    }

    override fun buildTitleTopBar(bar: com.cyrorio.lib.base.widget.TitleTopBar?) {
        // Window background and title colours are read from theme attributes, so they follow the
        // active theme.
        activity?.window?.decorView?.setBackgroundResource(getColorResIdFromAttr(com.zalvelio.sport.R.attr.ezon_main_bg_color))
        bar?.apply {
            setBackable(true)
            setLeftImage(getColorResIdFromAttr(com.zalvelio.sport.R.attr.ic_back))
            setTitle(getString(com.zalvelio.sport.R.string.i_have_question))
            leftTextView.setTextColor(getColorFromAttr(com.zalvelio.sport.R.attr.ezon_title_text_color))
            titleTextView.setTextColor(getColorFromAttr(com.zalvelio.sport.R.attr.ezon_title_text_color))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        view!!.findViewById<TextView>(R.id.tv_save_img).setOnClickListener {
            // The explanation dialog is shown just before the request and dismissed first thing in
            // the callback, whatever the result.
            PermissionDescDialog.show(activity!!, getString(com.zalvelio.sport.R.string.permission_desc_title), getString(com.zalvelio.sport.R.string.permission_desc_code))
            PermissionHelper.forFragment(this).buildRequestFromArray("android.permission.WRITE_EXTERNAL_STORAGE").request { allGranted, grantedList, deniedForeverList ->
                PermissionDescDialog.dismiss()
                val toastText = if(allGranted){
                    val ivQrcode = view!!.findViewById<ImageView>(R.id.iv_qrcode)
                    // Saves whatever bitmap the QR image view is currently displaying.
                    val bitmap = (ivQrcode.drawable as BitmapDrawable).bitmap
                    val hasSaveImage = BitmapUtils.saveImage(bitmap, path)
                    if(hasSaveImage){
                        // Created on the first successful save and reused for later ones;
                        // onDestroyView clears it.
                        if(scanUtils == null){
                            scanUtils = MediaScanUtils(activity!!)
                        }
                        scanUtils?.scanFile(path)
                        getString(R.string.pic_have_save_path, path)
                    }else{
                        getString(R.string.pic_have_fail)
                    }
                }else{
                    // A denied permission gives the same failure text as a failed write.
                    getString(R.string.pic_have_fail)
                }
                showToast(toastText)
            }
        }
    }

    override fun onDestroyView() {
        // Stops the scanner before the view goes away; clearing the reference makes the next save
        // after a new view create a fresh helper.
        scanUtils?.stopScanner()
        scanUtils = null
        super.onDestroyView()
    }

}
