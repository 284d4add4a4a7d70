/*
 * Describes one sport display page as parsed by Gson, whose SerializedName keys map the JSON
 * fields onto these properties.
 */
package cn.zalvelio.www.ble.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * This is a plain class, not a data class, so its equality and hashing are by identity.
 */
class SportPageInfo(

    @SerializedName("dial_style")
    var dialStyle:Int,

    @SerializedName("page_name")
    val pageName: String,

    /**
     * 是否是隐藏的页面(服务器返回  )
     */
    @SerializedName("no_display")
    var isHidePage:Boolean = false,

    /**
     * 是否允许编辑此页面(服务器返回  )
     */
    @SerializedName("editable")
    var editable:Boolean = false,

    @SerializedName("wigdet")
    val typeValueList: MutableList<Int> = ArrayList()

) : Serializable
