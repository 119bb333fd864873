package jp.evravel.igo;

import android.graphics.Point;

import java.util.Vector;

/**
 * Helpers over the board's Vector lists of points and chain numbers.
 */
public class Utilities {

	/**
	 * A new list with a copy of each point, so neither list changes the other.
	 */
	public static Vector clone(Vector list) {
		Vector copy = new Vector(list.size());
		for (int i = 0; i < list.size(); i++) {
			copy.addElement(new Point((Point) list.elementAt(i)));
		}
		return copy;
	}

	/**
	 * Adds the point unless the list already holds one at the same place.
	 */
	public static void addPoint(Vector list, Point p) {
		if (!list.contains(p)) {
			list.addElement(p);
		}
	}

	/**
	 * Adds the number unless the list already holds it.
	 */
	public static void addInteger(Vector list, int n) {
		Integer value = Integer.valueOf(n);
		if (!list.contains(value)) {
			list.addElement(value);
		}
	}
}
