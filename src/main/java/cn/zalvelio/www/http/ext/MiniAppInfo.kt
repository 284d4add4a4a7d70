/*
 * Mini app version, package and URL; Gson reads packageName from package_name.
 */
package cn.zalvelio.www.http.ext

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MiniAppInfo(
    val version: Int,
    @SerializedName("package_name")
    val packageName: String,
    val url:String
):Serializable
