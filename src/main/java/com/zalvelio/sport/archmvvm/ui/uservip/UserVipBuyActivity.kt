/*
 * Declares a screen whose layout and title bar are bound through the InitLayoutRes annotation read
 * by BaseActivity; its view setup and its show entry point have empty bodies, so show starts
 * nothing.
 */
package com.zalvelio.sport.archmvvm.ui.uservip

import android.content.Context
import android.os.Bundle
import com.zalvelio.sport.R
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.ui.base.InitLayoutRes

@InitLayoutRes(layoutId = R.layout.activity_user_vip_buy, titleBarId = cn.zalvelio.www.http.R.id.title_bar)
class UserVipBuyActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {

    }

    companion object {
        /**
         * 购买VIP界面的入口，目前不执行任何操作
         * @param context 上下文
         * @param url 购买VIP的URL
         */
        @JvmStatic // 使该方法能够被Java代码调用
        fun show(context: Context, url: String) {
        }
    }
}
