/*
 * Downloads an image from a URL on a new thread and shows it in an ImageView on the UI thread; any
 * failure is logged through DgException and leaves the view unchanged.
 */
package jp.evravel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import jp.evravel.app.DgActivity;
import jp.evravel.app.DgException;

public class Image {
	public static void getBitmapFromUrl(final String url, final ImageView image, final Context context) throws IOException {
		try{
			Thread th = new Thread(new Runnable() {
				public void run() {
					try{
						URL u = new URL(url);
						InputStream istream = u.openStream();
						Drawable drawable = Drawable.createFromStream(istream, "src");
						istream.close();
						final Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
						((DgActivity) context).runOnUiThread(new Runnable() {
							public void run() {
								image.setImageBitmap(bitmap);
							}
						});
					} catch(Exception e) {
						DgException.err(e, context);
					}
				}
			});
			th.start();
		} catch(Exception e) {
			DgException.err(e, null);
		}
	}
}
