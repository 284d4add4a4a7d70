/*
 * Shows a dialog that previews a custom watch dial from a CustomDialData and offers optional "set"
 * and "sync" buttons. The button texts, dial data and preview path are read in initView, so set
 * them before the view is built. A tap on sync can first render the dial view into a PNG-style
 * ARGB bitmap saved to preImgSavePath, then reports to the OnDialListener. Any tap on either
 * button dismisses the dialog.
 */
package com.zalvelio.sport.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zalvelio.sport.common.R
import com.zalvelio.sport.view.CustomDialView
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.dialog.BaseDialog
import com.cyrorio.lib.base.utils.BitmapUtils
import dial.CustomDialData

class CustomDialDialog(context: Context?) : BaseDialog(context) {
	private lateinit var customDialView: CustomDialView
	var setButtonText = ""
	var syncButtonText = LibApplication.getString(R.string.sync)
	var customDialData: CustomDialData? = null
	var preImgSavePath = ""
		set
	private var listener: OnDialListener? = null
	override fun onCreateView(inflater: LayoutInflater): View {
		return inflater.inflate(R.layout.dialog_custom_dial, null)
	}

	override fun initView(view: View) {
		customDialView = view.findViewById(R.id.customDialView)
		val tvSet = view.findViewById<TextView>(R.id.tv_set)
		val tvSync = view.findViewById<TextView>(R.id.tv_sync)
		setOnClickViews(view, R.id.tv_set, R.id.tv_sync)
		customDialView.setDialShowType(3)
		// An empty label hides its button entirely; syncButtonText defaults to the localized sync
		// string, so sync shows unless cleared.
		if (TextUtils.isEmpty(setButtonText)) {
			tvSet.visibility = View.GONE
		} else {
			tvSet.text = setButtonText
			tvSet.visibility = View.VISIBLE
		}
		if (TextUtils.isEmpty(syncButtonText)) {
			tvSync.visibility = View.GONE
		} else {
			tvSync.text = syncButtonText
			tvSync.visibility = View.VISIBLE
		}
		// With no dial data the view keeps its default look; each widget slot is filled only when
		// its widget is non-null.
		customDialData?.apply {
			customDialView.setWidgetShowType(showType)
			customDialView.setDialBackground(dialBackground)
			customDialView.setTimePreview(timePreview)
			leftWidget?.apply {
				customDialView.setLeftWidget(filePath, color)
			}
			topWidget?.apply {
				customDialView.setTopWidget(filePath, color)
			}
			bottomWidget?.apply {
				customDialView.setBottomWidget(filePath, color)
			}
			rightWidget?.apply {
				customDialView.setRightWidget(filePath, color)
			}
		}
	}


	override fun onClick(v: View) {
		when (v.id) {
			R.id.tv_set -> {
				listener?.onSet()
			}
			R.id.tv_sync -> {
				// Capturing needs the view to be measured first, since a zero width or height
				// makes createBitmap throw.
				if (!TextUtils.isEmpty(preImgSavePath)) {
					//保存预览图
					val bitmap = Bitmap.createBitmap(customDialView.measuredWidth, customDialView.measuredHeight, Bitmap.Config.ARGB_8888)
					val canvas = Canvas(bitmap)
					customDialView.draw(canvas)
					BitmapUtils.saveImage(bitmap, preImgSavePath)
					// The bitmap is recycled right after saving, because the caller only receives
					// the file path.
					bitmap.recycle()
				}
				// onSync is called even when no preview was saved, and then gets the empty path.
				listener?.onSync(preImgSavePath)
			}
		}
		dismiss()
	}


	fun setOnDialListener(listener: OnDialListener) {
		this.listener = listener
	}

	open interface OnDialListener {
		fun onSet()
		fun onSync(preImgPath: String)
	}

}
