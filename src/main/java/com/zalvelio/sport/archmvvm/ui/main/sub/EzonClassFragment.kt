/*
 * Hosts a web page inside a parent fragment and wires up its refresh, back navigation, link
 * interception and file picking. initView injects the shared FindSubViewModel through the parent
 * fragment, registers this fragment as the five web view listeners and starts the first load.
 * Pull-to-refresh reuses loadUrl, which cancels any earlier pending load job. On the root page,
 * scroll deltas build up in scrollY and switch subViewModel.setOpen; the total resets when
 * scrolling stops. When the page asks for a file, the callback is stored and ImageCaptureHelper
 * shows a picker; onFinished or onCancel then answers that stored callback and clears it.
 */
package com.zalvelio.sport.archmvvm.ui.main.sub

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.ValueCallback
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalvelio.sport.R
import com.zalvelio.sport.app.launchInScope
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.archmvvm.viewmodel.sub.FindSubViewModel
import com.zalvelio.sport.proxy.ImageCaptureHelper
import com.zalvelio.sport.ui.WebActivity
import com.zalvelio.sport.view.NestedWebView
import com.zalvelio.sport.view.UnRefreshCtrlbarWebView
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.ConstantValue
import com.cyrorio.lib.base.utils.DeviceUtils
import app.di.component.SportFragmentComponent
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import viewmodel.factory.ActivityModule

class EzonClassFragment : BaseFragment(), UnRefreshCtrlbarWebView.WebViewActionListener,
    UnRefreshCtrlbarWebView.InterceptListener, NestedWebView.OnWebViewScrollListener,
    UnRefreshCtrlbarWebView.CanBackListener, UnRefreshCtrlbarWebView.FilePickListener,
    ImageCaptureHelper.CaptureCallback {


    companion object {
        fun newInstance(): EzonClassFragment {
            return EzonClassFragment()
        }
    }

    /**
     * The page loaded on first display and again on every refresh; loadUrl passes it to the web
     * view unchanged.
     */
    private val url =
        "https://mp.weixin.qq.com/mp/homepage?__biz=MDAwMDAwMDAwMA%3D%3D&hid=4&sn=00000000000000000000000000000000"


    /**
     * Created in initView with the host activity and released in onDestroyView; it also receives
     * the activity and permission results forwarded below.
     */
    private var avatarEditProxy: ImageCaptureHelper? = null

    /**
     * Pending chooser callback from the web view, set in onPick; onFinished (on success or
     * failure) and onCancel each answer it and then set it to null, so a pick is answered at most
     * once.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null


    @Inject
    lateinit var subViewModel: FindSubViewModel

    /**
     * Lets onHiddenChanged skip the view model when injection in initView has not happened yet.
     */
    private fun isSubViewModelInit(): Boolean = this::subViewModel.isInitialized


    /**
     * Returns empty extras instead of the default ones.
     */
    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        return CreationExtras.Empty
    }

    override fun fragmentResId(): Int = R.layout.fragment_ezon_class

    override fun initView(savedInstanceState: Bundle?) {
        // Injection is built from the parent fragment; parentFragment!! throws if this fragment is
        // not nested in another fragment.
        SportFragmentComponent.builder().setModule(ActivityModule(parentFragment!!))
            .build().injectEzonClass(this@EzonClassFragment)


        avatarEditProxy = ImageCaptureHelper(activity)
        avatarEditProxy?.setCallback(this)

        view!!.findViewById<UnRefreshCtrlbarWebView>(R.id.webview).setOnFilePickListener(this)
        view!!.findViewById<UnRefreshCtrlbarWebView>(R.id.webview).setOnCanBackListener(this)
        view!!.findViewById<UnRefreshCtrlbarWebView>(R.id.webview).setOnWebViewActionListener(this)
        view!!.findViewById<UnRefreshCtrlbarWebView>(R.id.webview).setOnWebScrollListener(this)
        view!!.findViewById<UnRefreshCtrlbarWebView>(R.id.webview)
            .setOnInterceptListener(this@EzonClassFragment)


        // Refresh just reruns loadUrl, whose job also turns the spinner off.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { loadUrl() }

        loadUrl()

    }


    private var job: Job? = null

    // Loads the page after a short delay, then stops the refresh indicator a few seconds later
    private fun loadUrl() {
        // Cancelling first means a repeated refresh restarts the 200 ms wait and the 3000 ms
        // spinner timeout instead of stacking loads.
        job?.cancel()
        job = launchInScope {
            delay(200)
            withMainContext {
                view!!.findViewById<UnRefreshCtrlbarWebView>(R.id.webview).loadUrl(url)
            }
            // The indicator is cleared on a fixed timer, not on page completion: a refresh at t=0
            // loads at about 200 ms and stops spinning at about 3200 ms.
            delay(3000)
            withMainContext {
                view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        view!!.findViewById<UnRefreshCtrlbarWebView>(R.id.webview).resume()
    }

    override fun onPause() {
        super.onPause()
        view!!.findViewById<UnRefreshCtrlbarWebView>(R.id.webview).pause()
    }

    override fun onDestroyView() {
        avatarEditProxy?.release()
        // The pending job is cancelled before the web view is destroyed, so its view!! lookups do
        // not run after teardown.
        job?.cancel()

        view!!.findViewById<UnRefreshCtrlbarWebView>(R.id.webview).destroy()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (isSubViewModelInit()) {
                // When shown again, setOpen(true) happens only if the web view is on its first
                // page with no history.
                subViewModel.setOpen(!view!!.findViewById<UnRefreshCtrlbarWebView>(R.id.webview).canGoBack())
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed only while web history exists; otherwise the base fragment handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && view!!.findViewById<UnRefreshCtrlbarWebView>(R.id.webview).canGoBack()) {
            onLeftClick()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    fun onLeftClick() {
        view!!.findViewById<UnRefreshCtrlbarWebView>(R.id.webview).handleBack()
    }

    override fun exit() {
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        avatarEditProxy?.handleActivityResult(requestCode, resultCode, data)

    }

    /** Used to handle permission responses  */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        avatarEditProxy?.handlePermissionResult(requestCode, permissions, grantResults)

    }

    private var scrollY: Int = 0


    override fun onScrolled(nestedWebView: NestedWebView, dx: Int, dy: Int, curry: Int) {
        // Pull-to-refresh is enabled only at the very top (curry == 0), so the gesture does not
        // compete with scrolling the page.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = curry == 0
        if (!view!!.findViewById<UnRefreshCtrlbarWebView>(R.id.webview).canGoBack()) {
            // Deltas count only on the root page; e.g. dy of 12, 12, 10 sums to 34 > 30 and calls
            // setOpen(false), a sum of -31 calls setOpen(true), and anything within ±30 changes
            // nothing.
            scrollY += dy
            if (scrollY > 30) {
                subViewModel.setOpen(false)
            } else if (scrollY < -30) {
                subViewModel.setOpen(true)
            }
        }
    }

    override fun onScrollStateChanged(nestedWebView: NestedWebView, newState: Int) {
        // 0: scrolling has stopped
        if (newState == 0) {
            // Clearing the sum makes each gesture be judged on its own.
            scrollY = 0
        }
    }

    override fun onIntercept(url: String?): Boolean {
        // Returns true for every URL, so each intercepted link opens in WebActivity instead.
        WebActivity.startWithSupportH5(activity, url, false);
        return true;
    }

    override fun onCanBack(canGoBack: Boolean) {

    }

    override fun onReviceTitle(title: String?) {
    }


    private fun performShowPickDialog(haveAnim: Boolean) {
        // The picture size is the full screen width by the screen height minus the dp30 dimension.
        avatarEditProxy?.setPicSize(
            DeviceUtils.getScreenWidth(context),
            DeviceUtils.getScreenHeigth(context) - resources.getDimensionPixelOffset(R.dimen.dp30)
        )
        avatarEditProxy?.showPickerDialog(haveAnim)
    }


    override fun canShowClose(closeable: Boolean) {
    }

    /**
     * webView型文件选择
     */
    override fun onPick(filePathCallback: ValueCallback<Array<Uri>>) {
        this.filePathCallback = filePathCallback
        performShowPickDialog(true)
    }


    override fun onFinished(bitmap: Bitmap) {
        try {
            // A millisecond timestamp keeps names from successive picks apart in the bitmap cache
            // directory.
            val filename = "${System.currentTimeMillis()}_web.png"
            val file = File(ConstantValue.DIR_BITMAP_CACHES, filename)
            // use closes the stream even if compress throws; PNG is lossless, so the quality value
            // 100 does not change the output.
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
                out.close()
            }
            filePathCallback?.onReceiveValue(arrayOf(Uri.fromFile(file)))
            filePathCallback = null
        } catch (e: Exception) {
            e.printStackTrace()
            // Answering null on failure lets the page's chooser finish instead of waiting for a
            // result.
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
        }
    }

    override fun onCancel() {
        // Answers only if a pick is pending.
        if (filePathCallback != null) {
            filePathCallback!!.onReceiveValue(null)
            filePathCallback = null
        }
    }
}
