/*
 * Acts as the base receiver for widget broadcasts. On each broadcast it reads the subclass's
 * @Widget annotation and loads the stored member_id from the package-named private preferences. It
 * then prepares the widget manager, a component name for the annotation's provider class and fresh
 * RemoteViews for its layout. After that it hands the intent to updateWidgetView, which subclasses
 * override. It also fetches profile pictures as bitmaps.
 */
package jp.evravel.app;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import jp.evravel.annotations.Widget;

/**
 * EvraVel AppWidgetReceiverクラスです
 * 
 *
 */
public class DgAppWidgetReceiver extends BroadcastReceiver {
	
	protected Context context;
	protected AppWidgetManager appWidgetManager;
	protected ComponentName componentName;
	protected RemoteViews remoteViews;
	protected String member_id = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			this.context = context;
			Widget aWidget = this.getClass().getAnnotation(Widget.class);
			if (aWidget != null){
				SharedPreferences pref = context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE);
				member_id = pref.getString("member_id",null);
				int layout_id = context.getResources().getIdentifier(aWidget.layout(), "layout", context.getPackageName());
				appWidgetManager = AppWidgetManager.getInstance(context);
				componentName = new ComponentName(context,Class.forName(aWidget.provider()));
				remoteViews = new RemoteViews(context.getPackageName(), layout_id);
				updateWidgetView(intent);
			}
		}catch(Exception e){
			DgException.err(e, null);
		}
	}

	/**
	 * Empty hook. The fields above are already filled when onReceive calls it, so overrides can
	 * build and push views directly.
	 */
	protected void updateWidgetView(Intent intent) {}
	
	/**
	 * Loads the Facebook Graph picture for the given id, or the portal's guest image when the id
	 * is null. Any failure, including a drawable that is not a bitmap, is reported and yields null
	 * instead of throwing.
	 */
	protected Bitmap getBitmapFromUrl(String facebook_id) throws IOException {
		Bitmap bitmap = null;
		try {
			String url_str = null;
			if (facebook_id != null){
			    url_str = "https://graph.facebook.com/" + facebook_id +"/picture";
			}else{
			    url_str = "http://playhub.example/portal/img/ic_guest_hdpi.png";
			}
		    URL url = new URL(url_str);
		    InputStream istream = (InputStream) url.openStream();
		    Drawable drawable = Drawable.createFromStream(istream, "src");
		    istream.close();
		    bitmap = ((BitmapDrawable) drawable).getBitmap();
		} catch (Exception e) {
			DgException.err(e, null);
		}
		return bitmap;
	}
}
