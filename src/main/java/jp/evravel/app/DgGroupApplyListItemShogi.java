/*
 * Shogi group-apply row that adds no fields of its own; it only sets the shogi groupapplyinfo path
 * and tag.
 */
package jp.evravel.app;

import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "boardclub.example", path = "/evravel/shogi/groupapplyinfo")
@Tag(name = "groupapply")
public class DgGroupApplyListItemShogi extends DgGroupApplyListItem {
}
