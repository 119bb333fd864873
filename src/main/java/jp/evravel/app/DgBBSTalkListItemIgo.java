/*
 * Post item type for the igo talk board, tagged "talk" with its listing URL.
 */
package jp.evravel.app;

import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Tag(name = "talk")
@Url(host = "boardgames.example", path = "/boardgames/igo/talk", scheme = "http")
public class DgBBSTalkListItemIgo extends DgBBSListItem {}
