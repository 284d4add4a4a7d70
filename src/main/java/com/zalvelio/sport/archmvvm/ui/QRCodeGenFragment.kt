/*
 * Renders a QR code for text passed in the fragment arguments, with an optional icon, group name
 * and description line built from a type value. initView reads the KEY_FRAGMENT_GEN_QRCODE_*
 * arguments. If the text is missing or empty, it shows a toast and finishes the host activity
 * through onLeftClick. buildTitleTopBar does the same when there are no arguments; otherwise it
 * styles the bar from theme attributes and takes the title from the arguments. Finishing the
 * activity is the only title-bar action that does anything.
 */
package com.zalvelio.sport.archmvvm.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zalvelio.sport.R
import com.google.zxing.client.android.utils.EncodingHandler
import com.nostra13.universalimageloader.core.ImageLoader
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.ResourceUtil
import com.cyrorio.lib.base.widget.TitleTopBar

class QRCodeGenFragment: BaseFragment(), TitleTopBar.OnTitleBarClickListener {
    override fun fragmentResId(): Int {
        return R.layout.fragment_qrcode_gen
    }

    override fun initView(savedInstanceState: Bundle?) {
        val qrCodeText = arguments?.getString("KEY_FRAGMENT_GEN_QRCODE_TEXT")
        if (TextUtils.isEmpty(qrCodeText)) {
            onLeftClick()
            showToast(getString(R.string.invalid_team_info))
            return
        }
        // Missing arguments or a missing key both give type 0.
        val type = arguments?.getInt("KEY_FRAGMENT_GEN_QRCODE_TYPE", 0) ?: 0

        val iconPath = arguments?.getString("KEY_FRAGMENT_GEN_QRCODE_ICON_PATH", "")
        // Without an icon path the icon view is hidden rather than left blank.
        if (!TextUtils.isEmpty(iconPath)) {
            ImageLoader.getInstance().displayImage(iconPath, requireView().findViewById<ImageView>(R.id.iv_icon), ResourceUtil.getAvatarRoundDisplayImageOptions(8, 0))
        } else {
            requireView().findViewById<ImageView>(R.id.iv_icon).visibility = View.GONE
        }
        // The bitmap size is the image view's measuredWidth at the moment initView runs, so the QR
        // pixel size depends on how far layout has been measured by then.
        requireView().findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(EncodingHandler.createQRCode(qrCodeText, requireView().findViewById<ImageView>(R.id.iv_qrcode).measuredWidth, EncodingHandler.BLACK))
        val des = arguments?.getString("KEY_FRAGMENT_GEN_QRCODE_DES", "")
        // With no description, a generic scan prompt is shown and tv_group_name is left as is.
        // Otherwise the description also fills tv_group_name and is formatted into use_runner
        // along with the type label and the app name.
        val desText = if (TextUtils.isEmpty(des)) {
            getString(R.string.pls_scan_qr)
        } else {
            requireView().findViewById<TextView>(R.id.tv_group_name).setText(des)
            // Types 1 and 2 get their own labels; 0 and any unknown value fall back to the
            // run_group label.
            val typeDes =  when(type) {
                0 -> getString(R.string.run_group)
                1 -> getString(R.string.race)
                2 -> getString(R.string.training_camp)
                else -> getString(R.string.run_group)
            }
            getString(R.string.use_runner, typeDes, des, getString(R.string.app_name_ezon))
        }
        requireView().findViewById<TextView>(R.id.tv_des).setText(desText)
    }

    override fun buildTitleTopBar(topBar: TitleTopBar?) {
        if (arguments == null) {
            onLeftClick()	//参数为null时直接返回，容错处理
            showToast(getString(R.string.invalid_team_info))
            return
        }
        topBar?.let { theBar ->
            theBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            theBar.setBackable(true)
            theBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            theBar.setLeftText(getString(R.string.back))
            // A fixed default title is used when the title key is absent.
            theBar.setTitle(arguments?.getString("KEY_FRAGMENT_GEN_QRCODE_TITLE", "\u4e8c\u7ef4\u7801"))
            theBar.leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            theBar.titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        }
    }

    /**
     * Both argument checks rely on this to leave the screen; with no attached activity nothing
     * happens.
     */
    override fun onLeftClick() {
        activity?.finish()
    }

    override fun onTitileClick() {

    }

    override fun onRightClick() {

    }
}
