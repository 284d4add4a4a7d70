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
        const val SUCCESS = 0
        const val ERROR = -1
        const val LOADING = 1

        fun <T> success(data : T? = null): Resource<T> {
            return Resource<T>(SUCCESS, data, null)
        }

        fun<T> error(msg: String, data: T? = null): Resource<T> {
            return Resource<T>(ERROR, data, msg)
        }

        fun<T> loading(data: T? = null): Resource<T> {
            return Resource<T>(LOADING, data, null)
        }
    }

    override fun toString(): String {
        return "Resource(status=$status, data=$data, message=$message)"
    }
}
