/*
 * Chess group row: adds no fields, only the chess group path and tag.
 */
package jp.evravel.app;

import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "boardclub.example", path = "/evravel/chess/group")
@Tag(name = "group")
public class DgGroupListItemChess extends DgGroupListItem {
}
