/*
 * One dial entry: number, binary and image URLs, name, downloads.
 */
package cn.zalvelio.www.http.ext

import java.io.Serializable

data class Fit829Dial (
    val id:Int,
    val dialNum:Int,
    val binUrl:String,
    val imgUrl:String,
    val name:String,
    val downloadCount:Int
):Serializable
