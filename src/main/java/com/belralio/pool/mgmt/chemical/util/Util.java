/*
 * Static helpers for null-safe unboxing and calendar display: toSafeLong maps null to 0. clearTime
 * zeroes the time fields of the given Calendar in place, sets it to the default time zone and
 * returns that same object. toDisplayString formats with a two-digit month and day and a
 * four-digit year.
 */
package com.belralio.pool.mgmt.chemical.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class Util {

	public static long toSafeLong(Long longObject) {
		if (longObject == null) {
			return 0L;
		} else {
			return longObject.longValue();
		}
	}
	
	public static Calendar clearTime(Calendar dateToClearTime) {
		dateToClearTime.set(Calendar.HOUR, 0);
		dateToClearTime.set(Calendar.MINUTE, 0);
		dateToClearTime.set(Calendar.SECOND, 0);
		dateToClearTime.set(Calendar.MILLISECOND, 0);
		dateToClearTime.set(Calendar.AM_PM, Calendar.AM);
		TimeZone tz = TimeZone.getDefault();
		tz.useDaylightTime();
		dateToClearTime.setTimeZone(tz);
		return dateToClearTime;
	}
	
	public static String toDisplayString(Calendar calendar) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		return dateFormat.format(calendar.getTime());
	}

}
