/*
 * Supplies the shared plumbing for view models: loading, page-loading and toast state as LiveData,
 * helpers that attach repository streams of Resource values to a MediatorLiveData, and a
 * main-looper Handler for delayed work. Subclasses pass a result MediatorLiveData and a callback
 * to installOnceDataSource. That helper does the attach on the main thread and detaches the source
 * after its first terminal state. Indicator and toast updates use postValue, so any thread may
 * call them.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import android.app.Application
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.archmvvm.utils.Resource
import com.zalvelio.sport.archmvvm.utils.asLiveData
import com.zalvelio.sport.common.R
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.mvvm.IViewModel
import com.cyrorio.lib.base.ui.base.mvvm.LoadingStatus

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class BaseViewModel(application: Application) : AndroidViewModel(application),
    IViewModel {

    /**
     * Bound to the main looper, so runnables given to postDelayed run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * loading状态
     */
    private val loadingData = MutableLiveData<LoadingStatus>()

    private val jobs = arrayListOf<WeakReference<Job>>()

    override val loaddingLiveData
        get() = loadingData.asLiveData()

    /************** Toast相关***************/

    override val toastLiveData: LiveData<String>
        get() = toastData.asLiveData()

    /**
     * This is public and mutable, so callers can post to it or add sources directly; toastLiveData
     * is the read-only view.
     */
    val toastData = MediatorLiveData<String>()

    /**
     * 页面级 loading 状态
     */
    private val pageLoadingData = MutableLiveData<LoadingStatus>()
    val pageLoadingLiveData
        get() = pageLoadingData.asLiveData()

    /**
     * 隐藏loading
     */
    open fun hideLoading() {
        loadingData.postValue(LoadingStatus(isLoading = false))
    }

    /**
     * 隐藏页面级 loading
     */
    open fun hidePageLoading() {
        pageLoadingData.postValue(LoadingStatus(isLoading = false))
    }

    /**
     * 安装数据流
     */
    protected fun <T, K> installDataSource(
        liveData: MediatorLiveData<T>,
        dataSource: LiveData<Resource<K>>,
        call: (MediatorLiveData<T>, Resource<out K>) -> Unit
    ) {
        // Unlike installOnceDataSource, the source stays attached and LOADING values are filtered
        // out, so the callback sees every later ERROR or SUCCESS. It must be called on the main
        // thread, as addSource requires.
        liveData.addSource(dataSource) {
            // 状态 1 为开始
            if (it != null && it.status != Resource.LOADING) {
                call(liveData, it)
            }
        }
    }

    /**
     * 安装一次性数据流
     */
    protected fun <T, K> installOnceDataSource(
        liveData: MediatorLiveData<T>,
        dataSource: LiveData<Resource<K>>?,
        call: (MediatorLiveData<T>, Resource<out K>) -> Unit
    ) {
        // MediatorLiveData.addSource and removeSource must run on the main thread, so calls from
        // other threads are re-dispatched there; a null dataSource attaches nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dataSource?.let {
                liveData.addSource(dataSource) {
                    if (it != null) {
                        // 开始状态之后的结果到达时移除数据源
                        if (it.status != Resource.LOADING) {
                            // The source is removed before the callback runs, so a callback that
                            // starts a new request gets no further values from this source.
                            // LOADING values keep the source attached and still reach the
                            // callback.
                            liveData.removeSource(dataSource)
                        }
                        call(liveData, it)
                    }
                }
            }
        } else {
            // Re-enters this method on the main dispatcher, where the looper check passes and the
            // first branch runs.
            launchGlobal(Dispatchers.Main) {
                installOnceDataSource(liveData, dataSource, call)
            }
        }
    }


    /**
     * To cancel a runnable with removeCallback, pass the same Runnable instance.
     */
    protected fun postDelayed(runnable: Runnable, delayMS: Long) {
        handler.postDelayed(runnable, delayMS)
    }

    protected fun removeCallback(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }

    /**
     * 显示 loading 状态
     * @param text loading状态的文本
     */
    fun showLoading(text: String = "") {
        // postValue delivers on the main thread later. If hideLoading posts before that delivery,
        // only the last value reaches observers.
        loadingData.postValue(
            LoadingStatus(
                isLoading = true,
                msg = text
            )
        )
    }

    /**
     * 显示页面级 loading 状态
     */
    fun showPageLoading() {
        pageLoadingData.postValue(
            LoadingStatus(
                isLoading = true
            )
        )
    }

    /**
     * 显示Toast
     * @param text 消息文本
     */
    fun showToast(text: String?, errorTextResId: Int = R.string.req_error) {
        // Example: showToast(null) or showToast("  ") posts the string for errorTextResId, which
        // is req_error by default.
        if (text.isNullOrBlank()) {
            toastData.postValue(LibApplication.getString(errorTextResId))
        } else {
            toastData.postValue(text)
        }
    }

    override fun onCleared() {
        // Entries whose Job has already been collected return null from get() and are skipped.
        jobs.forEach {
            it.get()?.cancel()
        }
        jobs.clear()
        super.onCleared()
    }
}
