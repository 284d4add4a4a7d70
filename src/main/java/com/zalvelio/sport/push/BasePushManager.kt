/*
 * An abstract push base whose uid bind and unbind methods are empty.
 */
package com.zalvelio.sport.push

abstract class BasePushManager {

    fun bindUid(uid: String) {

    }

    fun unbindUid(uid: String) {

    }

}
