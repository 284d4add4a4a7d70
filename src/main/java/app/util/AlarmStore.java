/*
 * Keeps every device's alarms as one JSON array string under a single SharedPreferences key, read
 * and written through SpHelper, with each entry keyed by its MAFlag (the Bluetooth address joined
 * to the alarm id by a dash). Each public method loads the whole string and rebuilds it through a
 * private JSON helper; the writers then save the result back. Nothing is cached between calls. One
 * instance is created lazily and the Context passed at that moment is used for all storage.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.entity.MultiAlarmData;
import prefs.SpHelper;

public class AlarmStore {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    private static volatile AlarmStore mInstance = null;
    /**
     * Static and set only when the instance is first created, so later getInstance calls with
     * another Context leave it unchanged.
     */
    private static Context context;
    private static String ALARM_SP_NAME="multialarm";
    public static AlarmStore getInstance( Context appContext) {
        if (mInstance == null) {
            synchronized (AlarmStore.class) {
                if (mInstance == null) {
                    mInstance =new AlarmStore();
                    context=appContext;
                }
            }
        }
        return mInstance;
    }

    /**
     * Never returns null: an empty store or a parse failure yields an empty immutable list, which
     * callers must copy before adding to. A null address throws NullPointerException inside
     * findDeviceAlarms once any alarm is stored.
     */
    public List<MultiAlarmData> getAlarms(String bluetoothAddress) {
        String alarmsJSONString=loadAlarms();
        List<MultiAlarmData> alarms=null;
        try {
            alarms= findDeviceAlarms(alarmsJSONString,bluetoothAddress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(alarms==null){
            alarms= Collections.emptyList();
        }
        return alarms;
    }

    /**
     * If parsing throws, nothing is saved and the stored list stays as it was.
     */
    public void clearDeviceAlarms(String bluetoothAddress) {
        String alarmsJSONString=loadAlarms();
        try {
            String alarmsJsonStrNotDeleted = removeDeviceAlarms(alarmsJSONString, bluetoothAddress);
            saveAlarms(alarmsJsonStrNotDeleted);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes at most one alarm, the first whose MAFlag matches. If parsing throws, null reaches
     * saveAlarms, which stores an empty string, so the whole stored list is cleared.
     */
    public void deleteAlarm(String bluetoothAddress, int alarmId) {
        String alarmsJSONString=loadAlarms();
        String alarmsJSONStringNew=null;
        try {
            alarmsJSONStringNew= removeAlarmJson(alarmsJSONString,bluetoothAddress,alarmId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        saveAlarms(alarmsJSONStringNew);
    }


    /**
     * Inserts or replaces by MAFlag. An alarm that is null or has an empty address leaves the
     * stored list as it is. If parsing fails, an empty string is stored in place of the list.
     */
    public void saveAlarm(MultiAlarmData multiAlarmData) {
        String alarmsJSONString=loadAlarms();
        String alarmsJSONStringNew=null;
        try {
            alarmsJSONStringNew= upsertAlarmJson(alarmsJSONString,multiAlarmData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        saveAlarms(alarmsJSONStringNew);
    }

    /**
     * Copies into a new array every entry whose address differs from the given one, so a null
     * address matches nothing and keeps all entries. An entry without a BluetoothAddress key
     * throws, and the clear is abandoned.
     */
    private String removeDeviceAlarms(String alarmsJSONString, String bluetoothAddress) throws JSONException {
        if(TextUtils.isEmpty(alarmsJSONString)){
            return "";
        }
        JSONArray jsonArray = new JSONArray(alarmsJSONString);
        JSONArray emptyArray =new JSONArray();
        for(int i=0;i< jsonArray.length();i++) {
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            String BluetoothAddress = jsonObject.getString("BluetoothAddress");
            if (!BluetoothAddress.equals(bluetoothAddress)) {
                emptyArray.put(jsonObject);
            }
        }
        return String.valueOf(emptyArray);
    }

    /**
     * Returns the matching entries in stored order. Any entry missing a required key makes
     * parseAlarm throw, and getAlarms then returns an empty list rather than a partial one.
     */
    private  List<MultiAlarmData> findDeviceAlarms(String alarmsJSONString, String bluetoothAddress) throws JSONException {
         List<MultiAlarmData> alarmList=new ArrayList<>();
        if(TextUtils.isEmpty(alarmsJSONString)){
            return alarmList;
        }
        JSONArray multiAlarms = new JSONArray(alarmsJSONString);
        for (int i = 0; i < multiAlarms.length(); i++) {
            JSONObject jsonObject = (JSONObject) multiAlarms.get(i);
            String BluetoothAddress = jsonObject.getString("BluetoothAddress");
            if (bluetoothAddress.equals(BluetoothAddress)) {
                MultiAlarmData multiAlarmData=parseAlarm(jsonObject);
                alarmList.add(multiAlarmData);
            }
        }
        return alarmList;
    }

    @NonNull
    private MultiAlarmData parseAlarm(JSONObject jsonObject) throws JSONException {
        MultiAlarmData multiAlarmData = new MultiAlarmData();
        multiAlarmData.setBluetoothAddress(jsonObject.getString("BluetoothAddress"));
        multiAlarmData.setMaFlag(jsonObject.getString("MAFlag"));
        multiAlarmData.setAlarmId(jsonObject.getInt("alarmId"));
        multiAlarmData.setAlarmHour(jsonObject.getInt("alarmHour"));
        multiAlarmData.setAlarmMinute(jsonObject.getInt("alarmMinute"));
        multiAlarmData.setRepeatStatus(jsonObject.getString("repeatStatus"));
        multiAlarmData.setScene(jsonObject.getInt("scene"));
        multiAlarmData.setUnRepeatDate(jsonObject.getString("unRepeatDate"));
        multiAlarmData.setOpen(jsonObject.getBoolean("isOpen"));
        return multiAlarmData;
    }

    private String removeAlarmJson(String alarmsJSONString, String bluetoothAddress, int alarmId) throws JSONException {
        if(TextUtils.isEmpty(alarmsJSONString)) {
            return "";
        }
        // For example, address AA:BB and id 3 give AA:BB-3, the same MAFlag that fillAlarmJson
        // writes.
        String MAFlag=bluetoothAddress+"-"+alarmId;
        JSONArray multiAlarms = new JSONArray(alarmsJSONString);
        int delIndex=0;
        boolean exist = false;
        for (int i = 0; i < multiAlarms.length(); i++) {
            JSONObject jsonObject = (JSONObject) multiAlarms.get(i);
            String mAFlag = jsonObject.getString("MAFlag");
            if (mAFlag.equals(MAFlag)) {
                exist=true;
                delIndex = i;
                break;
            }
        }
        if(exist) {
            multiAlarms.remove(delIndex);
        }
        return multiAlarms.toString();
    }

    private String upsertAlarmJson(String alarmsJSONString, MultiAlarmData multiAlarmData) throws JSONException {
        if(multiAlarmData==null||TextUtils.isEmpty(multiAlarmData.getBluetoothAddress()))
            return alarmsJSONString;
        // With nothing stored yet, the new alarm becomes the only element of a fresh array.
        if(TextUtils.isEmpty(alarmsJSONString)) {
            JSONArray multiAlarms =new JSONArray();
            JSONObject jsonObject=fillAlarmJson( multiAlarmData,null);
            multiAlarms.put(jsonObject);
            return multiAlarms.toString();
        }
        String MAFlag=multiAlarmData.getBluetoothAddress()+"-"+multiAlarmData.getAlarmId();
        JSONArray multiAlarms = new JSONArray(alarmsJSONString);
        boolean exist=false;
        int edit=0;
        for (int i = 0; i < multiAlarms.length(); i++) {
            JSONObject jsonObject = (JSONObject) multiAlarms.get(i);
            String mAFlag = jsonObject.getString("MAFlag");
            if (mAFlag.equals(MAFlag)) {
                exist=true;
                edit=i;
                break;
            }
        }
        // An existing entry is overwritten in place and keeps its position, because fillAlarmJson
        // mutates the object the array holds. A new entry is appended at the end.
        if(exist) {
            JSONObject jsonObject=(JSONObject) multiAlarms.get(edit);
            fillAlarmJson(multiAlarmData,jsonObject);
        } else {
            JSONObject jsonObject=fillAlarmJson(multiAlarmData,null);
            multiAlarms.put(jsonObject);
        }
        return multiAlarms.toString();
    }

    /**
     * Reuses the given object when one is passed, so edits land in the array that owns it. MAFlag
     * is recomputed from address and id each time so it stays in step with them.
     */
    private JSONObject fillAlarmJson(MultiAlarmData multiAlarmData, JSONObject jsonObject) throws JSONException {
        JSONObject jsonObjectResult;
            if(jsonObject== null) {
                jsonObjectResult =new JSONObject();
            } else {
                jsonObjectResult=jsonObject;
            }
            jsonObjectResult.put("MAFlag",multiAlarmData.getBluetoothAddress()+"-"+multiAlarmData.getAlarmId());
            jsonObjectResult.put("BluetoothAddress",multiAlarmData.getBluetoothAddress());
            jsonObjectResult.put("alarmId",multiAlarmData.getAlarmId());
            jsonObjectResult.put("alarmHour",multiAlarmData.getAlarmHour());
            jsonObjectResult.put("alarmMinute",multiAlarmData.getAlarmMinute());
            jsonObjectResult.put("repeatStatus",multiAlarmData.getRepeatStatus());
            jsonObjectResult.put("scene",multiAlarmData.getScene());
            jsonObjectResult.put("unRepeatDate",multiAlarmData.getUnRepeatDate());
            jsonObjectResult.put("isOpen",multiAlarmData.isOpen());
            return jsonObjectResult;
    }

    private String loadAlarms() {
        String alarmsJSONString;
        // Falls back to an empty string when nothing has been stored; every helper treats that as
        // an empty list.
        alarmsJSONString= SpHelper.get(context,ALARM_SP_NAME,"");
        return alarmsJSONString;
    }

    private void saveAlarms(String alarmsJSONString) {
        // Maps null to an empty string, so a failed rebuild stores an empty value instead of
        // passing null to SpHelper.
        if(TextUtils.isEmpty(alarmsJSONString)){
            alarmsJSONString="";
        }
        SpHelper.put(context,ALARM_SP_NAME,alarmsJSONString);
    }
}
