/*
 * Builds OkHttp calls over one shared client: plain GETs, multipart forms, raw byte POSTs, and
 * uploads that pair a byte payload with files. The single instance comes from the companion's lazy
 * holder. Its client is made once, with a custom TLS socket factory and 60-second timeouts, and
 * backs every call. Each builder only returns an unstarted Call, which the caller must execute or
 * enqueue.
 */
package cn.zalvelio.www.http.basecoder.call

import app.support.TlsUtils
import com.cyrorio.lib.base.utils.EZLog
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class OKHttpManager private constructor() {
    private val jsonType: MediaType? = "application/json charset=utf-8".toMediaTypeOrNull()
    private val octetStreamType: MediaType? = "application/octet-stream".toMediaTypeOrNull()

    /**
     * Created once per instance, so every call shares this client's connection pool, TLS setup and
     * timeouts.
     */
    private val client: OkHttpClient =
        OkHttpClient.Builder().apply {
            EZLog.d("lyq OkHttpClient.Builder ----")
            sslSocketFactory(TlsUtils.createSslSocketFactory(), TlsUtils.getDefaultTrustManager())
            connectTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
        }.build()

    fun getClient():OkHttpClient{
        return client;
    }

    fun buildGetCall(url: String): Call {
        EZLog.d("OKHttpManager buildGetCall url :$url")
        // Removing then adding leaves exactly one User-Agent value, "android", on the request.
        val request = Request.Builder()
            .removeHeader("User-Agent")
            .addHeader("User-Agent", "android")
            .url(url)
            .build()

        return client.newCall(request)
    }

    fun buildFormCall(url: String, params: Map<String, String>): Call {
        val builder: MultipartBody.Builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        // Each map entry becomes one text part; an empty map leaves no parts, and OkHttp's build()
        // then throws.
        for (key in params.keys) {
            builder.addFormDataPart(key, params.getValue(key))
        }
        val requestBody: RequestBody = builder.build()
        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .build()

        return client.newCall(request)
    }


    fun buildPostCall(url: String, content: ByteArray): Call {
        EZLog.d("OKHttpManager buildPostCall url :$url")

        val requestBody = RequestBody.create(octetStreamType, content)
        val request = Request.Builder()
            .removeHeader("User-Agent")
            .addHeader("User-Agent", "android")
            .url(url)
            .post(requestBody)
            .build()

        return client.newCall(request)
    }

    fun buildUploadCall(url: String, protoData: ByteArray, fileList: List<File>): Call {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
            .addFormDataPart("data", null, RequestBody.create(octetStreamType, protoData))

        // Files are named file1, file2 and so on after the data part; two files give data, file1
        // and file2, and an empty list sends only data.
        fileList.forEachIndexed { index, file ->
            builder.addFormDataPart("file${index + 1}", file.name, RequestBody.create(octetStreamType, file))
        }
        val requestBody = builder.build()

        val request = Request.Builder()
            .removeHeader("User-Agent")
            .addHeader("User-Agent", "android")
            .url(url)
            .post(requestBody)
            .build()

        return client.newCall(request)
    }

    companion object {
        /**
         * Built on first access under a lock, so concurrent callers all get the same instance.
         */
        val instance: OKHttpManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OKHttpManager() }

        @JvmStatic
        fun getLazyInstance(): OKHttpManager = instance
    }
}
