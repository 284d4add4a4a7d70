package message

import android.os.Message
import android.os.Parcelable

/**
 * Builders and readers for the Messages the sport service and its clients exchange: each value
 * goes into the Message's data Bundle under its key; a reader answers null when the key is absent.
 */
fun Message.setWhat(what: Int): Message = apply { this.what = what }

fun Message.putInt(key: String, value: Int): Message = apply { data.putInt(key, value) }

fun Message.putFloat(key: String, value: Float): Message = apply { data.putFloat(key, value) }

fun Message.putBoolean(key: String, value: Boolean): Message = apply { data.putBoolean(key, value) }

fun Message.putString(key: String, value: String?): Message = apply { data.putString(key, value) }

fun Message.putParcelable(key: String, value: Parcelable?): Message = apply { data.putParcelable(key, value) }

fun getInt(msg: Message, key: String): Int? = msg.data.takeIf { it.containsKey(key) }?.getInt(key)

fun getFloat(msg: Message, key: String): Float? = msg.data.takeIf { it.containsKey(key) }?.getFloat(key)

fun getBoolean(msg: Message, key: String): Boolean? = msg.data.takeIf { it.containsKey(key) }?.getBoolean(key)

fun getString(msg: Message, key: String): String? = msg.data.getString(key)

@Suppress("DEPRECATION")
fun <T : Parcelable> getParcelable(msg: Message, key: String): T? = msg.data.getParcelable(key)
