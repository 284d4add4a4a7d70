/*
 * Wraps the icon upload call. create stores the UploadUserIconRequest and init sets the upload
 * path. onBodyData sends that request's protobuf bytes, and parseData reads the reply as an
 * UploadUserIconResponse.
 */
package cn.zalvelio.www.http.request.user

import android.content.Context

import cn.zalvelio.www.http.request.BaseBusinessCoder

import com.zalvelio.protocbuf.entity.User

class UploadUserPhotoCoder private constructor(context: Context) : BaseBusinessCoder<User.UploadUserIconResponse>(context) {
    companion object Factory {
        fun create(context: Context, settings: User.UploadUserIconRequest): UploadUserPhotoCoder {
            return UploadUserPhotoCoder(context).also {
                it.settings = settings
            }
        }
    }

    init {
        interfaceName = "/user/uploadIcon"
    }

    private var settings: User.UploadUserIconRequest? = null


    override fun parseData(data: ByteArray): User.UploadUserIconResponse {
        return User.UploadUserIconResponse.parseFrom(data)
    }

    /**
     * Throws NullPointerException if settings was never assigned; instances come only from create,
     * which assigns it.
     */
    override fun onBodyData(): ByteArray {
        return settings!!.toByteArray()
    }
}
