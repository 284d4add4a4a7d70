/*
 * Response wrapper pairing an error code and message with dial entries.
 */
package cn.zalvelio.www.http.ext

import java.io.Serializable

data class Fit829DialResp(
    val errorCode:Int,
    val errorMsg:String,
    val data:List<Fit829Dial>
):Serializable
