/*
 * Extension functions that store and read typed values in an android.os.Message's data Bundle.
 * Each put creates the Bundle when data is null, writes the value and returns the same Message. A
 * message can therefore be built in one chain, such as Message.obtain().setWhat(1).putInt(key,
 * 5).putString(name, text).
 */
package app.sport

import android.os.Bundle
import android.os.Message
import android.os.Parcelable

/**
 * Returns the receiver itself, not a copy, so the put functions can follow in the same chain.
 */
fun Message.setWhat(target: Int):Message {
    this.what = target
    return this
}

fun Message.putInt(key:String,value:Int):Message{
    if(data == null)data = Bundle()
    data.putInt(key,value)
    return this
}

/**
 * Null only when there is no bundle; a missing key in an existing bundle gives Bundle's default: 0
 * here, false for getBoolean.
 */
fun Message.getInt(key: String):Int?{
    return if(data==null)null  else  data.getInt(key)
}


fun Message.putString(key:String,value:String):Message{
    if(data == null)data=Bundle()
    data.putString(key, value)
    return this
}

fun Message.getString(key: String):String?{
    return if(data == null)null else data.getString(key)
}

fun Message.putFloat(key:String, value:Float):Message{
    if(data == null)data=Bundle()
    data.putFloat(key, value)
    return this
}

fun Message.getFloat(key: String):Float?{
    return if(data == null)null else data.getFloat(key)
}

fun Message.putBoolean(key:String, value:Boolean):Message{
    if(data == null)data=Bundle()
    data.putBoolean(key, value)
    return this
}

fun Message.getBoolean(key: String):Boolean?{
    return if(data == null)null else data.getBoolean(key)
}

fun Message.putParcelable(key:String, value:Parcelable):Message{
    if(data == null)data=Bundle()
    data.putParcelable(key, value)
    return this
}

/**
 * T is taken from the type the call site expects, for example val p: Location? =
 * msg.getParcelable(key).
 */
fun <T : Parcelable> Message.getParcelable(key: String):T?{
    return if(data == null)null else data.getParcelable(key)
}
