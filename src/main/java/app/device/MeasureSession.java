/*
 * Runs a read of per-day records from the watch in one or more rounds. startMeasure stores the
 * client, address and listener, arms a 35-second timeout and writes a 0xD9 command. Each
 * notification of 20 or more bytes is parsed into HrvOriginData, reported with progress, kept in
 * history and checked for end of round. A round ends on its last-packet markers or on timeout;
 * finishRound then clears history and either starts the next round or reports completion, for at
 * most repeatCount rounds. The timer methods share the instance lock with the timeout task, which
 * acts only while it is still the current task.
 */
package app.device;

import app.base.WatchCommandHandler;
import app.ble.BleCallback;
import listener.ResponseListener;
import app.ble.callback.StepItemCallbackListener;
import app.entity.ReadOriginSetting;
import app.util.ByteUtils;
import app.util.WatchDateUtils;
import app.util.ListUtils;
import com.inuker.bluetooth.library.BluetoothClient;
import device.data.HrvOriginData;
import device.data.TimeData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 測量處理 - MeasureSession
 */
public class MeasureSession extends WatchCommandHandler {
    List<HrvOriginData> history;
    private final byte baseFlag=0;
    /**
     * This field is static, so the round count set by startMeasure is shared by every instance.
     */
    private static int repeatCount=3;
    private boolean singleMode=false;
    private float progress=0.0f;
    //超时定时器
    Timer timer;
    private RoundTimeoutTask timeoutTask;
    final int timeoutMs = 35000;

    StepItemCallbackListener callback;
    BluetoothClient client;
    BleCallback listener;
    String address;

    public MeasureSession() {
        this.history=new ArrayList<HrvOriginData>();
    }

    /**
     * Completion always sends progress 1.0 and then calls onStart.
     */
    private void notifyDone() {
        if(callback!=null){
            callback.onProgress(1.0f);
            callback.onStart();
        }
    }
    /**
     * The result lies in 0..1. In single mode it is packet/total. Otherwise each round is worth
     * 1/repeatCount. For example, with repeatCount 3, round 1 and packet 5 of 10, the result is
     * 1/3 + 0.5/3 = 0.5. A zero packet count or total counts the round as complete.
     */
    private float computeProgress(int sendIndex, float packItem, int allPack) {
            float total=0f;
            if (singleMode) {
                if(allPack==0||packItem==0){
                    total=1.0f;
                }else{
                    total=packItem/allPack;
                }
            } else {
                float itemValue=1.0f/repeatCount;
                total = itemValue * sendIndex;
                if(allPack==0||packItem==0){
                    total=total+itemValue;
                }else{
                    packItem=packItem/allPack;
                    total=total+packItem*itemValue;
                }
            }
            return total;
    }

    private void reportHistory(int sendIndex,HrvOriginData originData){
        new ListUtils();
        List<HrvOriginData> cacheData=new ArrayList<HrvOriginData>();
        cacheData.addAll(this.history);
        // The count is taken from a copy of history and passed to onSyncInfo with the round index
        // and the record's date.
        int itemCount=ListUtils.countItems(cacheData);
        callback.onSyncInfo(sendIndex,originData.getDate(),itemCount);
    }
    private void maybeFinishRound(byte[] values5,int sendIndex,HrvOriginData originData){
        //当前包和总包一样，或序号为0时结束本轮
        byte currentBlock=values5[1];
        byte totalBlock=values5[3];
        byte lastPackage=values5[4];
        byte totalPackage=values5[2];
        // The header bytes are read as 1 = current block, 2 = total package, 3 = total block, 4 =
        // last package. The round ends when current equals total in both pairs, or when either
        // pair is both zero.
        boolean done1=((currentBlock==totalBlock&&totalPackage==lastPackage)||(totalBlock==lastPackage&&totalBlock==0)||(currentBlock==totalPackage&&currentBlock==0));
        if(done1){
            reportHistory(sendIndex,originData);
            finishRound(sendIndex);
            return;
        }
    }
    private HrvOriginData parseRecord(byte[] values) {
            int[] intValues=ByteUtils.toIntArray(values);
            String[] stringValues=ByteUtils.toStringArray(values);
            // Each count spans two bytes with the high byte second. For example, byte 1 = 0x0A and
            // byte 2 = 0x00 give "000A", a total of 10.
            int packNumber=Integer.valueOf(stringValues[4]+stringValues[3],16);
            int allPackNumber=Integer.valueOf(stringValues[2]+stringValues[1],16);
            int day=intValues[5];
            int hour=intValues[6];
            int minute=intValues[7];
            int stepTemp=intValues[8];

            // Bytes 9..18 are ten data values joined into one string. This reads up to byte 19,
            // which is why onRawNotify drops frames under 20 bytes.
            int[] stepValue = new int[10]; //数据位
            for (int i = 0; i < 10; i++) {
                stepValue[i] = intValues[i + 9];
            }
            String steps=ByteUtils.intsToString(stepValue);
            int stepHeart=intValues[19];
            // Byte 5 is a day offset, turned into a date by passing it negated. Bytes 6 and 7 then
            // overwrite the hour and minute of that date's time.
            String date=WatchDateUtils.toDateString(-day);
            TimeData timebean=WatchDateUtils.parseTimeData(date);
            timebean.setHour(hour); //重置时、分
            timebean.setMinute(minute);
            HrvOriginData originData=new HrvOriginData(date,timebean,packNumber,allPackNumber,steps,stepTemp,stepHeart);
            return originData;
    }

    private void scheduleTimeout(int sendIndex) {
            startTimeoutTimer(sendIndex);
    }

    /**
     * Cancelling the old Timer before making a new one means only the latest round's timeout can
     * fire.
     */
    private synchronized void startTimeoutTimer(int sendIndex) {
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timeoutTask = new RoundTimeoutTask(sendIndex);
            timer.schedule(timeoutTask, timeoutMs);
    }
    /**
     * Clearing timeoutTask makes a task that is already running skip finishRound.
     */
    private synchronized void cancelTimer(int sendIndex) {
            timeoutTask = null;
            if (timer != null) {
                timer.cancel();
            }
    }
    private synchronized void finishRound(int sendIndex) {
            cancelTimer(sendIndex);
            history.clear();
            nextRound(sendIndex+1);
    }

    private void nextRound(int sendIndex) {
            // Rounds run from 0 to repeatCount-1. In single mode the first finished round ends the
            // whole session.
            if (sendIndex <= repeatCount - 1) {
                if (singleMode) {
                    notifyDone();
                } else {
                    sendRound(sendIndex); //读取下一轮
                }
            } else {
                notifyDone();
            }
    }
    private void sendRound(int sendIndex) {
            // Each round goes back through startMeasure, which re-arms the timeout and resets
            // progress.
            ReadOriginSetting request = new ReadOriginSetting(sendIndex, 1, singleMode, repeatCount);
            startMeasure(client, address, listener,request);
    }

    class RoundTimeoutTask extends TimerTask {
        int sendIndex;

        public RoundTimeoutTask(int sendIndex) {
            this.sendIndex = sendIndex;
        }

        @Override
        public void run() {
            synchronized (MeasureSession.this) {
                // A task whose timer was replaced or cancelled no longer matches timeoutTask, so
                // it does nothing.
                if (timeoutTask == this) {
                    finishRound(sendIndex);
                }
            }
        }
    }

    public void startMeasure(BluetoothClient mClient, String mac, BleCallback listener,
                             ReadOriginSetting setting) {
        this.client=mClient;
        this.address=mac;
        this.progress=0.0f;
        this.listener=listener;
        int sendIndex=setting.getDay();
        this.singleMode=setting.isOnlyReadOneDay();
        // The day in the setting is the round index, and its length becomes the shared round
        // count.
        repeatCount=setting.getLength();
        scheduleTimeout(sendIndex);
        super.writeAction(buildStartCommand(setting),mClient,mac,listener);
    }

    public byte[] buildStartCommand(ReadOriginSetting setting) {
        // Command layout: 0xD9, then the position as high and low bytes, then the low byte of the
        // day.
        final byte[] commandBytes = new byte[4];
        commandBytes[0] = (byte) 0xD9;
        commandBytes[1] = ByteUtils.highByte((short) setting.getPosition());
        commandBytes[2] = ByteUtils.lowByte((short) setting.getPosition());
        commandBytes[3] = ByteUtils.lowByte((short) setting.getDay());
        return commandBytes;
    }


    @Override
    public void onRawReceived(byte[] value, ResponseListener listener) {
         callback=(StepItemCallbackListener)listener;
         onRawNotify(value);
    }

    @Override
    public synchronized void onRawNotify(byte[] rawData) {
        super.onRawNotify(rawData);
        if (rawData.length < 20) {
            return;
        }
        int[] values=ByteUtils.toIntArray(rawData);
        int currentDay=values[5];
        HrvOriginData originData=parseRecord(rawData);
        int totalPackage=originData.getAllPackNumber();
        int currentPackage=originData.getPackNumber();
        progress=computeProgress(currentDay,currentPackage,totalPackage);
        callback.onVersion(currentDay,originData.getDate(),totalPackage,currentPackage);
        // A value of exactly 1.0 is not sent here; notifyDone sends it when the session ends.
        if(progress!=1.0f){
            callback.onProgress(progress);
        }

        TimeData itemBean = originData.getTime();
        // Only records that carry a time are delivered and stored in history.
        if(itemBean!=null){
            callback.onStepItem(originData);
            history.add(originData);
        }
        maybeFinishRound(rawData,currentDay,originData);
    }
}
