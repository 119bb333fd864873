/*
 * Chess group-match row: adds no fields, only the chess groupplay path and tag.
 */
package jp.evravel.app;

import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "boardclub.example", path = "/evravel/chess/groupplay")
@Tag(name = "groupplay")
public class DgGroupPlayListItemChess extends DgGroupPlayListItem {
}
