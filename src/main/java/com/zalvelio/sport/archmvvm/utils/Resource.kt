package com.zalvelio.sport.archmvvm.utils

// 状态：0 成功，-1 失败，1 加载中
class Resource<T> private constructor(
    val status: Int,
    val data: T?,
    val message: String?) {
    /**
     * error always carries a message, and the other two always leave it null. The data argument
     * defaults to null.
     */
    companion object ResourceFactory {
        fun <T> success(data : T? = null): Resource<T> {
            return Resource<T>(0, data, null)
        }

        fun<T> error(msg: String, data: T? = null): Resource<T> {
            return Resource<T>(-1, data, msg)
        }

        fun<T> loading(data: T? = null): Resource<T> {
            return Resource<T>(1, data, null)
        }
    }

    override fun toString(): String {
        return "Resource(status=$status, data=$data, message=$message)"
    }
}
