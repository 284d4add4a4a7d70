// Stand-in for the DaFit (Crrepa) watch SDK (com.crrepa.ble, not served by any registry), with no watch protocol.
// A night's sleep: its total and its stages.
package com.crrepa.ble.conn.bean;

import java.util.ArrayList;
import java.util.List;

public class CRPSleepInfo {
    private int totalTime;
    private List<DetailBean> details = new ArrayList<>();

    public int getTotalTime() {
        return totalTime;
    }

    public List<DetailBean> getDetails() {
        return details;
    }

    public static class DetailBean {
        private String startTime;
        private String endTime;
        private int type;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getType() {
            return type;
        }
    }
}
