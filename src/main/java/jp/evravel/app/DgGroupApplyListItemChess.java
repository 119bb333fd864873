/*
 * A chess variant of the group application item that adds only its `Url` and `Tag` annotations.
 */
package jp.evravel.app;

import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme="http",host="boardclub.example",path="/evravel/chess/groupapplyinfo")
@Tag(name="groupapply")
public class DgGroupApplyListItemChess extends DgGroupApplyListItem {
}
