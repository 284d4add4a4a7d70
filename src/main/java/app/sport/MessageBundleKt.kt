package app.sport

import android.os.Bundle
import android.os.Message
import android.os.Parcelable

fun Message.setWhat(target: Int):Message {
    this.what = target
    return this
}

/**
 * Creates the bundle on first write and returns the same message, so put calls can be chained.
 */
fun Message.putInt2(key:String,value:Int):Message{
    if(data == null)data = Bundle()
    data.putInt(key,value)
    return this
}

/**
 * Null only when there is no bundle; a missing key in an existing bundle gives Bundle's default: 0
 * here, false for getBoolean2.
 */
fun Message.getInt2(key: String):Int?{
    return if(data==null)null  else  data.getInt(key)
}


fun Message.putString2(key:String,value:String):Message{
    if(data == null)data=Bundle()
    data.putString(key, value)
    return this
}

fun Message.getString4(key: String):String?{
    return if(data == null)null else data.getString(key)
}

fun Message.putFloat2(key:String, value:Float):Message{
    if(data == null)data=Bundle()
    data.putFloat(key, value)
    return this
}

fun Message.getFloat2(key: String):Float?{
    return if(data == null)null else data.getFloat(key)
}

fun Message.putBoolean2(key:String, value:Boolean):Message{
    if(data == null)data=Bundle()
    data.putBoolean(key, value)
    return this
}

fun Message.getBoolean2(key: String):Boolean?{
    return if(data == null)null else data.getBoolean(key)
}

fun Message.putParcelable2(key:String, value:Parcelable):Message{
    if(data == null)data=Bundle()
    data.putParcelable(key, value)
    return this
}

/**
 * T is chosen by the caller and is not checked here.
 */
fun <T : Parcelable> Message.getParcelable2(key: String):T?{
    return if(data == null)null else data.getParcelable(key)
}
