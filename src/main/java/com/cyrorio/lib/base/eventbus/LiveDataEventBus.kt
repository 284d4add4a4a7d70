/*
 * Hands out one shared CustomEventMutableLiveData per channel name from a lazily created
 * singleton, so every caller asking for the same name posts to and observes the same object.
 * Channels are created on first request and kept.
 */
package com.cyrorio.lib.base.eventbus

import androidx.lifecycle.CustomEventMutableLiveData

class LiveDataEventBus private constructor() {

    private val channels: MutableMap<String, CustomEventMutableLiveData<Any>> = mutableMapOf()

    fun getDefaultChannel(channelName: String): CustomEventMutableLiveData<Any> {
        return getChannel(channelName, Any::class.java)
    }

    fun<T> getChannel(channelName: String, type: Class<T>): CustomEventMutableLiveData<T> {
        if (!channels.containsKey(channelName)) {
            channels[channelName] = CustomEventMutableLiveData<Any>()
        }
        // The type argument is not consulted: the stored Any channel is cast to T unchecked.
        return channels[channelName] as CustomEventMutableLiveData<T>
    }

    companion object {
        @JvmStatic
        val instance: LiveDataEventBus by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            LiveDataEventBus()
        }

        /** Other names that the callers use for instance. */
        @JvmStatic
        fun getInstanceLazy(): LiveDataEventBus = instance

        @JvmStatic
        fun get(): LiveDataEventBus = instance
    }
}
