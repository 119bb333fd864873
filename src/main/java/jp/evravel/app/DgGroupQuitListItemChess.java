/*
 * Chess group-quit row: adds chess_dan to the inherited quit fields and binds them to the chess
 * groupquitinfo path.
 */
package jp.evravel.app;

import jp.evravel.annotations.Field;
import jp.evravel.annotations.Tag;
import jp.evravel.annotations.Url;

@Url(scheme = "http", host = "boardclub.example", path = "/evravel/chess/groupquitinfo")
@Tag(name = "groupquit")
public class DgGroupQuitListItemChess extends DgGroupQuitListItem {
    @Field
    public String chess_dan;
}
