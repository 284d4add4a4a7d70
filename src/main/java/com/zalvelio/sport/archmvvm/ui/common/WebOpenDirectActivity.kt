/*
 * Opens the page that a launch link points to and then closes itself. setupPage records whether
 * the application has finished initialising and shows loading if it has not. initView starts a
 * coroutine that waits 300 ms when hasInit is true and does not wait otherwise. It then parses the
 * intent on the main thread and force-hides the loading.
 */
package com.zalvelio.sport.archmvvm.ui.common

import android.os.Bundle
import com.zalvelio.sport.app.EzonRunningApplication
import com.zalvelio.sport.aspect.LoginChecker
import com.zalvelio.sport.manager.route.RouteManager
import com.zalvelio.sport.ui.MainActivity
import com.cyrorio.lib.base.app.ActivityStack
import com.cyrorio.lib.base.ui.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 根据启动链接打开对应页面
 */
class WebOpenDirectActivity : BaseActivity() {

    private var job : Job? = null
    private var hasInit = false

    override fun initView(savedInstanceState: Bundle?) {
        job = GlobalScope.launch {
            val cost = if (hasInit) 300L else 0L
            delay(cost)
            withContext(Dispatchers.Main) {
                parseIntent()
                hideLoadingForce()
            }
        }
    }

    override fun onDestroy() {
        job?.cancel()
        job = null
        super.onDestroy()
    }

    private fun parseIntent() {
        // finish runs right after needLogin returns, whether or not the login block has run by
        // then.
        LoginChecker.needLogin(this,true) {
            // MainActivity is started only when it is not already in the stack, so the routed page
            // opens on top of it.
            if (!ActivityStack.getInstance().hasActivity(MainActivity::class.java)) {
                MainActivity.show(this)
            }
            intent.dataString?.let {
                // Every occurrence of "startapp/" is removed from the data string before routing;
                // a null data string opens nothing.
                RouteManager.Instance.openUrl(this, it.replace("startapp/",""))
            }
        }
        finish()
    }

    override fun setupPage(savedInstanceState: Bundle?) {
        super.setupPage(savedInstanceState)
        hasInit = EzonRunningApplication.getInstance().isInitialized()
        if (!hasInit) {
            showLoading()
        }
    }

    override fun changeTheme(): Boolean = false

}
