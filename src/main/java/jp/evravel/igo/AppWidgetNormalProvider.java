/*
 * Declares an empty widget provider; its annotation links it to AppWidgetNormalService and the
 * widgetnormal layout.
 */
package jp.evravel.igo;

import jp.evravel.annotations.Widget;
import jp.evravel.app.DgAppWidgetProvider;

@Widget(
    service = "jp.evravel.igo.AppWidgetNormalService",
    widget = "widget",
    layout = "widgetnormal"
)
public class AppWidgetNormalProvider extends DgAppWidgetProvider {

}
