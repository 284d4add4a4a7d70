/*
 * Static date and time helpers that read the current time from Calendar and
 * System.currentTimeMillis and format it with SimpleDateFormat or hand-built strings. Seconds
 * become clock strings through one shared StringBuilder guarded by the class lock. The getWeek,
 * getMonth, getYear and getTotal methods each build a list of DateHolder entries through
 * newDateHolder, with the date field as a yyyyMMdd string. getMonth and getYear get that string
 * from getDateString and their last days from getMonthLastDay. The list methods print and swallow
 * exceptions, so a failure returns whatever entries were added before it.
 */
package com.cyrorio.lib.base.utils;

import android.text.TextUtils;

import com.cyrorio.lib.base.utils.data.DateHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期相关操作方法集合
 * 
 */
public class DateUtils {
	
	/**
	 * @return 日
	 */
	public static int getCurrDayOfMonth(){
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * @return 年
	 */
	public static int getCurrYear(){
		return Calendar.getInstance().get(Calendar.YEAR);
	}
	
	/**
	 * Scratch buffer reused by convertTime and convertTimeNoColon; it is only touched inside
	 * synchronized (DateUtils.class), which keeps concurrent callers from mixing their digits.
	 */
	private static StringBuilder convertTimeSb = new StringBuilder();
	/**
	 * 格式时间 MM:ss
	 * @param sec
	 * @return
	 */
	public static String convertTime(int sec) {
		return convertTime(sec,false);
	}
	
	/**
	 * 格式时间 MM:ss
	 * @param sec
	 * @return
	 */
	public static String convertTime(int sec,boolean forceShowHour) {
		// The lock covers the reset, the appends and toString, because the buffer is a single
		// static instance.
		synchronized (DateUtils.class) {
			// 标准输出
			convertTimeSb.setLength(0);
			// Integer division splits seconds into parts, e.g. 3725 gives h=1, m=2, s=5, so the
			// result is "01:02:05"; 125 gives "02:05", or "00:02:05" when forceShowHour is set.
			int h = sec / 60/60;
			int m = (sec / 60) % 60;
			int s = sec % 60;
			// Hours are omitted when zero unless forced; at 100 or more they print in full with no
			// padding, e.g. "100:00:00".
			if (forceShowHour || h > 0) {
				if (h < 10) {
					convertTimeSb.append("0");
				}
				convertTimeSb.append(h);
				convertTimeSb.append(":");
			}
			if (m < 10) {
				convertTimeSb.append("0");
			}
			convertTimeSb.append(m);
			convertTimeSb.append(":");
			if (s < 10) {
				convertTimeSb.append("0");
			}
			convertTimeSb.append(s);
			String result = convertTimeSb.toString();
			// The buffer is cleared again after copying the text, so it holds no leftover between
			// calls.
			convertTimeSb.setLength(0);
			return result;
		}
	}
	
	/**
	 * 格式时间 MMss
	 * @param sec
	 * @return
	 */
	public static String convertTimeNoColon(int sec,boolean forceShowHour) {
		// Same split as convertTime but with no separators, e.g. 3725 gives "010205" and 125 gives
		// "0205".
		synchronized (DateUtils.class) {
			// 标准输出
			convertTimeSb.setLength(0);
			int h = sec / 60/60;
			int m = (sec / 60) % 60;
			int s = sec % 60;
			if (forceShowHour || h > 0) {
				if (h < 10) {
					convertTimeSb.append("0");
				}
				convertTimeSb.append(h);
			}
			if (m < 10) {
				convertTimeSb.append("0");
			}
			convertTimeSb.append(m);
			if (s < 10) {
				convertTimeSb.append("0");
			}
			convertTimeSb.append(s);
			String result = convertTimeSb.toString();
			convertTimeSb.setLength(0);
			return result;
		}
	}
	
	/**
	 * 格式化时间
	 * @param src
	 * 			源时间
	 * @param after
	 * 			time-s+after*24*60*60
	 * @param src_format
	 * 			源时间格式
	 * @param target_format
	 * 			目标时间格式
	 * @return
	 */
	public static String formatTime(String src, int after , SimpleDateFormat src_format, SimpleDateFormat target_format) {
		Date date; 	
        try {
        	// Only a positive offset shifts the date, by after whole days of milliseconds (after=2
        	// adds 172,800,000 ms); zero or negative values just reformat.
        	if(after>0){
        		date = new Date(src_format.parse(src).getTime() + after*24*60*60*1000L);
        		return target_format.format(date);
        	}else{
        		return target_format.format(src_format.parse(src));
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
        // Reached only when parsing or formatting throws; the caller then gets the input text back
        // unchanged.
        return src;
	}
	
	public static String formatTime(String src_patter,String target_patter,String timeStr){
		SimpleDateFormat targetFormat = new SimpleDateFormat(target_patter, Locale.US);
		// An empty or null input is rendered as epoch millisecond 0 in the target pattern instead
		// of failing.
		if(TextUtils.isEmpty(timeStr)){
			return targetFormat.format(new Date(0));
		}else{
			SimpleDateFormat srcFormat = new SimpleDateFormat(src_patter, Locale.US);
			try {
				// Both formats use Locale.US, so month and day names are parsed and printed in
				// English; on a parse error the original text is returned.
				return targetFormat.format(srcFormat.parse(timeStr));
			} catch (ParseException e) {
				e.printStackTrace();
				return timeStr;
			}
		}
	}
	
	/**
	 * 得到制定格式时间
	 * @param dateTime
	 * @param pattern
	 * @return
	 */
	public static String getPatternTime(String pattern, Date dateTime) {
		SimpleDateFormat sdf = getFormater(pattern);
		return sdf.format(dateTime);
	}

	/**
	 * 获取当前时间
	 **/
	public static String getCurrTime(String pattern) {
		return getPatternTime(pattern, new Date());
	}
	/**
	 * 获取当前时间偏移指定毫秒数后的时间
	 * @param pattern
	 * @param offsetMillis 偏移的毫秒数
	 * @return
	 */
	public static String getCurrTimeOffSet(String pattern,long offsetMillis) {
		// A negative offset gives an earlier time, e.g. -3,600,000 yields one hour ago in the
		// given pattern.
		return getPatternTime(pattern, new Date(System.currentTimeMillis()+offsetMillis));
	}

	/**
	 * A new SimpleDateFormat is made on each call, so callers never share one mutable formatter.
	 */
	public static SimpleDateFormat getFormater(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA);
	}


	public static boolean isSame(long date1,long date2,String fmt){
		// Two instants count as the same when they print identically in fmt, using the default
		// time zone; "yyyyMMdd" tests the same calendar day, "yyyyMM" the same month.
		SimpleDateFormat sdf = new SimpleDateFormat(fmt);
		Date d1 = new Date(date1);
		Date d2 = new Date(date2); 
		String formatted1 = sdf.format(d1);
		String formatted2 = sdf.format(d2);
		return formatted1.equals(formatted2);
	}
	
	/**
	 * 获取两个日期之间相差的天数
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public static int getGapCount(Date startDate, Date endDate) {
		   Calendar fromCalendar = Calendar.getInstance();
		   fromCalendar.setTime(startDate);
		   // Both calendars are cut back to midnight, so the time of day on either date does not
		   // affect the count.
		   fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
		   fromCalendar.set(Calendar.MINUTE, 0);
		   fromCalendar.set(Calendar.SECOND, 0);
		   fromCalendar.set(Calendar.MILLISECOND, 0);
		   
		   Calendar toCalendar = Calendar.getInstance();
		   toCalendar.setTime(endDate);
		   toCalendar.set(Calendar.HOUR_OF_DAY, 0);
		   toCalendar.set(Calendar.MINUTE, 0);
		   toCalendar.set(Calendar.SECOND, 0);
		   toCalendar.set(Calendar.MILLISECOND, 0);
		   
		   // Rounding absorbs days that are not exactly 24 hours long, e.g. a 23-hour day yields
		   // 0.958, which rounds to 1; the result is negative when endDate is before startDate.
		   return (int) Math.round((toCalendar.getTimeInMillis() - fromCalendar.getTimeInMillis()) / (1000d * 60 * 60 * 24));
	}
	
	public static List<DateHolder> getWeek() {
		List<DateHolder> dateHolders = new ArrayList<DateHolder>();
		// Builds the seven days ending today by stepping back whole 24-hour spans from the current
		// instant.
		Calendar instance = Calendar.getInstance(Locale.FRANCE);
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			long nowMillis = System.currentTimeMillis();
			for (int i = 0; i < 7; i++) {
				instance.setTimeInMillis(nowMillis - i * 24 * 60 * 60 * 1000);
				int year = instance.get(Calendar.YEAR);
				int day = instance.get(Calendar.DAY_OF_MONTH);
				int month = instance.get(Calendar.MONTH) + 1;
				// Inserting at index 0 reverses the loop order, so the list runs from six days ago
				// (first) to today (last); year, month and day are unpadded while date is
				// yyyyMMdd.
				dateHolders.add(
						0, 
						newDateHolder(
								String.valueOf(year), 
								String.valueOf(month), 
								String.valueOf(day), 
								format.format(instance.getTime())
						)
				);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateHolders;
	}
	
	public static List<DateHolder> getMonth(int plus) {
		return getMonth(plus,false);
	}
	
	/**
	 * 获取将来和过去月
	 * 包含最后一天
	 * @param plus
	 * @return
	 */
	public static List<DateHolder> getMonth(int plus,boolean isFillDays) {
		List<DateHolder> dateHolders = new ArrayList<DateHolder>();
		Calendar instance = Calendar.getInstance(Locale.US);
		if (plus != 0) {
			// symbol is +1 or -1 and the loop moves one month per step, abs(plus) times.
			int symbol = plus / Math.abs(plus);
			for (int i = 0; i < Math.abs(plus); i++) {
				// roll changes only the month field and never carries into the year, so the checks
				// below adjust the year by hand when the month wraps, e.g. December plus 1 becomes
				// January and then the year is raised.
				instance.roll(Calendar.MONTH, symbol);
				int month = instance.get(Calendar.MONTH) + 1;
				if (month == 12 && symbol < 0) {
					instance.roll(Calendar.YEAR, -1);
				} else if (month == 1 && symbol > 0) {
					instance.roll(Calendar.YEAR, 1);
				}
			}
		}
		// Only year and month are read from the calendar; any clamping of the day during the rolls
		// has no effect.
		int year = instance.get(Calendar.YEAR);
		int month = instance.get(Calendar.MONTH) + 1;
		try {
			dateHolders.add(
					newDateHolder(
							String.valueOf(year), 
						    String.valueOf(month),
							String.valueOf(1), 
							getDateString(year, month, 1)
					)
			);
			    int lastDay = getMonthLastDay(year, month);
			    // With isFillDays the list holds every day of the month in order; otherwise it
			    // holds two entries, the 1st and the last day, e.g. 1 and 29 for a leap February.
			    if(isFillDays){
			    	for (int i = 2; i <= lastDay; i++) {
						dateHolders.add(
								newDateHolder(
										String.valueOf(year),
										String.valueOf(month), 
										String.valueOf(i),
										getDateString(year, month, i)
								)
						);
			    	}
			    }else{
			    	dateHolders.add(
							newDateHolder(
									String.valueOf(year), 
									String.valueOf(month), 
									String.valueOf(lastDay), 
									getDateString(year, month, lastDay)
							)
					);
			    }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateHolders;
	}
	
	public static List<DateHolder> getYear(int plus){
		return getYear(plus,false);
	}
	
	/**
	 * 获取将来和过去年
	 * @param plus
	 * @return
	 */
	public static List<DateHolder> getYear(int plus,boolean isFillMonth) {
		List<DateHolder> dateHolders = new ArrayList<DateHolder>();
		Calendar instance = Calendar.getInstance();
		// The year is offset directly from the current year, so plus=-1 means last year.
		int year = instance.get(Calendar.YEAR) + plus;
		try {
			dateHolders.add(
					newDateHolder(
							String.valueOf(year), 
							String.valueOf(1),
							String.valueOf(1), 
							getDateString(year, 1, 1)
					)
			);
			if (isFillMonth) {
				// With isFillMonth the list is January 1 followed by the last day of each month
				// from February to December, twelve entries in all; otherwise it is January 1 and
				// December 31.
				for (int i = 2; i <= 12; i++) {
					int lastDay = getMonthLastDay(year, i);
					dateHolders.add(
							newDateHolder(
									String.valueOf(year), 
									String.valueOf(i), 
									String.valueOf(lastDay), 
									getDateString(year, i, lastDay)
							)
					);
				}
			} else {
				int lastDay = getMonthLastDay(year, 12);
				dateHolders.add(
						newDateHolder(
								String.valueOf(year), 
								String.valueOf(12), 
								String.valueOf(lastDay), 
								getDateString(year, 12, lastDay)
						)
				);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateHolders;
	}
	
	public static List<DateHolder> getTotal() {
		List<DateHolder> dateHolders = new ArrayList<DateHolder>();
		SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd");
		try {
		  // The first entry is a fixed 1970-01-01 with zero-padded parts, while the second entry
		  // (today) uses unpadded month and day.
		  dateHolders.add(
				  0,
				  newDateHolder(
						  "1970", 
						  "01", 
						  "01",
						  "19700101"
				  )
		  );
		  Calendar instance = Calendar.getInstance();
		  int year = instance.get(Calendar.YEAR);
		  int month = instance.get(Calendar.MONTH) + 1;
		  int day = instance.get(Calendar.DAY_OF_MONTH);
		  dateHolders.add(
				  1,
				  newDateHolder(
						  String.valueOf(year), 
						  String.valueOf(month), 
						  String.valueOf(day),
				          formater.format(instance.getTime())
				  )
		  );
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateHolders;
	}
	
	public static int getMonthLastDay(int year, int month){
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		// Setting the day to 1 and rolling it back by one wraps to the last day of the same month
		// without changing the month, e.g. year 2023, month 2 yields 28.
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.roll(Calendar.DAY_OF_MONTH, -1);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
	
	public static int getCurrentMonthLastDay() {
        Calendar calendar = Calendar.getInstance();
        // Same wrap trick as getMonthLastDay, applied to the current month.
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }
	
	/**
	 * 获取相对当前偏移plus周的那一周的七天日期
	 * @return
	 */
	public static List<DateHolder> getWeek(int plus) {
		return getWeek(plus,true);
	}
	
	/**
	 * 包含开始和结束
	 * @param plus
	 * @param isFillDayOfWeek
	 * @return
	 */
	public static List<DateHolder> getWeek(int plus,boolean isFillDayOfWeek) {
		List<DateHolder> dateHolders = new ArrayList<DateHolder>();
		Calendar instance = Calendar.getInstance(Locale.FRANCE);
		try {
			SimpleDateFormat format = getFormater("yyyyMMdd");
			long nowMillis = System.currentTimeMillis();
			// The long literal keeps the week offset in long arithmetic; plus=-1 moves the
			// reference instant back seven days.
			instance.setTimeInMillis(nowMillis + plus * 24L * 60 * 60 * 1000 * 7);
			if(isFillDayOfWeek){
				for (int i = 0; i < 7; i++) {
					// Locale.FRANCE makes getFirstDayOfWeek return Monday, so the loop sets the
					// day of week starting from Monday and counting forward, keeping the year,
					// month and date of each day in order.
					instance.set(Calendar.DAY_OF_WEEK, instance.getFirstDayOfWeek() + i);
					int year = instance.get(Calendar.YEAR);
					int day = instance.get(Calendar.DAY_OF_MONTH);
					int month = instance.get(Calendar.MONTH) + 1;
					dateHolders.add(newDateHolder(String.valueOf(year), String.valueOf(month), String.valueOf(day), format.format(instance.getTime())));
				}
			}else{
				// Without filling, only the first day of the week (index 0) and the first day plus
				// six (index 1) are stored.
				instance.set(Calendar.DAY_OF_WEEK, instance.getFirstDayOfWeek() + 0);
				int year = instance.get(Calendar.YEAR);
				int day = instance.get(Calendar.DAY_OF_MONTH);
				int month = instance.get(Calendar.MONTH) + 1;
				dateHolders.add(0,
						newDateHolder(
								String.valueOf(year), 
								String.valueOf(month), 
								String.valueOf(day), 
								format.format(instance.getTime()))
						);
				instance.set(Calendar.DAY_OF_WEEK, instance.getFirstDayOfWeek() + 6);
				year = instance.get(Calendar.YEAR);
				day = instance.get(Calendar.DAY_OF_MONTH);
				month = instance.get(Calendar.MONTH) + 1;
				dateHolders.add(1,newDateHolder(
						String.valueOf(year),
						String.valueOf(month),
						String.valueOf(day),
						format.format(instance.getTime())));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateHolders;
	}
	
	private static DateHolder newDateHolder(String year,String month,String day,String date_str){
		DateHolder dateHolder = new DateHolder();
		dateHolder.year = year;
		dateHolder.month = month;
		dateHolder.day = day;
		dateHolder.date = date_str;
		return dateHolder;
	}
	
	private static String getDateString(int year,int month,int day){
		StringBuilder sb = new StringBuilder();
		// Month and day are zero-padded to two digits but the year is not, e.g. (2024, 3, 7) gives
		// "20240307".
		sb.append(year);
		if(month<10){
			sb.append("0");
		}
		sb.append(month);
		if(day<10){
			sb.append("0");
		}
		sb.append(day);
		return sb.toString();
	}
	/** 以周日为第一天 **/
	public static int getMondayPlus(Calendar cd) {
        int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK);// 获得今天是一周的第几天，星期日是第一天，星期一是第二天......
        // Calendar.SUNDAY is 1, so Sunday maps back six days.
        if (dayOfWeek == 1) {
            return -6;
        } else {
            // For other days the offset counts back to Monday (value 2), e.g. Wednesday (4) gives
            // -2 and Monday gives 0.
            return 2 - dayOfWeek;
        }
	}
	
	public static final int WEEK_TYPE = 0;
	public static final int MONTH_TYPE = 1;
	public static final int YEAR_TYPE  = 2;
	public static final int TOTAL_TYPE = 3;
}
