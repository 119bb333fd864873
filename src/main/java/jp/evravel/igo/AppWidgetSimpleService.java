package jp.evravel.igo;

import jp.evravel.annotations.Widget;
import jp.evravel.app.DgAppWidgetService;

/**
 * Behavior is inherited; the annotation sets no attributes.
 */
@Widget
public class AppWidgetSimpleService extends DgAppWidgetService {

}
