/*
 * Receives the end of a log upload run and whether any file failed.
 */
package cn.zalvelio.www.http.track

interface UploadCallback {
    fun onUploadDone(hasError: Boolean)
}
