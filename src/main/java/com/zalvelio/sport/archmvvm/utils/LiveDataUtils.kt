/*
 * Helpers that expose a MutableLiveData as read-only and attach a Resource-emitting source to a
 * MediatorLiveData. Each non-null emission goes through onDataChanged, which detaches the source
 * unless status is 1 and then passes the mediator and resource to the callback.
 */
package com.zalvelio.sport.archmvvm.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.asLiveData() = this as LiveData<T>

fun <T, K> MediatorLiveData<T>.setupDataSource(dataSource: LiveData<Resource<K>>?, call: (MediatorLiveData<T>, Resource<K>) -> Unit) {
    if (dataSource != null) {
        addSource(dataSource) { onDataChanged(this, dataSource, call, it) }
    }
}

// Stops observing the source once the resource is no longer loading, then forwards it
private fun <T, K> onDataChanged(mediator: MediatorLiveData<T>, dataSource: LiveData<Resource<K>>, call: (MediatorLiveData<T>, Resource<K>) -> Unit, resource: Resource<K>?) {
    resource?.apply {
        if (status != 1) mediator.removeSource(dataSource)
        call(mediator, resource)
    }

}

/**
 * Renamed on the JVM because it would otherwise clash with the extension's identical static
 * signature; setupDataSourceOf is renamed for the same reason.
 */
@JvmName("readOnly")
fun <T> asLiveData(data: MutableLiveData<T>): LiveData<T> = data

/**
 * setupDataSource with the mediator passed first.
 */
@JvmName("setupDataSourceOf")
fun <T, K> setupDataSource(liveData: MediatorLiveData<T>, dataSource: LiveData<Resource<K>>?, call: (MediatorLiveData<T>, Resource<K>) -> Unit) =
    liveData.setupDataSource(dataSource, call)
