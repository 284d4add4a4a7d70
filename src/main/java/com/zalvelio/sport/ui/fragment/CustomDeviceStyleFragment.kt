/*
 * Lets the user set a device background image and choose one of two mutually exclusive options.
 * The title bar is styled from theme attributes. initView shows the launcher icon in iv_device_bg
 * as a placeholder and wires the camera and gallery text views and both check boxes to this
 * fragment. A tap on tv_camera or tv_picture asks ImagePickProxy for an image, and its callback
 * loads each returned path with Glide, center-cropped, into that same iv_device_bg view.
 */
package com.zalvelio.sport.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.zalvelio.sport.common.R
import com.zalvelio.sport.proxy.ImagePickProxy
import com.zalvelio.sport.proxy.PickCallback
import com.zalvelio.sport.ui.common.ImagePreviewItem
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.widget.TitleTopBar

class CustomDeviceStyleFragment : BaseFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Runs only when the top bar is non-null; colours and the back icon come from theme
     * attributes, so they follow the active theme.
     */
    override fun buildTitleTopBar(topBar: TitleTopBar?) {
        topBar?.run {
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            setBackable(true)
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setTitle(getString(R.string.com_gen_text16))
            leftTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        }
    }

    override fun fragmentResId(): Int {
        return R.layout.fragment_custom_device_style838
    }

    override fun initView(savedInstanceState: Bundle?) {
        // context!! throws if the fragment is not attached; the launcher icon stays shown until a
        // picked image replaces it.
        Glide.with(context!!).load(R.mipmap.ic_launcher)
            .apply(RequestOptions.bitmapTransform(CenterCrop()))
            .into(requireView().findViewById<ImageView>(R.id.iv_device_bg))
        requireView().findViewById<TextView>(R.id.tv_camera).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_picture).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_save).setOnClickListener(this)
        // Both boxes share one listener, which keeps exactly one of them checked after any user
        // toggle.
        requireView().findViewById<CheckBox>(R.id.cb_up).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(R.id.cb_down).setOnCheckedChangeListener(this)
    }

    /**
     * Example: checking cb_up sets cb_down to false. If cb_down was on, that fires this method
     * again for cb_down with false, which sets cb_down false and cb_up true. Both already hold
     * those values, so no further callback fires and the chain stops. Unchecking cb_up checks
     * cb_down in the same way.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        buttonView ?: return
        // 上下两个选项互斥
        when (buttonView.id) {
            R.id.cb_up -> {
                requireView().findViewById<CheckBox>(R.id.cb_up).isChecked = isChecked
                requireView().findViewById<CheckBox>(R.id.cb_down).isChecked = !isChecked
            }
            R.id.cb_down -> {
                requireView().findViewById<CheckBox>(R.id.cb_down).isChecked = isChecked
                requireView().findViewById<CheckBox>(R.id.cb_up).isChecked = !isChecked
            }
            else -> {
            }
        }
    }

    /**
     * Only the camera and gallery views react; any other id, including a null view, does nothing.
     */
    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.tv_camera -> pickFromCamera()
            R.id.tv_picture -> pickFromGallery()
            else -> {
            }
        }
    }

    private fun pickFromCamera() {
        ImagePickProxy.getInstance().pickCamera(
            context!!, object : PickCallback {
                override fun onPick(pickList: List<String>, isCapture: Boolean) {
                    if (pickList.isNotEmpty()) {
                        // Every path is loaded into the same ImageView in list order, so with
                        // several paths the last one is what stays shown.
                        pickList.map {
                            ImagePreviewItem(it)
                            Glide.with(context!!).load(it)
                                .apply(RequestOptions.bitmapTransform(CenterCrop()))
                                .into(requireView().findViewById<ImageView>(R.id.iv_device_bg))
                        }
                    }
                }
            },
            1,
            "image"
        )
    }

    /**
     * Same flow as pickFromCamera, but it goes through pickImages, which takes an extra boolean
     * argument.
     */
    private fun pickFromGallery() {
        ImagePickProxy.getInstance().pickImages(
            context!!, object : PickCallback {
                override fun onPick(pickList: List<String>, isCapture: Boolean) {
                    if (pickList.isNotEmpty()) {
                        pickList.map {
                            ImagePreviewItem(it)
                            Glide.with(context!!).load(it)
                                .apply(RequestOptions.bitmapTransform(CenterCrop()))
                                .into(requireView().findViewById<ImageView>(R.id.iv_device_bg))
                        }
                    }
                }
            },
            1,
            true,
            "image"
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
