/*
 * One menu entry: display fields plus a primary path and param and a fallback path2 and param2
 * that DgMenuListView opens.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;

public class DgMenuListItem extends DgListItem {
	@Field public String title;
	@Field public String icon;
	@Field public String desc;
	@Field public String desc2;
	@Field public String path;
	@Field public String param;
	@Field public String path2;
	@Field public String param2;
}
