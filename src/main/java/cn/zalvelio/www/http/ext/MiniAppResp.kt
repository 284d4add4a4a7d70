/*
 * Response envelope; Gson maps errorCode from err_code and errorMsg from err_info.
 */
package cn.zalvelio.www.http.ext

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MiniAppResp(
    @SerializedName("err_code")
    val errorCode: Int,
    @SerializedName("err_info")
    val errorMsg:String,
    val data: MiniAppInfo
):Serializable
