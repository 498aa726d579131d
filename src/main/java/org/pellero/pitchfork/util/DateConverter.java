/*
 * Turns a Unix timestamp, given as a decimal string of seconds, into readable date text in the
 * default time zone. Each method repeats the same steps: parse, drop the fraction, scale to
 * milliseconds and load a Calendar. It then builds the text from the name tables, which it indexes
 * by Calendar fields.
 */
package org.pellero.pitchfork.util;

import java.util.Calendar;
import java.util.Date;

public class DateConverter {
	
	private  static String[] MONTH = {"January", "February", "March", "April", "May", "June","July", "August", "September", "October", "November", "December"};
	private  static String[] MONTH_SHORT = {"Jan", "Feb", "Mar", "Apr", "May", "Jun","Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
	private static String[] WEEK_DAY = {"Sunday","Monday","Tuesday","Wednesday","Thursday","Friday","Saturday"};
    private static String[] AM_PM = {"AM", "PM"};
	
	public static String ParseStringToDetailDateFormat(String timestamp){
		// Throws NumberFormatException for text that is not a number.
		Double dblts = Double.parseDouble(timestamp);
		// longValue truncates before scaling, so "1.9" becomes 1 second, then 1000 ms, and the
		// fraction of a second is lost.
		long longtime = dblts.longValue() * 1000;	
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(longtime));
		// Calendar.HOUR is the 12-hour value 0–11, where 0 is shown as 12, the minutes take two
		// digits, and Calendar.AM_PM gives 0 or 1 to index AM_PM.
		return MONTH[cal.get(Calendar.MONTH)] + " " + cal.get(Calendar.DAY_OF_MONTH)+ ", "+  cal.get(Calendar.YEAR)+ " at "+ (cal.get(Calendar.HOUR) == 0 ? 12 : cal.get(Calendar.HOUR))+ ":" + String.format("%02d", cal.get(Calendar.MINUTE))+ AM_PM[cal.get(Calendar.AM_PM)];
	}
	public static String parseTimestampToDate(String timestamp){
		Double dblts = Double.parseDouble(timestamp);
		long longtime = dblts.longValue() * 1000;	
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(longtime));
		// Gives the day number, then the short month name, then the year, separated by spaces.
		return cal.get(Calendar.DAY_OF_MONTH)+ " "+  MONTH_SHORT[cal.get(Calendar.MONTH)]+ " "+  cal.get(Calendar.YEAR);
	}

	public static String ParseStringToSeperateDateFormat(String timestamp){
		Double dblts = Double.parseDouble(timestamp);
		long longtime = dblts.longValue() * 1000;	
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(longtime));
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 maps it onto
		// WEEK_DAY, while MONTH is already 0 to 11.
		return WEEK_DAY[cal.get(Calendar.DAY_OF_WEEK) - 1] +", " + MONTH[cal.get(Calendar.MONTH)] + " " + cal.get(Calendar.DAY_OF_MONTH);
	}
	public static String ParseStringToDateFormat(String timestamp){
		Double dblts = Double.parseDouble(timestamp);
		long longtime = dblts.longValue() * 1000;	
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date(longtime));
		return WEEK_DAY[cal.get(Calendar.DAY_OF_WEEK) - 1] +", " + MONTH[cal.get(Calendar.MONTH)] + " " + cal.get(Calendar.DAY_OF_MONTH)+ ", "+  cal.get(Calendar.YEAR);
	}
	
}
