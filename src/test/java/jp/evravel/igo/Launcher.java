package jp.evravel.igo;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import standin.Host;

/**
 * Test helper, the home screen's side of the widgets: Robolectric's AppWidgetManager, which also
 * hands an update sent to a provider to each of that provider's widgets, as the launcher does.
 * Use with @Config(shadows = Launcher.class).
 */
@Implements(AppWidgetManager.class)
public class Launcher extends ShadowAppWidgetManager {

	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views) {
		updateAppWidget(getAppWidgetIds(provider), views);
	}

	/** The texts the widget shows, in screen order. */
	public List<String> texts(int widgetId) {
		return Host.texts(getViewFor(widgetId));
	}
}
