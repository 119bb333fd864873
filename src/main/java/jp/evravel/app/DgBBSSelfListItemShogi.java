/*
 * Post item type for the shogi self-introduction board, tagged "self" with its listing URL.
 */
package jp.evravel.app;

import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Tag(name = "self")
@Url(host = "boardgames.example", path = "/boardgames/shogi/self", scheme = "http")
public class DgBBSSelfListItemShogi extends DgBBSListItem {}
