package jp.evravel.igo;

import java.util.Vector;

/**
 * The same helper as Utilities, under the name IgoTejun calls.
 */
public class Util extends Utilities {

	public static Vector clonePoint(Vector list) {
		return clone(list);
	}
}
