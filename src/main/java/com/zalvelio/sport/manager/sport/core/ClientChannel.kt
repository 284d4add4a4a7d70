/*
 * Runs the client end of a Messenger link to SportService. bind starts and binds the service,
 * onServiceConnected wraps the returned binder and sends a register message, and the public
 * control methods then send numbered requests to the service. Every outgoing message carries this
 * channel's own Messenger in replyTo, so the service answers into handler. handler sends each
 * incoming what code either to the SportListener callback or to the SportDataRepository viewer.
 * unbind nulls both targets, after which incoming messages are ignored and bind can create a fresh
 * connection.
 */
package com.zalvelio.sport.manager.sport.core

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import message.getBoolean
import message.getInt
import message.getFloat
import message.getParcelable
import message.getString
import message.setWhat
import app.sport.listener.SportListener
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.gpslib.entity.LocationHolder
import com.zalvelio.sport.archmvvm.repository.SportDataRepository
import com.zalvelio.sport.manager.entity.AppSportDataInfo
import com.zalvelio.sport.manager.entity.SportInitInfo
import com.zalvelio.sport.manager.sport.SportService
import com.cyrorio.lib.base.utils.EZLog

/**
 * callback and viewer are vars so unbind can drop them, and every use goes through ?. so messages
 * that arrive after unbind do nothing.
 */
internal class ClientChannel(private var callback: SportListener?, private var viewer: SportDataRepository?){
    private var serviceMessenger: Messenger? = null
    private var connection: ServiceConnection? = null
    /**
     * The Handler takes the Looper of the thread that constructs this channel, so incoming
     * messages are handled on that thread, and returning true marks each one as consumed.
     */
    private val handler = Handler { handleMessage(it);true }
    /**
     * This is the Messenger the service replies to, because sendMessage puts it into replyTo.
     */
    private val messenger = Messenger(handler)

    /**
     * Codes here are the service's outgoing ones, numbered apart from the requests this class
     * sends, so 1 means finish here but register in sendRegister.
     */
    private fun handleMessage(msg: Message) {
        //解析消息，回调对应的监听器
        when(msg.what){
            1 -> callback?.onFinish()
            10 -> callback?.onStop2()
            8 -> {
                getInt(msg,"KEY_INT")?.let { viewer?.showValue(it) }
            }
            35 -> msg.data.run {
                // The Bundle's class loader is set before reading so the Parcelable class can be
                // resolved while unparceling; each Parcelable case below does the same for its own
                // type.
                classLoader = AppSportDataInfo::class.java.classLoader
                getParcelable<AppSportDataInfo>(msg,"KEY_PARCELABLE")?.let { viewer?.showSportData(it) }
            }
            9 -> {
                getInt(msg,"KEY_INT")?.let { viewer?.postAvgHeartRate(it) }
            }
            31 -> msg.data.run {
                classLoader = LocationHolder::class.java.classLoader
                getParcelable<LocationHolder>(msg,"KEY_PARCELABLE")?.let { viewer?.addLocation(it) }
            }
            32 -> msg.data.run {
                classLoader = LocationHolder::class.java.classLoader
                getParcelable<LocationHolder>(msg,"KEY_PARCELABLE")?.let { viewer?.viewCurrentLocation(it) }
            }
            33 -> msg.data.run {
                classLoader = LocationHolder::class.java.classLoader
                getParcelable<LocationHolder>(msg,"KEY_PARCELABLE")?.let { viewer?.viewLastLocation(it) }
            }
            34 -> getFloat(msg,"KEY_FLOAT")?.let { viewer?.setMarkerRotation(it) }
            2 -> getInt(msg,"KEY_INT")?.let { callback?.onTimeTick(it) }
            4 -> callback?.onLapEnd()
            3 -> msg.data.run {
                classLoader = SportInitInfo::class.java.classLoader
                getParcelable<SportInitInfo>(msg,"KEY_PARCELABLE")?.let { callback?.onInitialized(it) }
            }
            13 -> msg.data.run {
                classLoader = SportMovementEntity::class.java.classLoader
                getParcelable<SportMovementEntity>(msg,"KEY_PARCELABLE")?.let { callback?.onMovementRecorded(it) }
            }
            14 ->getString(msg,"KEY_STRING")?.let { callback?.onValueUpdated(it) }
            15 -> msg.data.run {
                classLoader = SportInitInfo::class.java.classLoader
                getParcelable<SportInitInfo>(msg,"KEY_PARCELABLE")?.let { callback?.onSportInit(it) }
            }
            6 -> viewer?.reset()
            5 -> callback?.onResume2()
            12 -> callback?.onStart2()
            // Both flags must be present: if either key is missing, the callback is skipped rather
            // than called with a default.
            11 -> Pair(
                getBoolean(msg, "KEY_BOOLEAN"),getBoolean(msg, "KEY_BOOLEAN1")
            ).let { (tooShort,distanceShort) ->
                if (tooShort != null&&distanceShort!=null) callback?.onTooShort(tooShort,distanceShort)
            }
            7 -> viewer?.pause()
        }
    }

    private fun createConnection(){
        connection = object : ServiceConnection {
            // Called once the service returns its binder, which becomes the target of every later
            // sendMessage.
            override fun onServiceConnected(className: ComponentName, service: IBinder) {
                //与服务通道建立连接,获取到服务通道的消息处理器
                serviceMessenger = Messenger(service)
                //通知服务通道,客户已经连接上了
                sendRegister()
            }
            override fun onServiceDisconnected(className: ComponentName) {

            }
        }
    }
    /**
     * Any failure while sending, including a dead service, is caught and only printed, so callers
     * never see an exception.
     */
    private fun sendMessage(msg: Message) {
        try {
            //通过服务消息处理器,发送消息给服务通道
            msg.replyTo = messenger
            serviceMessenger?.send(msg)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
    private fun sendRegister() {
        //发送连接消息给服务通道
        sendMessage(
            Message().setWhat(1))
    }

    fun bind(context: Context){
        // Binding happens at most once per connection, so calling bind again before unbind does
        // nothing.
        if (connection == null) {
            createConnection()
            // BIND_AUTO_CREATE starts the service if it is not running, and BIND_IMPORTANT asks
            // the system to raise the service's priority along with this client's.
            context.bindService(Intent(context, SportService::class.java), connection!!,Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT)
        }
    }
    fun speakReload(){
        sendMessage(//提醒服务通道重新加载语音文件
            Message().setWhat(7))
    }

    fun pauseSport() {
        sendMessage(//暂停运动
            Message().setWhat(2))
    }

    fun resumeSport() {
        sendMessage(//恢复运动
            Message().setWhat(3))
    }

    /**
     * Code 4 makes ServiceChannel call stopSportFromService instead of a user stop.
     */
    fun cancelSport() {
        sendMessage(//取消运动
            Message().setWhat(4))
    }

    /**
     * isFromUser picks the code: false sends 5 and true sends 6, which ServiceChannel maps to
     * stopSportByUser(false) and stopSportByUser(true).
     */
    fun stopSport(isFromUser:Boolean) {
        EZLog.d("ClientChannelBuilder ........... stopSport ")
        sendMessage(//结束运动
            if(!isFromUser){
                Message().setWhat(5)
            }else{
                Message().setWhat(6)
            }
        )
    }

    /**
     * connection is cleared even if it was never bound, and the listeners are dropped so no
     * callback outlives the caller.
     */
    fun unbind(context: Context) {
        if (connection != null) {//是否已经与服务通道建立连接
            //说明已经与服务通道建立连接
            context.unbindService(connection!!)//释放与服务通道的连接
        }
        connection = null
        viewer = null
        callback = null
    }
}
