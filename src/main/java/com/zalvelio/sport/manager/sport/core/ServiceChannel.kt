/*
 * Runs the service end of the Messenger link. getBinder hands out a Messenger wrapping handler,
 * and incoming what codes from the client become ServiceController calls. This class also
 * implements SportListener and SportDataView, so the controller's events go back to the client as
 * numbered messages. The client's Messenger is learned from the replyTo of whatever message
 * arrives. The first such message registers this object with the controller as its view and speak
 * listener and starts it. release drops handler, controller and messengers, after which getBinder
 * returns null and outgoing events are dropped.
 */
package com.zalvelio.sport.manager.sport.core

import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import message.putBoolean
import message.putFloat
import message.putInt
import message.putParcelable
import message.putString
import message.setWhat
import app.sport.listener.SportListener
import cn.zalvelio.www.database.entity.SportMovementEntity
import cn.zalvelio.www.gpslib.entity.LocationHolder
import com.zalvelio.sport.manager.entity.AppSportDataInfo
import com.zalvelio.sport.manager.entity.SportInitInfo
import com.zalvelio.sport.manager.sport.SportBroadcastSender
import com.cyrorio.lib.base.utils.EZLog
import sport.view.SportDataView

internal class ServiceChannel :SportListener,SportDataView{
    /**
     * Stays null until a client message with replyTo arrives, so every event raised before that is
     * discarded by sendMessage.
     */
    private var remoteMessenger: Messenger? = null
    /**
     * Set once and never reset, so the controller is wired to this channel only on the first
     * client message.
     */
    private var registered = false
    /**
     * Nullable so release can drop the handler, and the messenger built on it, together.
     */
    private var handler: Handler? = Handler { handleMessage(it);true }
    private var messenger: Messenger? = Messenger(handler)
    private var controller: ServiceController? = ServiceController()
    private var stopListener:OnStopListener? = null

    private fun handleMessage(msg: Message) {
        //每次接收到客户消息,设置一下客户的消息处理器,便于回调
        msg.replyTo?.let {
            remoteMessenger = it
            register()
        }
        when (msg.what) {
            2 -> {
                EZLog.d("jdoe sport ServiceController 收到暂停消息")
                controller?.pauseSport()
            }//暂停运动
            3 -> {
                EZLog.d("jdoe sport ServiceController 收到恢复运动消息")
                controller?.resumeSport()
            }//继续运动
            5 -> {
                EZLog.d("ServiceChannelBuilder ........... stopSport ")
                controller?.stopSportByUser(false)
            }//结束运动
            6 ->{
                EZLog.d("ServiceChannelBuilder ........... SERVICE_STOP_USER ")
                controller?.stopSportByUser(true)
            }
            7 -> {//重新加载语音文件
                EZLog.d("ServiceChannelBuilder ........... SERVICE_BAIDU_SPEAK_RELOAD ")
                controller?.loadSportParams()
            }
            4 -> {//取消运动
                EZLog.d("jdoe sport ServiceController 收到取消运动消息")
                controller?.stopSportFromService()
            }
            // Code 1 is the client's register message; by the time it runs, the replyTo step above
            // has already registered this channel, and the controller is then asked to
            // checkAndQuit.
            1 ->  controller?.checkAndQuit()//用来注册remoteMessenger
        }
    }

    /**
     * The flag check and set happen under both the instance lock and the class lock, so only one
     * caller can see registered as false.
     */
    @Synchronized
    private fun register() {
        synchronized(ServiceChannel::class) {
            if (!registered) {//只需要注册一次
                registered = true
                //把自己注册给控制器
                controller?.sportView = this
                controller?.speakListener = this
                controller?.onServiceStarted()
            }
        }
    }

    private fun sendMessage(msg: Message) {
        try {
            // Before any client has sent a message, remoteMessenger is null and the message is
            // dropped.
            remoteMessenger?.send(msg)
        } catch (e: RemoteException) {
            // A RemoteException means the client's Messenger is gone, so the reference is cleared
            // until the next incoming message supplies a new one.
            remoteMessenger = null
            e.printStackTrace()
        }

    }

    fun setStopListener(listener: OnStopListener?) {
        this.stopListener = listener
    }

    fun release() {
        // Passing null removes every pending message and callback on this handler before it is
        // dropped.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        controller = null
        remoteMessenger = null
        messenger = null
        stopListener = null
    }

    /**
     * Returns the binder the service hands to clients, or null after release.
     */
    fun getBinder(): IBinder? {
        return messenger?.binder
    }

    /**
     * Code 1 in this direction reaches the client's onFinish, unlike the client's own code 1,
     * which is register.
     */
    override fun onFinish() {//结束运动
        sendMessage(
            Message().setWhat(1))
    }

    override fun onStop2() {//结束运动
        // The in-process stop listener is told first, and only then is code 10 sent to the client.
        if (stopListener != null) {
            stopListener?.onStop()
        }
        sendMessage(
            Message().setWhat(10))
    }

    override fun onStart2() {//开始运动
        sendMessage(
            Message().setWhat(12))
    }

    /**
     * Code 5 reaches the client's onResume2; the client's stop request also uses 5, but travels
     * the other way.
     */
    override fun onResume2() {//继续运动
        sendMessage(
            Message().setWhat(5))
    }

    override fun onMovementRecorded(sportMovementEntity: SportMovementEntity) {
        sendMessage(
            Message().setWhat(13).putParcelable("KEY_PARCELABLE",sportMovementEntity))
    }

    override fun onSportInit(sportInitInfo: SportInitInfo) {
        sendMessage(
            Message().setWhat(15).putParcelable("KEY_PARCELABLE",sportInitInfo))
    }

    override fun onValueUpdated(value: String) {
        sendMessage(
            Message().setWhat(14).putString("KEY_STRING",value))
    }

    override fun toggleHrVisibility() {
        TODO("Not yet implemented")
    }

    override fun clear() {
    }

    override fun reset() {
        sendMessage(
            Message().setWhat(6))
    }

    override fun pause() {//暂停
        sendMessage(
            Message().setWhat(7))
    }

    /**
     * The two flags use separate keys, and the client calls onTooShort only when it can read both.
     */
    override fun onTooShort(timeShort: Boolean, distanceShort: Boolean) {
        //运动时间或距离过短的提示
        sendMessage(
            Message().setWhat(11).
            putBoolean("KEY_BOOLEAN", timeShort).
            putBoolean("KEY_BOOLEAN1", distanceShort))
    }

    override fun viewLastLocation(holder: LocationHolder) {
        sendMessage(
            Message().setWhat(33).putParcelable("KEY_PARCELABLE",holder))
    }

    override fun viewCurrentLocation(holder: LocationHolder) {
        sendMessage(
            Message().setWhat(32).putParcelable("KEY_PARCELABLE", holder))
    }

    override fun addLocation(holder: LocationHolder) {
        sendMessage(
            Message().setWhat(31).putParcelable("KEY_PARCELABLE", holder))
    }

    override fun setMarkerRotation(bearing: Float) {
        sendMessage(
            Message().setWhat(34).putFloat("KEY_FLOAT", bearing))
    }

    /**
     * The time value is sent unchanged under KEY_INT and handed to the client's onTimeTick.
     */
    override fun onTimeTick(time: Int) {
        //监听运动计时的回调
        sendMessage(
            Message().setWhat(2).putInt("KEY_INT", time))
    }

    override fun onLapEnd() {
        sendMessage(
            Message().setWhat(4))
    }

    override fun onInitialized(sportInitInfo: SportInitInfo) {
        sendMessage(
            Message().setWhat(3).putParcelable("KEY_PARCELABLE", sportInitInfo))
    }

    override fun showValue(value: Int) {
        sendMessage(
            Message().setWhat(8).putInt("KEY_INT",value)
            )
    }

    /**
     * Each data update goes out three ways in order: a broadcast, a spoken summary through the
     * controller, then code 35 to the bound client, which passes it to the viewer's showSportData.
     */
    override fun showSportData(sportDataInfo: AppSportDataInfo) {
        //广播运动数据
        SportBroadcastSender.sendSportData(sportDataInfo)
        controller?.speakSportData(sportDataInfo)
        sendMessage(
            Message().setWhat(35).putParcelable("KEY_PARCELABLE",sportDataInfo))
    }
    //监听器回调定义
    internal interface OnStopListener {
        fun onStop()
    }
}
