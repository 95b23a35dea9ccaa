/*
 * Converts dates between a compact server form (yyyyMMdd or yyyyMMdd HHmmss) and a dashed local
 * form (yyyy-MM-dd or yyyy-MM-dd HH:mm:ss), and names the weekday of a Date in Chinese. Each
 * converter parses with one of the shared static formatters and formats the result with its
 * counterpart. When parsing throws, the method does not rethrow; it returns an all-zero string in
 * the target shape instead.
 */
package com.dorbelor.api.openapi.v1.engine;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeConvertor {
	public static SimpleDateFormat sdfDateServer = new SimpleDateFormat("yyyyMMdd");
	public static SimpleDateFormat sdfDateLocal = new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat sdfDateTimeServer = new SimpleDateFormat("yyyyMMdd HHmmss");
	public static SimpleDateFormat sdfDateTimeLocal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public enum TimeType {Date,DateTime}
	
	public static String toLocalString(TimeType type,String serverString){
		String localString;

		switch(type)
		{
		case Date:
			// Stays as the result when parsing throws; a DateTime-shaped input sent here as Date
			// still parses, because parse reads only the leading yyyyMMdd and ignores the rest.
			localString = "0000-00-00";
			try {
				// SimpleDateFormat is lenient by default, so an out-of-range field such as month
				// 13 rolls into the next year instead of failing.
				localString = sdfDateLocal.format(sdfDateServer.parse(serverString));
			} 
			catch (Exception e) {
			}
			break;
		case DateTime:
			localString = "0000-00-00 00:00:00";
			try {
				localString = sdfDateTimeLocal.format(sdfDateTimeServer.parse(serverString));
			} 
			catch (Exception e) {
			}
			break;
		default:
			localString = "error TimeType";
		}

		return localString;
	}

	/** 未实现，始终返回空字符串 */
	public static String toWeekDayString(TimeType type,String dateStr){
	    return "";
	}
	
	

	public static String toServerString(TimeType type,String localString){
		String serverString;
		
		switch(type)
		{
		case Date:
			// Zero placeholder in server shape, returned when the local string can't be parsed.
			serverString  = "00000000";
			try {
				serverString = sdfDateServer.format(sdfDateLocal.parse(localString));
			} 
			catch (Exception e) {
			}
			break;
		case DateTime:
			serverString  = "00000000 000000";
			try {
				serverString = sdfDateTimeServer.format(sdfDateTimeLocal.parse(localString));
			} 
			catch (Exception e) {
			}
			break;
		default:
			serverString = "error TimeType";
		}

		return serverString;
	}
	
	
	
	public static  String getWeek(Date date){  
	    final	String[] weeks = new String[] {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五","星期六" };  
	    Calendar cal = Calendar.getInstance();  
	    cal.setTime(date);  
	    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes weeks with
	    // Sunday at 0; Wednesday is 4, giving index 3, "星期三".
	    int week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;  
	    if (week_index < 0) {  
	        week_index = 0;  
	    }  
	    return weeks[week_index];  
	}  
}
