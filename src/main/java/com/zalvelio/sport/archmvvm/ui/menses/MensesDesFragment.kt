/*
 * Shows the help screen for the menstrual feature. The layout comes from the annotation, and the
 * only code here styles the title bar with a back icon and a help title.
 */
package com.zalvelio.sport.archmvvm.ui.menses

import android.os.Bundle
import android.util.TypedValue

import com.zalvelio.sport.R
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.ui.base.InitLayoutRes
import com.cyrorio.lib.base.widget.TitleTopBar

@InitLayoutRes(layoutId = R.layout.fragment_menses_des)
class MensesDesFragment: BaseFragment() {
    override fun buildTitleTopBar(bar: TitleTopBar?) {
        bar?.run {
            setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
            setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
            setTitle(getString(R.string.help))
            // The title size is applied in raw pixels because getDimensionPixelSize has already
            // resolved the dimension to pixels.
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.title_text_size).toFloat());
            titleTextView.setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
    }
}
