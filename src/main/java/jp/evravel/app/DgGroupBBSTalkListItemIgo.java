/*
 * Igo talk-board row: keeps every DgGroupBBSListItem field and adds only the igo grouptalk path.
 */
package jp.evravel.app;

import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "boardclub.example", path = "/evravel/igo/grouptalk")
@Tag(name = "grouptalk")
public class DgGroupBBSTalkListItemIgo extends DgGroupBBSListItem {
}
