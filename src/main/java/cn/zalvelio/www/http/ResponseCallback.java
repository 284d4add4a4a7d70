/*
 * Receives a request's result code, message and typed response.
 */
package cn.zalvelio.www.http;

public interface ResponseCallback<T> {

    /**
     * 功能：处理返回结果
     */
    public void onResult(int retCode, String msg, T error);
}
