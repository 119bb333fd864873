/*
 * Date helpers built on SimpleDateFormat: getDate formats the current time with a caller-given
 * pattern, and checkDate tells whether a string is a real date in year/month/day form.
 */
package jp.evravel.util;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import jp.evravel.app.DgException;

public class Calendar {
	public static String getDate(String pattern) {
		GregorianCalendar cal = new GregorianCalendar();
		SimpleDateFormat fmt = new SimpleDateFormat(pattern);
		return fmt.format(cal.getTime());
	}
	
	public static boolean checkDate(String str_date) {
		boolean result = false;

		try {
			if( str_date != null && str_date.length() == 10 ) {
				// Dashes become slashes so both separators match the one pattern.
				str_date = str_date.replace('-', '/');

				DateFormat df_date = new SimpleDateFormat("yyyy/MM/dd");
				// Strict parsing rejects a day 31 in a 30-day month instead of rolling it into the
				// next month.
				df_date.setLenient(false);
				
				ParsePosition pos = new ParsePosition(0);
				df_date.parse(str_date, pos);
				result = pos.getErrorIndex() < 0 && pos.getIndex() == str_date.length();
			}
		} catch(Exception e) {
			DgException.err(e, null);
		}
		return result;
	}
}
