// Part of the API server's stand-in (see ApiServer): the device types it knows (/device/typeList), by which the
// app tells a watch's advertised name (the part before the underscore) from others and binds it under its type
// id. The names are the watch and band models the app's BLE code names (WatchModelUtils: the debug build's list
// of known types, then the models of its family checks). The ids the code compares are kept: the R7 is 81 and
// the R7LB 86 (the R7 checks), the other 959-series models take the rest of the upload's 959 set (74, 77, 79,
// 90); the others are numbered in order.
package server;

import com.zalvelio.protocbuf.entity.Device;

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
}
