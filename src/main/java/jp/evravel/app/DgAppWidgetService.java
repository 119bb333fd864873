/*
 * For a subclass carrying @Widget, starting this service sends a broadcast whose action is the
 * appwidget_play_refresh string resource. Binding is refused, since onBind returns null.
 */
package jp.evravel.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import jp.evravel.R;
import jp.evravel.annotations.Widget;

/**
 * EvraVel AppWidgetServiceクラスです
 * 
 *
 */
public class DgAppWidgetService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		try{
			super.onStart(intent, startId);
			Widget aWidget = this.getClass().getAnnotation(Widget.class);
			if (aWidget != null){
				Intent refreshIntent = new Intent();
				refreshIntent.setAction(this.getResources().getString(R.string.appwidget_play_refresh));
				sendBroadcast(refreshIntent);
			}
		}catch(Exception e){
			DgException.err(e, null);
		}
	}

}
