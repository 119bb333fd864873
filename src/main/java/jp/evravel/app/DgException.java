/*
 * Logs an exception at error level, tagged with the context's class name; a null context is
 * silently ignored.
 */
package jp.evravel.app;

import android.content.Context;
import android.util.Log;

public class DgException {
	
	public static void err(Exception e, Context context){
		try{
			Log.e("boardgames", "DgException:" + context.getClass().getName(), e);
		}catch(Exception e2){
			return;
		}
	}
}
