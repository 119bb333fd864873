/*
 * Writes a string to a named file in a folder, named after the app's package, on external storage
 * and returns that file, or null when creating, writing or closing fails, with the failure logged
 * through DgException.
 */
package jp.evravel.util;

import android.content.Context;
import android.os.Environment;

import java.io.FileOutputStream;

import jp.evravel.app.DgException;

public class File {

	public static java.io.File saveFileOnExternalStorage(Context context, String filename, String text){
		java.io.File file = null;
		FileOutputStream out = null;

		try{
			java.io.File root = new java.io.File(Environment.getExternalStorageDirectory(), context.getPackageName());
			root.mkdir();
			file = new java.io.File(root.getAbsoluteFile(), filename);
			out = new FileOutputStream(file);
			out.write(text.getBytes());
		} catch(Exception e) {
			DgException.err(e, null);
			file = null;
		} finally {

			if( out != null ) {
				try{
					out.close();
				} catch(Exception e) {
					DgException.err(e, null);
					return null;
				}
			}
		}
		return file;
	}
}
