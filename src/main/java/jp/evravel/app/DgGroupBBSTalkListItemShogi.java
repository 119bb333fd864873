/*
 * Shogi talk-board row: keeps every DgGroupBBSListItem field and adds only the shogi grouptalk
 * path and tag.
 */
package jp.evravel.app;

import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "boardclub.example", path = "/evravel/shogi/grouptalk")
@Tag(name = "grouptalk")
public class DgGroupBBSTalkListItemShogi extends DgGroupBBSListItem {
}
