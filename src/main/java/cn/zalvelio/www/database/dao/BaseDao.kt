/*
 * Hands a result to a callback, and does nothing when the listener is null.
 */
package cn.zalvelio.www.database.dao

import callback.DataCallback

abstract class BaseDao {
    fun <T> deliver(t: T, listener: DataCallback<T>?) {
        listener?.onDataLoaded(t)
    }
}
