/*
 * Shows a shop web page in a nested fragment, with a back button that is visible only while the
 * web view has history. initView injects the shared FindSubViewModel through the parent fragment,
 * loads the page and registers the load-progress and scroll listeners. onLoadEnded and
 * onLoadFailed re-check the back button visibility. Scroll deltas build up in scrollY and switch
 * subViewModel.setOpen beyond ±30, and the total resets when scrolling stops.
 */
package com.zalvelio.sport.archmvvm.ui.main.sub

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.viewmodel.CreationExtras
import com.zalvelio.sport.R
import com.zalvelio.sport.archmvvm.viewmodel.sub.FindSubViewModel
import com.zalvelio.sport.view.NestedWebView
import com.zalvelio.sport.view.UnRefreshCtrlbarWebView
import com.cyrorio.lib.base.ui.base.BaseFragment
import com.cyrorio.lib.base.utils.EZLog
import app.di.component.SportFragmentComponent
import javax.inject.Inject
import viewmodel.factory.ActivityModule

class MallFragment : BaseFragment(), UnRefreshCtrlbarWebView.LoadProgressListener,
    NestedWebView.OnWebViewScrollListener {

    companion object {

        fun newInstance(): MallFragment {
            return MallFragment()
        }
    }


    @Inject
    lateinit var subViewModel: FindSubViewModel


    override fun getDefaultViewModelCreationExtras(): CreationExtras {
        return CreationExtras.Empty
    }

    override fun fragmentResId(): Int = R.layout.fragment_mall

    override fun initView(savedInstanceState: Bundle?) {
        // parentFragment!! throws if this fragment is not nested in another fragment.
        SportFragmentComponent.builder().setModule(ActivityModule(parentFragment!!))
            .build().injectMall(
                this@MallFragment)

        view!!.findViewById<UnRefreshCtrlbarWebView>(R.id.webView).loadUrl("https://shop.example")
        view!!.findViewById<UnRefreshCtrlbarWebView>(R.id.webView).setOnLoadProgressListener(this)
        view!!.findViewById<UnRefreshCtrlbarWebView>(R.id.webView).setOnWebScrollListener(this)
        // The on-screen back button steps back within the web history.
        view!!.findViewById<LinearLayout>(R.id.parent_left)
            .setOnClickListener { view!!.findViewById<UnRefreshCtrlbarWebView>(R.id.webView).handleBack() }

    }


    override fun onPause() {
        super.onPause()
        view!!.findViewById<UnRefreshCtrlbarWebView>(R.id.webView).pause()
    }

    override fun onResume() {
        super.onResume()
        view!!.findViewById<UnRefreshCtrlbarWebView>(R.id.webView).resume()
    }

    override fun onDestroyView() {
        // Safe calls keep this from throwing when the view is already gone.
        view?.findViewById<UnRefreshCtrlbarWebView>(R.id.webView)?.destroy()
        super.onDestroyView()
    }

    /**
     * The WebView is destroyed in onDestroyView while the view still exists; here it is looked
     * up null-safely because the view is usually already gone.
     */
    override fun onDestroy() {
        if (view?.findViewById<UnRefreshCtrlbarWebView>(R.id.webView) != null) view?.findViewById<UnRefreshCtrlbarWebView>(
            R.id.webView
        )?.destroy()
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // When shown again, setOpen(true) happens only if the web view is on its first page.
            subViewModel.setOpen(!view!!.findViewById<UnRefreshCtrlbarWebView>(R.id.webView).canGoBack())
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The key is consumed only while web history exists; otherwise the base fragment handles
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (view!!.findViewById<UnRefreshCtrlbarWebView>(R.id.webView).canGoBack()) {
                view!!.findViewById<UnRefreshCtrlbarWebView>(R.id.webView).handleBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onLoadStarted() {}


    override fun onLoadEnded() {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
        // between pages; a failed load updates it the same way.
        view!!.findViewById<LinearLayout>(R.id.parent_left)
            .setVisibility(if (view!!.findViewById<UnRefreshCtrlbarWebView>(R.id.webView).canGoBack()) View.VISIBLE else View.INVISIBLE)
    }


    override fun onLoadFailed() {
        view!!.findViewById<LinearLayout>(R.id.parent_left)
            .setVisibility(if (view!!.findViewById<UnRefreshCtrlbarWebView>(R.id.webView).canGoBack()) View.VISIBLE else View.INVISIBLE)
    }


    override fun onProgress(progress: Int) {}

    private var scrollY: Int = 0

    override fun onScrolled(nestedWebView: NestedWebView, dx: Int, dy: Int, currY: Int) {
        EZLog.d("onScrolled dx:$dx  , dy :$dy")
        // Unlike the root-page check elsewhere, deltas count on every page: dy of 20 then 15 sums
        // to 35 and calls setOpen(false), and a sum of -31 calls setOpen(true).
        scrollY += dy
        if (scrollY > 30) {
            subViewModel.setOpen(false)
        } else if (scrollY < -30) {
            subViewModel.setOpen(true)

        }
    }

    override fun onScrollStateChanged(nestedWebView: NestedWebView, newState: Int) {
        // 0: scrolling has stopped
        if (newState == 0) {
            // Clearing the sum makes each gesture be judged on its own.
            scrollY = 0
        }
    }
}
