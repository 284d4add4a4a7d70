/*
 * Turns raw time-stamped watch records into per-day results, mostly by summing values into 48
 * half-hour bins indexed by (hour*60+minute)/30. One entry is then emitted per non-empty bin,
 * stamped with a day taken from the input. Most methods drop records whose date fails
 * WatchDateUtils.isValidDate. When the today flag is 0, they stop at the bin that contains the
 * current clock time. The class holds no state; blood pressure records are filtered one by one
 * rather than binned, and steps can also be totalled into one number.
 */
package app.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import device.data.HalfHourBpData;
import device.data.HalfHourRateData;
import device.data.HalfHourSportData;
import device.data.OriginArrayData;
import device.data.OriginData;
import device.data.TimeData;

public class HalfHourBinner {

    /**
     * Used for blood pressure: the first argument (high) must lie in 60–300 and the second (low)
     * in 20–200, both inclusive.
     */
    private boolean isValidHeartRateAndBp(int heartRate, int bp) {
        return (heartRate >= 60 && heartRate <= 300 && bp >= 20 && bp <= 200);
    }

    /**
     * Pools ECG and PPG samples into one shared integer average per bin. Each record time must
     * have hour 0–23 and minute 0–59, or the bin index falls outside the 48-slot arrays.
     */
    public List<HalfHourRateData>  aggregateHalfHours(List<OriginArrayData> originArrayDatas, int isquery){
        List<HalfHourRateData>halfHours=new ArrayList<>();
        Iterator<OriginArrayData>iterator= originArrayDatas.iterator();
        //每半小时一格，最多统计24小时 = 48 格
        int[] ecgSum = new int[48];
        int[] ecgCount = new int[48];
        int[] ppg_sum = new int[48];
        int[] ppg_count = new int[48];
        TimeData timeData = null;
        while (iterator.hasNext()){
            TimeData time;
            OriginArrayData data = iterator.next();
            time = data.getMTime();
            // Only a null time is skipped here. A record with an invalid date is still binned,
            // while the first valid date alone decides the output day.
            if(time==null){
              continue;
            }
            //记录第一条日期合法的时间
            if(timeData==null) {
                if(WatchDateUtils.isValidDate(time.formatDate()))
                    timeData=data.getMTime();
            }
            int minuteInDay = time.getHour()*60 + time.getMinute();
            int halfHourIndex = minuteInDay / 30;

            int[] ecgs = data.getEcgs();
            int[] ppgs = data.getPpgs();
            for (int i = 0; i <ecgs.length ; i++) {
                // Samples outside 30–200 are ignored, for both sources alike.
                if (ecgs[i] <= 200 && ecgs[i] >= 30) {
                    ecgSum[halfHourIndex] += ecgs[i];
                    ecgCount[halfHourIndex]++;
                }
            }
            for (int i = 0; i <ppgs.length ; i++) {
                if (ppgs[i] <= 200 && ppgs[i] >= 30) {
                    ppg_sum[halfHourIndex] += ppgs[i];
                    ppg_count[halfHourIndex]++;
                }
            }
        }
        if (timeData == null) {
            return halfHours;
        }
        //比如当前13:02，查当天的数据，只统计到13:00那一格
        int lastHourIndex = 47;
        // Any value other than 0 emits all 48 bins. A value of 0 uses the current clock, whatever
        // day the data belongs to.
        if(isquery==0){
           lastHourIndex=(TimeData.currentHour()*60+TimeData.currentMinute())/30;
        }
        for(int i=0;i<=lastHourIndex;i++){
            TimeData  hourTime =  new TimeData();
            hourTime.setYear(timeData.getYear());
            hourTime.setMonth(timeData.getMonth());
            hourTime.setDay(timeData.getDay());
            hourTime.setHour(i/2);
            hourTime.setMinute(i%2==0 ?0:30);
            //计算平均值

            int ecgsum = ecgSum[i];
            int ecgcount = ecgCount[i];
            int ppgsum = ppg_sum[i];
            int ppgcount = ppg_count[i];
            // Integer division of the pooled sum by the pooled count: ECG 70 and 80 with PPG 90
            // give 240/3 = 80. A bin with no samples yields 0 and is not emitted.
            int rate = (ecgsum + ppgsum != 0 && ecgcount + ppgcount != 0) ? (ecgsum + ppgsum) / (ecgcount + ppgcount) : 0;

            if (rate != 0) {
                HalfHourRateData hourRateData=new HalfHourRateData(hourTime,rate);
                hourRateData.setPpgCount(ppg_count[i]);
                hourRateData.setEcgCount(ecgCount[i]);
                halfHours.add(hourRateData);
            }
        }
        return  halfHours;
    }

    /**
     * 每半小时心率平均值
     */
    public List<HalfHourRateData> buildHeartRateHalfHours(List<? extends OriginData> dlist,int isQueryToday){
        // Averages one rate per record into the bins. Unlike aggregateHalfHours, records with
        // invalid dates are skipped entirely, and a null time throws NullPointerException at
        // formatDate.
        List<HalfHourRateData> halfHourRateDataList = new ArrayList<>();
        Iterator<? extends OriginData> iterator = dlist.iterator();
        int[] heartRateSum = new int[48];
        int[] heartRateCount = new int[48];
        TimeData timeData = null;
        //遍历 原始心率数据
        while (iterator.hasNext()) {
            TimeData time;
            OriginData data = iterator.next();
            time = data.getMTime();
            if (!WatchDateUtils.isValidDate(time.formatDate())) {
                continue;
            }
            // Output dates come from the last record in the list whose date passed validation.
            timeData = time;
            int minuteInDay = time.getHour() * 60 + time.getMinute();
            int halfIndex = minuteInDay / 30;
            int hr = data.getRateValue();
            // Rates outside 30–200 do not count towards the average.
            if (hr >= 30 && hr <= 200) {
                heartRateSum[halfIndex] += hr;
                heartRateCount[halfIndex]++;
            }
        }
        if (timeData == null) {
            return halfHourRateDataList;
        }
        int maxIndex =47;
        if (isQueryToday == 0) {
            int now = TimeData.currentHour() * 60 + TimeData.currentMinute();
            maxIndex = now / 30;
        }
        //计算平均心率
        for (int i = 0; i <= maxIndex; i++) {
            TimeData dayForHour = new TimeData();
            dayForHour.setYear(timeData.getYear());
            dayForHour.setMonth(timeData.getMonth());
            dayForHour.setDay(timeData.getDay());
            dayForHour.setHour(i / 2);
            dayForHour.setMinute(i % 2 == 0 ? 0 : 30);
            // Integer average: 72 + 75 + 79 = 226 over 3 records gives 75.
            int rate = (heartRateSum[i] != 0 && heartRateCount[i] != 0) ? heartRateSum[i]/heartRateCount[i] : 0;
            if (rate != 0) {
                Logger.debug("time="+dayForHour.formatDate()+"心率平均："+heartRateSum[i]+"/"+heartRateCount[i]+"="+heartRateSum[i]/heartRateCount[i]);
            }
            String time = dayForHour.formatDate();
            // The output stamp is rebuilt from the kept day plus the bin's hour and minute, and is
            // validated again before the entry is added.
            if (!WatchDateUtils.isValidDate(time)) {
                Logger.warn("5分钟原始[心率]数据 日期不合法：" + time);
            } else {
                if (rate != 0) {
                    HalfHourRateData hourRateData = new HalfHourRateData(dayForHour, rate);
                    halfHourRateDataList.add(hourRateData);
                }
            }
        }
        return  halfHourRateDataList;
    }

    /**
     * 每半小时记步（运动）
     */
    public List<HalfHourSportData> buildHeartRateSummaries(List<? extends OriginData> dlist, int isQueryToday) {
        // Sums steps, sport, distance and calories per bin with no range filter, using the day of
        // the last valid record.
        List<HalfHourSportData> halfHourSportDataList=new ArrayList<>();
        Iterator<? extends OriginData>iterator= dlist.iterator();
        TimeData timeData = null;
        int[] step = new int[48];
        int[] sport = new int[48];
        double[] dis = new double[48];
        double[] cal = new double[48];
        while (iterator.hasNext()){
            OriginData data = iterator.next();
            TimeData time;
            time=data.getMTime();
            if(!WatchDateUtils.isValidDate(time.formatDate())){
                continue;
            }
            timeData=time;
            int curTotalMinute = time.getHour()*60+time.getMinute();
            int stepValue = data.getStepValue();
            int sportValue = data.getSportValue();
            data.getRateValue();
            double disValue = data.getDisValue();
            double calValue = data.getCalValue();
            int halfIndex = curTotalMinute/30;
            step[halfIndex]  +=stepValue;
            sport[halfIndex] +=sportValue;
            dis[halfIndex] +=disValue;
            cal[halfIndex] +=calValue;
        }
        if (timeData == null) {
            return halfHourSportDataList;
        }
        int maxIndex = 47;
        if (isQueryToday == 0) {
            int now = TimeData.currentHour() * 60 + TimeData.currentMinute();
            maxIndex = now / 30;
        }
        for (int i = 0; i <= maxIndex; i++) {
              TimeData dayForHour = new TimeData();
                dayForHour.setYear(timeData.getYear());
                dayForHour.setMonth(timeData.getMonth());
                dayForHour.setDay(timeData.getDay());
                dayForHour.setHour(i / 2);
                dayForHour.setMinute(i % 2 == 0 ? 0 : 30);
                String time = dayForHour.formatDate();
                if (!WatchDateUtils.isValidDate(time)) {
                    Logger.warn("5分钟原始[心率]数据 日期不合法：" + time);
                    continue;
                }
                int valueSport= sport[i];
                // A bin is emitted only when its sport sum is non-zero, so a bin with steps but
                // zero sport value is dropped.
                if(valueSport!=0){
                    HalfHourSportData halfHourSportData=new HalfHourSportData(dayForHour,step[i],sport[i],dis[i],cal[i]);
                    halfHourSportDataList.add(halfHourSportData);
                }
        }
        return halfHourSportDataList;
    }

    /**
     * 筛选有效的血压数据
     */
    public List<HalfHourBpData> collectValidRecords(List<? extends OriginData> dlist){
        // Keeps each record that has a non-null valid date and plausible high/low values as its
        // own entry, with its original time and in input order; nothing is binned or averaged.
        List<HalfHourBpData>downedHBList=new ArrayList<>();
        Iterator<? extends OriginData>iterator=dlist.iterator();
        while (iterator.hasNext()){
            OriginData data= iterator.next();
            TimeData time=data.getMTime();
            if(time==null){
                continue;
            }
            String date = time.formatDate();
            if(!WatchDateUtils.isValidDate(date)) {
                Logger.warn("Original日期不合法："+date);
                continue;
            }
            int highValue = data.getHighValue();
            int lowValue = data.getLowValue();

            if(isValidHeartRateAndBp(highValue,lowValue)){
                HalfHourBpData halfHourBpData = new HalfHourBpData(time,highValue,lowValue);
                downedHBList.add(halfHourBpData);
            }

        }
            return downedHBList;
    }

     /**
      * Totals the step values of records with a non-null, valid date; an empty list gives 0.
      */
     public int sumStepCount(List<? extends OriginData> dlist){
        List<HalfHourSportData> halfHourSportDataList=new ArrayList<>();
        Iterator<? extends OriginData> it = dlist.iterator();
        int step=0;
        while (it.hasNext()){
            OriginData data = it.next();
            TimeData time=data.getMTime();
            if(time==null){
                continue;
            }
            String timeStr = time.formatDate();
            if(!WatchDateUtils.isValidDate(timeStr)) {
                Logger.warn("Original日期不合法："+timeStr);
            continue;
            }
            step += data.getStepValue();
        }
        return step;
    }
}
