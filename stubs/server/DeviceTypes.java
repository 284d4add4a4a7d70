// Part of the API server's stand-in (see ApiServer): the device types it knows (/device/typeList), by which the
// app tells a watch's advertised name (the part before the underscore) from others and binds it under its type
// id, and the settings cells a newly bound device starts with. The names are the watch and band models the
// app's BLE code names (WatchModelUtils: the debug build's list of known types, then the models of its family
// checks). The ids the code compares are kept: the R7 is 81 and the R7LB 86 (the R7 checks), the other
// 959-series models take the rest of the upload's 959 set (74, 77, 79, 90); the others are numbered in order.
package server;

import com.zalvelio.protocbuf.entity.Device;
import com.zalvelio.protocbuf.entity.Device.SettingCellSubType;
import com.zalvelio.protocbuf.entity.Device.SettingCellType;

import java.util.LinkedHashMap;
import java.util.Map;

final class DeviceTypes {
    private static final String[] NAMES = {"E2", "958", "935", "935BT", "935C", "M3", "R1", "R1ART", "839", "H839",
            "840", "L840", "953", "R7", "R7LB", "RC500", "959", "930", "920", "R3", "938", "R6", "R6LB", "R6ART",
            "R6WHC", "R6WF", "929B", "929C", "931", "968H", "838", "R6FZU", "R6JBD", "EZON_HR", "HR_ARMBAND",
            "C022 Pro", "C028", "C029", "H-Band", "AI-Loop", "R6WHF", "017", "701", "712", "818", "917", "929",
            "937", "939", "956", "957", "957B", "958H", "958K", "968K", "C009", "C009 Pro", "C017", "C1", "C1B",
            "C2", "E1", "E1H", "E1I", "E1S", "EBFS", "EZ918", "EZ918B", "G1", "G3", "G4", "HL819", "HL829", "HT819",
            "HT829", "L818", "L828", "L830", "S1", "S2", "S3", "S4", "S6", "T1", "T818", "T828"};
    private static final Map<String, Integer> FIXED_IDS = Map.of("959", 74, "953", 77, "930", 79, "R7", 81,
            "R7LB", 86, "RC500", 90);

    static final Device.GetDeviceTypeListResponse LIST;

    static {
        Device.GetDeviceTypeListResponse.Builder list = Device.GetDeviceTypeListResponse.newBuilder();
        int id = 0;
        for (String name : NAMES) {
            Integer fixed = FIXED_IDS.get(name);
            if (fixed == null) {
                do {
                    id++;
                } while (FIXED_IDS.containsValue(id));
            }
            list.addListBuilder().setTypeId(fixed != null ? fixed : id).setName(name);
        }
        LIST = list.build();
    }

    static boolean known(long typeId) {
        return LIST.getListList().stream().anyMatch(type -> type.getTypeId() == typeId);
    }

    /**
     * A new device's cells by type: the three settings every device has (/device/updateSettings: 24-hour time, call
     * reminder, sedentary reminder with its lunch-break flag and hours), the alarm list (three alarms, the first on: a
     * time "HH:mm" and repeat days as digits 1-7 each, as the alarm write sends them), heart-rate monitoring and
     * the screen brightness (auto switch and level), the dial (the custom dial list, SCT_DialStyle) and the sport
     * pages (their arrangement as JSON, empty until set), in the forms the settings page and the watch's write read;
     * then the cells whose numbers only the app's code names: the app notifications (5, switch options of the types
     * the watch's ANCS write reads), the interval timer (22, not yet set) and the custom dial's guide (8, a URL cell:
     * an address of this stand-in, which serves no page).
     */
    static Map<Integer, Device.SettingCell> initialCells(ApiServer server) {
        Map<Integer, Device.SettingCell> cells = new LinkedHashMap<>();
        cell(cells, SettingCellType.SCT_24Hour, SettingCellSubType.SCST_Switch, "24-hour time", true);
        cell(cells, SettingCellType.SCT_CallReminder, SettingCellSubType.SCST_Switch, "Call reminder", false);
        Device.SettingCellValue.Builder sedentary = Device.SettingCellValue.newBuilder();
        sedentary.addOptionsBuilder().setTitle("Lunch break").setChecked(true);
        sedentary.addOptionsBuilder().setTitle("From").setValue(9 * 60);
        sedentary.addOptionsBuilder().setTitle("To").setValue(18 * 60);
        cells.put(SettingCellType.SCT_SedentaryReminder_VALUE, Device.SettingCell.newBuilder()
                .setType(SettingCellType.SCT_SedentaryReminder).setSubtype(SettingCellSubType.SCST_Switch)
                .setTitle("Sedentary reminder").setValue(sedentary).build());
        Device.SettingCellValue.Builder alarms = Device.SettingCellValue.newBuilder();
        String[][] alarmTimes = {{"07:00", "12345"}, {"08:00", "1234567"}, {"09:00", "123456"}};
        for (int i = 0; i < alarmTimes.length; i++) {
            alarms.addAlarmListBuilder().setEzonAlarmIndex(i).setEzonTime(alarmTimes[i][0])
                    .setEzonRepeatType(alarmTimes[i][1]).setEzonEnable(i == 0);
        }
        cells.put(SettingCellType.SCT_AlarmList_VALUE, Device.SettingCell.newBuilder().setType(SettingCellType.SCT_AlarmList)
                .setSubtype(SettingCellSubType.SCST_AlarmList).setTitle("Alarms").setValue(alarms).build());
        cell(cells, SettingCellType.SCT_HRMonitor, SettingCellSubType.SCST_Switch, "Heart rate monitoring", true);
        Device.SettingCellValue.Builder brightness = Device.SettingCellValue.newBuilder().setSwitch(true);
        brightness.addOptionsBuilder().setTitle("Brightness").setValue(50);
        cells.put(SettingCellType.SCT_Screen_Brightness_Zone_VALUE, Device.SettingCell.newBuilder()
                .setType(SettingCellType.SCT_Screen_Brightness_Zone).setSubtype(SettingCellSubType.SCST_None)
                .setTitle("Screen brightness").setValue(brightness).build());
        cell(cells, SettingCellType.SCT_DialStyle, SettingCellSubType.SCST_None, "Dial", false);
        cell(cells, SettingCellType.SCT_SportPageSetting, SettingCellSubType.SCST_None, "Sport pages", false);
        Device.SettingCellValue.Builder apps = Device.SettingCellValue.newBuilder();
        apps.addOptionsBuilder().setTitle("Messages").setType("Msg");
        apps.addOptionsBuilder().setTitle("WeChat").setType("Wechat");
        apps.addOptionsBuilder().setTitle("Other apps").setType("Other");
        cells.put(5, Device.SettingCell.newBuilder().setTypeValue(5).setSubtype(SettingCellSubType.SCST_SwitchOptions)
                .setTitle("App notifications").setValue(apps).build());
        cells.put(22, Device.SettingCell.newBuilder().setTypeValue(22).setSubtype(SettingCellSubType.SCST_IntervalTimer)
                .setTitle("Interval timer").build());
        cells.put(8, Device.SettingCell.newBuilder().setTypeValue(8).setSubtype(SettingCellSubType.SCST_URL)
                .setTitle("Custom dial guide").setValue(Device.SettingCellValue.newBuilder().setValue(server.fileUrl("dial-guide"))).build());
        return cells;
    }

    private static void cell(Map<Integer, Device.SettingCell> cells, SettingCellType type, SettingCellSubType subtype,
                             String title, boolean on) {
        cells.put(type.getNumber(), Device.SettingCell.newBuilder().setType(type).setSubtype(subtype).setTitle(title)
                .setValue(Device.SettingCellValue.newBuilder().setSwitch(on)).build());
    }
}
