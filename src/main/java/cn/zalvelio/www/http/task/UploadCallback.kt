/*
 * Single-method callback that receives an untyped, possibly null upload result.
 */
package cn.zalvelio.www.http.task

interface UploadCallback {
    fun onResult(result: Any?)
}
