/*
 * Shogi group-match row: adds no fields, only the shogi groupplay path and tag.
 */
package jp.evravel.app;

import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "boardclub.example", path = "/evravel/shogi/groupplay")
@Tag(name = "groupplay")
public class DgGroupPlayListItemShogi extends DgGroupPlayListItem {
}
