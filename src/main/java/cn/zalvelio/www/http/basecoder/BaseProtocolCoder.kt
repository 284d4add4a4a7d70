/*
 * Runs one HTTP request on a background executor and reports the outcome to a listener on the main
 * thread and to any thread blocked in waitForResult. run picks the base URL, builds an OkHttp call
 * from the method and request type, runs it synchronously, then routes the body. Protobuf
 * envelopes go through parseProtoResponse to the subclass's parseData, and form and file bodies go
 * to overridable hooks. Protobuf outcomes and transport failures end in callbackSuccess or
 * callbackFail, which set isDone and release the latch. Subclasses set interfaceName, method and
 * requestType before enqueue, and call reset before running the same instance again.
 */
package cn.zalvelio.www.http.basecoder

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import cn.zalvelio.www.http.R
import cn.zalvelio.www.http.ResponseCallback
import cn.zalvelio.www.http.UserCacheManager
import cn.zalvelio.www.http.basecoder.call.OKHttpManager
import cn.zalvelio.www.sign.Sign
import com.zalvelio.protocbuf.entity.Base
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.MetaDataUtils
import com.cyrorio.lib.base.utils.NetworkUtils
import app.config.ApiEndpoints
import executor.TaskExecutor
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.URLEncoder
import java.util.TreeMap
import java.util.concurrent.CountDownLatch
import okhttp3.Call
import okhttp3.Response
import toast.ToastUtils

/**
 * Base class for all protocol coders, handling request dispatching, protobuf parsing, URL signing, and callbacks.
 *
 * @param T The result data type
 */
abstract class BaseProtocolCoder<T>(context: Context) : Runnable {

    /**
     * Chooses both the URL source in run and how the response body is handled. Data also replaces
     * the URL with baseUrl and adds signed query parameters.
     */
    protected var requestType = ProtocolRequestType.Data
        @JvmName("assignRequestType") set

    /**
     * Bound to the main looper, so listener callbacks run on the UI thread even though run
     * executes on an executor thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Held weakly so a queued request does not keep the context alive. Once it is cleared, toasts
     * and listener calls are skipped.
     */
    private val contextRef = WeakReference(context)
    protected var interfaceName = ""
        @JvmName("assignInterfaceName") set

    protected var method = ProtocolMethod.Post
        @JvmName("assignMethod") set

    /**
     * Built in run. It stays null if building throws, which run reports as -998.
     */
    private var call: Call? = null
    /**
     * Set by both callbacks. run does nothing while it is true, so a finished coder must be reset
     * before it can run again.
     */
    private var isDone = false
    private var listener: ResponseCallback<T>? = null
    /**
     * Released once per outcome by notifyCallback or callbackFail. It is volatile so a waiting
     * thread sees the instance that reset installs.
     */
    @Volatile
    private var latch: CountDownLatch? = CountDownLatch(1)
    /**
     * Last value passed to callbackSuccess, returned by waitForResult.
     */
    private var result: T? = null

    companion object {
        private val TAG = "BaseProtocolCoder"
    }

    /**
     * Decodes the data payload of a successful protobuf envelope. A thrown exception becomes a
     * -999 "parseData fail" failure.
     */
    protected abstract fun parseData(body: ByteArray): T?

    protected fun setInterfaceName(name: String) {
        interfaceName = name
    }

    protected fun setMethod(method: ProtocolMethod) {
        this.method = method
    }

    protected fun setRequestType(type: ProtocolRequestType) {
        requestType = type
    }

    /**
     * Clears isDone and installs a fresh one-count latch so the next run executes and can be
     * awaited. result is left as it was.
     */
    protected fun reset() {
        isDone = false
        latch = CountDownLatch(1)
    }

    /**
     * Override to add request parameters. [buildUrlWithParams] already adds `ts`, `aType`,
     * `account_channel_type` and `lang`. For form requests these are the form fields.
     */
    protected open fun appendParams(map: TreeMap<String, String>) {
    }

    /**
     * Raw request body for POST and upload calls. For a GET with signed parameters it is instead
     * decoded as UTF-8 and placed in the query.
     */
    @Throws(FileNotFoundException::class)
    protected open fun onBodyData(): ByteArray {
        return byteArrayOf()
    }

    protected open fun getUploadFiles(): List<File> {
        return emptyList()
    }

    /**
     * Receives the whole body as text for Form requests. The base class makes no success callback
     * on this path.
     */
    protected open fun onFormResponse(result: String) {
    }

    /**
     * Receives the byte stream for File and FileWithParams requests. The stream is closed as soon
     * as this returns, so it must be consumed inside the hook.
     */
    protected open fun onFileResponse(inputStream: InputStream?) {
    }

    protected open fun shouldShowErrorToast(): Boolean {
        return true
    }

    /**
     * Stores the value before notifying, so a thread woken by the latch reads it.
     */
    protected open fun callbackSuccess(`object`: T?) {
        isDone = true
        result = `object`
        notifyCallback(0, "success", `object`)
    }

    /**
     * With no context, this only releases the latch: there is no log, toast or listener call.
     * Otherwise it logs, shows a non-empty message when shouldShowErrorToast allows, and notifies
     * with the state code and a null object.
     */
    open fun callbackFail(state: Int, errorMsg: String) {
        isDone = true
        if (contextRef.get() == null) {
            latch?.countDown()
            return
        }

        EZLog.dFile("BaseProtocolCoder callbackFail interfaceName :$interfaceName state :$state errorMsg :$errorMsg")

        if (shouldShowErrorToast() && !TextUtils.isEmpty(errorMsg) && contextRef.get() != null) {
            ToastUtils.showToast(errorMsg)
        }

        notifyCallback(state, errorMsg, null)
    }

    /**
     * For Data requests the value from getUrl is discarded in favour of baseUrl, and an empty
     * baseUrl fails with -999 before any call is built. Other request types use getUrl unchanged.
     */
    override fun run() {
        var url = getUrl()
        if (requestType == ProtocolRequestType.Data) {
            url = baseUrl
            if (TextUtils.isEmpty(url)) {
                callbackFail(-999, LibApplication.getResString(R.string.hp_disable_network))
                return
            }
        }
        // resolveUrl runs here for the log and again when the call is built. Each run recomputes
        // ts and calls appendParams again.
        EZLog.dFile("BaseProtocolCoder run url  " + resolveUrl(url) + " ,isDone : " + isDone)

        if (!isDone) {
            EZLog.dFile("BaseProtocolCoder start.........")

            try {
                // Branch order matters. Any GET wins over the request type. FileFormWithProto
                // uploads the body plus files. Form with no parameters falls back to GET.
                // Everything else, including Data, File and FileWithParams, posts onBodyData.
                call = when {
                    ProtocolMethod.Get == method -> {
                        OKHttpManager.getLazyInstance().buildGetCall(resolveUrl(url))
                    }

                    requestType == ProtocolRequestType.FileFormWithProto -> {
                        OKHttpManager.getLazyInstance().buildUploadCall(
                            resolveUrl(url), onBodyData(), getUploadFiles()
                        )
                    }

                    requestType == ProtocolRequestType.Form -> {
                        val requestMap = TreeMap<String, String>()
                        appendParams(requestMap)
                        if (!requestMap.isEmpty()) {
                            OKHttpManager.getLazyInstance().buildFormCall(
                                resolveUrl(url), requestMap
                            )
                        } else {
                            OKHttpManager.getLazyInstance().buildGetCall(resolveUrl(url))
                        }
                    }

                    else -> {
                        OKHttpManager.getLazyInstance().buildPostCall(resolveUrl(url), onBodyData())
                    }
                }
            } catch (e: Exception) {
                // Failures while building, such as FileNotFoundException from onBodyData, are only
                // printed here and surface as the null call below.
                e.printStackTrace()
            }

            if (call != null) {
                executeCall()
            } else {
                callbackFail(-998, LibApplication.getResString(R.string.hp_error_params))
            }
            EZLog.dFile("BaseProtocolCoder end.........")
        }
    }

    /**
     * Runs the call on the current thread. A non-2xx status fails with the HTTP reason phrase, or
     * a stock server-error text when that is empty, followed by the resolved interface path.
     * Connect and timeout failures and other IO errors map to retry messages, and any other
     * exception maps to its message. All of these use -999, and finally closes the response.
     */
    private fun executeCall() {
        var response: Response? = null
        try {
            response = call!!.execute()
            if (response!!.isSuccessful) {
                EZLog.dFile("lyq BaseProtocolCoder Response isSuccessful.... interfaceName:$interfaceName")
                handleResponse(response)
            } else {
                var errMsg = response.message
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = LibApplication.getResString(R.string.hp_server_error)
                }
                callbackFail(-999, errMsg + ApiEndpoints.resolvePath(interfaceName))
            }
        } catch (e: ConnectException) {
            EZLog.d("lyq BaseProtocolCoder ConnectException:$e,interfaceName:$interfaceName")
            e.printStackTrace()
            callbackFail(
                -999,
                LibApplication.getResString(R.string.hp_error_net_retry) + " " + ApiEndpoints.resolvePath(interfaceName)
            )
        } catch (e: SocketTimeoutException) {
            EZLog.d("lyq BaseProtocolCoder SocketTimeoutException:$e,interfaceName:$interfaceName")
            e.printStackTrace()
            callbackFail(
                -999,
                LibApplication.getResString(R.string.hp_timeout_net_retry) + " " + ApiEndpoints.resolvePath(interfaceName)
            )
        } catch (e: IOException) {
            EZLog.d("lyq BaseProtocolCoder IOException:$e,interfaceName:$interfaceName")
            e.printStackTrace()
            callbackFail(
                -999, LibApplication.getResString(R.string.hp_error_net_retry) + " " + ApiEndpoints.resolvePath(
                    interfaceName
                )
            )
        } catch (e: Exception) {
            EZLog.d("lyq BaseProtocolCoder Exception:$e,interfaceName:$interfaceName")
            e.printStackTrace()
            callbackFail(-999, e.message + ApiEndpoints.resolvePath(interfaceName))
        } finally {
            response?.close()
        }
    }

    @Throws(IOException::class)
    private fun handleResponse(response: Response) {
        // Exceptions thrown here, including those from the subclass hooks, propagate to the catch
        // blocks in executeCall and become -999 failures.
        val body = response.body!!
        val inputStream = body.byteStream()

        when (requestType) {
            ProtocolRequestType.Data, ProtocolRequestType.FileFormWithProto -> {
                parseProtoResponse(inputStream)
            }

            ProtocolRequestType.Form -> {
                val content = body.string()
                onFormResponse(content)
            }

            ProtocolRequestType.File, ProtocolRequestType.FileWithParams -> {
                onFileResponse(inputStream)
            }
        }

        // Closes the body again after the handlers have read it. Errors here are only printed and
        // do not change the reported outcome.
        try {
            body.close()
            inputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The four known error codes only log, and the two auth codes also clear the cached code or
     * token. Because their errCode is not err_none, they then reach the final else and fail with
     * the server's code and info. Unknown codes fail at once. For example,
     * err_access_token_invalid saves an empty token and then calls callbackFail(errCodeValue,
     * errInfo).
     */
    @Throws(IOException::class)
    protected fun parseProtoResponse(inputStream: InputStream?) {
        val baseResponse = Base.BaseResponse.parseFrom(inputStream)

        when (baseResponse.errCode) {
            Base.ErrorCode.err_auth_code_invalid -> {
                EZLog.dFile(
                    "TokenCoder-parseData err_auth_code_invalid saveCode null ........interfaceName : "
                            + interfaceName + " ,baseResponse.getErrInfo() :" + baseResponse.errInfo
                )
                UserCacheManager.getInstance().saveCode("")
            }

            Base.ErrorCode.err_access_token_invalid -> {
                EZLog.dFile(
                    "TokenCoder- parseData err_access_token_invalid saveToken null ........interfaceName : "
                            + interfaceName + " ,baseResponse.getErrInfo() :" + baseResponse.errInfo
                )
                UserCacheManager.getInstance().saveToken("")
            }

            Base.ErrorCode.err_client_secret_invalid -> {
                EZLog.dFile(
                    "parseData err_client_secret_invalid ........interfaceName : "
                            + interfaceName + " ,baseResponse.getErrInfo() :" + baseResponse.errInfo
                )
            }

            Base.ErrorCode.err_sig_invalid -> {
                EZLog.dFile(
                    "parseData err_sig_invalid ........interfaceName : "
                            + interfaceName + " ,baseResponse.getErrInfo() :" + baseResponse.errInfo
                )
            }

            Base.ErrorCode.err_none -> {
                // fall through to success handling below
            }

            else -> {
                EZLog.dFile(
                    "lyq parseData unkown ........interfaceName : " + interfaceName
                            + " ,baseResponse.getErrInfo:" + baseResponse.errInfo
                            + ",baseResponse.errCodeValue:" + baseResponse.errCodeValue
                )
                callbackFail(baseResponse.errCodeValue, baseResponse.errInfo)
                return
            }
        }

        if (baseResponse.errCode == Base.ErrorCode.err_none) {
            // The nested payload bytes are handed to the subclass decoder. The envelope itself is
            // never passed on.
            val data = baseResponse.data.toByteArray()
            try {
                callbackSuccess(parseData(data))
            } catch (e: Exception) {
                e.printStackTrace()
                callbackFail(-999, "parseData fail")
            }
        } else {
            callbackFail(baseResponse.errCodeValue, baseResponse.errInfo)
        }
    }

    protected fun getContextRef(): WeakReference<Context> {
        return this.contextRef
    }

    /**
     * Base URL for non-Data requests. Data requests replace it with baseUrl in run.
     */
    protected open fun getUrl(): String {
        return ApiEndpoints.URL
    }

    /**
     * A non-empty overrideHost wins. Without a context, the API-host URL is returned without
     * caching. Otherwise, when nothing is cached and the network is up, one ping to the API host
     * decides the URL cached in ApiEndpoints.URL: the API-host URL on exit status 0, and the
     * IP-host URL on any other status or an exception. Later calls reuse the cache. With no
     * network and nothing cached, the result is empty and run fails with -999.
     */
    protected open val baseUrl: String
        get() {
            if (!TextUtils.isEmpty(ApiEndpoints.overrideHost)) {
                return ApiEndpoints.overrideHost
            }
            val context = getContextRef().get()
            if (context == null) {
                return String.format("https://%s/v3", ApiEndpoints.getApiHost())
            }
            // Pick the API host if it answers a ping, otherwise fall back to the IP host
            if (TextUtils.isEmpty(ApiEndpoints.URL)
                && NetworkUtils.ifNetworkEnable(context)
            ) {
                try {
                    EZLog.d("BaseProtocolCoder", "testNetWork --- start")
                    // Blocks this worker thread until ping exits, bounded by its five-second
                    // deadline. The process is destroyed in finally even if waitFor is
                    // interrupted.
                    val process = Runtime.getRuntime().exec(
                        "ping -c 1 -w 5 " + ApiEndpoints.getApiHost()
                    )
                    val status = try {
                        process.waitFor()
                    } finally {
                        process.destroy()
                    }
                    EZLog.d("BaseProtocolCoder", "testNetWork --- status:$status")
                    var baseUrl: String
                    if (status == 0) {
                        baseUrl = String.format("https://%s/v3", ApiEndpoints.getApiHost())
                    } else {
                        baseUrl = String.format("https://%s/v3", ApiEndpoints.getIpHost())
                    }
                    ApiEndpoints.URL = baseUrl
                } catch (exception: Exception) {
                    EZLog.d("BaseProtocolCoder", "testNetWork --- err:" + exception.localizedMessage)
                    Log.e(TAG, exception.localizedMessage)
                    ApiEndpoints.URL = String.format("https://%s/v3", ApiEndpoints.getIpHost())
                }
            }
            return ApiEndpoints.URL
        }

    fun waitForResult(): T? {
        // The latch is created with the coder and again by reset(), so this may be called before
        // or after the request finishes. An interrupt returns whatever result holds, possibly null.
        try {
            latch!!.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Submits this coder to the shared TaskExecutor. enqueueChained does the same but returns
     * this, so a caller can follow with waitForResult.
     */
    open fun enqueue() {
        submitTask(this)
    }

    protected fun submitTask(runnable: Runnable?) {
        if (runnable != null) {
            TaskExecutor.getInstance().execute(runnable)
        }
    }

    fun setListener(listener: ResponseCallback<T>?) {
        this.listener = listener
    }

    /**
     * The listener under the name that EzonApi assigns before enqueue.
     */
    @Suppress("UNCHECKED_CAST")
    var callback: ResponseCallback<*>?
        get() = listener
        set(value) {
            // Unchecked cast: a listener with another type parameter is accepted here.
            listener = value as ResponseCallback<T>?
        }

    open fun enqueueChained(): BaseProtocolCoder<T> {
        submitTask(this)
        return this
    }

    private fun resolveUrl(url: String): String {
        val resultUrl = if (this.interfaceName.startsWith("http")) this.interfaceName else url + this.interfaceName
        if (needsParamEncoding()) {
            return buildUrlWithParams(resultUrl)
        }
        return resultUrl
    }

    /**
     * Whether the request URL carries the signed query parameters built by [buildUrlWithParams],
     * i.e. for [ProtocolRequestType.FileWithParams], [ProtocolRequestType.Data] and
     * [ProtocolRequestType.FileFormWithProto] requests.
     */
    private fun needsParamEncoding(): Boolean {
        return requestType == ProtocolRequestType.FileWithParams
                || requestType == ProtocolRequestType.Data
                || requestType == ProtocolRequestType.FileFormWithProto
    }

    private fun buildUrlWithParams(url: String): String {
        // TreeMap keeps the keys sorted when the map is handed to Sign.genURLString.
        val requestMap = TreeMap<String, String>()

        // ts is the current epoch time in milliseconds, so every resolution signs a different URL.
        requestMap["ts"] = System.currentTimeMillis().toString()

        val aType = if (LibApplication.isTest()) "rkGlobalization" else ""
        if (!TextUtils.isEmpty(aType)) {
            requestMap["aType"] = aType
        }

        // Added only when MetaDataUtils returns a non-empty value.
        val channelType = MetaDataUtils.getApplicationMeta("account_channel_type")
        if (!TextUtils.isEmpty(channelType)) {
            requestMap["account_channel_type"] = channelType
        }

        requestMap["lang"] = MetaDataUtils.getLanguageTag()

        // Runs after the default keys, so a subclass can overwrite any of them.
        appendParams(requestMap)

        // A GET has no body, so the body bytes travel as one URL-encoded query parameter.
        if (ProtocolMethod.Get == method) {
            val tm = onBodyData()
            val ezon_new_data = URLEncoder.encode(String(tm, charset("UTF-8")), "UTF-8")
            requestMap["ezonnew_data"] = ezon_new_data
        }

        EZLog.dFile("TokenCoder-buildUrlWithParams :$requestMap,url:$url")

        return Sign.genURLString(url, requestMap)
    }

    /**
     * If the context has been collected, the listener is not notified, but the latch is still
     * released so a waitForResult caller returns.
     */
    private fun notifyCallback(state: Int, info: String, `object`: T?) {
        if (contextRef.get() == null) {
            latch?.countDown()
            return
        }
        // The posted block runs later on the main thread and checks the listener and context again
        // at that point. The latch is released right after posting, so a waitForResult caller may
        // return before the listener has run.
        handler.post {
            if (listener != null && contextRef.get() != null) {
                listener?.onResult(state, info, `object`)
            }
        }
        if (latch != null) {
            latch?.countDown()
        }
    }
}
