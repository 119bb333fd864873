/*
 * Updates home-screen widgets for a subclass that carries a @Widget annotation. It resolves the
 * annotation's layout and view names to resource ids, and makes a tap open the playing screen
 * through a VIEW intent. It pushes those views to every widget id passed in, then starts the
 * service class that the annotation names. Without the annotation nothing happens, and exceptions
 * go to DgException.err.
 */
package jp.evravel.app;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import jp.evravel.R;
import jp.evravel.annotations.Widget;

/**
 * EvraVel AppWidgetProviderクラスです
 * 
 *
 */
public class DgAppWidgetProvider extends AppWidgetProvider{

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,int[] appWidgetIds) {
		try{
			super.onUpdate(context, appWidgetManager, appWidgetIds);
			Widget aWidget = this.getClass().getAnnotation(Widget.class);
			if (aWidget != null){
				int layout_id = context.getResources().getIdentifier(aWidget.layout(), "layout", context.getPackageName());
				int widget_id = context.getResources().getIdentifier(aWidget.widget(),"id", context.getPackageName());
				// getIdentifier returns 0 for an unknown name, so a wrong layout or widget name
				// skips the click binding, but the service below still starts.
				if (layout_id != 0 && widget_id != 0){
					String scheme = context.getResources().getString(R.string.scheme);
					String host = context.getResources().getString(R.string.host);
					String prefix = context.getResources().getString(R.string.prefix);
					String uristr = scheme + "://" + host + prefix + "/" + "playing";
					Intent playintent=new Intent(Intent.ACTION_VIEW, Uri.parse(uristr));
					PendingIntent pendingintent = PendingIntent.getActivity(context, 0, playintent, PendingIntent.FLAG_UPDATE_CURRENT);
					RemoteViews views = new RemoteViews(context.getPackageName(), layout_id);
					views.setOnClickPendingIntent(widget_id, pendingintent);
					appWidgetManager.updateAppWidget(appWidgetIds, views);
				}
				Intent widgetintent = new Intent(context, Class.forName(aWidget.service()));
				context.startService(widgetintent);
			}
		}catch(Exception e){
			DgException.err(e, context);
		}
	}

}
