/*
 * True only when the string parses as an int; null or out-of-range input gives false.
 */
package jp.evravel.util;

public class Number {
	public static boolean isNumber(String data) {
		boolean result = false;

		try {
			Integer.parseInt(data);
			result = true;
		} catch (NumberFormatException e){
		}
		return result;
	}
}
